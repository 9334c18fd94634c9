// Stand-in for Minecraft's LevelReader: reads blocks, heights, light and chunks of a level.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

/**
 * Only block collision shapes are tested in the box check, and its entity argument goes unused;
 * Minecraft's own collision check, given an entity, also counts other entities' collision boxes
 * and the world border.
 */
public interface LevelReader extends BlockGetter {
    ChunkAccess m_6325_(int chunkX, int chunkZ);
    int m_6924_(Heightmap.Types type, int x, int z);
    boolean m_5776_();
    int m_46803_(BlockPos pos);
    RegistryAccess m_9598_();

    default boolean m_46859_(BlockPos pos) { return m_8055_(pos).m_60795_(); }
    default boolean m_46805_(BlockPos pos) { return !m_151562_(pos.m_123342_()); }
    default boolean m_46832_(BlockPos from, BlockPos to) { return from.m_123342_() >= m_141937_() && to.m_123342_() < m_151558_(); }

    /** True if no block's collision box meets the given box. */
    default boolean m_45756_(Entity entity, AABB box) {
        int x1 = (int) Math.floor(box.f_82288_), y1 = (int) Math.floor(box.f_82289_), z1 = (int) Math.floor(box.f_82290_);
        int x2 = (int) Math.ceil(box.f_82291_), y2 = (int) Math.ceil(box.f_82292_), z2 = (int) Math.ceil(box.f_82293_);
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int x = x1; x < x2; x++) for (int y = y1; y < y2; y++) for (int z = z1; z < z2; z++) {
            p.m_122178_(x, y, z);
            var shape = m_8055_(p).m_60812_(this, p);
            for (AABB b : shape.m_83299_()) if (b.m_82386_(x, y, z).m_82381_(box)) return false;
        }
        return true;
    }

    default boolean m_46855_(AABB box) {
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int x = (int) Math.floor(box.f_82288_); x < Math.ceil(box.f_82291_); x++)
            for (int y = (int) Math.floor(box.f_82289_); y < Math.ceil(box.f_82292_); y++)
                for (int z = (int) Math.floor(box.f_82290_); z < Math.ceil(box.f_82293_); z++)
                    if (!m_8055_(p.m_122178_(x, y, z)).m_60819_().m_76178_()) return true;
        return false;
    }

    default boolean m_45786_(Entity entity) { return m_45756_(entity, entity.m_20191_()); }
}
