/*
 * Carries a session's input bytes from client to server, together with an offset and an end flag.
 * The handler forwards them, along with the sending player, to SessioniArcade.comandi on the
 * server thread.
 */
package it.stefano.pacmanmod.net;

import it.stefano.pacmanmod.arcade.SessioniArcade;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client -> server: comandi di una sessione arcade.
 */
public record PacchettoPunteggio(UUID sessione, int offset, byte[] input, boolean fine) {

    public static void scrivi(PacchettoPunteggio msg, FriendlyByteBuf buf) {
        buf.m_130077_(msg.sessione);
        buf.m_130130_(msg.offset);
        // The order here is session, offset, input, fine, and leggi reads the same four values in
        // the same order.
        buf.m_130087_(msg.input);
        buf.writeBoolean(msg.fine);
    }

    public static PacchettoPunteggio leggi(FriendlyByteBuf buf) {
        return new PacchettoPunteggio(
            buf.m_130259_(),
            buf.m_130242_(),
            buf.m_130101_(200),  // tetto: al massimo 200 byte di input
            buf.readBoolean()
        );
    }
    /**
     * Passa i comandi a SessioniArcade sul thread del server.
     */
    public static void gestisci(PacchettoPunteggio msg, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context ctx = supplier.get();
        // offset, input and fine go through unchanged; their meaning is decided inside
        // SessioniArcade.comandi.
        ctx.enqueueWork(() -> SessioniArcade.comandi(ctx.getSender(), msg.sessione, msg.offset, msg.input, msg.fine));
        ctx.setPacketHandled(true);
    }
}
