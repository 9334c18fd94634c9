// Stand-in for Forge's SimpleChannel: each packet is written by its encoder into a buffer, read back
// by its decoder on the other side and handed to its handler, whose work runs on that side's thread.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.LocalLink;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {}

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byClass = new HashMap<>();
    private final Map<Integer, Message<?>> byId = new HashMap<>();
    private final List<Object> received = new ArrayList<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
        Message<M> m = new Message<>(id, encoder, decoder, handler, direction);
        if (byId.put(id, m) != null) throw new IllegalArgumentException("Duplicate message id " + id + " on " + name);
        byClass.put(type, m);
    }

    public <M> void sendToServer(M message) {
        // With no local player or server thread the packet is silently dropped, not sent over a
        // connection as in Forge.
        if (LocalLink.player == null || LocalLink.serverThread == null) return;
        deliver(message, NetworkDirection.PLAY_TO_SERVER, LocalLink.player, LocalLink.serverThread::accept);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        // Only the local player can receive; a packet for another player is dropped, where Forge
        // sends it to that player's connection.
        if (target.player() == null || target.player() != LocalLink.player || LocalLink.clientThread == null) return;
        deliver(message, NetworkDirection.PLAY_TO_CLIENT, null, LocalLink.clientThread::accept);
    }

    /** Host reader: every packet that crossed this channel, as its receiver decoded it, oldest first. */
    public synchronized List<Object> received() { return List.copyOf(received); }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender, java.util.function.Consumer<Runnable> thread) {
        Message<M> m = (Message<M>) byClass.get(message.getClass());
        if (m == null) throw new IllegalArgumentException("Unregistered message " + message.getClass() + " on " + name);
        if (m.direction().isPresent() && m.direction().get() != direction) {
            throw new IllegalStateException("Message " + message.getClass().getSimpleName() + " sent " + direction + " on " + name);
        }
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeByte(m.id());
        m.encoder().accept(message, buf);
        Message<M> receiver = (Message<M>) byId.get((int) buf.readByte());
        M decoded = receiver.decoder().apply(buf);
        synchronized (this) { received.add(decoded); }
        if (buf.isReadable()) throw new IllegalStateException("Packet " + message.getClass().getSimpleName() + " was not fully read");
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender, thread);
        // The handler itself runs on the receiving side's thread; Forge calls it on the network
        // thread.
        thread.accept(() -> receiver.handler().accept(decoded, () -> context));
    }
}
