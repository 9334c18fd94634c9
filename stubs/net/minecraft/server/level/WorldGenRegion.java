// Stand-in for Minecraft's WorldGenRegion: a level as features see it while one chunk is generated;
// its blocks are those of the level's chunks, finished or still being generated.
package net.minecraft.server.level;

import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public class WorldGenRegion implements WorldGenLevel {
    private final ServerLevel level;
    private final ChunkPos center;

    public WorldGenRegion(ServerLevel level, ChunkPos center) {
        this.level = level;
        this.center = center;
    }

    public ChunkPos m_143488_() { return center; }
    @Override public ServerLevel m_6018_() { return level; }
    @Override public long m_7328_() { return level.m_7328_(); }
    @Override public int m_141937_() { return level.m_141937_(); }
    @Override public int m_141928_() { return level.m_141928_(); }
    /**
     * Any chunk the level gives is returned, while the game's region holds only chunks around the
     * center and throws for any other.
     */
    @Override public ChunkAccess m_6325_(int chunkX, int chunkZ) { return level.chunkForGeneration(chunkX, chunkZ); }
    @Override public RegistryAccess m_9598_() { return level.m_9598_(); }
    @Override public boolean m_5776_() { return false; }
    @Override public RandomSource m_213780_() { return level.m_213780_(); }
    @Override @Nullable public MinecraftServer m_7654_() { return level.m_7654_(); }
    @Override public Difficulty m_46791_() { return level.m_46791_(); }
    @Override public DifficultyInstance m_6436_(BlockPos pos) { return level.m_6436_(pos); }
    @Override public int m_46803_(BlockPos pos) { return level.m_46803_(pos); }

    private ChunkAccess chunk(BlockPos pos) { return m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4); }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return m_151562_(pos.m_123342_()) ? Blocks.f_50016_.m_49966_() : chunk(pos).m_8055_(pos);
    }

    @Override
    @Nullable
    public BlockEntity m_7702_(BlockPos pos) { return chunk(pos).m_7702_(pos); }

    @Override
    public int m_6924_(Heightmap.Types type, int x, int z) { return m_6325_(x >> 4, z >> 4).m_5885_(type, x & 15, z & 15); }

    /** Writes into the chunk; a block with a block entity gets it now in a finished chunk, else as data for later. */
    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // Only heights outside the build range are refused here, while the game also refuses
        // writes to chunks beyond the region's write radius and returns false for them.
        if (m_151562_(pos.m_123342_())) return false;
        ChunkAccess chunk = chunk(pos);
        if (chunk instanceof LevelChunk) return level.m_7731_(pos, state, flags);
        if (chunk.m_6978_(pos.m_7949_(), state, false) == null) return false;
        if (state.m_60734_() instanceof EntityBlock) {
            CompoundTag tag = new CompoundTag();
            tag.m_128405_("x", pos.m_123341_());
            tag.m_128405_("y", pos.m_123342_());
            tag.m_128405_("z", pos.m_123343_());
            tag.m_128359_("id", "DUMMY");
            chunk.m_5604_(tag);
        }
        return true;
    }

    @Override public boolean m_7471_(BlockPos pos, boolean moved) { return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3); }
    /**
     * The drop argument is ignored, while the game's region returns false on air and drops the
     * block's items when asked.
     */
    @Override public boolean m_7740_(BlockPos pos, boolean drop, @Nullable Entity breaker, int recursion) { return m_7471_(pos, false); }
    /**
     * The entity is added to the level, while the game's region stores it in its chunk instead.
     */
    @Override public boolean m_7967_(Entity entity) { return level.m_7967_(entity); }
    @Override public List<Entity> m_6249_(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) { return level.m_6249_(except, box, filter); }
    @Override public <T extends Entity> List<T> m_143280_(EntityTypeTest<Entity, T> test, AABB box, Predicate<? super T> filter) { return level.m_143280_(test, box, filter); }
    @Override public List<? extends Player> m_6907_() { return level.m_6907_(); }
    @Override public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    @Override public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {}
    @Override public void m_5898_(@Nullable Player except, int type, BlockPos pos, int data) {}
    @Override public void m_186460_(BlockPos pos, Block block, int delay) { level.m_186460_(pos, block, delay); }
}
