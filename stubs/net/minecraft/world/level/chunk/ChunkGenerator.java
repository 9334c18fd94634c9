// Stand-in for Minecraft's ChunkGenerator: makes a chunk's terrain, lays out structures on a seeded grid
// and places their pieces and the features of its biome, step by step; generators override what they do
// differently.
package net.minecraft.world.level.chunk;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.util.RandomSource;
import net.minecraft.util.random.WeightedRandomList;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraftforge.registries.ForgeRegistry;

public abstract class ChunkGenerator {
    /** The side of a structure grid cell and the least gap between two starts, in chunks (vanilla's villages). */
    public static final int STRUCTURE_SPACING = 34, STRUCTURE_SEPARATION = 8;

    protected final BiomeSource f_62137_;
    private final Map<Long, Optional<StructureStart>> starts = new HashMap<>();

    public ChunkGenerator(BiomeSource biomeSource) { this.f_62137_ = biomeSource; }

    protected abstract Codec<? extends ChunkGenerator> m_6909_();

    public BiomeSource m_62218_() { return f_62137_; }

    public ChunkGeneratorStructureState m_255169_(HolderLookup<StructureSet> structureSets, RandomState random, long seed) {
        return new ChunkGeneratorStructureState(seed);
    }

    public abstract CompletableFuture<ChunkAccess> m_213974_(Executor executor, Blender blender, RandomState random,
                                                             StructureManager structures, ChunkAccess chunk);
    public abstract void m_214194_(WorldGenRegion region, StructureManager structures, RandomState random, ChunkAccess chunk);
    public abstract void m_213679_(WorldGenRegion region, long seed, RandomState random, BiomeManager biomes,
                                   StructureManager structures, ChunkAccess chunk, GenerationStep.Carving step);

    /**
     * Decorates the chunk step by step: first the parts of the structure pieces of that step that lie in
     * it, then the biome's features of the step, each from the chunk's corner with a seeded random.
     */
    public void m_213609_(WorldGenLevel level, ChunkAccess chunk, StructureManager structures) {
        ChunkPos pos = chunk.m_7697_();
        BlockPos origin = new BlockPos(pos.m_45604_(), level.m_141937_(), pos.m_45605_());
        List<List<Holder<PlacedFeature>>> steps = f_62137_.biome().m_203334_().features();
        List<StructureStart> here = structuresTouching(level.m_6018_(), pos);
        for (GenerationStep.Decoration decoration : GenerationStep.Decoration.values()) {
            for (StructureStart s : here) if (s.m_226861_().m_226620_() == decoration) s.placeInChunk(level, pos);
            int step = decoration.ordinal();
            for (int i = 0; step < steps.size() && i < steps.get(step).size(); i++) {
                RandomSource random = RandomSource.m_216335_(level.m_7328_() ^ pos.m_45588_() * 31L + step * 1000L + i);
                steps.get(step).get(i).m_203334_().m_226357_(level, this, random, origin);
            }
        }
    }

    public WeightedRandomList<MobSpawnSettings.SpawnerData> m_223133_(Holder<Biome> biome, StructureManager structures,
                                                                     MobCategory category, BlockPos pos) {
        return biome.m_203334_().m_47518_().m_151798_(category);
    }

    public abstract void m_6929_(WorldGenRegion region);
    public abstract int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor height, RandomState random);
    public abstract NoiseColumn m_214184_(int x, int z, LevelHeightAccessor height, RandomState random);
    public abstract int m_6331_();
    public abstract int m_6337_();
    public abstract int m_142062_();
    public abstract void m_213600_(List<String> lines, RandomState random, BlockPos pos);

    /** The structure starts of the level's structure grid whose area takes in the chunk. */
    public List<StructureStart> structuresTouching(ServerLevel level, ChunkPos pos) {
        int rx = Math.floorDiv(pos.f_45578_, STRUCTURE_SPACING), rz = Math.floorDiv(pos.f_45579_, STRUCTURE_SPACING);
        List<StructureStart> out = new ArrayList<>();
        for (int i = -1; i <= 1; i++) for (int j = -1; j <= 1; j++) {
            StructureStart s = structureIn(level, rx + i, rz + j);
            if (s != null && s.touches(pos)) out.add(s);
        }
        return out;
    }

    /**
     * The structure of a grid cell, laid out once: its start chunk drawn from the seed at least
     * STRUCTURE_SEPARATION chunks from the next cell's, the first registered structure that may start in
     * the biome there.
     */
    @Nullable
    public synchronized StructureStart structureIn(ServerLevel level, int rx, int rz) {
        return starts.computeIfAbsent(ChunkPos.m_45589_(rx, rz), k -> {
            Random random = new Random(level.m_7328_() + rx * 341873128712L + rz * 132897987541L + 10387312L);
            ChunkPos start = new ChunkPos(rx * STRUCTURE_SPACING + random.nextInt(STRUCTURE_SPACING - STRUCTURE_SEPARATION),
                    rz * STRUCTURE_SPACING + random.nextInt(STRUCTURE_SPACING - STRUCTURE_SEPARATION));
            for (Structure s : ForgeRegistry.of(Registries.f_256944_)) {
                if (s.canStartIn(f_62137_.biome())) return Optional.ofNullable(s.generate(level.m_7328_(), start, this, level));
            }
            return Optional.empty();
        }).orElse(null);
    }
}
