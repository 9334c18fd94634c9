// Stand-in for Minecraft's ServerChunkCache: the chunk tickets of a level; a ticket keeps the chunks
// within its radius loaded, with their entities.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.world.level.ChunkPos;

public class ServerChunkCache {
    private record Ticket(TicketType<?> type, ChunkPos pos, int radius, Object value) {}

    private final ServerLevel level;
    private final List<Ticket> tickets = new ArrayList<>();

    ServerChunkCache(ServerLevel level) { this.level = level; }

    public <T> void m_8387_(TicketType<T> type, ChunkPos pos, int radius, T value) {
        tickets.add(new Ticket(type, pos, radius, value));
        level.m_6325_(pos.f_45578_, pos.f_45579_);
        level.updateLoadedChunks();
    }

    public <T> void m_8438_(TicketType<T> type, ChunkPos pos, int radius, T value) {
        tickets.removeIf(t -> t.type() == type && t.pos().equals(pos) && t.radius() == radius && Objects.equals(t.value(), value));
        level.updateLoadedChunks();
    }

    /** Whether a ticket keeps this chunk loaded. */
    public boolean ticketed(int chunkX, int chunkZ) {
        for (Ticket t : tickets) {
            if (Math.abs(t.pos().f_45578_ - chunkX) <= t.radius() && Math.abs(t.pos().f_45579_ - chunkZ) <= t.radius()) return true;
        }
        return false;
    }

    public int ticketCount() { return tickets.size(); }
}
