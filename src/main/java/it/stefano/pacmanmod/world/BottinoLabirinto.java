/*
 * Builds the loot for the labyrinth's containers and for the boss, with counts and item tiers that
 * grow with the floor number piano. Each fill method collects stacks in a local list and passes it
 * to sistema, which puts them into random empty slots of the container, while bottinoDelBoss
 * spawns every stack at the entity instead. The enchanted-book and enchanted-gear helpers are
 * shared by the deeper tiers. All counts and optional extras come from successive rolls on the
 * same RandomSource, so reordering lines changes what a given seed produces.
 */
package it.stefano.pacmanmod.world;

import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.init.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ItemLike;

/**
 * Generatore del bottino del Labirinto.
 *
 * Il contenuto dipende da quanto in profondità si trova il forziere (piano).
 * Più si scende, più e meglio si trova.
 */
public final class BottinoLabirinto {

    /**
     * Only static methods are used, so no instances are ever made.
     */
    private BottinoLabirinto() {}

    /**
     * Cassa del covo dei fantasmi.
     * Risorse dei fantasmi + roba mista da dungeon.
     */
    public static void riempiCovo(Container cassa, RandomSource random, int piano) {
        List<ItemStack> roba = new ArrayList<>();
        // The fragment count is 2 plus a roll whose bound is 4 + piano: the bound is 4 at piano 0
        // and 7 at piano 3.
        roba.add(new ItemStack(ModItems.GHOST_FRAGMENT.get(), 2 + random.m_188503_(4 + piano)));
        // Each optional stack has its own roll tested against zero, so these extras are
        // independent and any mix of them can appear.
        if (random.m_188503_(2) == 0) roba.add(new ItemStack(Items.f_42500_, 1 + random.m_188503_(3)));
        if (random.m_188503_(3) == 0) roba.add(new ItemStack(Items.f_42416_, 1 + random.m_188503_(2)));
        if (random.m_188503_(4) == 0) roba.add(new ItemStack(ModItems.PACMAN_SCALE.get(), 1));
        // Because of the short-circuit, this roll is drawn only from piano 3 down, so shallower
        // floors use one fewer value from random.
        if (piano >= 3 && random.m_188503_(4) == 0) {
            roba.add(new ItemStack(Items.f_42417_, 1 + random.m_188503_(3)));
        }
        sistema(cassa, random, roba);
    }

    /**
     * Bottino di una cassa del Labirinto, in base alla profondità.
     * @param conChiave se true dentro c'è la Chiave del Labirinto (per il Tesoro)
     */
    public static void riempiCassa(Container cassa, RandomSource random, int piano,
                                   boolean conChiave) {
        List<ItemStack> roba = new ArrayList<>();

        // Risorse base: sempre presenti e in quantità.
        roba.add(new ItemStack(ModItems.GHOST_FRAGMENT.get(), 3 + random.m_188503_(4 + piano * 2)));
        // Berries and scales have a count bound of 1 + piano, so both the chance gate and the size
        // scale with depth.
        if (random.m_188503_(2) == 0) roba.add(new ItemStack(ModItems.GALAXY_BERRY.get(), 1 + random.m_188503_(1 + piano)));
        if (random.m_188503_(3) == 0) roba.add(new ItemStack(ModItems.PACMAN_SCALE.get(), 1 + random.m_188503_(1 + piano)));
        if (random.m_188503_(5) == 0) roba.add(new ItemStack(ModItems.frutto(random), 1));

        // The key is added only when the caller asks, and it goes through the same slot placement
        // as everything else.
        if (conChiave) roba.add(new ItemStack(ModItems.CHIAVE_LABIRINTO.get(), 1));

        // Every floor from 5 down falls into the default branch: for example, piano 7 gives fascia
        // 5. Tiers 1 to 5 always add a base stack, but tier 0 adds only chance-based ones.
        int fascia = Math.min(5, piano);
        switch (fascia) {
            case 0:
                if (random.m_188503_(2) == 0) roba.add(new ItemStack(Items.f_42406_, 2 + random.m_188503_(3)));
                if (random.m_188503_(3) == 0) roba.add(new ItemStack(Items.f_42416_, 1 + random.m_188503_(3)));
                break;
            case 1:
                roba.add(new ItemStack(Items.f_42416_, 1 + random.m_188503_(4)));
                if (random.m_188503_(3) == 0) roba.add(new ItemStack(Items.f_42417_, 1 + random.m_188503_(3)));
                break;
            case 2:
                roba.add(new ItemStack(Items.f_42417_, 2 + random.m_188503_(4)));
                if (random.m_188503_(8) == 0) roba.add(new ItemStack(Items.f_42415_, 1));
                break;
            case 3:
                roba.add(new ItemStack(Items.f_42417_, 3 + random.m_188503_(5)));
                if (random.m_188503_(4) == 0) roba.add(new ItemStack(Items.f_42415_, 1 + random.m_188503_(2)));
                // The level passed to libroIncantato rises with the tier: 12 here, 20 at tier 4
                // and 30 at the last tier.
                if (random.m_188503_(8) == 0) roba.add(libroIncantato(random, 12));
                break;
            case 4:
                roba.add(new ItemStack(Items.f_42417_, 4 + random.m_188503_(6)));
                if (random.m_188503_(3) == 0) roba.add(new ItemStack(Items.f_42415_, 1 + random.m_188503_(3)));
                if (random.m_188503_(4) == 0) roba.add(new ItemStack(Items.f_42616_, 2 + random.m_188503_(4)));
                if (random.m_188503_(6) == 0) roba.add(libroIncantato(random, 20));
                break;
            default: // 5 e oltre: ricompensa migliore
                roba.add(new ItemStack(Items.f_42415_, 1 + random.m_188503_(3)));
                if (random.m_188503_(2) == 0) roba.add(new ItemStack(Items.f_42616_, 3 + random.m_188503_(6)));
                if (random.m_188503_(4) == 0) roba.add(new ItemStack(Items.f_42436_, 1));
                if (random.m_188503_(4) == 0) roba.add(libroIncantato(random, 30));
                break;
        }

        // The number from m_188500_ is compared with the configured fischiettoNelBaule value. It
        // is drawn only when piano is at least 3.
        if (piano >= 3 && random.m_188500_() < ModConfig.labirinto.fischiettoNelBaule) {
            roba.add(new ItemStack(ModItems.FISCHIETTO.get()));
        }

        sistema(cassa, random, roba);
    }

    /**
     * Tesoro finale: l'eventuale cimelio + bottino di lusso.
     */
    public static void riempiTesoro(Container cassa, RandomSource random, int piano, ItemStack cimelio) {
        List<ItemStack> roba = new ArrayList<>();
        // A null cimelio, or one that fails the m_41619_ check, is skipped. Otherwise the caller's
        // stack object itself goes into the list.
        if (cimelio != null && !cimelio.m_41619_()) roba.add(cimelio);

        // The bound grows by six per floor: at piano 2 the fragment count is 8 plus a roll bounded
        // by 20.
        roba.add(new ItemStack(ModItems.GHOST_FRAGMENT.get(), 8 + random.m_188503_(8 + piano * 6)));
        roba.add(new ItemStack(ModItems.PACMAN_SCALE.get(), 2 + random.m_188503_(2 + piano * 2)));
        roba.add(new ItemStack(ModItems.GALAXY_BERRY.get(), 2 + random.m_188503_(2 + piano)));

        // Same cap as in riempiCassa. Here the deeper tiers mostly add guaranteed stacks rather
        // than chance-based ones.
        int fascia = Math.min(5, piano);
        switch (fascia) {
            case 0:
                roba.add(new ItemStack(Items.f_42416_, 4 + random.m_188503_(6)));
                roba.add(new ItemStack(Items.f_42417_, 2 + random.m_188503_(4)));
                if (random.m_188503_(2) == 0) roba.add(new ItemStack(ModItems.GETTONE_ARCADE.get(), 1));
                break;
            case 1:
                roba.add(new ItemStack(Items.f_42416_, 6 + random.m_188503_(8)));
                roba.add(new ItemStack(Items.f_42417_, 4 + random.m_188503_(6)));
                roba.add(new ItemStack(ModItems.GETTONE_ARCADE.get(), 1));
                break;
            case 2:
                roba.add(new ItemStack(Items.f_42417_, 6 + random.m_188503_(8)));
                roba.add(new ItemStack(Items.f_42415_, 1 + random.m_188503_(3)));
                break;
            case 3:
                roba.add(new ItemStack(Items.f_42417_, 8 + random.m_188503_(8)));
                roba.add(new ItemStack(Items.f_42415_, 2 + random.m_188503_(3)));
                roba.add(new ItemStack(Items.f_42616_, 3 + random.m_188503_(5)));
                if (random.m_188503_(2) == 0) roba.add(libroIncantato(random, 20));
                break;
            case 4:
                roba.add(new ItemStack(Items.f_42415_, 3 + random.m_188503_(4)));
                roba.add(new ItemStack(Items.f_42616_, 5 + random.m_188503_(7)));
                roba.add(new ItemStack(ModItems.CHIP_ARCADE.get(), 1));
                // Tier 4 gives one piece with the enchanting level for piano 4 and no curse roll.
                roba.add(pezzoIncantato(random, 4, false));
                break;
            default: // 5
                roba.add(new ItemStack(Items.f_42415_, 5 + random.m_188503_(8)));
                roba.add(new ItemStack(Items.f_42616_, 8 + random.m_188503_(10)));
                roba.add(new ItemStack(Items.f_42437_, 1));
                // Two separate calls give two independent pieces, and each one may get a curse.
                roba.add(pezzoIncantato(random, 5, true));
                roba.add(pezzoIncantato(random, 5, true));
                roba.add(libroIncantato(random, 30));
                break;
        }

        sistema(cassa, random, roba);
    }

    /** Bottino enorme sparso a terra dal boss. */
    public static void bottinoDelBoss(Entity chi, RandomSource random) {
        List<ItemStack> roba = new ArrayList<>();
        // The boss drop does not depend on any floor, only on these fixed bases and roll bounds.
        roba.add(new ItemStack(ModItems.GHOST_FRAGMENT.get(), 32 + random.m_188503_(33)));
        roba.add(new ItemStack(ModItems.PACMAN_SCALE.get(), 8 + random.m_188503_(9)));
        roba.add(new ItemStack(ModItems.GALAXY_BERRY.get(), 6 + random.m_188503_(7)));
        roba.add(new ItemStack(ModItems.CHIP_ARCADE.get(), 1));
        roba.add(new ItemStack(ModItems.GETTONE_ARCADE.get(), 3 + random.m_188503_(4)));
        roba.add(new ItemStack(Items.f_42415_, 8 + random.m_188503_(9)));
        roba.add(new ItemStack(Items.f_42616_, 12 + random.m_188503_(13)));
        roba.add(new ItemStack(Items.f_42437_, 2 + random.m_188503_(2)));
        roba.add(pezzoIncantato(random, 5, true));
        roba.add(libroIncantato(random, 30));

        // The null and m_41619_ checks skip stacks that are absent or fail the check. Each
        // remaining stack is passed to m_5552_ with an offset of half of chi.m_20206_().
        for (ItemStack pezzo : roba) {
            if (pezzo != null && !pezzo.m_41619_()) {
                chi.m_5552_(pezzo, chi.m_20206_() * 0.5F);
            }
        }
    }

    /* ---------- costruttori di oggetti incantati ---------- */

    private static ItemStack libroIncantato(RandomSource random, int livello) {
        // The new book stack and livello go to EnchantmentHelper.m_220292_, and the stack it
        // returns is the result.
        return EnchantmentHelper.m_220292_(random, new ItemStack(Items.f_42517_), livello, true);
    }

    /** Pezzo di equipaggiamento incantato; con maledizioni di tanto in tanto, se richiesto. */
    private static ItemStack pezzoIncantato(RandomSource random, int piano, boolean maledizioni) {
        // The index roll is bounded by scelte.length, so adding entries to this array widens the
        // choice with no other change.
        Item[] scelte = new Item[] {
                Items.f_42472_, Items.f_42473_, Items.f_42474_, Items.f_42475_,
                Items.f_42388_, Items.f_42390_, Items.f_42469_, Items.f_42411_
        };
        ItemStack pezzo = new ItemStack(scelte[random.m_188503_(scelte.length)]);
        // The enchanting level is 15 + piano * 5: 35 for piano 4 and 40 for piano 5. The result is
        // reassigned because the helper's return value is the stack kept.
        pezzo = EnchantmentHelper.m_220292_(random, pezzo, 15 + piano * 5, true);
        // The short-circuit means the curse roll is drawn only when maledizioni is true.
        if (maledizioni && random.m_188503_(3) == 0) {
            // maledizione diversa per armature e per il resto
            if (pezzo.m_41720_() instanceof ArmorItem) {
                pezzo.m_41663_(Enchantments.f_44975_, 1);
            } else {
                pezzo.m_41663_(Enchantments.f_44963_, 1);
            }
        }
        return pezzo;
    }

    /** Mette ogni oggetto in uno slot libero a caso del contenitore. */
    private static void sistema(Container cassa, RandomSource random, List<ItemStack> roba) {
        for (ItemStack pezzo : roba) {
            // Each stack gets at most 16 random slot picks and stops at the first empty slot.
            // Slots filled earlier in the same call count as occupied, so stacks never overwrite
            // each other.
            for (int tentativo = 0; tentativo < 16; tentativo++) {
                int slot = random.m_188503_(cassa.m_6643_());
                if (cassa.m_8020_(slot).m_41619_()) {
                    cassa.m_6836_(slot, pezzo);
                    break;
                }
                // slot occupato: riprova
            }
            // se non c'è posto, l'oggetto si perde
        }
    }
}
