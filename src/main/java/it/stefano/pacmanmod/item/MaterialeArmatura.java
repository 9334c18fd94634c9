/*
 * Armor material constants whose per-piece durability and defence come from arrays indexed by
 * indice, in the order boots, leggings, chestplate, helmet. Durability multiplies the shared base
 * table by each constant's multiplier, while defence is read straight from the constant's own
 * array. The other getters return constructor values unchanged, and the repair ingredient comes
 * from a supplier called on demand.
 */
package it.stefano.pacmanmod.item;

import it.stefano.pacmanmod.init.ModItems;

import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * Materiali delle due armature. PACMAN si ripara con la piastra di Pac-Man;
 * CORONA non ha materiale di riparazione.
 */
public enum MaterialeArmatura implements ArmorMaterial {

    /**
     * PACMAN chestplate: durability 16 × 40 = 640 and defence 9; boots: 13 × 40 = 520 and defence
     * 4.
     */
    PACMAN(
            "pacmanmod:pacman_armor", 40, new int[]{4, 7, 9, 4}, 16,
            SoundEvents.f_11673_, 4.0f, 0.0f,
            () -> Ingredient.m_43929_(ModItems.PACMAN_PLATE.get())),
    /**
     * CORONA helmet: durability 11 × 18 = 198 and defence 2; its supplier returns
     * Ingredient.f_43901_ on every call.
     */
    CORONA(
            "pacmanmod:corona", 18, new int[]{1, 3, 4, 2}, 12,
            SoundEvents.f_11676_, 1.0f, 0.0f,
            () -> Ingredient.f_43901_);

    // durabilita base per slot: stivali, gambali, corazza, elmo
    private static final int[] DURATA_PER_PEZZO = {13, 15, 16, 11};

    private final String nome;
    private final int moltiplicatoreDurata;
    /**
     * Kept as the array that was passed in, with four entries in the same slot order as
     * DURATA_PER_PEZZO; a shorter array would throw on lookup.
     */
    private final int[] resistenza;
    private final int incantabilita;
    private final SoundEvent suonoIndossa;
    private final float robustezza;
    private final float resistenzaSpinta;
    /**
     * Held as a supplier, so ModItems.PACMAN_PLATE.get() runs only when m_6230_ is called rather
     * than when the enum constants are built; each call builds the Ingredient anew.
     */
    private final Supplier<Ingredient> riparazione;

    MaterialeArmatura(String nome, int moltiplicatoreDurata, int[] resistenza, int incantabilita,
                      SoundEvent suonoIndossa, float robustezza, float resistenzaSpinta,
                      Supplier<Ingredient> riparazione) {
        this.nome = nome;
        this.moltiplicatoreDurata = moltiplicatoreDurata;
        this.resistenza = resistenza;
        this.incantabilita = incantabilita;
        this.suonoIndossa = suonoIndossa;
        this.robustezza = robustezza;
        this.resistenzaSpinta = resistenzaSpinta;
        this.riparazione = riparazione;
    }

    @Override
    public int m_266425_(ArmorItem.Type tipo) {
        return DURATA_PER_PEZZO[indice(tipo)] * moltiplicatoreDurata;
    }

    @Override
    public int m_7366_(ArmorItem.Type tipo) {
        return resistenza[indice(tipo)];
    }

    /**
     * Maps each ArmorItem.Type to its array position; any type other than the four listed throws
     * IllegalArgumentException, so both m_266425_ and m_7366_ fail for it.
     */
    private static int indice(ArmorItem.Type tipo) {
        return switch (tipo) {
            case BOOTS -> 0;
            case LEGGINGS -> 1;
            case CHESTPLATE -> 2;
            case HELMET -> 3;
            default -> throw new IllegalArgumentException("Tipo di armatura sconosciuto: " + tipo);
        };
    }

    @Override
    public int m_6646_() {
        return incantabilita;
    }

    @Override
    public SoundEvent m_7344_() {
        return suonoIndossa;
    }

    @Override
    public Ingredient m_6230_() {
        return riparazione.get();
    }

    @Override
    public String m_6082_() {
        return nome;
    }

    @Override
    public float m_6651_() {
        return robustezza;
    }

    @Override
    public float m_6649_() {
        return resistenzaSpinta;
    }
}
