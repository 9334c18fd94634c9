// Stand-in for Minecraft's Biome: its natural spawns and the features placed in it, by step.
package net.minecraft.world.level.biome;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public class Biome {
    private MobSpawnSettings spawns;
    private List<List<Holder<PlacedFeature>>> features;

    public Biome(MobSpawnSettings spawns, List<List<Holder<PlacedFeature>>> features) {
        this.spawns = spawns;
        this.features = features;
    }

    public MobSpawnSettings m_47518_() { return spawns; }
    /** The features of each generation step, in the order of {@link GenerationStep.Decoration}. */
    public List<List<Holder<PlacedFeature>>> features() { return features; }

    /** What the biome modifiers made of it. */
    public void modified(MobSpawnSettings spawns, List<List<Holder<PlacedFeature>>> features) {
        this.spawns = spawns;
        this.features = features;
    }
}
