/*
 * An empty request from client to server. On receipt the server replies to the sending player with
 * the leaderboard through RetePacMan.spedisciClassifica.
 */
package it.stefano.pacmanmod.net;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class PacchettoChiediClassifica {


    /**
     * The packet carries no fields, so nothing is written and leggi just builds a fresh instance.
     */
    public static void scrivi(PacchettoChiediClassifica messaggio, FriendlyByteBuf buf) {}

    public static PacchettoChiediClassifica leggi(FriendlyByteBuf buf) {
        return new PacchettoChiediClassifica();
    }

    public static void gestisci(PacchettoChiediClassifica messaggio, Supplier<NetworkEvent.Context> contesto) {
        NetworkEvent.Context ctx = contesto.get();
        ctx.enqueueWork(() -> {
            ServerPlayer giocatore = ctx.getSender();
            // With no sender there is nobody to reply to, so nothing is sent.
            if (giocatore != null) RetePacMan.spedisciClassifica(giocatore);
        });
        ctx.setPacketHandled(true);
    }
}
