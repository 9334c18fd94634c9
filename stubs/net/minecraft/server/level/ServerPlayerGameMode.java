// Stand-in for Minecraft's ServerPlayerGameMode: the server's half of a player's actions, with Forge's
// events: using an item in the air or on a block (the block first, unless sneaking with an item),
// breaking a block, attacking and right-clicking an entity.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;

public final class ServerPlayerGameMode {
    private ServerPlayerGameMode() {}

    /** Uses the held item in the air; what the item gives back takes its place in the hand. */
    public static InteractionResult useItem(ServerPlayer player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (stack.m_41619_() || player.m_36335_().m_41519_(stack.m_41720_())) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> result = stack.m_41720_().m_7203_(player.m_9236_(), player, hand);
        if (result.m_19095_() != stack || result.m_19095_().m_41619_()) player.m_21008_(hand, result.m_19095_().m_41619_() ? ItemStack.f_41583_ : result.m_19095_());
        return result.m_19089_();
    }

    /** Right-click on a block: the block's use, then the item's use on it. */
    public static InteractionResult useItemOn(ServerPlayer player, InteractionHand hand, BlockHitResult hit) {
        ServerLevel level = player.m_284548_();
        ItemStack stack = player.m_21120_(hand);
        BlockPos pos = hit.m_82425_();
        BlockState state = level.m_8055_(pos);
        boolean skipBlock = player.m_6144_() && !stack.m_41619_();
        if (!skipBlock) {
            InteractionResult r = state.m_60734_().m_6227_(state, level, pos, player, hand, hit);
            if (r.m_19077_()) return r;
        }
        if (stack.m_41619_() || player.m_36335_().m_41519_(stack.m_41720_())) return InteractionResult.PASS;
        return stack.m_41720_().m_6225_(new UseOnContext(player, hand, hit));
    }

    /** Breaks a block as a player: Forge's break event, the block's own hook, then, if it was still there to remove, drops with the held tool unless creative. */
    public static boolean destroyBlock(ServerPlayer player, BlockPos pos) {
        ServerLevel level = player.m_284548_();
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_()) return false;
        if (state.m_60800_(level, pos) < 0 && !player.m_7500_()) return false;
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player))) return false;
        state.m_60734_().m_5707_(level, pos, state, player);
        if (level.m_7740_(pos, false, player, 512) && !player.m_7500_()) Block.dropResources(state, level, pos, player.m_21205_());
        return true;
    }

    /** A player's attack: Forge's attack event, then the hit with the player's attack damage. */
    public static boolean attack(ServerPlayer player, Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(player, target))) return false;
        if (!target.m_6097_()) return false;
        boolean hurt = target.m_6469_(player.m_269291_().m_269075_(player), (float) player.m_21133_(Attributes.f_22281_));
        if (hurt) player.m_21335_(target);
        return hurt;
    }

    /** The first packet of a right-click on an entity: Forge's specific interact event, which may cancel (no entity of the mod has its own interactAt). */
    public static InteractionResult interactAt(ServerPlayer player, Entity target, InteractionHand hand) {
        PlayerInteractEvent.EntityInteractSpecific specific = new PlayerInteractEvent.EntityInteractSpecific(player, hand, target);
        return MinecraftForge.EVENT_BUS.post(specific) ? specific.getCancellationResult() : InteractionResult.PASS;
    }

    /** The plain interaction packet that follows unless the client's first half consumed the click: Forge's interact event (which may cancel), then the entity's own interaction. */
    public static InteractionResult interact(ServerPlayer player, Entity target, InteractionHand hand) {
        PlayerInteractEvent.EntityInteract plain = new PlayerInteractEvent.EntityInteract(player, hand, target);
        if (MinecraftForge.EVENT_BUS.post(plain)) return plain.getCancellationResult();
        return target.m_6096_(player, hand);
    }
}
