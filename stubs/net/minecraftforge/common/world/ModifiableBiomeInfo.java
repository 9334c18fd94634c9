// Stand-in for Forge's ModifiableBiomeInfo: a biome's spawns and features while the modifiers change them.
package net.minecraftforge.common.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public class ModifiableBiomeInfo {
    public static class BiomeInfo {
        public static class Builder {
            private final MobSpawnSettings.Builder spawns = new MobSpawnSettings.Builder();
            private final List<List<Holder<PlacedFeature>>> features = new ArrayList<>();

            public Builder() {
                for (int i = 0; i < GenerationStep.Decoration.values().length; i++) features.add(new ArrayList<>());
            }

            public MobSpawnSettings.Builder getMobSpawnSettings() { return spawns; }
            /** The features of each step, open to additions. */
            public List<Holder<PlacedFeature>> features(GenerationStep.Decoration step) { return features.get(step.ordinal()); }
            public List<List<Holder<PlacedFeature>>> allFeatures() { return features; }
        }
    }
}
