package it.stefano.pacmanmod.handler;

import static it.stefano.pacmanmod.Gesti.testo;
import static org.junit.jupiter.api.Assertions.*;

import it.stefano.pacmanmod.Avvio;
import it.stefano.pacmanmod.client.CruscottoClient;
import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.entity.EntityGhost;
import it.stefano.pacmanmod.entity.EntityGlitch;
import it.stefano.pacmanmod.init.ModEffetti;
import it.stefano.pacmanmod.init.ModEntities;
import it.stefano.pacmanmod.init.ModItems;
import it.stefano.pacmanmod.util.PartitaVuoto;
import it.stefano.pacmanmod.world.vuoto.CittaFantasmi;
import it.stefano.pacmanmod.world.vuoto.DimensioneArcade;
import it.stefano.pacmanmod.world.vuoto.PianoDelVuoto;
import it.stefano.pacmanmod.world.vuoto.QuadroArcade;
import it.stefano.pacmanmod.world.vuoto.RegistroQuadri;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J36: la partita nel Vuoto, giocata dall'avvio. */
class HandlerVuotoTest {

    private Main gioco;
    private ServerLevel vuoto;
    private long seme;

    @BeforeEach
    void avvia() {
        gioco = Avvio.partita(5L);
        Avvio.comando(gioco, "/vuoto");
        vuoto = gioco.player.m_284548_();
        seme = vuoto.m_7328_();
    }

    @AfterEach
    void ferma() { gioco.stop(); }

    /** Il primo quadro dell'anello che non sia la sua città. */
    private QuadroArcade quadro(int anello) {
        int[] c = CittaFantasmi.cittaDellAnello(seme, anello);
        return new QuadroArcade(seme, anello, 0, c[1] == 0 && c[2] == 0 ? 1 : 0);
    }

    /** Il giocatore passa sopra ogni pellet del quadro, uno a tick; quello che si sente dire a ogni pellet. */
    private List<List<String>> mangiaTutto(QuadroArcade q) {
        List<List<String>> detti = new ArrayList<>();
        for (BlockPos p : RegistroQuadri.postiDeiPellet(q)) {
            gioco.moveTo(p.m_123341_() + 0.5, q.y, p.m_123343_() + 0.5);
            gioco.tick(1);
            detti.add(gioco.newMessages());
        }
        return detti;
    }

    @Test
    void pelletPuntiEQuadroRipulitoCheRiparte() {
        QuadroArcade q = quadro(0);
        int quanti = RegistroQuadri.postiDeiPellet(q).size();
        for (int giro = 1; giro <= 2; giro++) {
            List<List<String>> detti = mangiaTutto(q);
            for (int i = 0; i < quanti - 1; i++) assertEquals(List.of(), detti.get(i), "pellet " + i + " al giro " + giro);
            assertEquals(List.of(testo("pacmanmod.vuoto.quadro_ripulito", 1000 / giro), testo("pacmanmod.vuoto.quadro_riparte", giro + 1)),
                    detti.get(quanti - 1).subList(0, 2));
            assertEquals(quanti, RegistroQuadri.conta(vuoto, q), "i pellet tornano");
        }
        int punti = 2 * 10 * quanti + 1000 + 500;
        assertEquals(punti, PartitaVuoto.punti(gioco.player));
        // Il cruscotto del client segue vite e punti.
        assertEquals(punti, CruscottoClient.punti());
        assertEquals(3, CruscottoClient.vite());
        assertTrue(CruscottoClient.dentro());
    }

    @Test
    void pilloloneEFantasmiInCatena() {
        QuadroArcade q = quadro(0);
        BlockPos pillolone = new BlockPos(q.x0 + 6, q.y, q.z0 + 10);
        gioco.moveTo(pillolone.m_123341_() + 0.5, q.y, pillolone.m_123343_() + 0.5);
        gioco.tick(2);
        // 50 punti una volta sola, anche restandoci dentro.
        assertEquals(50, PartitaVuoto.punti(gioco.player));
        // Cliccato, il pillolone dà il potenziamento, e un fantasma muore in un colpo.
        gioco.useItemOn(pillolone, Direction.UP);
        assertTrue(ModEffetti.potenziato(gioco.player));
        gioco.newMessages();
        for (int valore : new int[]{200, 400}) {
            EntityGhost fantasma = new EntityGhost(ModEntities.GHOST.get(), vuoto);
            fantasma.m_7678_(gioco.player.m_20185_() + 1, q.y, gioco.player.m_20189_(), 0, 0);
            vuoto.m_7967_(fantasma);
            assertTrue(gioco.attack(fantasma));
            assertEquals(List.of(testo("pacmanmod.vuoto.fantasma_mangiato", valore)), gioco.newMessages());
        }
        assertEquals(650, PartitaVuoto.punti(gioco.player));
        // La catena arriva a 1600 e li' resta; finito il potenziamento del pillolone (10 s) riparte da 200.
        long adesso = vuoto.m_46467_();
        assertEquals(800, PartitaVuoto.puntiPerFantasma(gioco.player, adesso));
        assertEquals(1600, PartitaVuoto.puntiPerFantasma(gioco.player, adesso));
        assertEquals(1600, PartitaVuoto.puntiPerFantasma(gioco.player, adesso));
        assertEquals(200, PartitaVuoto.puntiPerFantasma(gioco.player, adesso + 200));
    }

    private int inTasca(Item oggetto) {
        return gioco.player.m_150109_().f_35974_.stream().filter(p -> p.m_41720_() == oggetto).mapToInt(ItemStack::m_41613_).sum();
    }

    /** Il giocatore si butta giù dal bordo dove si trova: un tick dopo, dove l'ha rimesso il Vuoto. */
    private List<String> cade() {
        double x = gioco.player.m_20185_(), z = gioco.player.m_20189_();
        int quota = PianoDelVuoto.quota(seme, PianoDelVuoto.anelloDi((int) Math.floor(x), (int) Math.floor(z)));
        gioco.moveTo(x, quota - 30, z);
        gioco.tick(1);
        return gioco.newMessages();
    }

    private void atterra() {
        gioco.tick(1);
        for (int i = 0; i < 100 && !gioco.player.m_20096_(); i++) gioco.tick(1);
        assertTrue(gioco.player.m_20096_());
    }

    @Test
    void cadereCostaUnaVitaPoiGameOverOContinue() {
        assertEquals(List.of(testo("pacmanmod.vuoto.scheggia_raccolta"), testo("pacmanmod.vuoto.vita_persa", 2)), cade());
        assertEquals(1, inTasca(ModItems.SCHEGGIA_VUOTO.get()));
        // Rimesso 20 blocchi sopra il centro del quadro piu' vicino: cade, e atterra senza danno.
        int[] dove = PianoDelVuoto.quadroVicino(0, 3);
        assertEquals(PianoDelVuoto.centroX(dove[0], dove[1], dove[2]) + 0.5, gioco.player.m_20185_());
        assertEquals(PianoDelVuoto.quota(seme, dove[0]) + 20, gioco.player.m_20186_());
        atterra();
        assertEquals(20.0F, gioco.player.m_21223_());
        assertEquals(List.of(testo("pacmanmod.vuoto.scheggia_raccolta"), testo("pacmanmod.vuoto.vita_persa", 1)), cade());
        List<String> fine = cade();
        assertEquals(testo("pacmanmod.vuoto.game_over"), fine.get(1));
        assertEquals(Level.f_46428_, gioco.player.m_9236_().m_46472_());
        // A casa la stessa caduta fa male: il Vuoto toglie il danno solo dentro di sé.
        gioco.moveTo(gioco.player.m_20185_(), gioco.player.m_20186_() + 20, gioco.player.m_20189_());
        atterra();
        assertTrue(gioco.player.m_21223_() < 20.0F);

        // Con un gettone Continue in tasca, la partita ricomincia con le vite piene e i punti persi.
        Avvio.comando(gioco, "/vuoto");
        gioco.player.m_150109_().m_36054_(new ItemStack(ModItems.GETTONE_CONTINUE.get()));
        BlockPos pellet = RegistroQuadri.postiDeiPellet(quadro(0)).get(0);
        gioco.moveTo(pellet.m_123341_() + 0.5, pellet.m_123342_() + 1, pellet.m_123343_() + 0.5);
        gioco.tick(1);
        cade();
        cade();
        assertEquals(testo("pacmanmod.vuoto.continue", 10), cade().get(1));
        assertTrue(DimensioneArcade.qui(gioco.player.m_9236_()));
        assertEquals(3, PartitaVuoto.vite(gioco.player));
        assertEquals(0, PartitaVuoto.punti(gioco.player));
        assertEquals(0, inTasca(ModItems.GETTONE_CONTINUE.get()));
    }

    /** Il giocatore va sulla partenza 'P' del quadro; quello che si sente dire al primo tick. */
    private List<String> vaiAlQuadro(QuadroArcade q) {
        int[] p = q.partenza();
        gioco.moveTo(p[0] + 0.5, q.y, p[1] + 0.5);
        gioco.tick(1);
        return gioco.newMessages();
    }

    @Test
    void anelliChiusiCorrottiFantasmiEGlitch() {
        assertEquals(List.of(testo("pacmanmod.vuoto.anello_chiuso", 2), testo("pacmanmod.vuoto.anello_come_si_apre")),
                vaiAlQuadro(quadro(1)));
        assertEquals(List.of(testo("pacmanmod.vuoto.anello_libero")), vaiAlQuadro(quadro(0)));

        // Nel primo anello, entro tre secondi un fantasma compagno nasce a 20-40 blocchi.
        AABB intorno = gioco.player.m_20191_().m_82400_(48);
        int prima = vuoto.m_45976_(EntityGhost.class, intorno).size();
        gioco.tick(60);
        List<EntityGhost> fantasmi = vuoto.m_45976_(EntityGhost.class, intorno);
        assertEquals(prima + 1, fantasmi.size());
        assertTrue(fantasmi.stream().anyMatch(f -> f.m_20270_(gioco.player) >= 19 && f.m_20270_(gioco.player) <= 41));

        // Il quinto anello e' corrotto, e chiuso finché i quattro capi non sono battuti; lì compare il Glitch.
        List<String> detti = vaiAlQuadro(quadro(ModConfig.vuoto.anelliSani));
        assertEquals(List.of(testo("pacmanmod.vuoto.corruzione"), testo("pacmanmod.vuoto.corruzione2")), detti.subList(0, 2));
        assertEquals(List.of(testo("pacmanmod.vuoto.anello_chiuso", 5), testo("pacmanmod.vuoto.anello_come_si_apre")),
                detti.subList(detti.size() - 2, detti.size()));
        // Con la rarità al minimo della configurazione, il Glitch tenta a ogni controllo (ogni 100 tick).
        int rarita = ModConfig.vuoto.glitchRarita;
        ModConfig.vuoto.glitchRarita = 1;
        try {
            for (int i = 0; i < 500 && vuoto.m_45976_(EntityGlitch.class, gioco.player.m_20191_().m_82400_(64)).isEmpty(); i++) gioco.tick(1);
        } finally {
            ModConfig.vuoto.glitchRarita = rarita;
        }
        assertEquals(1, vuoto.m_45976_(EntityGlitch.class, gioco.player.m_20191_().m_82400_(64)).size());
        assertTrue(gioco.newMessages().contains(testo("pacmanmod.vuoto.glitch_appare")));
    }
}
