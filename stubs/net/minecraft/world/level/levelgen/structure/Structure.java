// Stand-in for Minecraft's Structure: a kind of structure, the biomes it may start in (a biome tag) and
// the generation step its pieces are placed in; each kind lays out its starts.
package net.minecraft.world.level.levelgen.structure;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.GenerationStep;

public abstract class Structure {
    private final TagKey<Biome> biomes;
    private final GenerationStep.Decoration step;

    protected Structure(TagKey<Biome> biomes, GenerationStep.Decoration step) {
        this.biomes = biomes;
        this.step = step;
    }

    public boolean canStartIn(Holder<Biome> biome) { return biome.m_203656_(biomes); }
    public GenerationStep.Decoration m_226620_() { return step; }

    /** Lays the structure out from its start chunk, on the generator's ground; null if it does not fit. */
    @Nullable
    public abstract StructureStart generate(long seed, ChunkPos start, ChunkGenerator generator, LevelHeightAccessor height);
}
