// Stand-in for Minecraft's BlockBehaviour: a block's properties and the behaviour blocks override.
package net.minecraft.world.level.block.state;

import java.util.List;
import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties f_60439_;

    protected BlockBehaviour(Properties properties) { this.f_60439_ = properties; }

    public boolean isAir() { return f_60439_.air; }
    public FluidState fluid() { return f_60439_.fluid; }
    public boolean hasCollision() { return f_60439_.hasCollision; }
    public boolean isSolid() { return f_60439_.solid; }
    public float destroyTime() { return f_60439_.destroyTime; }
    public int lightEmission(BlockState state) { return f_60439_.lightEmission.applyAsInt(state); }
    public boolean isRandomlyTicking(BlockState state) { return f_60439_.randomTicks; }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The stub gives air an empty shape here, while Minecraft's base method always gives a
        // full block and leaves air's empty shape to the air block's own override.
        return f_60439_.air ? Shapes.m_83040_() : Shapes.m_83144_();
    }
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return f_60439_.hasCollision ? m_5940_(state, level, pos, context) : Shapes.m_83040_();
    }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
        return state;
    }
    /** The old state leaves: its block entity goes with it. */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        if (state.m_155947_() && !state.m_60713_(newState.m_60734_())) level.m_46747_(pos);
    }
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) { m_213897_(state, level, pos, random); }
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {}
    /**
     * The stub ignores the item in hand, while Minecraft refuses replacement when the item being
     * placed is this block's own item.
     */
    public boolean m_6864_(BlockState state, BlockPlaceContext context) { return f_60439_.replaceable; }
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) { return true; }

    /** What breaking drops: a roll of the block's loot table, blocks/<name>; nothing without one. */
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder params) {
        var id = state.m_60734_().id();
        var server = params.m_287258_().m_7654_();
        if (id == null || server == null) return List.of();
        // The stub does not add the block state to the loot parameters, while Minecraft adds it
        // before the roll, so that tables can test the state's properties.
        return server.m_278653_().m_278676_(new net.minecraft.resources.ResourceLocation(id.m_135827_(), "blocks/" + id.m_135815_()))
                .roll(params.random(), params);
    }

    public static class Properties {
        float destroyTime;
        float explosionResistance;
        SoundType soundType = SoundType.f_56742_;
        ToIntFunction<BlockState> lightEmission = s -> 0;
        boolean hasCollision = true;
        boolean canOcclude = true;
        boolean requiresTool;
        boolean randomTicks;
        boolean air;
        boolean replaceable;
        boolean solid = true;
        FluidState fluid = FluidState.EMPTY;

        public static Properties m_284310_() { return new Properties(); }

        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0, explosionResistance);
            return this;
        }
        public Properties m_60978_(float strength) { return m_60913_(strength, strength); }
        public Properties m_60966_() { return m_60978_(0); }
        public Properties m_60918_(SoundType sound) { this.soundType = sound; return this; }
        public Properties m_60953_(ToIntFunction<BlockState> light) { this.lightEmission = light; return this; }
        public Properties m_60955_() { this.canOcclude = false; return this; }
        public Properties m_60999_() { this.requiresTool = true; return this; }
        public Properties m_60910_() {
            this.hasCollision = false;
            this.canOcclude = false;
            return this;
        }
        public Properties m_60977_() { this.randomTicks = true; return this; }

        /** Host-made vanilla blocks: air, replaceable plants and water. */
        public Properties air() {
            this.air = true;
            this.replaceable = true;
            this.solid = false;
            return m_60910_();
        }
        /**
         * The stub also clears solid here, while Minecraft's version only marks the block
         * replaceable and works out solidity from its collision shape unless it is forced.
         */
        public Properties replaceable() {
            this.replaceable = true;
            this.solid = false;
            return this;
        }
        public Properties water() {
            this.fluid = FluidState.WATER;
            return replaceable().m_60910_();
        }
        public Properties notSolid() {
            this.solid = false;
            return this;
        }
    }
}
