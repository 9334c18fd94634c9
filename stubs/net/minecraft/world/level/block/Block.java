// Stand-in for Minecraft's Block: its states, default state, placement and the hooks of placing,
// breaking and walking on it.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A state's id is its index in one list filled as each Block is built, registered or not, found by
 * linear search, with -1 for null or an unknown state, where Minecraft numbers states from its
 * state registry and gives 0. Drops land at the block's exact centre with no check of the
 * block-drop game rule; Minecraft scatters them inside the block and skips them when that rule is
 * off.
 */
public class Block extends BlockBehaviour implements ItemLike {
    /** Every state of every block, by its id. */
    private static final List<BlockState> STATE_IDS = new ArrayList<>();

    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultState;
    private ResourceLocation vanillaId;

    public Block(Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        this.f_49792_ = builder.create(BlockState::new);
        synchronized (STATE_IDS) {
            STATE_IDS.addAll(f_49792_.m_61056_());
        }
        m_49959_(f_49792_.m_61090_());
    }

    /** A vanilla block, named by its id since no mod registers it. */
    public Block named(String id) {
        vanillaId = new ResourceLocation(id);
        return this;
    }

    public ResourceLocation id() { return vanillaId != null ? vanillaId : ForgeRegistries.BLOCKS.getKey(this); }
    public String m_7705_() { return "block." + id().m_135827_() + "." + id().m_135815_(); }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {}
    protected final void m_49959_(BlockState state) { this.defaultState = state; }
    public final BlockState m_49966_() { return defaultState; }
    public StateDefinition<Block, BlockState> m_49965_() { return f_49792_; }

    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.m_83048_(x1 / 16.0, y1 / 16.0, z1 / 16.0, x2 / 16.0, y2 / 16.0, z2 / 16.0);
    }

    /** Drops what the block's loot table gives for that state and tool, on the server, at the block's centre. */
    public static void dropResources(BlockState state, Level level, BlockPos pos, ItemStack tool) {
        if (!(level instanceof ServerLevel server)) return;
        for (ItemStack s : state.m_60734_().m_49635_(state, new LootParams.Builder(server).block(state, tool))) {
            server.m_7967_(new ItemEntity(server, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, s));
        }
    }

    public static int m_49956_(BlockState state) {
        synchronized (STATE_IDS) {
            return STATE_IDS.indexOf(state);
        }
    }

    @Override
    public Item m_5456_() { return isAir() ? net.minecraft.world.item.Items.f_41852_ : BlockItem.of(this); }

    @Nullable
    public BlockState m_5573_(BlockPlaceContext context) { return m_49966_(); }
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {}
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {}
    public void m_141947_(Level level, BlockPos pos, BlockState state, Entity entity) {}
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {}

    @Override public String toString() { return "Block{" + id() + "}"; }
}
