package it.stefano.pacmanmod.util;

import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.entity.EntityPacMan;
import it.stefano.pacmanmod.init.ModEffetti;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/** Chi c'è dietro a un colpo: un giocatore, direttamente o tramite il suo Pac-Man. */
public final class ChiFerisce {

    private ChiFerisce() {
    }

    /** Il giocatore dietro all'autore del colpo: di diretta, o attraverso pac-man. */
    public static Player responsabile(Entity autore) {
        if (autore instanceof Player p)
            return p;
        // A Pac-Man counts only if the m_21824_ check passes and m_269323_ yields a Player.
        // Otherwise the result is null, and callers must handle that.
        if (autore instanceof EntityPacMan pac && pac.m_21824_()
                && pac.m_269323_() instanceof Player p)
            return p;
        return null;
    }

    /** Può scalfire i boss: se l'autore è potenziato, o se la configurazione lo permette al Pac-Man addomesticato. */
    public static boolean scalfisce(Entity autore) {
        if (autore instanceof LivingEntity vivo && ModEffetti.potenziato(vivo))
            return true;
        // With the config flag off, a Pac-Man scratches bosses only when it is potenziato itself.
        return ModConfig.pacman.pacmanFerisceIBoss && autore instanceof EntityPacMan pac && pac.m_21824_();
    }
}
