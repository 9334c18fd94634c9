/*
 * Moves leaderboard entries from server to client. The server builds the packet from a
 * ClassificaArcade, and scrivi writes a count followed by each entry. leggi rebuilds the list from
 * that data. The handler then passes the list to ClassificaClient.aggiorna, running only on the
 * client dist.
 */
package it.stefano.pacmanmod.net;

import it.stefano.pacmanmod.client.ClassificaClient;
import it.stefano.pacmanmod.world.ClassificaArcade;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class PacchettoClassifica {

    /**
     * Upper bound on the entries accepted when reading: a count of 500 from the buffer becomes
     * 100, and a negative count becomes 0, so the loop does not run.
     */
    private static final int TETTO = 100;
    /**
     * Longest name allowed per entry; scrivi and leggi both pass this same value with the name.
     */
    private static final int NOME_MASSIMO = 64;

    private final List<ClassificaArcade.Voce> voci = new ArrayList<>();

    public PacchettoClassifica() {}

    public PacchettoClassifica(ClassificaArcade classifica) {
        voci.addAll(classifica.getVoci());
    }

    public List<ClassificaArcade.Voce> getVoci() {
        return voci;
    }

    public static void scrivi(PacchettoClassifica messaggio, FriendlyByteBuf buf) {
        // The count comes first so leggi knows how many entries follow. Each entry is then written
        // as name, points, level, day, and leggi reads them in that order.
        buf.writeInt(messaggio.voci.size());
        for (ClassificaArcade.Voce v : messaggio.voci) {
            buf.m_130072_(v.chi, NOME_MASSIMO);
            buf.writeInt(v.punti);
            buf.writeInt(v.livello);
            buf.writeLong(v.giorno);
        }
    }

    public static PacchettoClassifica leggi(FriendlyByteBuf buf) {
        PacchettoClassifica messaggio = new PacchettoClassifica();
        int quante = Math.max(0, Math.min(buf.readInt(), TETTO));
        for (int i = 0; i < quante; i++) {
            String chi   = buf.m_130136_(NOME_MASSIMO);
            int punti    = buf.readInt();
            int livello  = buf.readInt();
            long giorno  = buf.readLong();
            messaggio.voci.add(new ClassificaArcade.Voce(chi, punti, livello, giorno));
        }
        return messaggio;
    }

    public static void gestisci(PacchettoClassifica messaggio, Supplier<NetworkEvent.Context> contesto) {
        contesto.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
            () -> () -> ClassificaClient.aggiorna(messaggio.getVoci())));
        contesto.get().setPacketHandled(true);
    }
}
