/*
 * Runs the prize counter of the Vuoto: it prices each menu item, checks a purchase and delivers
 * it. Purchase counts sit in each player's persisted data under CHIAVE. compra first asks prezzo,
 * then the PartitaVuoto purse, and for LIVELLO a nearby tamed Pac-Man. Only after all checks pass
 * does it spend and hand over the reward. Other code reads the stored counts back through
 * viteInPiu, secondiPillolone and fischiettoEterno.
 */
package it.stefano.pacmanmod.util;

import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.entity.EntityPacMan;
import it.stefano.pacmanmod.init.ModItems;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** I premi del bancone, e quanti ne ha già presi ognuno. */
public final class PremiVuoto {

    /**
     * These strings are both the menu ids and, for VITA, PILLOLONE and FISCHIETTO, the NBT keys of
     * the purchase counts. LIVELLO and GETTONI are never counted.
     */
    public static final String VITA = "vita";
    public static final String PILLOLONE = "pillolone";
    public static final String FISCHIETTO = "fischietto";
    public static final String LIVELLO = "livello";
    public static final String GETTONI = "gettoni";

    /** L'ordine del menu, sempre uguale. */
    public static final String[] VOCI = { VITA, PILLOLONE, FISCHIETTO, LIVELLO, GETTONI };

    /** Moltiplicatori del prezzo base, che si legge dalla configurazione. */
    private static final int COSTO_VITA = 8;
    private static final int COSTO_PILLOLONE = 5;
    private static final int COSTO_FISCHIETTO = 12;
    private static final int COSTO_LIVELLO = 3;

    /**
     * The caps limit both the price ladder in prezzo and the bonus read back, so extra stored
     * purchases beyond a cap add nothing.
     */
    public static final int MASSIMO_VITE = 3;
    public static final int MASSIMO_PILLOLONE = 3;
    public static final int SECONDI_PER_ACQUISTO = 5;

    private static final String CHIAVE = "PacManPremi";

    private PremiVuoto() {
    }

    /**
     * Creates the persisted compound and the CHIAVE compound on first use, so every later read and
     * write finds them.
     */
    private static CompoundTag cassetto(Player p) {
        final CompoundTag dati = p.getPersistentData();
        if (!dati.m_128441_(Player.PERSISTED_NBT_TAG))
            dati.m_128365_(Player.PERSISTED_NBT_TAG, new CompoundTag());
        final CompoundTag baule = dati.m_128469_(Player.PERSISTED_NBT_TAG);
        if (!baule.m_128441_(CHIAVE))
            baule.m_128365_(CHIAVE, new CompoundTag());
        return baule.m_128469_(CHIAVE);
    }

    public static int quanti(Player p, String voce) {
        return cassetto(p).m_128451_(voce);
    }

    public static int viteInPiu(Player p) {
        return Math.min(MASSIMO_VITE, quanti(p, VITA));
    }

    /**
     * Each pill purchase adds SECONDI_PER_ACQUISTO seconds, capped at three purchases: 2 purchases
     * give 10 seconds, and 5 stored purchases still give only 15.
     */
    public static int secondiPillolone(Player p) {
        return Math.min(MASSIMO_PILLOLONE, quanti(p, PILLOLONE)) * SECONDI_PER_ACQUISTO;
    }

    public static boolean fischiettoEterno(Player p) {
        return quanti(p, FISCHIETTO) > 0;
    }

    /**
     * The floor of 1 keeps every price positive even if the configured value is zero or negative.
     */
    public static int prezzoBase() {
        return Math.max(1, ModConfig.vuoto.puntiPerGettone);
    }

    /** Quanto costa il prossimo acquisto di {@code voce}, o {@code -1} se è già completa o sconosciuta. */
    public static int prezzo(Player p, String voce) {
        final int base = prezzoBase();
        if (VITA.equals(voce)) {
            final int gia = quanti(p, VITA);
            // The price grows with each purchase. With a base of 10, the first life costs 80, the
            // second 160 and the third 240, and after three lives the price is -1.
            return gia >= MASSIMO_VITE ? -1 : base * COSTO_VITA * (gia + 1);
        }
        if (PILLOLONE.equals(voce)) {
            final int gia = quanti(p, PILLOLONE);
            return gia >= MASSIMO_PILLOLONE ? -1 : base * COSTO_PILLOLONE * (gia + 1);
        }
        if (FISCHIETTO.equals(voce))
            return fischiettoEterno(p) ? -1 : base * COSTO_FISCHIETTO;
        // LIVELLO and GETTONI have no cap and a fixed price. FISCHIETTO can be bought once.
        if (LIVELLO.equals(voce))
            return base * COSTO_LIVELLO;
        if (GETTONI.equals(voce))
            return base;
        return -1;
    }

    /**
     * Compra il prossimo gradino di {@code voce}. Torna la chiave del motivo di rifiuto
     * se non era possibile, oppure {@code null} se è andata.
     */
    public static String compra(Player p, String voce) {
        final int prezzo = prezzo(p, voce);
        // A negative price covers both a maxed-out item and an unknown voce, so both get the same
        // refusal key.
        if (prezzo < 0)
            return "pacmanmod.premi.gia_preso";
        if (PartitaVuoto.borsellino(p) < prezzo)
            return "pacmanmod.premi.pochi_punti";
        EntityPacMan pac = null;
        // The Pac-Man is looked up before spending, so a missing pet refuses the purchase without
        // touching the purse.
        if (LIVELLO.equals(voce)) {
            pac = pacManVicino(p);
            if (pac == null)
                return "pacmanmod.premi.niente_pacman";
        }
        // spendi checks the balance again and only deducts the full amount.
        if (!PartitaVuoto.spendi(p, prezzo))
            return "pacmanmod.premi.pochi_punti";
        if (GETTONI.equals(voce)) {
            // Nell'inventario, o a terra se è pieno.
            final ItemStack gettone = new ItemStack(
                    ModItems.GETTONE_ARCADE.get(), 1);
            if (!p.m_150109_().m_36054_(gettone))
                p.m_36176_(gettone, false);
        } else if (LIVELLO.equals(voce)) {
            pac.salePerPremio();
        } else {
            // Only VITA, PILLOLONE and FISCHIETTO reach this branch, because any other voce
            // already got a -1 price.
            cassetto(p).m_128405_(voce, quanti(p, voce) + 1);
        }
        return null;
    }

    /** Il Pac-Man vivo e addomesticato dal giocatore più vicino, entro 12 blocchi. */
    public static EntityPacMan pacManVicino(Player p) {
        final List<EntityPacMan> vicini = p.m_9236_()
                .m_45976_(EntityPacMan.class, p.m_20191_().m_82400_(12.0D));
        EntityPacMan migliore = null;
        double distanza = Double.MAX_VALUE;
        for (EntityPacMan pac : vicini) {
            // Skips any Pac-Man that fails m_6084_, m_21824_ or m_21830_ for this player.
            if (!pac.m_6084_() || !pac.m_21824_() || !pac.m_21830_(p))
                continue;
            final double d = pac.m_20280_(p);
            // The strict comparison keeps the first Pac-Man found when two are equally close. The
            // result is null when none pass the filter.
            if (d < distanza) {
                distanza = d;
                migliore = pac;
            }
        }
        return migliore;
    }

}
