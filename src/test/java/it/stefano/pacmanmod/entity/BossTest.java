package it.stefano.pacmanmod.entity;

import static org.junit.jupiter.api.Assertions.*;

import it.stefano.pacmanmod.Avvio;
import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.init.ModBlocks;
import it.stefano.pacmanmod.init.ModEffetti;
import it.stefano.pacmanmod.init.ModItems;
import it.stefano.pacmanmod.util.PartitaVuoto;
import it.stefano.pacmanmod.util.RegistroAnelli;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** J27, J28, J29: il Fantasma Gigante, i capi del Vuoto e il Guasto. */
class BossTest {

    /** Colpisce finché non muore; dice quanti colpi ci sono voluti. */
    private static int abbatti(Main gioco, net.minecraft.world.entity.LivingEntity chi) {
        int colpi = 0;
        while (!chi.m_21224_() && colpi < 1000) {
            gioco.attack(chi);
            colpi++;
        }
        assertTrue(chi.m_21224_());
        return colpi;
    }

    private static void potenzia(Main gioco) {
        gioco.player.m_7292_(new MobEffectInstance(ModEffetti.POTENZIAMENTO.get(), 2400));
    }

    @Test
    void ilGiganteStaNellArenaChiamaFantasmiESenteSoloIColpiPotenziati() {
        Main gioco = Avvio.partita(27L);
        try {
            ServerLevel mondo = gioco.player.m_284548_();
            BlockPos nido = gioco.player.m_20183_().m_7918_(5, 0, 0);
            mondo.m_46597_(nido, ModBlocks.NIDO_GIGANTE.get().m_49966_());

            // Un giocatore in sopravvivenza vicino: il nido si schiude e il Gigante lo punta.
            assertTrue(Creature.finche(gioco, 40, () -> !mondo.m_45976_(EntityFantasmaGigante.class, gioco.player.m_20191_().m_82400_(10)).isEmpty()));
            EntityFantasmaGigante boss = mondo.m_45976_(EntityFantasmaGigante.class, gioco.player.m_20191_().m_82400_(10)).get(0);
            assertTrue(mondo.m_8055_(nido).m_60795_());
            assertSame(gioco.player, boss.m_5448_());
            assertTrue(gioco.newMessages().contains(Creature.testo("pacmanmod.boss.risveglio")));

            // Chiama i fantasmini, e il giocatore vede la sua barra.
            gioco.tick(2);
            List<EntityGhost> chiamati = mondo.m_45976_(EntityGhost.class, boss.m_20191_().m_82400_(24));
            assertEquals(ModConfig.boss.fantasminiPerChiamata, chiamati.size());
            assertTrue(chiamati.stream().allMatch(g -> g.m_5448_() == gioco.player));
            chiamati.forEach(EntityGhost::m_146870_);
            List<ServerBossEvent> barre = ServerBossEvent.shownTo(gioco.player);
            assertEquals(1, barre.size());
            assertEquals(Creature.testo("entity.pacmanmod.fantasma_gigante"), barre.get(0).m_18861_().getString());

            // Chi esce dall'arena non e' piu' un bersaglio; lui, portato lontano, torna a casa.
            gioco.moveTo(nido.m_123341_() + 30.5, nido.m_123342_(), nido.m_123343_() + 0.5);
            gioco.tick(1);
            assertNull(boss.m_5448_());
            boss.m_6021_(nido.m_123341_() + 40.5, nido.m_123342_(), nido.m_123343_());
            gioco.tick(21);
            assertTrue(boss.m_20275_(nido.m_123341_() + 0.5, nido.m_123342_() + 0.5, nido.m_123343_() + 0.5) < 4);

            // Un colpo normale rimbalza, uno potenziato lo ferisce e la barra cala.
            gioco.moveTo(nido.m_123341_() + 3.5, nido.m_123342_(), nido.m_123343_() + 0.5);
            gioco.player.m_21153_(gioco.player.m_21233_());
            float piena = boss.m_21223_();
            assertFalse(gioco.attack(boss));
            assertEquals(piena, boss.m_21223_());
            potenzia(gioco);
            assertTrue(gioco.attack(boss));
            gioco.tick(1);
            assertTrue(boss.m_21223_() < piena);
            assertEquals(boss.m_21223_() / boss.m_21233_(), barre.get(0).m_142717_(), 1e-6);

            // Abbattuto, lascia un cimelio e il merito va a chi l'ha buttato giu'.
            abbatti(gioco, boss);
            int cimeli = ModItems.CIMELI.stream().mapToInt(c -> Creature.aTerra(boss, c.get(), 4)).sum();
            assertEquals(1, cimeli);
            assertTrue(Creature.obiettivo(gioco, "boss"));
        } finally {
            gioco.stop();
        }
    }

    @Test
    void iCapiStannoAlNidoRespingonoChiNonEAmmessoEAprono_lAnelloDopo() {
        Main gioco = Avvio.partita(28L);
        try {
            ServerLevel mondo = gioco.player.m_284548_();
            BlockPos qui = gioco.player.m_20183_();
            // Due nidi: quello di Blinky (anello 1 per il giocatore, il primo) e quello di Pinky.
            BlockPos nidoBlinky = qui.m_7918_(6, 0, 0), nidoPinky = qui.m_7918_(-6, 0, 0);
            mondo.m_46597_(nidoBlinky, ModBlocks.NIDO_MADRE.get().m_49966_());
            mondo.m_46597_(nidoPinky, ModBlocks.NIDO_MADRE.get().m_49966_());
            ((it.stefano.pacmanmod.tile.TileEntityNidoMadre) mondo.m_7702_(nidoPinky)).preparaCovata(1);
            assertTrue(Creature.finche(gioco, 60, () -> mondo.m_45976_(EntityCapoFantasma.class, gioco.player.m_20191_().m_82400_(12)).size() == 2));
            EntityBlinky blinky = mondo.m_45976_(EntityBlinky.class, gioco.player.m_20191_().m_82400_(12)).get(0);
            EntityPinky pinky = mondo.m_45976_(EntityPinky.class, gioco.player.m_20191_().m_82400_(12)).get(0);
            // Il nido di Pinky lo dice: quell'anello per lui e' chiuso.
            List<String> detto = gioco.newMessages();
            assertTrue(detto.contains(Creature.testo("pacmanmod.vuoto.capo_risveglio")), detto.toString());
            assertTrue(detto.contains(Creature.testo("pacmanmod.vuoto.capo_rifiuto")), detto.toString());

            // Il guinzaglio: portato lontano dal nido, ci torna.
            blinky.m_6021_(nidoBlinky.m_123341_() + 30, nidoBlinky.m_123342_() + 1, nidoBlinky.m_123343_());
            gioco.tick(21);
            assertTrue(blinky.m_20275_(nidoBlinky.m_123341_() + 0.5, nidoBlinky.m_123342_() + 0.5, nidoBlinky.m_123343_() + 0.5) < 4);

            // Potenziato: Pinky, dell'anello chiuso, respinge il colpo e dice perche'.
            potenzia(gioco);
            gioco.player.m_21153_(gioco.player.m_21233_());
            float pinkyPiena = pinky.m_21223_();
            gioco.newMessages();
            assertFalse(gioco.attack(pinky));
            assertEquals(pinkyPiena, pinky.m_21223_());
            assertEquals(List.of(Creature.testo("pacmanmod.vuoto.capo_non_ammesso")), gioco.newMessages());

            // Blinky si lascia ferire; abbattuto, apre l'anello dopo a chi e' vicino.
            assertEquals(0, RegistroAnelli.permesso(gioco.player));
            abbatti(gioco, blinky);
            assertEquals(1, Creature.aTerra(blinky, ModItems.OCCHIO_BLINKY.get(), 4));
            assertEquals(1, RegistroAnelli.permesso(gioco.player));
            assertTrue(gioco.newMessages().contains(Creature.testo("pacmanmod.vuoto.anello_aperto", 2)));
            assertTrue(((it.stefano.pacmanmod.tile.TileEntityNidoMadre) mondo.m_7702_(nidoBlinky)).spento());

            // Ora anche Pinky sente i colpi.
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
            BlockPos terra = gioco.player.m_20183_().m_7495_();
            EntityGlitch guasto = Creature.uovo(gioco, ModItems.UOVO_GLITCH, terra.m_7918_(12, 0, 0));
            java.util.Set<Integer> forme = new java.util.HashSet<>();
            assertTrue(Creature.finche(gioco, 100, () -> { forme.add(guasto.forma()); return guasto.m_5448_() == gioco.player; }));

            // Col bersaglio salta di colpo a 3-8 blocchi da lui, e intanto cambia volto.
            boolean saltato = false;
            for (int i = 0; i < 200 && !saltato; i++) {
                var prima = guasto.m_20182_();
                gioco.tick(1);
                forme.add(guasto.forma());
                double dove = guasto.m_20270_(gioco.player);
                saltato = guasto.m_20182_().m_82554_(prima) > 1.5 && dove >= 2 && dove <= 9;
            }
            assertTrue(saltato);
            assertTrue(forme.size() > 1, forme.toString());

            // Abbattuto: il salto glitch, i muri luminosi e diecimila punti a chi l'ha vinto.
            gioco.moveTo(guasto.m_20185_() + 2, guasto.m_20186_(), guasto.m_20189_());
            gioco.newMessages();
            abbatti(gioco, guasto);
            assertEquals(1, Creature.aTerra(guasto, ModItems.SALTO_GLITCH.get(), 3));
            assertEquals(10_000, PartitaVuoto.punti(gioco.player));
            assertTrue(gioco.newMessages().contains(Creature.testo("pacmanmod.vuoto.glitch_battuto")));
            assertTrue(Creature.obiettivo(gioco, "glitch"));
        } finally {
            gioco.stop();
        }
    }

    @Test
    void ogniCapoHaIlSuoModo() {
        Main gioco = Avvio.partita(128L);
        try {
            gioco.player.m_20331_(true);
            BlockPos terra = gioco.player.m_20183_().m_7495_();
            double v = ModConfig.capi.velocita;
            ServerLevel mondo = gioco.player.m_284548_();

            // Blinky: piu' sangue perde, piu' corre.
            EntityBlinky blinky = Creature.uovo(gioco, ModItems.UOVO_BLINKY, terra.m_7918_(4, 0, 0));
            potenzia(gioco);
            while (blinky.m_21223_() > blinky.m_21233_() / 2) gioco.attack(blinky);
            gioco.tick(1);
            double perdita = 1 - blinky.m_21223_() / blinky.m_21233_();
            assertEquals(v * (1 + perdita * (ModConfig.capi.elroyBlinky - 1)), blinky.m_21133_(Attributes.f_22279_), 1e-6);
            blinky.m_146870_();

            // Pinky: scatti e fermate.
            EntityPinky pinky = Creature.uovo(gioco, ModItems.UOVO_PINKY, terra.m_7918_(-12, 0, 0));
            java.util.Set<Double> passi = new java.util.HashSet<>();
            for (int i = 0; i < 30; i++) { gioco.tick(1); passi.add(pinky.m_21133_(Attributes.f_22279_)); }
            assertEquals(java.util.Set.of(0.0, v * 1.5), passi);
            pinky.m_146870_();

            // Inky, col bersaglio, balza altrove e chiama la scorta.
            EntityInky inky = Creature.uovo(gioco, ModItems.UOVO_INKY, terra.m_7918_(0, 0, 6));
            assertTrue(Creature.finche(gioco, 100, () -> inky.m_5448_() != null));
            String balzo = net.minecraft.sounds.SoundEvents.f_11852_.m_11660_().toString();
            var suono = mondo.events().stream().filter(e -> e.what().equals(balzo)).reduce((a, b) -> b).orElseThrow();
            assertEquals(inky.m_20183_(), BlockPos.m_274561_(suono.x(), suono.y(), suono.z()));
            assertEquals(2, mondo.m_45976_(EntityGhost.class, inky.m_20191_().m_82400_(20)).size());
            inky.m_146870_();
            mondo.m_45976_(EntityGhost.class, gioco.player.m_20191_().m_82400_(40)).forEach(EntityGhost::m_146870_);

            // Clyde scappa da chi gli sta troppo vicino, fino alla soglia di fuga.
            EntityClyde clyde = Creature.uovo(gioco, ModItems.UOVO_CLYDE, terra.m_7918_(0, 0, -4));
            assertTrue(Creature.finche(gioco, 100, () -> clyde.m_5448_() != null));
            assertTrue(Creature.finche(gioco, 30, () -> clyde.m_20270_(gioco.player) > ModConfig.capi.clydeRaggioFuga));
        } finally {
            gioco.stop();
        }
    }
}
