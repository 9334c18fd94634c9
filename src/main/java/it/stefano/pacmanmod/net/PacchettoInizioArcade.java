/*
 * Tells a client to open the arcade for a session id, a seed and the machine's position. The
 * server sends it, and the client handler passes all three values to ClientHooks.apriArcade.
 */
package it.stefano.pacmanmod.net;

import it.stefano.pacmanmod.client.ClientHooks;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server -> client: “apri l’arcade per la sessione X con il seme Y”. */
public record PacchettoInizioArcade(UUID id, long seed, BlockPos pos) {

    public static void scrivi(PacchettoInizioArcade msg, FriendlyByteBuf buf) {
        buf.m_130077_(msg.id);
        buf.writeLong(msg.seed);
        buf.m_130064_(msg.pos);
    }

    public static PacchettoInizioArcade leggi(FriendlyByteBuf buf) {
        // Reads the id, then the seed, then the position, matching the order scrivi wrote them.
        // This relies on Java's left-to-right argument evaluation.
        return new PacchettoInizioArcade(buf.m_130259_(), buf.readLong(), buf.m_130135_());
    }

    public static void gestisci(PacchettoInizioArcade msg, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context ctx = supplier.get();
        // usiamo DistExecutor perché ClientHooks è classe client-only
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
            () -> () -> ClientHooks.apriArcade(msg.id, msg.seed, msg.pos)));
        // Marked handled at once; the queued client work runs later.
        ctx.setPacketHandled(true);
    }
}
