// Stand-in for Minecraft's FlatLevelSource: the stand-in Overworld's generator, flat ground of bedrock,
// stone, dirt and grass up to SURFACE, then the features of its biome.
package net.minecraft.world.level.levelgen;

import com.mojang.serialization.Codec;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.blending.Blender;

/**
 * Fixed layers here take the place of vanilla's layer list from the flat settings.
 */
public class FlatLevelSource extends ChunkGenerator {
    /** The first air block above the ground. */
    public static final int SURFACE = 64;

    public FlatLevelSource(BiomeSource biomes) { super(biomes); }

    /**
     * Vanilla returns its codec, while this stub throws.
     */
    @Override protected Codec<? extends ChunkGenerator> m_6909_() { throw new UnsupportedOperationException("Not saved"); }

    private static BlockState layer(int y, int minY) {
        if (y == minY) return Blocks.f_50752_.m_49966_();
        if (y < SURFACE - 4) return Blocks.f_50069_.m_49966_();
        if (y < SURFACE - 1) return Blocks.f_50493_.m_49966_();
        return Blocks.f_50440_.m_49966_();
    }

    /**
     * Fills on the calling thread and, unlike vanilla, updates no heightmaps.
     */
    @Override
    public CompletableFuture<ChunkAccess> m_213974_(Executor executor, Blender blender, RandomState random, StructureManager structures, ChunkAccess chunk) {
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        int x0 = chunk.m_7697_().m_45604_(), z0 = chunk.m_7697_().m_45605_();
        for (int y = chunk.m_141937_(); y < SURFACE; y++) {
            BlockState state = layer(y, chunk.m_141937_());
            for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) chunk.m_6978_(p.m_122178_(x0 + x, y, z0 + z), state, false);
        }
        return CompletableFuture.completedFuture(chunk);
    }

    @Override public void m_214194_(WorldGenRegion region, StructureManager structures, RandomState random, ChunkAccess chunk) {}
    @Override public void m_213679_(WorldGenRegion region, long seed, RandomState random, BiomeManager biomes, StructureManager structures, ChunkAccess chunk, GenerationStep.Carving step) {}
    @Override public void m_6929_(WorldGenRegion region) {}
    /**
     * Ignores the column, heightmap type and height accessor, while vanilla reads its layers.
     */
    @Override public int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor height, RandomState random) { return SURFACE; }

    @Override
    public NoiseColumn m_214184_(int x, int z, LevelHeightAccessor height, RandomState random) {
        BlockState[] column = new BlockState[SURFACE - height.m_141937_()];
        for (int i = 0; i < column.length; i++) column[i] = layer(height.m_141937_() + i, height.m_141937_());
        return new NoiseColumn(height.m_141937_(), column);
    }

    @Override public int m_6331_() { return 384; }
    /**
     * Vanilla's flat generator gives a sea level of -63.
     */
    @Override public int m_6337_() { return 63; }
    @Override public int m_142062_() { return -64; }
    @Override public void m_213600_(List<String> lines, RandomState random, BlockPos pos) {}
}
