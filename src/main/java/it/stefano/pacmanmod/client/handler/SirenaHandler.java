package it.stefano.pacmanmod.client.handler;

import it.stefano.pacmanmod.entity.EntityGhost;
import it.stefano.pacmanmod.entity.EntityPacMan;
import it.stefano.pacmanmod.init.ModEffetti;
import it.stefano.pacmanmod.init.ModSounds;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** La sirena dei fantasmi: suona quando ci sono fantasmi nei dintorni, piu' acuta e forte quanto piu'
 *  il piu' vicino si avvicina. Con un Pac-Man addomesticato nei paraggi si sente in tutto il raggio,
 *  altrimenti solo se un fantasma e' vicino. Tace se il giocatore e' potenziato. */
@Mod.EventBusSubscriber(modid = "pacmanmod", value = Dist.CLIENT)
public class SirenaHandler {

    private static final double RAGGIO = 24D;               // raggio in cui si cercano i fantasmi
    private static final double RAGGIO_VICINO = 8D;         // sotto questa soglia e' vero pericolo
    private static final int INTERVALLO = 20;
    /**
     * The check runs every 20 ticks. Paused ticks return earlier and do not advance the counter.
     */
    private static int contatore = 0;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer giocatore = mc.f_91074_;
        if (giocatore == null || mc.f_91073_ == null || mc.m_91104_()) return;
        if (++contatore < INTERVALLO) return;
        contatore = 0;

        // Col potenziamento attivo la sirena tace.
        if (ModEffetti.potenziato(giocatore)) return;

        // The box is grown by 24 on every side, so ghosts in its corners can be farther than 24.
        // Those distances are clamped later.
        List<EntityGhost> fantasmi = mc.f_91073_.m_45976_(EntityGhost.class,
                giocatore.m_20191_().m_82400_(RAGGIO));
        if (fantasmi.isEmpty()) return;

        boolean pacManAlSeguito = pacManVicino(giocatore);
        double piuVicino = Double.MAX_VALUE;
        for (EntityGhost g : fantasmi) {
            double d = giocatore.m_20270_(g);
            if (d < piuVicino) piuVicino = d;
        }
        // Senza Pac-Man al seguito la sirena suona solo se un fantasma e' vicino.
        if (!pacManAlSeguito && piuVicino > RAGGIO_VICINO) return;

        // Clamping to RAGGIO keeps vicinanza at zero or above. A ghost at 6 gives 1 - 6/24 = 0.75,
        // which makes the pitch 1.375 and the volume about 0.59.
        float vicinanza = (float) (1.0 - Math.min(piuVicino, RAGGIO) / RAGGIO);
        float tono = 0.7f + vicinanza * 0.9f;          // piu' vicini, piu' acuti
        float volume = 0.25f + vicinanza * 0.45f;
        mc.f_91073_.m_5594_(giocatore, giocatore.m_20183_(), ModSounds.GHOST_SIRENA.get(),
                SoundSource.HOSTILE, volume, tono);
    }

    /** C'e' un Pac-Man addomesticato nei dintorni? */
    private static boolean pacManVicino(LocalPlayer giocatore) {
        // Only tamed Pac-Man inside a box grown by 16 count, which is a smaller area than the
        // ghost search.
        for (EntityPacMan p : giocatore.m_9236_().m_45976_(EntityPacMan.class,
                giocatore.m_20191_().m_82400_(16D))) {
            if (p.m_21824_()) return true;
        }
        return false;
    }
}
