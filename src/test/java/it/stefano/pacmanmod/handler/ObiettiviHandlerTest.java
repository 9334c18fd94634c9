/*
 * Checks three achievements that the handler awards with no command. The first needs every memento
 * in the inventory at once. The second needs the player to reach the first floor of the nearest
 * maze and then its deepest floor. The third needs a villager with the manager profession next to
 * an arcade cabinet the player placed. Each test starts a seed-5 game, changes the inventory,
 * position or world, advances 80 or 41 ticks, then reads the result through Gesti.fatto, and
 * always stops the game in finally.
 */
package it.stefano.pacmanmod.handler;

import static org.junit.jupiter.api.Assertions.*;

import it.stefano.pacmanmod.Avvio;
import it.stefano.pacmanmod.Gesti;
import it.stefano.pacmanmod.init.ModItems;
import it.stefano.pacmanmod.init.ModVillici;
import it.stefano.pacmanmod.world.GeneratoreLabirinto;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.Main;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** J38: gli obiettivi che il gestore degli obiettivi controlla da solo. */
class ObiettiviHandlerTest {

    @Test
    void tuttiICimeliInTasca() {
        Main gioco = Avvio.partita(5L);
        try {
            // Tutti meno uno: niente obiettivo.
            for (int i = 1; i < ModItems.CIMELI.size(); i++) {
                // The loop starts at 1, so the memento at index 0 stays missing until it is added
                // below.
                gioco.player.m_150109_().m_36054_(new ItemStack(ModItems.CIMELI.get(i).get()));
            }
            // The 80 ticks give the handler time to look, so the false result below is not just an
            // early read.
            gioco.tick(80);
            assertFalse(Gesti.fatto(gioco, "cimeli"));
            gioco.player.m_150109_().m_36054_(new ItemStack(ModItems.CIMELI.get(0).get()));
            gioco.tick(80);
            assertTrue(Gesti.fatto(gioco, "cimeli"));
        } finally {
            gioco.stop();
        }
    }

    @Test
    void labirintoTrovatoEPianoProfondo() {
        Main gioco = Avvio.partita(5L);
        try {
            // The deepest floor is the one numbered by the floor count, so its height is where
            // piano_profondo should trigger.
            BlockPos centro = GeneratoreLabirinto.labirintoPiuVicino(gioco.player.m_9236_(), gioco.player.m_20183_());
            int fondo = GeneratoreLabirinto.quotaDelPiano(GeneratoreLabirinto.pianiSotterranei());
            // Standing on floor 1 above the maze centre must award labirinto_trovato but not yet
            // piano_profondo.
            gioco.moveTo(centro.m_123341_() + 0.5, GeneratoreLabirinto.quotaDelPiano(1), centro.m_123343_() + 0.5);
            gioco.tick(41);
            assertTrue(Gesti.fatto(gioco, "labirinto_trovato"));
            assertFalse(Gesti.fatto(gioco, "piano_profondo"));
            gioco.moveTo(centro.m_123341_() + 0.5, fondo, centro.m_123343_() + 0.5);
            gioco.tick(41);
            assertTrue(Gesti.fatto(gioco, "piano_profondo"));
        } finally {
            gioco.stop();
        }
    }

    @Test
    void gestoreArrivatoAlCabinatoPosato() {
        Main gioco = Avvio.partita(5L);
        try {
            Gesti.inMano(gioco, ModItems.ARCADE.get());
            BlockPos suolo = Gesti.suolo(gioco, 3, 0);
            // The cabinet is placed on the ground 3 blocks along x. The player is then moved 40
            // blocks away, so only the cabinet can tie the villager to this player.
            gioco.useItemOn(suolo, Direction.UP);
            // Il giocatore se ne va: l'obiettivo arriva dal cabinato che ha posato, non dalla vicinanza.
            gioco.moveTo(gioco.player.m_20185_() + 40, gioco.player.m_20186_(), gioco.player.m_20189_());
            Villager villico = EntityType.f_20492_.spawn(gioco.server.m_129783_(), suolo.m_7918_(2, 1, 0), MobSpawnType.COMMAND);
            // The villager spawns 2 blocks from the cabinet and is given the GESTORE profession.
            // The achievement depends on that profession.
            villico.m_34375_(villico.m_7141_().m_35565_(ModVillici.GESTORE.get()));
            gioco.tick(41);
            assertTrue(Gesti.fatto(gioco, "gestore"));
        } finally {
            gioco.stop();
        }
    }
}
