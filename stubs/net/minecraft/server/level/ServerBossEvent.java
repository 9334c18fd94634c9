// Stand-in for Minecraft's ServerBossEvent: a boss bar and the players who see it.
package net.minecraft.server.level;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private static final Set<ServerBossEvent> SHOWN = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));
    private final Set<ServerPlayer> players = new LinkedHashSet<>();

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) { super(name, color, overlay); }

    public void m_6543_(ServerPlayer player) {
        players.add(player);
        SHOWN.add(this);
    }
    public void m_6539_(ServerPlayer player) { players.remove(player); }

    /** Host: the bars the player sees now, as the client's boss overlay lists them. */
    public static List<ServerBossEvent> shownTo(ServerPlayer player) {
        synchronized (SHOWN) { return SHOWN.stream().filter(e -> e.players.contains(player)).toList(); }
    }
}
