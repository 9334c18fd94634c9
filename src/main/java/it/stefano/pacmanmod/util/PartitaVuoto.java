package it.stefano.pacmanmod.util;

import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.init.ModItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** La partita in corso di chi sta nel Vuoto, in un punto solo. */
public final class PartitaVuoto {

    /**
     * All these keys live in one compound under PARTITA, inside Forge's persisted player tag.
     */
    private static final String PARTITA = "VuotoArcadePartita";
    private static final String VITE = "vite";
    private static final String PUNTI = "punti";
    private static final String FANTASMI = "fantasmiDiFila";
    private static final String SCADENZA = "finePotenziamento";
    private static final String BORSELLINO = "borsellino";

    /** Quanto vale divorare il 1°, 2°, 3°... fantasma della stessa carica. */
    public static final int[] PUNTI_FANTASMA = { 200, 400, 800, 1600 };

    private PartitaVuoto() {
    }

    /** Il cassetto della partita in corso, su misura del giocatore. */
    private static CompoundTag cassetto(Player p) {
        // The nested compounds are created on first use, so the getters below never meet a missing
        // parent tag.
        final CompoundTag dati = p.getPersistentData();
        if (!dati.m_128441_(Player.PERSISTED_NBT_TAG))
            dati.m_128365_(Player.PERSISTED_NBT_TAG, new CompoundTag());
        final CompoundTag baule = dati.m_128469_(Player.PERSISTED_NBT_TAG);
        if (!baule.m_128441_(PARTITA))
            baule.m_128365_(PARTITA, new CompoundTag());
        return baule.m_128469_(PARTITA);
    }

    /** Le vite di partenza, già con i bonus presi. */
    public static int viteIniziali(Player p) {
        // There is at least one life even when the config gives zero or less. For example, config
        // 3 plus a VITA_EXTRA carried plus 2 bought lives gives 6.
        int n = Math.max(1, ModConfig.vuoto.vite);
        if (haInTasca(p, ModItems.VITA_EXTRA.get()))
            n++;
        n += PremiVuoto.viteInPiu(p);
        return n;
    }

    /** Cerca l'oggetto nell'inventario principale del giocatore. */
    private static boolean haInTasca(Player p, Item cosa) {
        // Any one matching stack adds a single life, however many are carried.
        for (ItemStack pezzo : p.m_150109_().f_35974_)
            if (pezzo != null && !pezzo.m_41619_() && pezzo.m_41720_() == cosa)
                return true;
        return false;
    }

    /** Apre una partita nuova: vite piene e punteggio a zero. */
    public static void inizia(Player p) {
        final CompoundTag dati = cassetto(p);
        dati.m_128405_(VITE, viteIniziali(p));
        dati.m_128405_(PUNTI, 0);
        dati.m_128405_(FANTASMI, 0);
        dati.m_128356_(SCADENZA, 0L);
    }

    public static int vite(Player p) {
        final CompoundTag dati = cassetto(p);
        // Before the first inizia, this reports the starting lives without storing them.
        if (!dati.m_128441_(VITE))
            return viteIniziali(p);
        return dati.m_128451_(VITE);
    }

    /** Toglie una vita (mai sotto zero) e azzera la serie di fantasmi. */
    public static int togliVita(Player p) {
        final CompoundTag dati = cassetto(p);
        // Reads through vite(), so a player with nothing stored ends up at viteIniziali minus one.
        final int rimaste = Math.max(0, vite(p) - 1);
        dati.m_128405_(VITE, rimaste);
        dati.m_128405_(FANTASMI, 0);
        return rimaste;
    }

    public static int punti(Player p) {
        return cassetto(p).m_128451_(PUNTI);
    }

    /** Aggiunge punti alla partita in corso. */
    public static void aggiungiPunti(Player p, int quanti) {
        if (quanti <= 0)
            return;
        final CompoundTag dati = cassetto(p);
        dati.m_128405_(PUNTI, punti(p) + quanti);
    }

    /** La moneta del Vuoto: non si azzera con la partita. */
    public static int borsellino(Player p) {
        return cassetto(p).m_128451_(BORSELLINO);
    }

    /** Aggiunge monete al borsellino. */
    public static void incassa(Player p, int quanti) {
        if (quanti <= 0)
            return;
        final CompoundTag dati = cassetto(p);
        dati.m_128405_(BORSELLINO, borsellino(p) + quanti);
    }

    /** Regola del bancone: piena o niente. Un quasi-acquisto non esiste. */
    public static boolean spendi(Player p, int quanti) {
        // Non-positive amounts are refused, so spendi can never raise the balance.
        if (quanti <= 0 || borsellino(p) < quanti)
            return false;
        final CompoundTag dati = cassetto(p);
        dati.m_128405_(BORSELLINO, borsellino(p) - quanti);
        return true;
    }

    /** Il valore del prossimo fantasma mangiato. Si azzera quando la carica finisce. */
    public static int puntiPerFantasma(Player p, long adessoTick) {
        final CompoundTag dati = cassetto(p);
        // The comparison is strict, so the streak still holds on the expiry tick itself. The 0
        // written by inizia resets the streak on any positive tick.
        if (adessoTick > dati.m_128454_(SCADENZA))
            dati.m_128405_(FANTASMI, 0);
        final int quanti = dati.m_128451_(FANTASMI);
        final int valore = PUNTI_FANTASMA[Math.min(quanti, PUNTI_FANTASMA.length - 1)];
        // The counter moves on after reading, so the first ghost of a charge pays 200.
        dati.m_128405_(FANTASMI, quanti + 1);
        return valore;
    }

    /** Segna la fine del potenziamento e azzera la serie di fantasmi. */
    public static void potenziato(Player p, long fino) {
        final CompoundTag dati = cassetto(p);
        // A new charge restarts the streak even when the previous one has not expired.
        dati.m_128356_(SCADENZA, fino);
        dati.m_128405_(FANTASMI, 0);
    }

    /** Game over: punti e serie a zero, vite di nuovo piene. */
    public static void azzera(Player p) {
        // Coins and SCADENZA are left alone. Only inizia clears the expiry.
        final CompoundTag dati = cassetto(p);
        dati.m_128405_(PUNTI, 0);
        dati.m_128405_(VITE, viteIniziali(p));
        dati.m_128405_(FANTASMI, 0);
    }
}
