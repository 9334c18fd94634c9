/*
 * Carries a block position from client to server to ask for an arcade session to start there. The
 * handler queues SessioniArcade.avvia with the sending player.
 */
package it.stefano.pacmanmod.net;

import it.stefano.pacmanmod.arcade.SessioniArcade;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** Client -> server: “voglio avviare l’arcade a questa macchina”. */
public record PacchettoAvviaArcade(BlockPos pos) {

    public static void scrivi(PacchettoAvviaArcade msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.pos);
    }

    public static PacchettoAvviaArcade leggi(FriendlyByteBuf buf) {
        // leggi must read exactly what scrivi wrote and in the same order, because the channel
        // decodes with leggi whatever scrivi encoded.
        return new PacchettoAvviaArcade(buf.m_130135_());
    }

    public static void gestisci(PacchettoAvviaArcade msg, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context ctx = supplier.get();
        // Eseguito sul thread del server.
        ctx.enqueueWork(() -> SessioniArcade.avvia(ctx.getSender(), msg.pos));
        // The packet is marked handled at once, before the queued start actually runs.
        ctx.setPacketHandled(true);
    }
}
