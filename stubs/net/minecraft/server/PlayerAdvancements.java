// Stand-in for Minecraft's PlayerAdvancements: a player's progress, saved as JSON; finishing an advancement is announced.
package net.minecraft.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public class PlayerAdvancements {
    private final ServerPlayer player;
    private final Map<Advancement, AdvancementProgress> progress = new HashMap<>();

    public PlayerAdvancements(ServerPlayer player) { this.player = player; }

    public AdvancementProgress m_135996_(Advancement advancement) {
        return progress.computeIfAbsent(advancement, AdvancementProgress::new);
    }

    /** Grants a criterion; when that completes the advancement, the player is told. */
    public boolean m_135988_(Advancement advancement, String criterion) {
        AdvancementProgress p = m_135996_(advancement);
        boolean wasDone = p.m_8193_();
        if (!p.m_8196_(criterion)) return false;
        if (!wasDone && p.m_8193_()) {
            player.m_213846_(Component.m_237113_(player.m_7755_().getString() + " has made the advancement [")
                    .m_7220_(Component.m_237115_(advancement.titleKey())).m_7220_(Component.m_237113_("]")));
        }
        return true;
    }

    /** Reads back the criteria saved in the file, by advancement id, when there is one. */
    public void load(Path file) throws IOException {
        if (!Files.isRegularFile(file)) return;
        for (var saved : JsonParser.parseString(Files.readString(file)).getAsJsonObject().entrySet()) {
            Advancement advancement = player.m_20194_().m_129889_().m_136041_(new ResourceLocation(saved.getKey()));
            if (advancement != null) saved.getValue().getAsJsonArray().forEach(c -> m_135996_(advancement).m_8196_(c.getAsString()));
        }
    }

    /** Writes the criteria granted so far, by advancement id. */
    public void save(Path file) throws IOException {
        JsonObject out = new JsonObject();
        progress.forEach((advancement, p) -> {
            JsonArray done = new JsonArray();
            p.completed().forEach(done::add);
            out.add(advancement.id().toString(), done);
        });
        Files.createDirectories(file.getParent());
        Files.writeString(file, out.toString());
    }
}
