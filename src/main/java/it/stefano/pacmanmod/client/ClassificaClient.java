package it.stefano.pacmanmod.client;

import it.stefano.pacmanmod.net.PacchettoChiediClassifica;
import it.stefano.pacmanmod.net.RetePacMan;
import it.stefano.pacmanmod.world.ClassificaArcade;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;

/**
 * Copia lato client della classifica dell'arcade, ricevuta dal server.
 */
public final class ClassificaClient {

    private static final List<ClassificaArcade.Voce> VOCI = new ArrayList<>();

    /**
     * Intervallo minimo, in millisecondi, tra due richieste al server.
     */
    private static final long ATTESA = 5_000L;

    /**
     * Starting twice the interval in the past lets the first request through. With the clock at 0,
     * 0 - (-10000) = 10000, which is at least 5000.
     */
    private static long ultimaDomanda = -ATTESA * 2;

    /**
     * Vero finché il server non ha mandato nessuna classifica: distingue una
     * classifica davvero vuota da una non ancora arrivata.
     */
    private static boolean maiRicevuta = true;

    private ClassificaClient() { }

    /**
     * Svuota la classifica e permette subito una nuova richiesta.
     */
    public static synchronized void azzera() {
        VOCI.clear();
        ultimaDomanda = -ATTESA * 2;
        maiRicevuta = true;
    }

    /** Sostituisce le voci con quelle arrivate dal server. */
    public static synchronized void aggiorna(List<ClassificaArcade.Voce> nuove) {
        VOCI.clear();
        VOCI.addAll(nuove);
        maiRicevuta = false;
    }

    /** Una copia non modificabile delle voci. */
    public static synchronized List<ClassificaArcade.Voce> voci() {
        // The copy is taken under the lock, so callers can iterate while aggiorna replaces the
        // contents.
        return Collections.unmodifiableList(new ArrayList<>(VOCI));
    }

    public static boolean maiRicevuta() {
        return maiRicevuta;
    }

    /**
     * Chiede la classifica al server, ma solo se siamo dentro un mondo, il
     * canale è pronto e non abbiamo già chiesto negli ultimi cinque secondi.
     */
    public static void chiedi() {
        Minecraft mc = Minecraft.m_91087_();
        // With no world or no channel the timer is left untouched, so the next call can try again
        // at once.
        if (mc.f_91073_ == null || RetePacMan.CANALE == null) {
            return;
        }
        long adesso = Util.m_137550_();
        if (adesso - ultimaDomanda < ATTESA) {
            return;
        }
        // The time is stamped before sending, so even an unanswered request blocks repeats for
        // five seconds.
        ultimaDomanda = adesso;
        RetePacMan.alServer(new PacchettoChiediClassifica());
    }
}
