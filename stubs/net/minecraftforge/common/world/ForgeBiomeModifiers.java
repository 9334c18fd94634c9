// Stand-in for Forge's ForgeBiomeModifiers: the forge:add_features modifier, which adds placed features to
// a step of the biomes it names ("#tag", an id or a list of ids), read from its data file by its codec.
package net.minecraftforge.common.world;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.WorldGenData;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public final class ForgeBiomeModifiers {
    private ForgeBiomeModifiers() {}

    public record AddFeaturesBiomeModifier(Predicate<Holder<Biome>> biomes, List<Holder<PlacedFeature>> features,
                                           GenerationStep.Decoration step) implements BiomeModifier {
        /**
         * Encoding always gives an error in this stub, while Forge's codec can also write the
         * modifier back out.
         */
        public static final Codec<AddFeaturesBiomeModifier> CODEC = Codec.of(AddFeaturesBiomeModifier::read,
                m -> DataResult.error("Not written back"));

        @Override
        public void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder) {
            if (phase == Phase.ADD && biomes.test(biome)) builder.features(step).addAll(features);
        }

        @Override public Codec<? extends BiomeModifier> codec() { return CODEC; }

        private static DataResult<AddFeaturesBiomeModifier> read(JsonElement json) {
            if (json == null || !json.isJsonObject()) return DataResult.error("Not a JSON object: " + json);
            var o = json.getAsJsonObject();
            for (String key : List.of("biomes", "features", "step")) if (!o.has(key)) return DataResult.error("No key " + key + " in " + o);
            GenerationStep.Decoration step;
            try {
                // Any letter case is accepted for the step here, unlike Forge's codec, which wants
                // the lowercase serialized name such as underground_ores.
                step = GenerationStep.Decoration.valueOf(o.get("step").getAsString().toUpperCase(Locale.ROOT));
            } catch (IllegalArgumentException e) {
                return DataResult.error("Unknown step: " + o.get("step"));
            }
            List<Holder<PlacedFeature>> features = new ArrayList<>();
            // Each feature must be a plain id here, while Forge also takes a #tag for the
            // features, as for the biomes.
            for (String id : ids(o.get("features"))) {
                Holder<PlacedFeature> f = WorldGenData.placedFeature(new ResourceLocation(id));
                if (f == null) return DataResult.error("Unknown placed feature: " + id);
                features.add(f);
            }
            List<Predicate<Holder<Biome>>> tests = new ArrayList<>();
            for (String id : ids(o.get("biomes"))) {
                tests.add(id.startsWith("#") ? matchTag(new ResourceLocation(id.substring(1)))
                        : matchId(ResourceKey.m_135785_(Registries.BIOME, new ResourceLocation(id))));
            }
            return DataResult.success(new AddFeaturesBiomeModifier(b -> tests.stream().anyMatch(t -> t.test(b)), features, step));
        }

        private static Predicate<Holder<Biome>> matchTag(ResourceLocation tag) { return b -> b.m_203656_(TagKey.m_203882_(Registries.BIOME, tag)); }
        private static Predicate<Holder<Biome>> matchId(ResourceKey<Biome> key) { return b -> b.m_203565_(key); }

        /** One id or a list of them. */
        private static List<String> ids(JsonElement e) {
            if (!e.isJsonArray()) return List.of(e.getAsString());
            List<String> out = new ArrayList<>();
            for (JsonElement x : (JsonArray) e) out.add(x.getAsString());
            return out;
        }
    }
}
