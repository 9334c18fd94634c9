// Stand-in for Minecraft's BiomeSource: here one biome everywhere; its codec reads
// {"type": "minecraft:fixed", "biome": "<id>"} and finds the biome in the biome registry.
package net.minecraft.world.level.biome;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistry;

/**
 * Reads and writes only the fixed type, holding one biome; Minecraft's codec dispatches on the
 * type to its other sources too, such as multi_noise and checkerboard, which give an error here.
 */
public class BiomeSource {
    public static final Codec<BiomeSource> f_47888_ = Codec.of(BiomeSource::read, BiomeSource::write);

    private final Holder<Biome> biome;

    public BiomeSource(Holder<Biome> biome) { this.biome = biome; }

    public Holder<Biome> biome() { return biome; }

    private static DataResult<BiomeSource> read(JsonElement json) {
        if (json == null || !json.isJsonObject()) return DataResult.error("Not a JSON object: " + json);
        JsonObject o = json.getAsJsonObject();
        if (!o.has("type") || !"minecraft:fixed".equals(new ResourceLocation(o.get("type").getAsString()).toString())) {
            return DataResult.error("Unknown biome source type: " + o.get("type"));
        }
        if (!o.has("biome")) return DataResult.error("No key biome in " + o);
        ForgeRegistry<Biome> biomes = ForgeRegistry.of(Registries.BIOME);
        Biome b = biomes.getValue(new ResourceLocation(o.get("biome").getAsString()));
        if (b == null) return DataResult.error("Unknown biome: " + o.get("biome"));
        return DataResult.success(new BiomeSource(biomes.m_263177_(b)));
    }

    private static DataResult<JsonElement> write(BiomeSource source) {
        JsonObject o = new JsonObject();
        o.addProperty("type", "minecraft:fixed");
        o.addProperty("biome", String.valueOf(ForgeRegistry.of(Registries.BIOME).getKey(source.biome.m_203334_())));
        return DataResult.success(o);
    }
}
