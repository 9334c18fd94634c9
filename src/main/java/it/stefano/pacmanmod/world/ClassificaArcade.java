package it.stefano.pacmanmod.world;

import it.stefano.pacmanmod.config.ModConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

/**
 * Classifica dell'Arcade, salvata nel mondo (SavedData).
 * Sopravvive ai riavvii e resta condivisa.
 */
public class ClassificaArcade extends SavedData {

    /**
     * This name is the storage key. Changing it leaves the saved leaderboard behind and starts an
     * empty one.
     */
    public static final String NOME = "pacmanmod_classifica";

    /** Una riga della classifica: chi ha fatto il record (e in che livello). */
    public static class Voce {
        public final String chi;
        public final int punti;
        public final int livello;
        /** Quando: serve a spezzare i pareggi (vince chi è arrivato prima). */
        public final long giorno;

        public Voce(String chi, int punti, int livello, long giorno) {
            this.chi = chi;
            this.punti = punti;
            this.livello = livello;
            this.giorno = giorno;
        }
    }

    /** Migliori per primi: a parità vince chi è arrivato prima. */
    private static final Comparator<Voce> ORDINE = new Comparator<Voce>() {
        @Override
        public int compare(Voce a, Voce b) {
            // Higher points come first. On equal points, the smaller giorno ranks higher.
            if (a.punti != b.punti) return b.punti - a.punti;
            return Long.compare(a.giorno, b.giorno);
        }
    };

    private final List<Voce> voci = new ArrayList<>();

    /* ---------- persistenza ---------- */

    public static ClassificaArcade carica(CompoundTag dati) {
        ClassificaArcade c = new ClassificaArcade();
        c.load(dati);
        return c;
    }

    /**
     * La classifica del server, presa dall'archivio dati dell'Overworld.
     * Lato client (o senza server) restituisce null.
     */
    @Nullable
    public static ClassificaArcade dammi(Level mondo) {
        // Only a server-side ServerLevel gets a leaderboard. Every world shares the one held in
        // the Overworld storage.
        if (mondo == null || mondo.f_46443_ || !(mondo instanceof ServerLevel)) return null;
        ServerLevel livello = (ServerLevel) mondo;
        MinecraftServer server = livello.m_7654_();
        if (server == null) return null;
        DimensionDataStorage archivio = server.m_129783_().m_8895_();
        // carica reads the saved data when some exists. Otherwise the no-argument constructor
        // makes an empty board.
        return archivio.m_164861_(ClassificaArcade::carica, ClassificaArcade::new, NOME);
    }

    /** Quanti nomi mettere in classifica (da config, con un minimo di 1). */
    public static int quantiPosti() {
        // A config value of 0 or less still keeps one place.
        return Math.max(1, ModConfig.arcade.postiInClassifica);
    }

    /* ---------- la classifica ---------- */

    /** La classifica, dal miglior punteggio in giù. Non puoi modificarla da fuori. */
    public List<Voce> getVoci() {
        return Collections.unmodifiableList(voci);
    }

    /**
     * Ci prova a mettersi in classifica.
     *
     * Restituisce il posto che occupa (1-based), se riesce a entrare in tabella;
     * 0 se non ci entra o se i dati non sono validi.
     */
    public int registra(String chi, int punti, int livello, long giorno) {
        // Rejected input returns before the list is touched or marked for saving. Accepted input
        // always marks the list, even when the new entry is trimmed out, because a smaller config
        // can also drop old entries.
        if (punti <= 0 || chi == null || chi.isEmpty()) return 0;

        Voce nuova = new Voce(chi, punti, livello, giorno);
        voci.add(nuova);
        // The sort is stable. A new entry tied on both points and giorno therefore lands after the
        // older ones.
        Collections.sort(voci, ORDINE);

        // tengo solo i migliori: il resto cade fuori di lista
        int posti = quantiPosti();
        while (voci.size() > posti) voci.remove(voci.size() - 1);

        // marca per il salvataggio
        m_77762_();

        // Voce does not override equals, so indexOf finds this exact object. It gives -1 when the
        // entry was trimmed, which becomes 0.
        int posizione = voci.indexOf(nuova);
        return posizione < 0 ? 0 : posizione + 1;
    }

    /** Cancella tutta la classifica e la marca per il salvataggio. */
    public void azzera() {
        voci.clear();
        m_77762_();
    }

    /* ---------- NBT (salvataggio nel file del mondo) ---------- */

    public void load(CompoundTag dati) {
        // Clearing first makes a load replace the current entries instead of adding to them.
        voci.clear();
        ListTag elenco = dati.m_128437_("Voci", 10); // 10 = Tag.TAG_COMPOUND
        for (int i = 0; i < elenco.size(); i++) {
            CompoundTag riga = elenco.m_128728_(i);
            voci.add(new Voce(
                    riga.m_128461_("Chi"),
                    riga.m_128451_("Punti"),
                    riga.m_128451_("Livello"),
                    riga.m_128454_("Giorno")));
        }
        // The stored order is re-sorted rather than trusted. The list is not trimmed here, so a
        // smaller config only applies at the next registra.
        Collections.sort(voci, ORDINE);
    }

    @Override
    public CompoundTag m_7176_(CompoundTag dati) {
        // Entries are written in their current ranked order.
        ListTag elenco = new ListTag();
        for (Voce v : voci) {
            CompoundTag riga = new CompoundTag();
            riga.m_128359_("Chi", v.chi);
            riga.m_128405_("Punti", v.punti);
            riga.m_128405_("Livello", v.livello);
            riga.m_128356_("Giorno", v.giorno);
            elenco.add(riga);
        }
        dati.m_128365_("Voci", elenco);
        return dati;
    }
}
