// Stand-in for Minecraft's BlockItem: an item that places its block, through the block's placement state.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockItem extends Item {
    /** Each block's item, as the game's Item.BY_BLOCK map. */
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.putIfAbsent(block, this);
    }

    /** The item of a vanilla block, made the first time it is asked for. */
    public static Item of(Block block) {
        Item item = BY_BLOCK.get(block);
        if (item != null) return item;
        BlockItem made = new BlockItem(block, new Properties());
        Items.blockItem(block.id(), made);
        return made;
    }

    @Override
    public String m_5524_() { return ForgeRegistries.ITEMS.getKey(this) != null ? super.m_5524_() : block.m_7705_(); }

    @Override
    public InteractionResult m_6225_(UseOnContext context) { return m_40576_(new BlockPlaceContext(context)); }

    /** Places the block where the context says, if it can replace what is there and can stand there. */
    public InteractionResult m_40576_(BlockPlaceContext context) {
        if (!context.m_7059_()) return InteractionResult.FAIL;
        BlockState state = block.m_5573_(context);
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        if (state == null || !state.m_60710_(level, pos)) return InteractionResult.FAIL;
        Player player = context.m_43723_();
        if (level.f_46443_) return InteractionResult.SUCCESS;
        if (!level.m_7731_(pos, state, 11)) return InteractionResult.FAIL;
        if (player != null && MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, state, player))) {
            level.m_7731_(pos, context.replaced(), 11);
            return InteractionResult.FAIL;
        }
        block.m_6402_(level, pos, state, player, context.m_43722_());
        if (player == null || !player.m_150110_().f_35937_) context.m_43722_().m_41774_(1);
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
