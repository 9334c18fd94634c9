// Stand-in host part: the one connection of a single-player game, between the server's player and
// the local client, with the thread of each side.
package net.minecraftforge.network;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;

public final class LocalLink {
    /** The player whose client is this process, on the server. */
    @Nullable public static ServerPlayer player;
    /** Runs work on the server thread. */
    @Nullable public static Consumer<Runnable> serverThread;
    /** Runs work on the client thread; null when no client runs. */
    @Nullable public static Consumer<Runnable> clientThread;

    private LocalLink() {}
}
