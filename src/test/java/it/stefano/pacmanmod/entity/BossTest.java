package it.stefano.pacmanmod.entity;

import static org.junit.jupiter.api.Assertions.*;

import it.stefano.pacmanmod.Avvio;
import it.stefano.pacmanmod.Gesti;
import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.init.ModBlocks;
import it.stefano.pacmanmod.init.ModItems;
import it.stefano.pacmanmod.init.ModSounds;
import it.stefano.pacmanmod.tile.TileEntityNidoMadre;
import it.stefano.pacmanmod.util.PartitaVuoto;
import it.stefano.pacmanmod.util.RegistroAnelli;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.Test;

/** J27, J28, J29: il Fantasma Gigante, i capi del Vuoto e il Guasto. */
class BossTest {

    @Test
    void ilGiganteStaNellArenaChiamaFantasmiESenteSoloIColpiPotenziati() {
        Main gioco = Avvio.partita(27L);
        try {
            ServerLevel mondo = gioco.player.m_284548_();
            BlockPos nido = gioco.player.m_20183_().m_7918_(5, 0, 0);
            mondo.m_46597_(nido, ModBlocks.NIDO_GIGANTE.get().m_49966_());

            // Un giocatore in sopravvivenza vicino: il nido si schiude e il Gigante lo punta, e chiama i fantasmini.
            assertTrue(Creature.finche(gioco, 40, () -> !Creature.attorno(gioco, EntityFantasmaGigante.class, 10).isEmpty()));
            EntityFantasmaGigante boss = Creature.attorno(gioco, EntityFantasmaGigante.class, 10).get(0);
            assertSame(gioco.player, boss.m_5448_());
            assertEquals(ModConfig.boss.vita * 2, boss.m_21233_());
            assertTrue(gioco.newMessages().contains(Gesti.testo("pacmanmod.boss.risveglio")));
            gioco.tick(2);
            List<EntityGhost> chiamati = Creature.attorno(gioco, EntityGhost.class, 24);
            assertEquals(ModConfig.boss.fantasminiPerChiamata, chiamati.size());
            assertTrue(chiamati.stream().allMatch(g -> g.m_5448_() == gioco.player));
            chiamati.forEach(EntityGhost::m_146870_);
            List<ServerBossEvent> barre = ServerBossEvent.shownTo(gioco.player);
            assertEquals(Gesti.testo("entity.pacmanmod.fantasma_gigante"), barre.get(0).m_18861_().getString());

            // Chi esce dall'arena non e' piu' un bersaglio; lui, portato lontano, torna a casa.
            gioco.moveTo(nido.m_123341_() + 30.5, nido.m_123342_(), nido.m_123343_() + 0.5);
            gioco.tick(1);
            assertNull(boss.m_5448_());
            boss.m_6021_(nido.m_123341_() + 40.5, nido.m_123342_(), nido.m_123343_());
            gioco.tick(21);
            assertTrue(boss.m_20238_(net.minecraft.world.phys.Vec3.m_82512_(nido)) < 4);

            // Un colpo normale rimbalza, uno potenziato lo ferisce e la barra cala.
            gioco.moveTo(nido.m_123341_() + 3.5, nido.m_123342_(), nido.m_123343_() + 0.5);
            float piena = boss.m_21223_();
            assertFalse(gioco.attack(boss));
            assertEquals(piena, boss.m_21223_());
            Creature.potenzia(gioco);
            assertTrue(gioco.attack(boss));
            gioco.tick(1);
            assertEquals(boss.m_21223_() / boss.m_21233_(), barre.get(0).m_142717_(), 1e-6);
            assertTrue(barre.get(0).m_142717_() < 1);

            // Abbattuto, lascia un cimelio, e il merito va a chi l'ha buttato giu'.
            Creature.abbatti(gioco, boss);
            assertEquals(1, ModItems.CIMELI.stream().mapToInt(c -> Creature.aTerra(boss, c.get(), 4)).sum());
            assertTrue(Gesti.fatto(gioco, "boss"));
        } finally {
            gioco.stop();
        }
    }

    @Test
    void iCapiStannoAlNidoRespingonoChiNonEAmmessoEAprono_lAnelloDopo() {
        Main gioco = Avvio.partita(28L);
        try {
            ServerLevel mondo = gioco.player.m_284548_();
            // Due Nidi Madre: di Blinky (il primo anello, aperto a tutti) e di Pinky (il secondo).
            BlockPos nidoBlinky = gioco.player.m_20183_().m_7918_(6, 0, 0), nidoPinky = gioco.player.m_20183_().m_7918_(-6, 0, 0);
            mondo.m_46597_(nidoBlinky, ModBlocks.NIDO_MADRE.get().m_49966_());
            mondo.m_46597_(nidoPinky, ModBlocks.NIDO_MADRE.get().m_49966_());
            ((TileEntityNidoMadre) mondo.m_7702_(nidoPinky)).preparaCovata(1);
            assertTrue(Creature.finche(gioco, 60, () -> Creature.attorno(gioco, EntityCapoFantasma.class, 12).size() == 2));
            EntityBlinky blinky = Creature.attorno(gioco, EntityBlinky.class, 12).get(0);
            EntityPinky pinky = Creature.attorno(gioco, EntityPinky.class, 12).get(0);
            assertTrue(gioco.newMessages().containsAll(List.of(Gesti.testo("pacmanmod.vuoto.capo_risveglio"),
                    Gesti.testo("pacmanmod.vuoto.capo_rifiuto"))));

            // Il guinzaglio: portato lontano dal nido, ci torna.
            blinky.m_6021_(nidoBlinky.m_123341_() + 30, nidoBlinky.m_123342_() + 1, nidoBlinky.m_123343_());
            gioco.tick(21);
            assertTrue(blinky.m_20238_(net.minecraft.world.phys.Vec3.m_82512_(nidoBlinky)) < 4);

            // Potenziato: Pinky, dell'anello chiuso, respinge il colpo e dice perche'.
            Creature.potenzia(gioco);
            gioco.player.m_21153_(gioco.player.m_21233_());
            float pinkyPiena = pinky.m_21223_();
            gioco.newMessages();
            assertFalse(gioco.attack(pinky));
            assertEquals(pinkyPiena, pinky.m_21223_());
            assertEquals(List.of(Gesti.testo("pacmanmod.vuoto.capo_non_ammesso")), gioco.newMessages());

            // Blinky abbattuto lascia il suo occhio, spegne il suo nido e apre l'anello dopo; ora Pinky sente i colpi.
            Creature.abbatti(gioco, blinky);
            assertEquals(1, Creature.aTerra(blinky, ModItems.OCCHIO_BLINKY.get(), 4));
            assertEquals(1, RegistroAnelli.permesso(gioco.player));
            assertTrue(gioco.newMessages().contains(Gesti.testo("pacmanmod.vuoto.anello_aperto", 2)));
            assertTrue(((TileEntityNidoMadre) mondo.m_7702_(nidoBlinky)).spento());
            assertTrue(gioco.attack(pinky));
            assertTrue(pinky.m_21223_() < pinkyPiena);
        } finally {
            gioco.stop();
        }
    }

    @Test
    void ilGuastoCambiaFormaSaltaVicinoEPagaDiecimilaPunti() {
        Main gioco = Avvio.partita(29L);
        try {
            gioco.player.m_20331_(true); // i suoi colpi non devono chiudere la prova
            ServerLevel mondo = gioco.player.m_284548_();
            EntityGlitch guasto = Creature.uovo(gioco, ModItems.UOVO_GLITCH, gioco.player.m_20183_().m_7918_(12, -1, 0));
            Set<Integer> forme = new HashSet<>();
            assertTrue(Creature.finche(gioco, 100, () -> guasto.m_5448_() == gioco.player));
            // Col bersaglio salta a 3-8 blocchi da lui, e intanto cambia volto.
            assertTrue(Creature.finche(gioco, 200, () -> forme.add(guasto.forma()) && false || Creature.suonato(mondo, ModSounds.GLITCH_SALTO.get()) != null));
            double dove = Math.sqrt(Creature.suonato(mondo, ModSounds.GLITCH_SALTO.get()).m_123331_(gioco.player.m_20183_()));
            assertTrue(dove >= 2 && dove <= 9, "a " + dove);
            Creature.finche(gioco, 40, () -> forme.add(guasto.forma()) && false);
            assertTrue(forme.size() > 1, forme.toString());

            // Abbattuto: il salto glitch e diecimila punti a chi l'ha vinto.
            gioco.moveTo(guasto.m_20185_() + 2, guasto.m_20186_(), guasto.m_20189_());
            gioco.newMessages();
            Creature.abbatti(gioco, guasto);
            assertEquals(1, Creature.aTerra(guasto, ModItems.SALTO_GLITCH.get(), 3));
            assertEquals(10_000, PartitaVuoto.punti(gioco.player));
            assertTrue(gioco.newMessages().contains(Gesti.testo("pacmanmod.vuoto.glitch_battuto")));
            assertTrue(Gesti.fatto(gioco, "glitch"));
        } finally {
            gioco.stop();
        }
    }

    @Test
    void ogniCapoHaIlSuoModo() {
        Main gioco = Avvio.partita(128L);
        try {
            gioco.player.m_20331_(true);
            ServerLevel mondo = gioco.player.m_284548_();
            BlockPos terra = gioco.player.m_20183_().m_7495_();
            double v = ModConfig.capi.velocita;

            // Blinky: piu' sangue perde, piu' corre.
            EntityBlinky blinky = Creature.uovo(gioco, ModItems.UOVO_BLINKY, terra.m_7918_(4, 0, 0));
            Creature.potenzia(gioco);
            while (blinky.m_21223_() > blinky.m_21233_() / 2) gioco.attack(blinky);
            gioco.tick(1);
            double perso = 1 - blinky.m_21223_() / blinky.m_21233_();
            assertEquals(v * (1 + perso * (ModConfig.capi.elroyBlinky - 1)), blinky.m_21133_(Attributes.f_22279_), 1e-6);
            blinky.m_146870_();

            // Pinky: scatti e fermate.
            EntityPinky pinky = Creature.uovo(gioco, ModItems.UOVO_PINKY, terra.m_7918_(-12, 0, 0));
            Set<Double> passi = new HashSet<>();
            gioco.tick(1);
            Creature.finche(gioco, 30, () -> passi.add(pinky.m_21133_(Attributes.f_22279_)) && false);
            assertEquals(Set.of(0.0, v * 1.5), passi);
            pinky.m_146870_();

            // Inky, appena ha un bersaglio, balza altrove e chiama la scorta.
            EntityInky inky = Creature.uovo(gioco, ModItems.UOVO_INKY, terra.m_7918_(0, 0, 6));
            assertTrue(Creature.finche(gioco, 100, () -> inky.m_5448_() != null));
            assertEquals(inky.m_20183_(), Creature.suonato(mondo, SoundEvents.f_11852_));
            assertEquals(2, mondo.m_45976_(EntityGhost.class, inky.m_20191_().m_82400_(20)).size());
            inky.m_146870_();
            Creature.attorno(gioco, EntityGhost.class, 40).forEach(EntityGhost::m_146870_);

            // Clyde scappa da chi gli sta troppo vicino, fino alla soglia di fuga.
            EntityClyde clyde = Creature.uovo(gioco, ModItems.UOVO_CLYDE, terra.m_7918_(0, 0, -4));
            assertTrue(Creature.finche(gioco, 100, () -> clyde.m_5448_() != null));
            assertTrue(Creature.finche(gioco, 30, () -> clyde.m_20270_(gioco.player) > ModConfig.capi.clydeRaggioFuga));
        } finally {
            gioco.stop();
        }
    }
}
