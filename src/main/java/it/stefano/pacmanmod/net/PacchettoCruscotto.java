/*
 * Sends lives, points and an inside flag from server to client. There the handler passes them to
 * CruscottoClient.aggiorna, but only on the client dist.
 */
package it.stefano.pacmanmod.net;

import it.stefano.pacmanmod.client.CruscottoClient;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class PacchettoCruscotto {

    private final int vite;
    private final int punti;
    private final boolean dentro;

    public PacchettoCruscotto(int vite, int punti, boolean dentro) {
        this.vite = vite;
        this.punti = punti;
        this.dentro = dentro;
    }


    public static void scrivi(PacchettoCruscotto messaggio, FriendlyByteBuf buf) {
        buf.writeInt(messaggio.vite);
        buf.writeInt(messaggio.punti);
        buf.writeBoolean(messaggio.dentro);
    }

    public static PacchettoCruscotto leggi(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the reads follow scrivi's order: vite, punti,
        // then dentro. Swapping the constructor arguments would mix up lives and points.
        return new PacchettoCruscotto(buf.readInt(), buf.readInt(), buf.readBoolean());
    }

    public static void gestisci(PacchettoCruscotto messaggio, Supplier<NetworkEvent.Context> contesto) {
        // DistExecutor keeps the call into the client-only class from running on a dedicated
        // server.
        contesto.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> CruscottoClient.aggiorna(messaggio.vite, messaggio.punti, messaggio.dentro)));
        contesto.get().setPacketHandled(true);
    }
}
