// Stand-in for Forge's ModifiableBiomeInfo: a biome's spawns and features while the modifiers change them,
// each server start from a fresh copy of what the biome was registered with.
package net.minecraftforge.common.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public class ModifiableBiomeInfo {
    /** Runs every modifier on the biome, phase by phase, and gives the biome what they built. */
    public static void applyBiomeModifiers(Holder<Biome> biome, List<BiomeModifier> modifiers) {
        BiomeInfo.Builder builder = new BiomeInfo.Builder(biome.m_203334_());
        for (BiomeModifier.Phase phase : BiomeModifier.Phase.values()) {
            for (BiomeModifier modifier : modifiers) modifier.modify(biome, phase, builder);
        }
        List<List<Holder<PlacedFeature>>> features = new ArrayList<>();
        for (List<Holder<PlacedFeature>> step : builder.features) features.add(List.copyOf(step));
        biome.m_203334_().modified(builder.spawns.m_48381_(), List.copyOf(features));
    }

    public static class BiomeInfo {
        public static class Builder {
            private final MobSpawnSettings.Builder spawns;
            private final List<List<Holder<PlacedFeature>>> features = new ArrayList<>();

            /** Starts from a copy of the biome's own spawns and features. */
            public Builder(Biome original) {
                spawns = new MobSpawnSettings.Builder(original.originalSpawns());
                for (int i = 0; i < GenerationStep.Decoration.values().length; i++) {
                    List<Holder<PlacedFeature>> step = new ArrayList<>();
                    if (i < original.originalFeatures().size()) step.addAll(original.originalFeatures().get(i));
                    features.add(step);
                }
            }

            public MobSpawnSettings.Builder getMobSpawnSettings() { return spawns; }
            /** The features of each step, open to additions. */
            public List<Holder<PlacedFeature>> features(GenerationStep.Decoration step) { return features.get(step.ordinal()); }
        }
    }
}
