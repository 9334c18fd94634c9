// Stand-in for Minecraft's ChunkAccess: the blocks of a 16-wide column in 16-high sections, its block
// entities, the block-entity data still to be loaded, and its height at each column.
package net.minecraft.world.level.chunk;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public abstract class ChunkAccess implements BlockGetter {
    protected final ChunkPos f_187604_;
    private final LevelHeightAccessor height;
    private final BlockState[][] sections;
    protected final Map<BlockPos, BlockEntity> f_187610_ = new LinkedHashMap<>();
    protected final Map<BlockPos, CompoundTag> f_187609_ = new HashMap<>();

    protected ChunkAccess(ChunkPos pos, LevelHeightAccessor height) {
        this.f_187604_ = pos;
        this.height = height;
        this.sections = new BlockState[(height.m_141928_() + 15) / 16][];
    }

    public ChunkPos m_7697_() { return f_187604_; }
    @Override public int m_141937_() { return height.m_141937_(); }
    @Override public int m_141928_() { return height.m_141928_(); }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        int y = pos.m_123342_() - m_141937_();
        if (y < 0 || y >= m_141928_()) return Blocks.f_50016_.m_49966_();
        BlockState[] section = sections[y >> 4];
        if (section == null) return Blocks.f_50016_.m_49966_();
        BlockState s = section[index(pos.m_123341_(), y, pos.m_123343_())];
        return s == null ? Blocks.f_50016_.m_49966_() : s;
    }

    /** Sets the state and gives back the old one, or null if nothing changed or out of height. */
    @Nullable
    public BlockState m_6978_(BlockPos pos, BlockState state, boolean moved) {
        int y = pos.m_123342_() - m_141937_();
        if (y < 0 || y >= m_141928_()) return null;
        BlockState[] section = sections[y >> 4];
        if (section == null) {
            if (state.m_60795_()) return null;
            section = sections[y >> 4] = new BlockState[4096];
        }
        int i = index(pos.m_123341_(), y, pos.m_123343_());
        BlockState old = section[i] == null ? Blocks.f_50016_.m_49966_() : section[i];
        if (old == state) return null;
        section[i] = state;
        return old;
    }

    private static int index(int x, int y, int z) { return (y & 15) << 8 | (z & 15) << 4 | (x & 15); }

    /** Takes over the blocks and pending block-entity data of a generated chunk. */
    protected void takeFrom(ChunkAccess other) {
        System.arraycopy(other.sections, 0, sections, 0, sections.length);
        f_187609_.putAll(other.f_187609_);
    }

    /** Whether the section holding this height has any block. */
    public boolean sectionHasBlocks(int sectionIndex) { return sections[sectionIndex] != null; }
    public int sectionCount() { return sections.length; }

    /** The height just above the highest block of the column that the heightmap counts. */
    public int m_5885_(Heightmap.Types type, int x, int z) {
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int y = m_151558_() - 1; y >= m_141937_(); y--) {
            if (sections[(y - m_141937_()) >> 4] == null) y = ((y - m_141937_()) & ~15) + m_141937_();  // skip an empty section
            else if (type.m_64299_().test(m_8055_(p.m_122178_(x, y, z)))) return y + 1;
        }
        return m_141937_();
    }

    @Override
    @Nullable
    public BlockEntity m_7702_(BlockPos pos) { return f_187610_.get(pos); }
    public void m_142169_(BlockEntity be) { f_187610_.put(be.m_58899_(), be); }
    public void m_8114_(BlockPos pos) { f_187610_.remove(pos); }
    public Collection<BlockEntity> blockEntities() { return f_187610_.values(); }

    /** Keeps a block entity's data until the chunk is loaded and the entity is made. */
    public void m_5604_(CompoundTag tag) {
        f_187609_.put(new BlockPos(tag.m_128451_("x"), tag.m_128451_("y"), tag.m_128451_("z")), tag);
    }
    public Map<BlockPos, CompoundTag> pendingBlockEntities() { return f_187609_; }
}
