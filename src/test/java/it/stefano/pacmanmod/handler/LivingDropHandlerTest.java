/*
 * Checks that mobs killed by the player drop ghost fragments according to the configured chance.
 * With the chance forced to 1, a villager hit for 1000 leaves between one and three fragments,
 * while the mod's own Pac-Man leaves none. The config value is a shared static, so the finally
 * block puts it back and stops the game whatever the assertions do.
 */
package it.stefano.pacmanmod.handler;

import static org.junit.jupiter.api.Assertions.*;

import it.stefano.pacmanmod.Avvio;
import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.init.ModEntities;
import it.stefano.pacmanmod.init.ModItems;

import net.minecraft.server.Main;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;

import org.junit.jupiter.api.Test;

/** J39: i frammenti di fantasma che lasciano gli altri mob, secondo la probabilità della configurazione. */
class LivingDropHandlerTest {

    /**
     * Sums stack sizes rather than counting entities, so a single item entity holding 3 fragments
     * counts as 3. Only items within 2 blocks of the mob's box are seen.
     */
    private static long frammentiAttorno(Main gioco, Entity morto) {
        return gioco.server.m_129783_().m_45976_(ItemEntity.class, morto.m_20191_().m_82400_(2)).stream()
                .filter(e -> e.m_32055_().m_41720_() == ModItems.GHOST_FRAGMENT.get())
                .mapToInt(e -> e.m_32055_().m_41613_()).sum();
    }

    @Test
    void gliAltriMobLascianoFrammentiINostriNo() {
        Main gioco = Avvio.partita(13L);
        // Saved before the change so the finally block can restore it for the tests that run
        // later.
        int prima = ModConfig.fantasmi.frammentiDaAltriMob;
        ModConfig.fantasmi.frammentiDaAltriMob = 1; // ogni tiro riesce
        try {
            var mondo = gioco.server.m_129783_();
            LivingEntity villico = EntityType.f_20492_.spawn(mondo, gioco.player.m_20183_().m_7918_(6, 0, 0), MobSpawnType.COMMAND);
            villico.m_6469_(mondo.m_269111_().m_269341_(), 1000);
            long daVillico = frammentiAttorno(gioco, villico);
            // The amount is random, so only its range is checked. Zero would mean the forced
            // chance of 1 failed.
            assertTrue(daVillico >= 1 && daVillico <= 3, "da 1 a 3: " + daVillico);

            // Pac-Man e' dei nostri: nessun frammento in piu'.
            LivingEntity pacman = ModEntities.PACMAN.get().spawn(mondo, gioco.player.m_20183_().m_7918_(-8, 0, 0), MobSpawnType.COMMAND);
            pacman.m_6469_(mondo.m_269111_().m_269341_(), 1000);
            // The villager was spawned at +6 on x and Pac-Man at -8, which puts them 14 blocks
            // apart. The villager's fragments therefore cannot fall inside this 2-block search.
            assertEquals(0, frammentiAttorno(gioco, pacman));
        } finally {
            // Restored before stopping, so the shared setting is reset even if the game fails to
            // stop.
            ModConfig.fantasmi.frammentiDaAltriMob = prima;
            gioco.stop();
        }
    }
}
