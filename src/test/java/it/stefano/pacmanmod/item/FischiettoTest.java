/*
 * Drives a started game through the whistle item. Each test starts a fresh game with seed 7 and
 * stops it afterwards. The helper addomesticato builds a tamed, seated Pac-Man, and
 * lasciatoLontano builds on it by moving the player away until that Pac-Man's chunk is stored. The
 * tests then use the whistle from the main hand and check the action-bar lines, the Pac-Men found
 * near the player, the count m_41773_ reports on the stack, and the level's ticket count. Both
 * helpers rely on the gioco field, so they only work inside a started game.
 */
package it.stefano.pacmanmod.item;

import static it.stefano.pacmanmod.Gesti.*;
import static org.junit.jupiter.api.Assertions.*;

import it.stefano.pacmanmod.Avvio;
import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.entity.EntityPacMan;
import it.stefano.pacmanmod.init.ModItems;
import it.stefano.pacmanmod.util.RegistroPacMan;

import java.util.List;

import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J08: il fischietto richiama i Pac-Man addomesticati, vicini o solo annotati e lontani. */
class FischiettoTest {

    /**
     * Replaced in each avvia and stopped in ferma, so no game state crosses tests. ModConfig is
     * static, which is why the test that edits it restores it in a finally block.
     */
    private Main gioco;

    @BeforeEach
    void avvia() { gioco = Avvio.partita(7L); }

    @AfterEach
    void ferma() { gioco.stop(); }

    /** Un Pac-Man nato dall'uovo, addomesticato coi fantasmi e messo a sedere dal giocatore. */
    private EntityPacMan addomesticato(int dx, int dz) {
        // The offsets dx and dz are relative to the player, so two calls with different offsets
        // keep the Pac-Men apart. lasciatoLontano uses 4 and the recall test uses 5.
        EntityPacMan pac = nasce(gioco, ModItems.UOVO_PACMAN, EntityPacMan.class, dx, dz);
        ItemStack fantasmi = inMano(gioco, ModItems.GHOST.get());
        fantasmi.m_41764_(16);
        while (!pac.m_21824_()) gioco.interact(pac);
        // Switches the held item before the last interaction, so that interaction reaches the
        // Pac-Man with a different item than the taming one; the assertion below expects the
        // result labelled 'seduto'.
        inMano(gioco, net.minecraft.world.item.Items.f_41852_);
        gioco.interact(pac);
        assertTrue(pac.m_21827_(), "seduto");
        // Drains the messages produced while taming, so later newMessages checks see only what the
        // whistle produces.
        gioco.newMessages();
        return pac;
    }

    private ServerLevel livello() { return gioco.player.m_284548_(); }

    /** Un Pac-Man addomesticato, annotato e lasciato dove il giocatore, andandosene, lo scarica. */
    private EntityPacMan lasciatoLontano() {
        EntityPacMan pac = addomesticato(4, 0);
        gioco.tick(2);
        // The register must list exactly one entry before the player leaves, because once the
        // chunk is unloaded the register is the only trace the whistle can work from.
        assertEquals(1, RegistroPacMan.elenco(gioco.player).size(), "annotato dal suo tick");
        // Moves 400 blocks along X. After two ticks the Pac-Man must report m_213877_, and the
        // level must hold stored entities for its chunk near x 4.
        gioco.moveTo(400.5, 65, 0.5);
        gioco.tick(2);
        assertTrue(pac.m_213877_());
        assertTrue(livello().hasStoredEntities(new ChunkPos(pac.m_20183_())));
        return pac;
    }

    @Test
    void richiamaQuelloCaricatoEQuelloLontano() {
        EntityPacMan lontano = lasciatoLontano();
        // Made after the move, so its offset of 5 is taken from the player's new spot at x 400.5
        // and it is the loaded one.
        EntityPacMan vicino = addomesticato(5, 0);

        ItemStack fischietto = inMano(gioco, ModItems.FISCHIETTO.get());
        gioco.useItem(InteractionHand.MAIN_HAND);
        gioco.tick(3);
        // Two lines in this order after three ticks: first 'attendi', then 'richiamati' with 2,
        // which counts both the near and the far Pac-Man.
        assertEquals(List.of("[action bar] " + testo("pacmanmod.fischietto.attendi"),
                "[action bar] " + testo("pacmanmod.fischietto.richiamati", 2)), gioco.newMessages());
        List<EntityPacMan> qui = livello().m_6443_(EntityPacMan.class, gioco.player.m_20191_().m_82400_(4), p -> true);
        assertEquals(2, qui.size());
        assertTrue(qui.contains(vicino));
        // The far one is matched by m_20148_ value instead of contains(), since it comes back
        // through loading rather than as the object kept before.
        assertTrue(qui.stream().anyMatch(p -> p.m_20148_().equals(lontano.m_20148_())));
        // One use for the whole recall, even though two Pac-Men came back. A ticket count of 0
        // means any chunk held for the recall was released by the end.
        assertEquals(1, fischietto.m_41773_(), "un uso per richiamo");
        assertEquals(0, livello().m_7726_().ticketCount(), "nessun pezzo tenuto carico");
    }

    @Test
    void nessunoDaRichiamare() {
        ItemStack fischietto = inMano(gioco, ModItems.FISCHIETTO.get());
        gioco.useItem(InteractionHand.MAIN_HAND);
        assertEquals(List.of("[action bar] " + testo("pacmanmod.fischietto.nessuno")), gioco.newMessages());
        assertEquals(0, fischietto.m_41773_());
        // Even with nothing to recall, the use count stays 0 while m_41519_ still reports true for
        // the item.
        assertTrue(gioco.player.m_36335_().m_41519_(fischietto.m_41720_()));
    }

    // --- Le regole: il raggio sulle righe del taccuino, i richiami interrotti ---

    @Test
    void fuoriDalRaggioNonSiCaricaNiente() {
        lasciatoLontano();
        double raggio = ModConfig.fischietto.raggioRichiamo;
        // 64 is far below the roughly 400 blocks to the stored Pac-Man. The saved value goes back
        // in the finally block because the setting is static for the whole process.
        ModConfig.fischietto.raggioRichiamo = 64;
        try {
            ItemStack fischietto = inMano(gioco, ModItems.FISCHIETTO.get());
            gioco.useItem(InteractionHand.MAIN_HAND);
            // Only 'troppo_lontano' with 1, the one entry out of range, and no ticket or use is
            // spent: the radius is checked on the register entries before any chunk is loaded.
            assertEquals(List.of("[action bar] " + testo("pacmanmod.fischietto.troppo_lontano", 1)), gioco.newMessages());
            assertEquals(0, livello().m_7726_().ticketCount());
            assertEquals(0, fischietto.m_41773_());
        } finally {
            ModConfig.fischietto.raggioRichiamo = raggio;
        }
    }

    @Test
    void laRinascitaInterrompeIlRichiamoESciogliIBiglietti() {
        lasciatoLontano();
        ItemStack fischietto = inMano(gioco, ModItems.FISCHIETTO.get());
        gioco.useItem(InteractionHand.MAIN_HAND);
        // Checked right after use, before any tick, while the recall is still pending and holds
        // the far chunk.
        assertEquals(1, livello().m_7726_().ticketCount(), "il pezzo lontano tenuto carico");
        // 1000.0F with the source from m_269341_ brings the player down while the recall is
        // pending.
        gioco.player.m_6469_(gioco.player.m_269291_().m_269341_(), 1000.0F);
        gioco.tick(20); // un secondo sulla schermata della morte
        gioco.server.m_6846_().respawn(gioco.player);
        assertTrue(gioco.player.m_6084_());
        // The respawn alone brings the ticket count back to 0.
        assertEquals(0, livello().m_7726_().ticketCount());
        gioco.tick(5);
        // Five more ticks give only 'attendi', with no 'richiamati', and the use count stays 0, so
        // an interrupted recall costs nothing.
        assertEquals(List.of("[action bar] " + testo("pacmanmod.fischietto.attendi")), gioco.newMessages());
        assertEquals(0, fischietto.m_41773_());
    }
}
