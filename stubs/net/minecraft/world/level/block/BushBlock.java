// Stand-in for Minecraft's BushBlock: a plant that needs its soil below.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

public class BushBlock extends Block {
    protected BushBlock(Properties properties) { super(properties.replaceable().notSolid()); }

    /**
     * The stub accepts only these three fixed blocks, while Minecraft's BushBlock accepts any
     * block in the dirt tag and farmland.
     */
    protected boolean m_6266_(BlockState soil, BlockGetter level, BlockPos pos) { return soil.m_60713_(Blocks.f_50440_) || soil.m_60713_(Blocks.f_50493_) || soil.m_60713_(Blocks.f_50093_); }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) { return m_6266_(level.m_8055_(pos.m_7495_()), level, pos.m_7495_()); }

    /** Without its soil the plant breaks. */
    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
        return !state.m_60710_(level, pos) ? Blocks.f_50016_.m_49966_() : state;
    }
}
