package it.stefano.pacmanmod.arcade;

import static it.stefano.pacmanmod.Gesti.testo;
import static org.junit.jupiter.api.Assertions.*;

import it.stefano.pacmanmod.Avvio;
import it.stefano.pacmanmod.Gesti;
import it.stefano.pacmanmod.client.ClassificaClient;
import it.stefano.pacmanmod.client.gui.GuiArcade;
import it.stefano.pacmanmod.client.gui.GuiClassifica;
import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.init.ModBlocks;
import it.stefano.pacmanmod.init.ModItems;
import it.stefano.pacmanmod.net.PacchettoInizioArcade;
import it.stefano.pacmanmod.net.RetePacMan;
import it.stefano.pacmanmod.world.ClassificaArcade;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.Main;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J40, J16: il cabinato giocato dal client, con i lotti di comandi verificati dal server. */
class CabinatoTest {

    private static final int[] TASTI = {GLFW.GLFW_KEY_UP, GLFW.GLFW_KEY_D, GLFW.GLFW_KEY_DOWN, GLFW.GLFW_KEY_A};

    private Main gioco;
    private Minecraft mc;
    /** La partita rifatta qui con lo stesso seme, per sapere dove mandare Pac-Man. */
    private MotoreArcade specchio;

    /** Quanti pacchetti erano gia' passati sul canale prima di questa prova. */
    private int giaPassati;

    @BeforeEach
    void avvia() {
        giaPassati = RetePacMan.CANALE == null ? 0 : RetePacMan.CANALE.received().size();
        gioco = Avvio.partita(5L);
        mc = gioco.client;
    }

    @AfterEach
    void ferma() {
        for (int tasto : TASTI) mc.holdKey(tasto, false);
        gioco.stop();
    }

    /** Piazza il cabinato a due passi dal giocatore e ne restituisce la meta' bassa. */
    private BlockPos cabinato() {
        BlockPos terra = gioco.player.m_20183_().m_7495_().m_7918_(2, 0, 0);
        gioco.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.ARCADE.get()));
        gioco.useItemOn(terra, Direction.UP);
        gioco.player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        assertTrue(gioco.player.m_9236_().m_8055_(terra.m_6630_(2)).m_60713_(ModBlocks.ARCADE.get()));
        return terra.m_7494_();
    }

    /** Clic destro sul cabinato; al primo tick il client apre la partita col seme che il server ha scelto. */
    private GuiArcade gioca(BlockPos cabinato) {
        int prima = RetePacMan.CANALE.received().size();
        gioco.useItemOn(cabinato, Direction.WEST);
        gioco.tick(1);
        List<Object> arrivati = RetePacMan.CANALE.received();
        PacchettoInizioArcade inizio = (PacchettoInizioArcade) arrivati.subList(prima, arrivati.size()).stream()
                .filter(p -> p instanceof PacchettoInizioArcade).reduce((a, b) -> b).orElseThrow();
        assertEquals(cabinato, inizio.pos());
        specchio = new MotoreArcade(inizio.seed(), (id, tono) -> { });
        // Il primo passo la schermata l'ha gia' fatto, senza tasti.
        specchio.avanza(specchio.direzioneVoluta);
        return assertInstanceOf(GuiArcade.class, mc.f_91080_);
    }

    /**
     * Tiene premuto il tasto verso il fantasma piu' vicino e fa un tick; con {@code tempo} non corre
     * piu' del gioco vero (20 tick al secondo, oltre il margine concesso).
     */
    private void passo(long partenza, boolean tempo) throws InterruptedException {
        while (tempo && specchio.tick + 1 > (System.nanoTime() - partenza) / 50_000_000L + 30) Thread.sleep(5);
        int verso = versoIlFantasma(specchio);
        for (int d = 0; d < 4; d++) mc.holdKey(TASTI[d], d == verso);
        gioco.tick(1);
        specchio.avanza(specchio.pausa == 0 && verso >= 0 ? verso : specchio.direzioneVoluta);
    }

    /** Il primo passo della strada piu' breve verso un fantasma, o -1. */
    private static int versoIlFantasma(MotoreArcade m) {
        int[][] primo = new int[MotoreArcade.RIG][MotoreArcade.COL];
        for (int[] riga : primo) Arrays.fill(riga, -2);
        ArrayDeque<int[]> coda = new ArrayDeque<>();
        primo[m.pac.dy][m.pac.dx] = -1;
        coda.add(new int[]{m.pac.dx, m.pac.dy});
        while (!coda.isEmpty()) {
            int[] c = coda.poll();
            for (MotoreArcade.Personaggio f : m.fantasmi)
                if (!f.mangiato && f.dx == c[0] && f.dy == c[1] && primo[c[1]][c[0]] >= 0) return primo[c[1]][c[0]];
            for (int d = 0; d < 4; d++) {
                int x = Math.floorMod(c[0] + MotoreArcade.DIR_X[d], MotoreArcade.COL), y = c[1] + MotoreArcade.DIR_Y[d];
                if (y < 0 || y >= MotoreArcade.RIG || m.griglia[y][x] == MotoreArcade.MURO || primo[y][x] != -2) continue;
                primo[y][x] = primo[c[1]][c[0]] == -1 ? d : primo[c[1]][c[0]];
                coda.add(new int[]{x, y});
            }
        }
        return -1;
    }

    @Test
    void unaPartitaFinitaEntraInClassificaSulServerESulClient() throws InterruptedException {
        GuiArcade schermata = gioca(cabinato());
        long partenza = System.nanoTime();
        while (!specchio.finita) passo(partenza, true);
        // L'ultimo lotto e' partito; la soglia dell'obiettivo, per questa prova, e' proprio il punteggio fatto.
        int soglia = ModConfig.arcade.puntiPerObiettivo;
        ModConfig.arcade.puntiPerObiettivo = specchio.punti;
        try {
            gioco.tick(2);
        } finally {
            ModConfig.arcade.puntiPerObiettivo = soglia;
        }

        // La schermata mostra il punteggio del motore; il server l'ha rigiocato e registrato.
        GuiGraphics g = mc.render(0F);
        assertTrue(g.plainTexts().contains(testo("pacmanmod.arcade.punti", specchio.punti)));
        assertTrue(g.plainTexts().contains(testo("pacmanmod.arcade.perso")));
        List<ClassificaArcade.Voce> voci = ClassificaArcade.dammi(gioco.player.m_9236_()).getVoci();
        assertEquals(1, voci.size());
        assertEquals("Dev", voci.get(0).chi);
        assertEquals(specchio.punti, voci.get(0).punti);
        assertEquals(specchio.livello, voci.get(0).livello);
        assertEquals(testo("pacmanmod.classifica.entrato", 1), gioco.newMessages().get(0));
        assertTrue(Gesti.fatto(gioco, "diecimila"));
        // Il client ha ricevuto la classifica: il podio della schermata e la classifica col Tab.
        assertEquals(specchio.punti, ClassificaClient.voci().get(0).punti);
        assertTrue(g.plainTexts().contains("1.  Dev   " + specchio.punti));
        mc.pressKey(GLFW.GLFW_KEY_TAB);
        assertInstanceOf(GuiClassifica.class, mc.f_91080_);
        assertTrue(mc.render(0F).plainTexts().contains(String.valueOf(specchio.punti)));
        mc.pressKey(GLFW.GLFW_KEY_ESCAPE);
        assertSame(schermata, mc.f_91080_);

        // Invio fa partire un'altra partita, con una nuova sessione.
        mc.pressKey(GLFW.GLFW_KEY_ENTER);
        gioco.tick(1);
        assertNotSame(schermata, assertInstanceOf(GuiArcade.class, mc.f_91080_));
        // Tutti e sette i pacchetti della mod sono passati dal canale, ciascuno scritto e riletto.
        List<Object> passati = RetePacMan.CANALE.received();
        assertEquals(7, passati.subList(giaPassati, passati.size()).stream().map(Object::getClass).distinct().count());
    }

    @Test
    void unLottoArrivatoPrimaDelTempoPerdeLaSessione() throws InterruptedException {
        gioca(cabinato());
        // Senza aspettare il tempo vero il secondo lotto arriva prima del consentito: il server chiude la
        // sessione e il resto della partita, fino alla fine, non conta.
        while (!specchio.finita) passo(0, false);
        gioco.tick(2);
        assertTrue(specchio.punti > 0);
        assertTrue(ClassificaArcade.dammi(gioco.player.m_9236_()).getVoci().isEmpty());
        assertEquals(List.of(), gioco.newMessages());
    }

    @Test
    void lontanoDalCabinatoNonSiGiocaEDueAvviiDiFilaNeAprUnoSolo() {
        BlockPos cabinato = cabinato();
        gioco.moveTo(cabinato.m_123341_() + 9.5, cabinato.m_123342_(), cabinato.m_123343_() + 0.5);
        gioco.tick(1);
        gioco.useItemOn(cabinato, Direction.WEST);
        gioco.tick(2);
        assertNull(mc.f_91080_);

        gioco.moveTo(cabinato.m_123341_() - 1.5, cabinato.m_123342_(), cabinato.m_123343_() + 0.5);
        gioco.tick(1);
        GuiArcade prima = gioca(cabinato);
        gioco.useItemOn(cabinato, Direction.WEST);
        gioco.tick(2);
        assertSame(prima, mc.f_91080_);
    }

    @Test
    void laClassificaSiRileggeDopoIlRiavvio() {
        ClassificaArcade.dammi(gioco.player.m_9236_()).registra("Anna", 4200, 2, 0);
        gioco.stop();
        // Stessa cartella di gioco: il server riparte e rilegge i suoi dati salvati.
        gioco = Main.start(Avvio.GIOCO, 5L);
        List<ClassificaArcade.Voce> voci = ClassificaArcade.dammi(gioco.player.m_9236_()).getVoci();
        assertEquals(List.of("Anna 4200 2"), voci.stream().map(v -> v.chi + " " + v.punti + " " + v.livello).toList());
        // E al client arriva all'ingresso.
        assertEquals("Anna", ClassificaClient.voci().get(0).chi);
    }
}
