// Stand-in for Minecraft's ServerAdvancementManager: the advancements read from every
// data/<namespace>/advancements/<id>.json on the classpath.
package net.minecraft.server;

import com.google.gson.JsonObject;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

/**
 * Loads advancements once when built, keeping only criteria, title and description; Minecraft's
 * reloads them with data packs.
 */
public class ServerAdvancementManager {
    private final Map<ResourceLocation, Advancement> advancements = new HashMap<>();

    public ServerAdvancementManager() {
        DataFiles.each("advancements", (id, json) -> {
            JsonObject display = json.has("display") ? json.getAsJsonObject("display") : new JsonObject();
            advancements.put(id, new Advancement(id, json.getAsJsonObject("criteria").keySet(),
                    DataFiles.key(display, "title"), DataFiles.key(display, "description")));
        });
    }

    @Nullable public Advancement m_136041_(ResourceLocation id) { return advancements.get(id); }
}
