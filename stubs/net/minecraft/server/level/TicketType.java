// Stand-in for Minecraft's TicketType: a named kind of chunk ticket.
package net.minecraft.server.level;

import java.util.Comparator;

public class TicketType<T> {
    private final String name;
    private final long timeout;

    private TicketType(String name, long timeout) {
        this.name = name;
        this.timeout = timeout;
    }

    public static <T> TicketType<T> m_9465_(String name, Comparator<T> comparator, int lifespan) { return new TicketType<>(name, lifespan); }

    @Override public String toString() { return name; }
}
