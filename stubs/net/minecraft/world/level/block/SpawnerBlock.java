// Stand-in for Minecraft's SpawnerBlock: a block whose block entity spawns mobs.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class SpawnerBlock extends Block implements EntityBlock {
    public SpawnerBlock(Properties properties) { super(properties); }

    @Override public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new SpawnerBlockEntity(pos, state); }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // The stub gives no ticker on the client, while Minecraft's SpawnerBlock ticks spawners
        // there as well.
        if (level.f_46443_ || type != BlockEntityType.f_58920_) return null;
        return (BlockEntityTicker<T>) (BlockEntityTicker<SpawnerBlockEntity>) SpawnerBlockEntity::serverTick;
    }
}
