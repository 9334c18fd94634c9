// Stand-in host helper: creates the levels that data/<ns>/dimension/*.json declare, as the server does
// from its level stems: the generator decoded by the codec registered under its "type", heights, sky
// light and fixed time from the dimension type named by "type" (data/<ns>/dimension_type/*.json).
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;

public final class DataLevels {
    private DataLevels() {}

    /** Adds to the server every level its data declares that it does not have yet. */
    public static void create(MinecraftServer server) {
        Map<ResourceLocation, JsonObject> types = new HashMap<>();
        DataFiles.each("dimension_type", types::put);
        DataFiles.each("dimension", (id, stem) -> {
            ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, id);
            if (server.m_129880_(key) != null) return;
            JsonObject type = types.get(new ResourceLocation(stem.get("type").getAsString()));
            if (type == null) throw new IllegalStateException("Dimension " + id + ": unknown dimension type " + stem.get("type"));
            JsonObject gen = stem.getAsJsonObject("generator");
            Codec<? extends ChunkGenerator> codec = BuiltInRegistries.f_256914_.m_7745_(new ResourceLocation(gen.get("type").getAsString()));
            if (codec == null) throw new IllegalStateException("Dimension " + id + ": unknown generator " + gen.get("type"));
            ChunkGenerator generator = codec.read(gen).getOrThrow(false, e -> {});
            Path data = server.worldFolder().resolve("dimensions").resolve(id.m_135827_()).resolve(id.m_135815_()).resolve("data");
            ServerLevel level = new ServerLevel(server, key, generator, server.seed(), type.get("min_y").getAsInt(),
                    type.get("height").getAsInt(), type.get("has_skylight").getAsBoolean(), data);
            if (type.has("fixed_time")) level.fixTime(type.get("fixed_time").getAsLong());
            if (type.has("effects")) level.setEffects(new ResourceLocation(type.get("effects").getAsString()));
            server.addLevel(level);
        });
    }
}
