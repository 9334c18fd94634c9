// Stand-in for Minecraft's Biome: its natural spawns and the features placed in it, by step, as the
// biome modifiers made them from the biome's own (kept unchanged for the next server start).
package net.minecraft.world.level.biome;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public class Biome {
    private final MobSpawnSettings originalSpawns;
    private final List<List<Holder<PlacedFeature>>> originalFeatures;
    private MobSpawnSettings spawns;
    private List<List<Holder<PlacedFeature>>> features;

    public Biome(MobSpawnSettings spawns, List<List<Holder<PlacedFeature>>> features) {
        this.spawns = this.originalSpawns = spawns;
        this.features = this.originalFeatures = features;
    }

    /** The spawns and features the biome was registered with, before any modifier. */
    public MobSpawnSettings originalSpawns() { return originalSpawns; }
    public List<List<Holder<PlacedFeature>>> originalFeatures() { return originalFeatures; }

    public MobSpawnSettings m_47518_() { return spawns; }
    /** The features of each generation step, in the order of {@link GenerationStep.Decoration}. */
    public List<List<Holder<PlacedFeature>>> features() { return features; }

    /** What the biome modifiers made of it. */
    public void modified(MobSpawnSettings spawns, List<List<Holder<PlacedFeature>>> features) {
        this.spawns = spawns;
        this.features = features;
    }
}
