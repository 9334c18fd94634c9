// Stand-in host step of a server start: loads the data packs' loot tables (with LootTableLoadEvent) and
// world-generation files (configured and placed features, Forge biome modifiers), registers the vanilla
// villages, and applies the biome modifiers to a fresh copy of every biome, as the game does before its
// levels generate.
package net.minecraft.world.level.levelgen;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.DataFiles;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.structure.structures.JigsawStructure;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.common.world.ForgeBiomeModifiers;
import net.minecraftforge.common.world.ModifiableBiomeInfo;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public final class WorldGenData {
    /** The placed features of the data loaded last, by id. */
    private static Map<ResourceLocation, Holder<PlacedFeature>> placed = Map.of();

    private WorldGenData() {}

    @Nullable
    public static Holder<PlacedFeature> placedFeature(ResourceLocation id) { return placed.get(id); }

    public static void load(MinecraftServer server) {
        server.m_278653_().reload();
        JigsawStructure.registerVillages();
        ForgeRegistry<Codec<? extends BiomeModifier>> serializers = ForgeRegistry.of(ForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS);
        ResourceLocation addFeatures = new ResourceLocation("forge", "add_features");
        if (!serializers.containsKey(addFeatures)) serializers.register(addFeatures, ForgeBiomeModifiers.AddFeaturesBiomeModifier.CODEC);

        Map<ResourceLocation, PlacedFeature> configured = new HashMap<>();
        DataFiles.each("worldgen/configured_feature", (id, json) -> {
            Feature<?> feature = ForgeRegistries.FEATURES.getValue(new ResourceLocation(string(id, json, "type")));
            if (feature == null) throw bad(id, "unknown feature type " + json.get("type"));
            @SuppressWarnings("unchecked")
            Feature<FeatureConfiguration> f = (Feature<FeatureConfiguration>) feature;
            FeatureConfiguration config = f.configCodec().read(json.get("config")).getOrThrow(false, m -> {});
            // Each configured feature becomes a PlacedFeature at once, with no separate
            // configured-feature registry as in vanilla.
            configured.put(id, new PlacedFeature(f, config));
        });
        Map<ResourceLocation, Holder<PlacedFeature>> loaded = new HashMap<>();
        DataFiles.each("worldgen/placed_feature", (id, json) -> {
            PlacedFeature feature = configured.get(new ResourceLocation(string(id, json, "feature")));
            if (feature == null) throw bad(id, "unknown configured feature " + json.get("feature"));
            // Vanilla's placed features apply their placement modifiers, but any non-empty list is
            // rejected here, so a loaded placed feature is its configured feature alone.
            if (json.has("placement") && !json.getAsJsonArray("placement").isEmpty()) throw bad(id, "placement modifiers are not supported");
            loaded.put(id, Holder.m_205709_(feature));
        });
        placed = loaded;

        List<BiomeModifier> modifiers = new ArrayList<>();
        DataFiles.each("forge/biome_modifier", (id, json) -> {
            Codec<? extends BiomeModifier> codec = serializers.getValue(new ResourceLocation(string(id, json, "type")));
            if (codec == null) throw bad(id, "unknown biome modifier type " + json.get("type"));
            DataResult<? extends BiomeModifier> m = codec.read(json);
            modifiers.add(m.result().orElseThrow(() -> bad(id, m.error().get().message())));
        });
        ForgeRegistry<Biome> biomes = ForgeRegistry.of(Registries.BIOME);
        for (Biome biome : biomes.getValues()) ModifiableBiomeInfo.applyBiomeModifiers(biomes.m_263177_(biome), modifiers);
    }

    private static String string(ResourceLocation id, JsonObject json, String key) {
        if (!json.has(key)) throw bad(id, "no key " + key);
        return json.get(key).getAsString();
    }

    private static IllegalStateException bad(ResourceLocation id, String why) { return new IllegalStateException("Data file " + id + ": " + why); }
}
