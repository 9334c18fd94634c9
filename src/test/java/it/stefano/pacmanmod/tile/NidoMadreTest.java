/*
 * Tests the mother nest of the Void's cities in a game with seed 21. avvia runs /vuoto and keeps
 * the player's level as vuoto. citta builds the city of a ring. schiude moves the player into the
 * nest room and ticks until a living boss of the asked type is within 10 blocks. abbatti clicks
 * the room's big pill, checks the player is powered and attacks until the boss falls. The first
 * test follows a full cycle: hatching, kill, return frame, payout and relighting with a token. The
 * second checks that a closed ring's boss refuses the player.
 */
package it.stefano.pacmanmod.tile;

import static it.stefano.pacmanmod.Gesti.testo;
import static org.junit.jupiter.api.Assertions.*;

import it.stefano.pacmanmod.Avvio;
import it.stefano.pacmanmod.block.BlockNidoMadre;
import it.stefano.pacmanmod.entity.EntityBlinky;
import it.stefano.pacmanmod.entity.EntityCapoFantasma;
import it.stefano.pacmanmod.entity.EntityPinky;
import it.stefano.pacmanmod.init.ModBlocks;
import it.stefano.pacmanmod.init.ModEffetti;
import it.stefano.pacmanmod.init.ModItems;
import it.stefano.pacmanmod.util.PartitaVuoto;
import it.stefano.pacmanmod.util.RegistroAnelli;
import it.stefano.pacmanmod.world.vuoto.CittaFantasmi;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J21, J28: il Nido Madre delle città del Vuoto e il capo che ne esce. */
class NidoMadreTest {

    private Main gioco;
    /**
     * Read from the player's level right after /vuoto, so every helper assumes the player is
     * already in the Void.
     */
    private ServerLevel vuoto;

    @BeforeEach
    void avvia() {
        gioco = Avvio.partita(21L);
        Avvio.comando(gioco, "/vuoto");
        vuoto = gioco.player.m_284548_();
    }

    @AfterEach
    void ferma() { gioco.stop(); }

    private CittaFantasmi citta(int anello) {
        // cittaDellAnello gives three ints from m_7328_ and the ring number, passed in order to
        // the constructor.
        int[] c = CittaFantasmi.cittaDellAnello(vuoto.m_7328_(), anello);
        return new CittaFantasmi(vuoto.m_7328_(), c[0], c[1], c[2]);
    }

    /** Il giocatore entra nella sala del nido e aspetta il capo; quello che si è sentito dire. */
    private <T extends EntityCapoFantasma> T schiude(CittaFantasmi citta, Class<T> tipo, List<String> detti) {
        BlockPos nido = citta.nido();
        // X + 2.5 and Z + 0.5 centre the player on the block two east of the nest.
        gioco.moveTo(nido.m_123341_() + 2.5, nido.m_123342_(), nido.m_123343_() + 0.5);
        List<T> capi = List.of();
        // At most 60 ticks, stopping as soon as a match appears. Exactly one boss must pass the
        // m_21224_ filter, so a second one in range also fails the check.
        for (int i = 0; i < 60 && capi.isEmpty(); i++) {
            gioco.tick(1);
            capi = vuoto.m_6443_(tipo, gioco.player.m_20191_().m_82400_(10), capo -> !capo.m_21224_());
        }
        assertEquals(1, capi.size(), "il capo del nido");
        // Messages from the hatching are appended, not replaced, so callers can check the wake-up
        // line.
        detti.addAll(gioco.newMessages());
        return capi.get(0);
    }

    /** Nel pillolone della sala (50 punti), poi cliccato: il potenziamento; infine colpi finché il capo non cade. */
    private void abbatti(CittaFantasmi citta, EntityCapoFantasma capo) {
        // Stands on the room's first big pill for a tick, which counts its 50 points. It then puts
        // ItemStack.f_41583_ in the main hand before clicking the pill.
        BlockPos pillolone = citta.pilloloniDellaSala()[0];
        gioco.moveTo(pillolone.m_123341_() + 0.5, pillolone.m_123342_(), pillolone.m_123343_() + 0.5);
        gioco.tick(1);
        gioco.player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        gioco.useItemOn(pillolone, Direction.UP);
        assertTrue(ModEffetti.potenziato(gioco.player));
        // Capped at 1000 attacks; it stops as soon as the boss is down.
        for (int colpi = 0; colpi < 1000 && !capo.m_21224_(); colpi++) gioco.attack(capo);
        assertTrue(capo.m_21224_());
    }

    @Test
    void ilNidoSchiudeIlCapoCheAbbattutoAccendeIlRitornoEUnGettoneLoRiaccende() {
        CittaFantasmi citta = citta(0);
        BlockPos nido = citta.nido();
        List<String> detti = new ArrayList<>();
        EntityBlinky blinky = schiude(citta, EntityBlinky.class, detti);
        assertTrue(detti.contains(testo("pacmanmod.vuoto.capo_risveglio")), detti.toString());

        // Un gettone su un nido acceso non fa nulla e resta in mano.
        ItemStack gettone = new ItemStack(ModItems.GETTONE_ARCADE.get());
        gioco.player.m_21008_(InteractionHand.MAIN_HAND, gettone);
        gioco.useItemOn(nido, Direction.UP);
        // Used on a lit nest, the token stays at count 1.
        assertEquals(1, gettone.m_41613_());

        abbatti(citta, blinky);
        // The kill announces 'anello_aperto' with 2, while the stored permission reads 1. The
        // nest's ACCESO turns false.
        assertTrue(gioco.newMessages().contains(testo("pacmanmod.vuoto.anello_aperto", 2)));
        assertEquals(1, RegistroAnelli.permesso(gioco.player));
        assertFalse(vuoto.m_8055_(nido).m_61143_(BlockNidoMadre.ACCESO));
        BlockPos dentro = citta.corniceDelRitorno();
        // The lit return frame is 2 wide and 3 tall: dx −1 and 0, heights 0 to 2, all portal
        // blocks.
        for (int dx = -1; dx <= 0; dx++) for (int su = 0; su < 3; su++)
            assertEquals(ModBlocks.PORTALE_ARCADE.get(), vuoto.m_8055_(dentro.m_7918_(dx, su, 0)).m_60734_());

        // Dalla cornice accesa si torna a casa con i punti del pillolone.
        gioco.moveTo(dentro.m_123341_() + 0.5, dentro.m_123342_(), dentro.m_123343_() + 0.5);
        // Up to 100 ticks inside the frame until the player leaves the Void. It must end up in
        // Level.f_46428_, with the pill's 50 cashed ('incassato') and the purse at 50.
        for (int i = 0; i < 100 && gioco.player.m_9236_() == vuoto; i++) gioco.tick(1);
        assertEquals(Level.f_46428_, gioco.player.m_9236_().m_46472_());
        assertTrue(gioco.newMessages().contains(testo("pacmanmod.vuoto.incassato", 50)));
        assertEquals(50, PartitaVuoto.borsellino(gioco.player));

        // Di nuovo dentro: il gettone riaccende il nido spento, che torna a schiudere.
        Avvio.comando(gioco, "/vuoto");
        gioco.player.m_21008_(InteractionHand.MAIN_HAND, gettone);
        gioco.useItemOn(nido, Direction.UP);
        // Back inside, the same token on the unlit nest prints only 'insert_coin'. Its count drops
        // to 0 and ACCESO is true again.
        assertEquals(List.of(testo("pacmanmod.vuoto.insert_coin")), gioco.newMessages());
        assertEquals(0, gettone.m_41613_());
        assertTrue(vuoto.m_8055_(nido).m_61143_(BlockNidoMadre.ACCESO));
        // Cleared so the second wake-up line is checked on its own.
        detti.clear();
        schiude(citta, EntityBlinky.class, detti);
        assertTrue(detti.contains(testo("pacmanmod.vuoto.capo_risveglio")), detti.toString());
    }

    @Test
    void ilNidoDiUnAnelloChiusoRifiutaIlGiocatore() {
        List<String> detti = new ArrayList<>();
        EntityPinky pinky = schiude(citta(1), EntityPinky.class, detti);
        // Ring 1's nest hatches Pinky. The messages include 'anello_chiuso' with 2 and the refusal
        // line.
        assertTrue(detti.contains(testo("pacmanmod.vuoto.anello_chiuso", 2)), detti.toString());
        assertTrue(detti.contains(testo("pacmanmod.vuoto.capo_rifiuto")), detti.toString());
        // Anche potenziato, i colpi rimbalzano.
        gioco.useItemOn(citta(1).pilloloniDellaSala()[0], Direction.UP);
        assertTrue(ModEffetti.potenziato(gioco.player));
        gioco.newMessages();
        float piena = pinky.m_21223_();
        // Even while powered, the attack returns false, Pinky's health is unchanged and only
        // 'capo_non_ammesso' is shown.
        assertFalse(gioco.attack(pinky));
        assertEquals(piena, pinky.m_21223_());
        assertEquals(List.of(testo("pacmanmod.vuoto.capo_non_ammesso")), gioco.newMessages());
    }
}
