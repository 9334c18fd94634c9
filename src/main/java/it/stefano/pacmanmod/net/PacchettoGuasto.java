/*
 * Sends a single on/off flag from server to client, where SchermoGuastoClient.imposta receives it.
 */
package it.stefano.pacmanmod.net;

import it.stefano.pacmanmod.client.SchermoGuastoClient;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class PacchettoGuasto {

    private final boolean guasto;

    public PacchettoGuasto(boolean guasto) {
        this.guasto = guasto;
    }

    public static void scrivi(PacchettoGuasto messaggio, FriendlyByteBuf buf) {
        buf.writeBoolean(messaggio.guasto);
    }

    public static PacchettoGuasto leggi(FriendlyByteBuf buf) {
        return new PacchettoGuasto(buf.readBoolean());
    }

    public static void gestisci(PacchettoGuasto messaggio, Supplier<NetworkEvent.Context> contesto) {
        // The call is queued for the game thread and wrapped so it runs only on the client dist.
        // Elsewhere the inner lambda is never invoked.
        contesto.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> SchermoGuastoClient.imposta(messaggio.guasto)));
        contesto.get().setPacketHandled(true);
    }
}
