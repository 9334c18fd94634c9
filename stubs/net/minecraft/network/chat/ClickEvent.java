// Stand-in for Minecraft's ClickEvent: what clicking a chat text does (kept as data).
package net.minecraft.network.chat;

import java.util.Objects;

public class ClickEvent {
    /**
     * Only RUN_COMMAND exists here; the game's enum also has actions such as SUGGEST_COMMAND and
     * OPEN_URL.
     */
    public enum Action { RUN_COMMAND }

    private final Action action;
    private final String value;

    public ClickEvent(Action action, String value) { this.action = action; this.value = value; }

    public Action getAction() { return action; }
    public String getValue() { return value; }
    @Override public boolean equals(Object o) { return o instanceof ClickEvent e && e.action == action && Objects.equals(e.value, value); }
    @Override public int hashCode() { return Objects.hash(action, value); }
    @Override public String toString() { return "ClickEvent{action=" + action + ", value='" + value + "'}"; }
}
