package it.stefano.pacmanmod.entity;

import it.stefano.pacmanmod.init.ModEntities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * I quattro capi del Vuoto, uno per ciascun anello. Ognuno sta di guardia al suo Nido.
 */
public final class CapiDelVuoto {

    /** Le chiavi dei registri, in ordine di anello. */
    public static final String[] NOMI = { "blinky", "pinky", "inky", "clyde" };

    private CapiDelVuoto() {
    }

    /** Il capo da mettere di guardia all'anello indicato, 0-3. */
    public static EntityCapoFantasma crea(Level mondo, int anello) {
        // Negative rings fall back to Blinky and rings past 3 wrap around, so -2 gives Blinky and
        // 5 gives Pinky.
        return switch (Math.max(0, anello) % NOMI.length) {
            case 1 -> ModEntities.PINKY.get().m_20615_(mondo);
            case 2 -> ModEntities.INKY.get().m_20615_(mondo);
            case 3 -> ModEntities.CLYDE.get().m_20615_(mondo);
            default -> ModEntities.BLINKY.get().m_20615_(mondo);
        };
    }
}
