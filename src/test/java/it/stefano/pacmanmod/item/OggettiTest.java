/*
 * Exercises the mod's items as a player uses them, in a game started with seed 7 and stopped after
 * each test. Each test puts an item in hand with inMano, uses it through gioco, advances ticks and
 * then checks messages, effects, max health, the count m_41773_ reports and whether m_36335_ flags
 * the item. The items covered are the compass, galaxy berry and cherry, Blinky's eye, glitch jump,
 * armour and crown, extra life and the spawn eggs. The later tests check the rules the earlier
 * ones rest on: effects running out, the eye's last use, and which targets the jump accepts.
 * Expected numbers come from the static ModConfig where a setting exists.
 */
package it.stefano.pacmanmod.item;

import static it.stefano.pacmanmod.Gesti.*;
import static org.junit.jupiter.api.Assertions.*;

import it.stefano.pacmanmod.Avvio;
import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.entity.EntityGhost;
import it.stefano.pacmanmod.entity.EntityPacMan;
import it.stefano.pacmanmod.init.ModBlocks;
import it.stefano.pacmanmod.init.ModEffetti;
import it.stefano.pacmanmod.init.ModEntities;
import it.stefano.pacmanmod.init.ModItems;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.Main;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J07, J10-J15: gli oggetti come li usa un giocatore, dall'avvio. */
class OggettiTest {

    private Main gioco;

    @BeforeEach
    void avvia() { gioco = Avvio.partita(7L); }

    @AfterEach
    void ferma() { gioco.stop(); }

    @Test
    void bussolaIndicaLoStessoLabirintoDelComando() {
        inMano(gioco, ModItems.BUSSOLA.get());
        gioco.useItem(InteractionHand.MAIN_HAND);
        List<String> bussola = gioco.newMessages();
        assertEquals(1, bussola.size());
        // The compass's single reply must equal what /labirinto prints, so both name the same
        // maze.
        assertEquals(Avvio.comando(gioco, "/labirinto"), bussola);
        // Si ricarica per 40 tick: un secondo clic subito non dice niente.
        gioco.useItem(InteractionHand.MAIN_HAND);
        assertEquals(List.of(), gioco.newMessages());
        gioco.tick(40);
        gioco.useItem(InteractionHand.MAIN_HAND);
        // After the 40 ticks the reply is identical to the first one.
        assertEquals(bussola, gioco.newMessages());
    }

    @Test
    void baccaGalatticaSiPiantaESiMangia() {
        // suolo gives the ground block 2 east of the player, and that block is what the berry is
        // used on.
        BlockPos campo = suolo(gioco, 2, 0);
        gioco.player.m_9236_().m_46597_(campo, Blocks.f_50093_.m_49966_()); // un campo arato
        ItemStack bacche = inMano(gioco, ModItems.GALAXY_BERRY.get());
        bacche.m_41764_(3);
        gioco.useItemOn(campo, Direction.UP);
        // Used on the top face, the plant must appear one block above the field, and the stack
        // goes from 3 to 2.
        assertSame(ModBlocks.GALAXY_PLANT.get(), gioco.player.m_9236_().m_8055_(campo.m_7494_()).m_60734_());
        assertEquals(2, bacche.m_41613_());

        // Mangiata: finisce dopo 32 tick e da' i suoi tre effetti.
        gioco.useItem(InteractionHand.MAIN_HAND);
        // Checked on both sides of the eating time: after 31 ticks the effect is still absent,
        // after 31 + 2 = 33 ticks it is present and the stack is down from 2 to 1.
        gioco.tick(31);
        assertFalse(gioco.player.m_21023_(MobEffects.f_19605_));
        gioco.tick(2);
        assertEquals(1, bacche.m_41613_());
        // Expected ticks are durataPotenziamento seconds × 20, with 2 ticks of slack for ticks
        // already counted down; for example, 60 seconds gives 1200 ± 2.
        assertEquals(ModConfig.bacche.durataPotenziamento * 20, gioco.player.m_21124_(ModEffetti.POTENZIAMENTO.get()).m_19557_(), 2);
        assertTrue(gioco.player.m_21023_(MobEffects.f_19605_));
        assertEquals(4.0F, gioco.player.m_6103_(), "l'assorbimento");

        // Un frutto: la ciliegia da' velocita' II per 45 secondi.
        inMano(gioco, ModItems.CILIEGIA.get());
        gioco.useItem(InteractionHand.MAIN_HAND);
        gioco.tick(33);
        assertEquals(1, gioco.player.m_21124_(MobEffects.f_19596_).m_19564_());
        // 900 ticks is 45 seconds × 20. The 33 ticks before this cover eating the single cherry,
        // after which m_21205_ reports m_41619_.
        assertEquals(900, gioco.player.m_21124_(MobEffects.f_19596_).m_19557_(), 2);
        assertTrue(gioco.player.m_21205_().m_41619_());
    }

    @Test
    void occhioDiBlinkyIlluminaINemici() {
        // A ghost 6 blocks away is the one enemy the eye should count.
        EntityGhost fantasma = nasce(gioco, ModItems.UOVO_GHOST, EntityGhost.class, 6, 0);
        ItemStack occhio = inMano(gioco, ModItems.OCCHIO_BLINKY.get());
        gioco.useItem(InteractionHand.MAIN_HAND);
        // 'visti' carries 1, the number of enemies seen. Both the player and the ghost then carry
        // an effect, one use is spent and the item is flagged.
        assertEquals(List.of("[action bar] " + testo("pacmanmod.occhio_blinky.visti", 1)), gioco.newMessages());
        assertTrue(gioco.player.m_21023_(MobEffects.f_19611_));
        assertTrue(fantasma.m_21023_(MobEffects.f_19619_));
        assertEquals(1, occhio.m_41773_());
        assertTrue(gioco.player.m_36335_().m_41519_(occhio.m_41720_()));
    }

    @Test
    void saltoGlitchScambiaColNemicoOFallisce() {
        inMano(gioco, ModItems.SALTO_GLITCH.get());
        gioco.useItem(InteractionHand.MAIN_HAND);
        // With no enemy around, the jump prints 'nessuno' as a plain line, without the action-bar
        // prefix.
        assertEquals(List.of(testo("pacmanmod.salto.nessuno")), gioco.newMessages());

        EntityGhost fantasma = nasce(gioco, ModItems.UOVO_GHOST, EntityGhost.class, 10, 0);
        // Both X positions are read before use, so the swap can be checked exactly: afterwards
        // each holds the other's X to within 1e-9.
        double mioX = gioco.player.m_20185_(), suoX = fantasma.m_20185_();
        ItemStack salto = inMano(gioco, ModItems.SALTO_GLITCH.get());
        gioco.useItem(InteractionHand.MAIN_HAND);
        assertEquals(suoX, gioco.player.m_20185_(), 1e-9);
        assertEquals(mioX, fantasma.m_20185_(), 1e-9);
        assertEquals(1, salto.m_41773_());
        assertTrue(fatto(gioco, "salto_glitch"));
    }

    @Test
    void armaturaCompletaECorona() {
        for (RegistryObject<Item> pezzo : List.of(ModItems.PACMAN_HELMET, ModItems.PACMAN_CHESTPLATE,
                ModItems.PACMAN_LEGGINGS, ModItems.PACMAN_BOOTS)) {
            inMano(gioco, pezzo.get());
            gioco.useItem(InteractionHand.MAIN_HAND);
        }
        // One tick after the four pieces, max health is 30: the base 20 seen later plus 10 for the
        // full set.
        gioco.tick(1);
        assertEquals(30.0F, gioco.player.m_21233_());
        assertTrue(fatto(gioco, "completo"));

        // Il set si rompe: torna il massimo di prima e la salute in piu' se ne va.
        gioco.player.m_21153_(30.0F);
        gioco.player.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
        gioco.tick(1);
        assertEquals(20.0F, gioco.player.m_21233_());
        assertEquals(20.0F, gioco.player.m_21223_());

        // La corona al posto dell'elmo: due cuori suoi, e il set torna completo con lei.
        gioco.player.m_8061_(EquipmentSlot.HEAD, new ItemStack(ModItems.CORONA.get()));
        gioco.tick(1);
        // Crown on three pieces, not a full set: 20 + 4 = 24. With the chest piece back, the set
        // counts the crown as the helmet: 20 + 4 + 10 = 34.
        assertEquals(24.0F, gioco.player.m_21233_());
        inMano(gioco, ModItems.PACMAN_CHESTPLATE.get());
        gioco.useItem(InteractionHand.MAIN_HAND);
        gioco.tick(1);
        assertEquals(34.0F, gioco.player.m_21233_());
    }

    @Test
    void vitaExtraSalvaTreVoltePoiSiRompe() {
        EntityGhost vicino = nasce(gioco, ModItems.UOVO_GHOST, EntityGhost.class, 2, 0);
        // The extra life goes in through m_150109_ and is not held. vita is the stack at index 0,
        // kept so it can be checked after it breaks.
        gioco.player.m_150109_().m_36054_(new ItemStack(ModItems.VITA_EXTRA.get()));
        ItemStack vita = gioco.player.m_150109_().m_8020_(0);
        for (int uso = 1; uso <= 3; uso++) {
            gioco.player.m_6469_(gioco.player.m_269291_().m_269333_(vicino), 1000.0F);
            assertTrue(gioco.player.m_6084_(), "salvato al colpo " + uso);
            assertEquals(10.0F, gioco.player.m_21223_());
            assertTrue(gioco.player.m_21023_(MobEffects.f_19605_));
            // Each 1000-point hit sourced from the nearby ghost leaves the player alive at 10 with
            // an effect. The message carries the uses left: 2, 1 and 0 for hits 1 to 3.
            assertEquals(List.of("[action bar] " + testo("pacmanmod.vita_extra.usata", 3 - uso)), gioco.newMessages());
        }
        assertTrue(vicino.m_20184_().f_82479_ > 1.0, "il fantasma vicino spinto via");
        assertTrue(vita.m_41619_(), "rotta dopo tre usi");
        gioco.player.m_6469_(gioco.player.m_269291_().m_269341_(), 1000.0F);
        // After the third save the stack is spent, so a fourth 1000-point hit with the m_269341_
        // source goes through.
        assertFalse(gioco.player.m_6084_());
    }

    @Test
    void ogniUovoFaLaSuaCreatura() {
        // LinkedHashMap keeps insertion order, so each egg gets the same offset every run and a
        // failure names the egg's id.
        Map<RegistryObject<Item>, RegistryObject<? extends EntityType<?>>> uova = new LinkedHashMap<>();
        uova.put(ModItems.UOVO_GHOST, ModEntities.GHOST);
        uova.put(ModItems.UOVO_PACMAN, ModEntities.PACMAN);
        uova.put(ModItems.UOVO_FANTASMA_GIGANTE, ModEntities.FANTASMA_GIGANTE);
        uova.put(ModItems.UOVO_BLINKY, ModEntities.BLINKY);
        uova.put(ModItems.UOVO_PINKY, ModEntities.PINKY);
        uova.put(ModItems.UOVO_INKY, ModEntities.INKY);
        uova.put(ModItems.UOVO_CLYDE, ModEntities.CLYDE);
        uova.put(ModItems.UOVO_GLITCH, ModEntities.GLITCH);
        int dx = 0;
        for (var uovo : uova.entrySet()) {
            // Offsets grow by 8 per egg, from 8 up to 64 east and always 8 south, so the eight
            // creatures don't share a spot.
            dx += 8;
            Entity nato = nasce(gioco, uovo.getKey(), Entity.class, dx, 8);
            assertSame(uovo.getValue().get(), nato.m_6095_(), uovo.getKey().getId().toString());
        }
    }

    // --- Le regole su cui poggiano: effetti che finiscono, durata, nemici e raggio ---

    @Test
    void gliEffettiFinisconoEAssorbimentoSeNeVa() {
        inMano(gioco, ModItems.GALAXY_BERRY.get());
        gioco.useItem(InteractionHand.MAIN_HAND);
        // Eats one berry and reads POTENZIAMENTO's remaining ticks. It then waits exactly that
        // long, and after that waits the rest of 1200; for example, 1170 left means 1170 ticks and
        // then 30. By the end both effects are gone and m_6103_ is back to 0.
        gioco.tick(32);
        int potenziamento = gioco.player.m_21124_(ModEffetti.POTENZIAMENTO.get()).m_19557_();
        gioco.tick(potenziamento);
        assertFalse(gioco.player.m_21023_(ModEffetti.POTENZIAMENTO.get()));
        assertTrue(gioco.player.m_21023_(MobEffects.f_19617_));
        gioco.tick(1200 - potenziamento);
        assertFalse(gioco.player.m_21023_(MobEffects.f_19617_));
        assertEquals(0.0F, gioco.player.m_6103_());
    }

    @Test
    void occhioSiRompeAllUltimoUso() {
        ItemStack occhio = inMano(gioco, ModItems.OCCHIO_BLINKY.get());
        // 29 rounds; the second click in each falls in the wait, and 40 ticks let it pass. That
        // leaves 29, with the same stack object still in hand.
        for (int uso = 1; uso < 30; uso++) {
            gioco.useItem(InteractionHand.MAIN_HAND);
            gioco.useItem(InteractionHand.MAIN_HAND); // in ricarica: non conta
            gioco.tick(40);
        }
        assertEquals(29, occhio.m_41773_());
        assertSame(occhio, gioco.player.m_21205_());
        // The 30th counted use breaks the eye, and the hand then reports m_41619_.
        gioco.useItem(InteractionHand.MAIN_HAND);
        assertTrue(gioco.player.m_21205_().m_41619_(), "rotto");
    }

    @Test
    void saltoSoloVersoUnNemicoNelRaggio() {
        // A ghost 30 blocks away is out of range, so the first use prints 'nessuno'.
        nasce(gioco, ModItems.UOVO_GHOST, EntityGhost.class, 30, 0);
        inMano(gioco, ModItems.SALTO_GLITCH.get());
        gioco.useItem(InteractionHand.MAIN_HAND);
        // Un Pac-Man vicino non e' un nemico.
        EntityPacMan amico = nasce(gioco, ModItems.UOVO_PACMAN, EntityPacMan.class, 3, 0);
        double amicoX = amico.m_20185_();
        ItemStack salto = inMano(gioco, ModItems.SALTO_GLITCH.get());
        // The second use, with only a friendly Pac-Man 3 blocks away, prints a second 'nessuno'.
        // The Pac-Man does not move, no use is spent and m_41519_ stays false.
        gioco.useItem(InteractionHand.MAIN_HAND);
        assertEquals(List.of(testo("pacmanmod.salto.nessuno"), testo("pacmanmod.salto.nessuno")), gioco.newMessages());
        assertEquals(amicoX, amico.m_20185_());
        assertEquals(0, salto.m_41773_());
        assertFalse(gioco.player.m_36335_().m_41519_(salto.m_41720_()));
    }
}
