/*
 * Checks that the manual is given once per player, on first login. A fresh player holds exactly
 * one. After a stop and a restart on the same folder with seed 11, the reloaded player still holds
 * one, along with the 300 in the purse and the "tunnel" achievement. A second player whose 36 main
 * slots are all full gets no manual in the inventory; the manual instead appears as an item entity
 * within 3 blocks of that player.
 */
package it.stefano.pacmanmod.handler;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;

import it.stefano.pacmanmod.Avvio;
import it.stefano.pacmanmod.Gesti;
import it.stefano.pacmanmod.init.ModItems;
import it.stefano.pacmanmod.util.Obiettivi;
import it.stefano.pacmanmod.util.PartitaVuoto;

import java.util.UUID;

import net.minecraft.server.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** J39: il manuale arriva al primo accesso, una volta sola (il giocatore si salva col mondo); con l'inventario pieno cade a terra. */
class ManualeHandlerTest {

    /**
     * Counts the slots that hold a manual, not the sum of their stack sizes.
     */
    private static long manuali(ServerPlayer p) {
        return p.m_150109_().f_35974_.stream().filter(s -> s.m_41720_() == ModItems.MANUALE.get()).count();
    }

    @Test
    void ilManualeAlPrimoAccessoSoltanto() {
        Main gioco = Avvio.partita(11L);
        try {
            assertEquals(1, manuali(gioco.player));
            PartitaVuoto.incassa(gioco.player, 300);
            Obiettivi.assegna(gioco.player, "tunnel");
            // The first game must be stopped before a new one is started on the same folder, which
            // the restart reads the player back from.
            gioco.stop();
            // Stessa cartella di gioco: il giocatore si rilegge dal mondo, col borsellino e i traguardi.
            gioco = Main.start(Avvio.GIOCO, 11L);
            // Still one after the reload, which shows the restart did not hand the manual out a
            // second time.
            assertEquals(1, manuali(gioco.player));
            assertEquals(300, PartitaVuoto.borsellino(gioco.player));
            assertTrue(Gesti.fatto(gioco, "tunnel"));

            // A random UUID makes the guest a player this world has never seen, so its login
            // counts as a first access.
            ServerPlayer ospite = new ServerPlayer(gioco.server, gioco.server.m_129783_(), new GameProfile(UUID.randomUUID(), "Ospite"));
            // Slots 0 to 35 each get 64 of the same item, leaving no room for the manual.
            for (int i = 0; i < 36; i++) ospite.m_150109_().f_35974_.set(i, new ItemStack(Items.f_42416_, 64));
            gioco.server.m_6846_().login(ospite);
            assertEquals(0, manuali(ospite));
            assertTrue(gioco.server.m_129783_().m_45976_(ItemEntity.class, ospite.m_20191_().m_82400_(3))
                    .stream().anyMatch(e -> e.m_32055_().m_41720_() == ModItems.MANUALE.get()));
            // The guest logs out before the game is stopped in finally.
            gioco.server.m_6846_().logout(ospite);
        } finally {
            gioco.stop();
        }
    }
}
