package it.stefano.pacmanmod.client.handler;

import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.init.ModSounds;
import it.stefano.pacmanmod.world.GeneratoreLabirinto;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Dentro i labirinti suona di tanto in tanto la musica del labirinto, con un volume che dipende
 * da quanto si e' in profondita': vicino alla superficie e' piu' piano, giu' sul fondo piu' forte
 * e leggermente piu' grave.
 */
@Mod.EventBusSubscriber(modid = "pacmanmod", value = Dist.CLIENT)
public class MusicaLabirintoHandler {

    private static final int CONTROLLO = 40;   // ogni quanti tick controlliamo
    private static final int DURATA = 170;     // tick di attesa dopo aver fatto partire la musica
    private static final int SOGLIA = 8;       // quanti tasselli del labirinto servono intorno a noi

    /**
     * These counters are static, so they carry over between worlds and are not reset when the
     * player leaves a labyrinth.
     */
    private static int contatore = 0;
    private static int attesa = 0;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent evento) {
        if (evento.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer giocatore = mc.f_91074_;
        if (giocatore == null || mc.f_91073_ == null || mc.m_91104_()) return;
        // Mentre la musica suona non se ne fa partire un'altra.
        if (attesa > 0) { attesa--; return; }

        // The counter was reset before the music started, so after the 170-tick wait another 40
        // ticks pass before the next check. That makes at least 210 ticks between starts.
        if (++contatore < CONTROLLO) return;
        contatore = 0;
        if (!ModConfig.musicaLabirinto || !dentroUnLabirinto(giocatore)) return;

        // Piu' siamo giu' rispetto alla quota di superficie, piu' la musica si fa sentire.
        int quota = (int) giocatore.m_20186_();
        int cima = ModConfig.labirinto.quotaSuperficie;
        // Depth reaches 1 at 60 blocks below the surface height. With a surface of 64 and the
        // player at 34, depth is 0.5, volume 0.36 and pitch 0.91. At or above the surface, depth
        // is 0.
        float profondita = Math.max(0f, Math.min(1f, (cima - quota) / 60f));
        float volume = 0.22f + profondita * 0.28f;        // 0,22 in cima, 0,50 sul fondo
        float tono = 1f - profondita * 0.18f;             // leggermente piu' grave in profondita'

        mc.f_91073_.m_5594_(giocatore, giocatore.m_20183_(), ModSounds.LABIRINTO_MUSICA.get(),
                SoundSource.AMBIENT, volume, tono);
        attesa = DURATA;
    }

    /** Vero se sotto i piedi c'e' un muro del labirinto e intorno ce ne sono abbastanza tasselli. */
    private static boolean dentroUnLabirinto(LocalPlayer giocatore) {
        BlockPos dove = giocatore.m_20183_();

        // Il muro del labirinto deve stare uno o due blocchi sotto i piedi.
        boolean sottoTerra = nostro(giocatore, dove.m_7495_()) || nostro(giocatore, dove.m_6625_(2));
        if (!sottoTerra) return false;

        BlockPos.MutableBlockPos qui = new BlockPos.MutableBlockPos();
        int trovati = 0;
        // dx and dz take the values -5, -3, -1, 1, 3 and 5, so the player's own column is never
        // sampled. That gives 6 x 6 x 4 = 144 positions, and the search stops as soon as 8 are
        // found.
        for (int dx = -5; dx <= 5; dx += 2)
            for (int dz = -5; dz <= 5; dz += 2)
                for (int dy = -1; dy <= 2; dy++) {
                    qui.m_122178_(dove.m_123341_() + dx, dove.m_123342_() + dy, dove.m_123343_() + dz);
                    if (nostro(giocatore, qui)) {
                        if (++trovati >= SOGLIA) return true;
                    }
                }
        return false;
    }

    private static boolean nostro(LocalPlayer giocatore, BlockPos dove) {
        // The block is read from the client's own world, so the check follows only what the client
        // has loaded.
        return GeneratoreLabirinto.muroDelLabirinto(giocatore.m_9236_().m_8055_(dove).m_60734_());
    }
}
