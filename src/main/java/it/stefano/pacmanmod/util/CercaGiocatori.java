package it.stefano.pacmanmod.util;

import it.stefano.pacmanmod.init.ModEffetti;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/** Cerca, intorno a un'area, un giocatore potenziato. */
public final class CercaGiocatori {

    private CercaGiocatori() {
    }

    /** Un giocatore potenziato qualunque, senza badare agli anelli. */
    @Nullable
    public static Player potenziatoVicino(Level level, AABB area, double raggio) {
        // -1 turns the ring check off, because potenziatoAmmesso consults RegistroAnelli only for
        // a non-negative level.
        return potenziatoAmmesso(level, area, raggio, -1);
    }

    /** Come sopra, ma salta chi non ha ancora aperto l'anello indicato (se non negativo). */
    @Nullable
    public static Player potenziatoAmmesso(Level level, AABB area, double raggio, int livelloNemico) {
        // A missing level gives null instead of throwing.
        if (level == null)
            return null;
        final AABB con = area.m_82400_(raggio);
        final List<? extends Player> tutti = level.m_6907_();
        // Returns the first match in list order, not the nearest one. Spectators are skipped.
        for (int i = 0, s = tutti.size(); i < s; i++) {
            final Player g = tutti.get(i);
            if (g != null && !g.m_5833_() && con.m_82381_(g.m_20191_())
                    && ModEffetti.potenziato(g)
                    && (livelloNemico < 0 || RegistroAnelli.aperto(g, livelloNemico)))
                return g;
        }
        return null;
    }
}
