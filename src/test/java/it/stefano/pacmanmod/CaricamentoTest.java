/*
 * Starts one game with seed 1 and checks that the mod is loaded. For each registry it counts the
 * entries whose key is in the pacmanmod namespace, then looks up four commands on the server
 * dispatcher and the manual item in the player's inventory. The game is stopped in a finally
 * block, so it still shuts down when an assertion fails.
 */
package it.stefano.pacmanmod;

import static org.junit.jupiter.api.Assertions.*;

import it.stefano.pacmanmod.init.ModItems;

import java.util.function.Predicate;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.IForgeRegistry;

import org.junit.jupiter.api.Test;

/** J01: la mod si carica come la carica Forge, con tutti i suoi registri, comandi e ascoltatori. */
class CaricamentoTest {

    /**
     * Walks every value once and applies the key function to it. A value whose key has another
     * namespace adds nothing, so an empty iterable gives 0.
     */
    private static <T> long dellaMod(Iterable<T> valori, java.util.function.Function<T, ResourceLocation> chiave) {
        long n = 0;
        for (T v : valori) if ("pacmanmod".equals(chiave.apply(v).m_135827_())) n++;
        return n;
    }

    /**
     * The registry serves both as the values and, through getKey, as the source of their keys.
     */
    private static <T> long dellaMod(IForgeRegistry<T> registro) { return dellaMod(registro, registro::getKey); }

    @Test
    void laModSiCaricaConRegistriComandiEAscoltatori() {
        Main gioco = Avvio.partita(1L);
        try {
            // The expected counts are exact, so adding or removing a single entry of the mod in
            // any of these registries makes the test fail.
            assertEquals(25, dellaMod(ForgeRegistries.BLOCKS));
            assertEquals(65, dellaMod(ForgeRegistries.ITEMS));
            assertEquals(8, dellaMod(ForgeRegistries.ENTITY_TYPES));
            assertEquals(18, dellaMod(ForgeRegistries.SOUND_EVENTS));
            assertEquals(1, dellaMod(ForgeRegistries.MOB_EFFECTS));
            assertEquals(4, dellaMod(ForgeRegistries.BLOCK_ENTITY_TYPES));
            assertEquals(3, dellaMod(ForgeRegistries.FEATURES));
            assertEquals(1, dellaMod(ForgeRegistries.POI_TYPES));
            assertEquals(1, dellaMod(ForgeRegistries.VILLAGER_PROFESSIONS));
            assertEquals(1, dellaMod(ForgeRegistry.of(Registries.f_279569_)));
            assertEquals(1, dellaMod(ForgeRegistry.of(ForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS)));
            for (String c : new String[] {"labirinto", "classifica", "premi", "vuoto"}) {
                // The command name is the failure message, so a failing check names the missing
                // command.
                assertNotNull(gioco.server.dispatcher().getRoot().getChild(c), c);
            }
            // Un ascoltatore del bus di Forge: al primo accesso arriva il manuale.
            Predicate<net.minecraft.world.item.ItemStack> manuale = s -> s.m_41720_() == ModItems.MANUALE.get();
            assertTrue(gioco.player.m_150109_().f_35974_.stream().anyMatch(manuale));
        } finally {
            gioco.stop();
        }
    }
}
