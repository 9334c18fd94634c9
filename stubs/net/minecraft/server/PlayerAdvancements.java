// Stand-in for Minecraft's PlayerAdvancements: a player's progress; finishing an advancement is announced.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.network.chat.Component;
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
}
