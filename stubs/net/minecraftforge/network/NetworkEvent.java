// Stand-in for Forge's NetworkEvent: the context a packet handler gets.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    /** The receiving side: its direction, the player who sent it (to the server) and its thread. */
    public static class Context {
        private final NetworkDirection direction;
        @Nullable private final ServerPlayer sender;
        private final Consumer<Runnable> thread;
        private boolean handled;

        /**
         * Forge's Context also carries the connection, read through getNetworkManager; this stub
         * holds only direction, sender and a thread runner.
         */
        public Context(NetworkDirection direction, @Nullable ServerPlayer sender, Consumer<Runnable> thread) {
            this.direction = direction;
            this.sender = sender;
            this.thread = thread;
        }

        public NetworkDirection getDirection() { return direction; }
        @Nullable public ServerPlayer getSender() { return sender; }
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            CompletableFuture<Void> done = new CompletableFuture<>();
            thread.accept(() -> {
                work.run();
                done.complete(null);
            });
            return done;
        }
        public void setPacketHandled(boolean handled) { this.handled = handled; }
        public boolean getPacketHandled() { return handled; }
    }
}
