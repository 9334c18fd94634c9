/*
 * Checks client effects that follow game state: the Vuoto HUD and the broken-screen post effect
 * and their reset on logout, the labyrinth music's volume and pitch by depth, and the ghost siren
 * by nearness and its silence under the power effect. It also checks the ridden Pac-Man's jump on
 * the space key. Each test starts a game with 17L and clears the recorded sounds, so suoni sees
 * only that test's sounds. ferma releases space before stopping, so a held key cannot carry into
 * the next test.
 */
package it.stefano.pacmanmod.client;

import static org.junit.jupiter.api.Assertions.*;

import it.stefano.pacmanmod.Avvio;
import it.stefano.pacmanmod.Gesti;
import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.entity.EntityGhost;
import it.stefano.pacmanmod.entity.EntityPacMan;
import it.stefano.pacmanmod.init.ModEffetti;
import it.stefano.pacmanmod.init.ModItems;
import it.stefano.pacmanmod.util.PartitaVuoto;
import it.stefano.pacmanmod.world.GeneratoreLabirinto;
import it.stefano.pacmanmod.world.vuoto.DimensioneArcade;
import it.stefano.pacmanmod.world.vuoto.PianoDelVuoto;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J44: il cruscotto del Vuoto, lo schermo guasto, la musica del labirinto, la sirena, il salto in sella. */
class EffettiTest {

    private Main gioco;
    private Minecraft mc;

    @BeforeEach
    void avvia() {
        gioco = Avvio.partita(17L);
        mc = gioco.client;
        mc.m_91106_().clear();
    }

    @AfterEach
    void ferma() {
        mc.holdKey(GLFW.GLFW_KEY_SPACE, false);
        gioco.stop();
    }

    private List<SoundInstance> suoni(String nome) {
        ResourceLocation id = new ResourceLocation("pacmanmod", nome);
        // Every played sound with this pacmanmod id is kept, so repeats count.
        return mc.m_91106_().played().stream().filter(s -> s.sound().equals(id)).toList();
    }

    @Test
    void cruscottoEGuastoSoloNelVuotoEAzzeratiAllUscita() {
        // Outside the Vuoto the HUD draws no text.
        assertTrue(mc.render(0F).texts().isEmpty());
        Avvio.comando(gioco, "/vuoto");
        assertTrue(DimensioneArcade.qui(mc.f_91073_));
        // Punti e vite del cruscotto: il punteggio a sei cifre con la sua ombra, una pallina per vita.
        GuiGraphics g = mc.render(0F);
        String punti = String.format("%06d", PartitaVuoto.punti(gioco.player));
        assertEquals(List.of(punti, punti), g.plainTexts());
        assertEquals(0xFFFFD640, g.texts().get(1).colour());
        // Five fills for each life: for example, 3 lives give 15.
        assertEquals(5 * PartitaVuoto.vite(gioco.player), g.fills().size());
        assertNull(mc.f_91063_.postEffect());

        // In un anello ancora chiuso lo schermo si guasta; tornati indietro si aggiusta.
        double y = gioco.player.m_20186_();
        int x = 0;
        while (PianoDelVuoto.anelloDi(x, 0) < 1) x += 8;
        // x grows by 8 from 0 until anelloDi(x, 0) is at least 1. Standing there breaks the
        // screen, and returning to 0 clears it.
        gioco.moveTo(x + 0.5, y, 0.5);
        gioco.tick(1);
        assertEquals(new ResourceLocation("shaders/post/ntsc.json"), mc.f_91063_.postEffect());
        gioco.moveTo(0.5, y, 0.5);
        gioco.tick(1);
        assertNull(mc.f_91063_.postEffect());

        gioco.moveTo(x + 0.5, y, 0.5);
        gioco.tick(1);
        // Logging out while the screen is broken must clear both client flags and mark the
        // leaderboard as never received. After logging back in, one tick must leave no post effect
        // and no HUD text.
        mc.logOut();
        assertFalse(CruscottoClient.dentro());
        assertFalse(SchermoGuastoClient.guasto());
        assertTrue(ClassificaClient.maiRicevuta());
        mc.logIn(gioco.player);
        gioco.tick(1);
        assertNull(mc.f_91063_.postEffect());
        assertTrue(mc.render(0F).texts().isEmpty());
    }

    @Test
    void musicaPiuForteInFondoAlLabirinto() {
        Level mondo = gioco.player.m_9236_();
        BlockPos centro = GeneratoreLabirinto.labirintoPiuVicino(mondo, gioco.player.m_20183_());
        // pianiSotterranei() - 1 is the lowest underground floor.
        int piano = GeneratoreLabirinto.pianiSotterranei() - 1;
        int pavimento = GeneratoreLabirinto.quotaDelPiano(piano);
        BlockPos qui = null;
        for (int i = 0; qui == null && i < 1600; i++) {
            // Scans a 40 by 40 grid centred on the labyrinth: i maps to x offset i%40-20 and z
            // offset i/40-20, so i = 41 is (-19,-19). The first spot where m_46859_ holds and the
            // block below is a labyrinth wall is kept.
            BlockPos p = new BlockPos(centro.m_123341_() + i % 40 - 20, pavimento, centro.m_123343_() + i / 40 - 20);
            if (mondo.m_46859_(p) && GeneratoreLabirinto.muroDelLabirinto(mondo.m_8055_(p.m_7495_()).m_60734_())) qui = p;
        }
        assertNotNull(qui, "un pavimento nel labirinto");
        gioco.moveTo(qui.m_123341_() + 0.5, qui.m_123342_(), qui.m_123343_() + 0.5);
        // Si controlla ogni 40 tick, e dopo una musica se ne aspettano 170.
        for (int i = 0; i < 210 && suoni("labirinto_musica").isEmpty(); i++) gioco.tick(1);
        List<SoundInstance> musica = suoni("labirinto_musica");
        assertEquals(1, musica.size());
        // Depth is blocks below quotaSuperficie over 60, capped at 1. For example, 30 below gives
        // 0.5, so volume 0.22 + 0.14 = 0.36 and pitch 1 - 0.09 = 0.91.
        float profondita = Math.min(1f, (ModConfig.labirinto.quotaSuperficie - (int) gioco.player.m_20186_()) / 60f);
        assertTrue(profondita > 0);
        assertEquals(0.22f + profondita * 0.28f, musica.get(0).volume(), 1e-5);
        assertEquals(1f - profondita * 0.18f, musica.get(0).pitch(), 1e-5);
    }

    @Test
    void sirenaVicinoAiFantasmiMaNonDaPotenziati() {
        EntityGhost fantasma = Gesti.nasce(gioco, ModItems.UOVO_GHOST, EntityGhost.class, 4, 0);
        gioco.tick(20);
        List<SoundInstance> sirena = suoni("ghost_sirena");
        assertEquals(1, sirena.size());
        // Tono e volume dicono la stessa vicinanza: entro 8 blocchi, senza Pac-Man al seguito.
        float vicinanza = (sirena.get(0).pitch() - 0.7f) / 0.9f;
        assertEquals(0.25f + vicinanza * 0.45f, sirena.get(0).volume(), 1e-5);
        // The lower bound is 1 - 8/24 = 0.6667.
        assertTrue(vicinanza >= 1 - 8 / 24f && vicinanza <= 1, "vicinanza " + vicinanza);

        // Potenziato tace, anche restando a tre blocchi dal fantasma.
        gioco.player.m_7292_(new MobEffectInstance(ModEffetti.POTENZIAMENTO.get(), 200));
        // The player is put back 3 blocks from the ghost every tick for 40 ticks. The ghost must
        // still pass m_6084_, and the siren count must stay at one.
        for (int i = 0; i < 40; i++) {
            gioco.moveTo(fantasma.m_20185_() + 3, fantasma.m_20186_(), fantasma.m_20189_());
            gioco.tick(1);
        }
        assertTrue(fantasma.m_6084_());
        assertEquals(1, suoni("ghost_sirena").size());
    }

    @Test
    void saltoDelPacManCavalcatoAlTastoDelSalto() {
        EntityPacMan pac = DisegnoTest.inSella(gioco);
        // Waits up to 20 ticks for m_20096_ before recording the starting height.
        for (int i = 0; i < 20 && !pac.m_20096_(); i++) gioco.tick(1);
        double y = pac.m_20186_();
        mc.holdKey(GLFW.GLFW_KEY_SPACE, true);
        gioco.tick(1);
        // One tick with space held must give a vertical velocity f_82480_ above 0.4, and four more
        // ticks must lift it more than one block.
        assertTrue(pac.m_20184_().f_82480_ > 0.4, "spinta " + pac.m_20184_());
        gioco.tick(4);
        assertTrue(pac.m_20186_() > y + 1, "quota " + pac.m_20186_());
        // Tenendo premuto non risalta: serve una nuova pressione.
        gioco.tick(30);
        double atterrato = pac.m_20186_();
        gioco.tick(5);
        assertEquals(atterrato, pac.m_20186_());
        // Releasing for one tick and pressing again starts a fresh jump.
        mc.holdKey(GLFW.GLFW_KEY_SPACE, false);
        gioco.tick(1);
        mc.holdKey(GLFW.GLFW_KEY_SPACE, true);
        gioco.tick(1);
        assertTrue(pac.m_20184_().f_82480_ > 0.4);
    }
}
