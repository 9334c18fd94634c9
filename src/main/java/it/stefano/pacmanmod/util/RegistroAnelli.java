package it.stefano.pacmanmod.util;

import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.world.vuoto.PianoDelVuoto;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

public final class RegistroAnelli {

    private static final String PERMESSO = "VuotoArcadeAnelli";

    private RegistroAnelli() {
    }

    private static CompoundTag cassetto(Player p) {
        final CompoundTag dati = p.getPersistentData();
        if (!dati.m_128441_(Player.PERSISTED_NBT_TAG))
            dati.m_128365_(Player.PERSISTED_NBT_TAG, new CompoundTag());
        return dati.m_128469_(Player.PERSISTED_NBT_TAG);
    }

    public static int permesso(Player p) {
        if (p == null)
            return 0;

        final CompoundTag baule = cassetto(p);
        return baule.m_128441_(PERMESSO) ? Math.max(0, baule.m_128451_(PERMESSO)) : 0;
    }

    /**
     * Se il giocatore può entrare in {@code anello}: creativa e spettatore sempre; gli
     * anelli corrotti solo dopo aver aperto tutti quelli sani.
     */
    public static boolean aperto(Player p, int anello) {
        // A null player is let in everywhere, while permesso reports 0 for it.
        if (p == null)
            return true;

        if (p.m_7500_() || p.m_5833_())
            return true;

        // Corrupt rings ignore their own number and open once the permit reaches the count of sane
        // rings. With anelliSani 4, permesso must be 4.
        if (PianoDelVuoto.corrotto(anello))
            return permesso(p) >= sani();

        // Since permesso is never below 0, a ring numbered 0 that is not corrupt is always open.
        return anello <= permesso(p);
    }

    /** Quanti anelli sani ci sono, almeno uno. */
    private static int sani() {
        return Math.max(1, ModConfig.vuoto.anelliSani);
    }

    /** Alza il permesso fino ad {@code anello}, mai verso il basso. */
    public static boolean apriFinoA(Player p, int anello) {
        // The permit is never lowered. An equal value returns false, so true means it really rose.
        if (p == null || anello <= permesso(p))
            return false;

        cassetto(p).m_128405_(PERMESSO, anello);
        return true;
    }
}
