// Stand-in for Minecraft's HoverEvent: what hovering a chat text shows (kept as data).
package net.minecraft.network.chat;

import java.util.Objects;

public class HoverEvent {
    public static final class Action<T> {
        public static final Action<Component> f_130831_ = new Action<>("show_text"); // SHOW_TEXT
        private final String name;

        private Action(String name) { this.name = name; }

        public String getName() { return name; }
        @Override public String toString() { return "<action " + name + ">"; }
    }

    private final Action<?> action;
    private final Object value;

    public <T> HoverEvent(Action<T> action, T value) { this.action = action; this.value = value; }

    public Action<?> getAction() { return action; }

    /** The value if this event is of the action asked, else null. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Action<T> asked) { return action == asked ? (T) value : null; }

    @Override public boolean equals(Object o) { return o instanceof HoverEvent e && e.action == action && Objects.equals(e.value, value); }
    @Override public int hashCode() { return Objects.hash(action, value); }
    @Override public String toString() { return "HoverEvent{action=" + action + ", value='" + value + "'}"; }
}
