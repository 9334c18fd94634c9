package it.stefano.pacmanmod.entity;

import it.stefano.pacmanmod.init.ModItems;
import it.stefano.pacmanmod.init.ModVillici;
import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraftforge.event.village.VillagerTradesEvent;

/**
 * Le offerte del Gestore. Compra frammenti di fantasma, gettoni e scaglie in cambio di
 * smeraldi; vende bacche, chiavi, chip, il joystick e le armature di Pac-Man.
 *
 * Le offerte si innestano da due parti: nel catalogo dei baratti, tramite l'evento, e
 * direttamente sul singolo villico con {@link #completaOfferte(Villager)}, che aggiunge
 * quelle che gli mancano.
 */
public final class VillicoGestore {

    private VillicoGestore() {}

    private static final int USI = 12;
    private static final int ESPERIENZA = 2;
    private static final float SCONTO = 0.05f;

    /** Aggiunge i baratti del mercante della mod al catalogo. */
    public static void onBaratti(VillagerTradesEvent evento) {
        // Only the Gestore profession gets these listings.
        if (evento.getType() != ModVillici.GESTORE.get()) return;

        // The arguments are Compra(item, min qty, max qty, min emeralds, max emeralds) and
        // Vende(item, qty, min emeralds, max emeralds). Ranges are inclusive.
        Map<Integer, List<VillagerTrades.ItemListing>> livelli = evento.getTrades();

        // --- Livelli 1-3: compra roba del mondo sotterraneo e vende oggetti vari.
        aggiungi(livelli, 1, new Compra(ModItems.GHOST_FRAGMENT.get(), 14, 20, 1, 1));
        aggiungi(livelli, 1, new Vende(ModItems.GALAXY_BERRY.get(), 1, 3, 5));
        aggiungi(livelli, 2, new Compra(ModItems.GETTONE_ARCADE.get(), 1, 1, 2, 4));
        aggiungi(livelli, 2, new Vende(ModItems.CHIAVE_LABIRINTO.get(), 1, 6, 9));
        aggiungi(livelli, 3, new Compra(ModItems.PACMAN_SCALE.get(), 9, 13, 1, 1));
        aggiungi(livelli, 3, new Vende(ModItems.GALAXY_BERRY.get(), 3, 8, 11));
        aggiungi(livelli, 3, new Vende(ModItems.CHIP_ARCADE.get(), 1, 12, 16));

        // --- Livelli 4-5: le armature, ognuna in cambio di smeraldi e placche Pac-Man.
        aggiungi(livelli, 4, new VendeConPlacche(ModItems.PACMAN_HELMET.get(), 4, 14, 19));
        aggiungi(livelli, 4, new VendeConPlacche(ModItems.PACMAN_BOOTS.get(), 4, 14, 19));
        aggiungi(livelli, 5, new VendeConPlacche(ModItems.PACMAN_CHESTPLATE.get(), 8, 22, 28));
        aggiungi(livelli, 5, new VendeConPlacche(ModItems.PACMAN_LEGGINGS.get(), 7, 18, 24));
        aggiungi(livelli, 5, new Vende(ModItems.JOYSTICK.get(), 1, 24, 30));
    }

    /**
     * Aggiunge a un Gestore le offerte del catalogo, fino al suo livello, che ancora non
     * ha. Le offerte già presenti vengono riconosciute confrontandole una per una.
     */
    public static void completaOfferte(Villager villager) {
        // Any other profession is left untouched.
        if (villager.m_7141_().m_35571_() != ModVillici.GESTORE.get()) return;

        Int2ObjectMap<VillagerTrades.ItemListing[]> catalogo =
                VillagerTrades.f_35627_.get(ModVillici.GESTORE.get());
        if (catalogo == null) return;

        MerchantOffers offers = villager.m_6616_();

        // Levels above 5 add nothing, and a level with no listings is skipped.
        for (int level = 1; level <= Math.min(5, villager.m_7141_().m_35576_()); level++) {
            VillagerTrades.ItemListing[] entries = catalogo.get(level);
            if (entries == null) continue;
            for (int i = 0; i < entries.length; i++) {
                // Seme fisso per villico, livello e posizione: la stessa voce dà sempre
                // la stessa offerta.
                RandomSource random =
                        RandomSource.m_216335_(villager.m_20148_().getLeastSignificantBits()
                                ^ level * 31L + i);
                MerchantOffer candidate = entries[i].m_213663_(villager, random);
                // Null candidates and offers the villager already has are skipped, so repeat calls
                // add nothing new.
                if (candidate == null
                        || offers.stream().anyMatch(o -> stessaOfferta(o, candidate))) {
                    continue;
                }
                offers.add(candidate);
            }
        }
    }

    /**
     * Due offerte sono la stessa se usano gli stessi oggetti in tutti e tre i posti. La
     * quantità del risultato conta solo se il risultato non è in smeraldi, perché quella
     * in smeraldi viene sorteggiata.
     */
    private static boolean stessaOfferta(MerchantOffer a, MerchantOffer b) {
        // Items are compared in first cost, second cost and result. b is the candidate, so its
        // emerald result skips the count check.
        return a.m_45352_().m_41720_() == b.m_45352_().m_41720_()
                && a.m_45364_().m_41720_() == b.m_45364_().m_41720_()
                && a.m_45368_().m_41720_() == b.m_45368_().m_41720_()
                && (b.m_45368_().m_150930_(Items.f_42616_)
                    || a.m_45368_().m_41613_() == b.m_45368_().m_41613_());
    }

    private static void aggiungi(Map<Integer, List<VillagerTrades.ItemListing>> livelli,
                                  int livello, VillagerTrades.ItemListing baratto) {
        List<VillagerTrades.ItemListing> elenco = livelli.get(livello);
        // A level with no list in the event map is silently ignored.
        if (elenco != null) elenco.add(baratto);
    }

    /** Sorteggio tra due numeri, estremi compresi. */
    private static int fra(RandomSource dado, int minimo, int massimo) {
        // Inclusive on both ends, and 14..20 yields 7 values. If the bounds are equal or reversed,
        // it returns minimo.
        return massimo <= minimo ? minimo : minimo + dado.m_188503_(massimo - minimo + 1);
    }

    /** Il giocatore dà la roba e riceve smeraldi. */
    private static class Compra implements VillagerTrades.ItemListing {

        private final Item cosa;
        private final int minQuanti, maxQuanti, minSmeraldi, maxSmeraldi;

        Compra(Item cosa, int minQuanti, int maxQuanti, int minSmeraldi, int maxSmeraldi) {
            this.cosa = cosa;
            this.minQuanti = minQuanti;
            this.maxQuanti = maxQuanti;
            this.minSmeraldi = minSmeraldi;
            this.maxSmeraldi = maxSmeraldi;
        }

        @Nullable
        @Override
        public MerchantOffer m_213663_(Entity mercante, RandomSource dado) {
            ItemStack dai = new ItemStack(cosa, fra(dado, minQuanti, maxQuanti));
            ItemStack prendi = new ItemStack(Items.f_42616_, fra(dado, minSmeraldi, maxSmeraldi));
            // Every offer allows 12 uses, gives 2 experience and has a price multiplier of 0.05.
            return new MerchantOffer(dai, prendi, USI, ESPERIENZA, SCONTO);
        }
    }

    /** Il giocatore paga in smeraldi e riceve l'oggetto. */
    private static class Vende implements VillagerTrades.ItemListing {

        private final Item cosa;
        private final int quanti, minSmeraldi, maxSmeraldi;

        Vende(Item cosa, int quanti, int minSmeraldi, int maxSmeraldi) {
            this.cosa = cosa;
            this.quanti = quanti;
            this.minSmeraldi = minSmeraldi;
            this.maxSmeraldi = maxSmeraldi;
        }

        @Nullable
        @Override
        public MerchantOffer m_213663_(Entity mercante, RandomSource dado) {
            ItemStack paghi = new ItemStack(Items.f_42616_, fra(dado, minSmeraldi, maxSmeraldi));
            return new MerchantOffer(paghi, new ItemStack(cosa, quanti), USI, ESPERIENZA, SCONTO);
        }
    }

    /** Un pezzo d'armatura in cambio di smeraldi e placche Pac-Man. */
    private static class VendeConPlacche implements VillagerTrades.ItemListing {

        private final Item pezzo;
        private final int placche;
        private final int minSmeraldi, maxSmeraldi;

        VendeConPlacche(Item pezzo, int placche, int minSmeraldi, int maxSmeraldi) {
            this.pezzo = pezzo;
            this.placche = placche;
            this.minSmeraldi = minSmeraldi;
            this.maxSmeraldi = maxSmeraldi;
        }

        @Nullable
        @Override
        public MerchantOffer m_213663_(Entity mercante, RandomSource dado) {
            ItemStack smeraldi = new ItemStack(Items.f_42616_, fra(dado, minSmeraldi, maxSmeraldi));
            ItemStack materiale = new ItemStack(ModItems.PACMAN_PLATE.get(), placche);
            // Emeralds are the first cost, the plates are the second, and the armour piece is the
            // result, with a count of one.
            return new MerchantOffer(smeraldi, materiale, new ItemStack(pezzo),
                    USI, ESPERIENZA, SCONTO);
        }
    }
}
