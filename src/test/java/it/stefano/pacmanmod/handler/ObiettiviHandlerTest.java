package it.stefano.pacmanmod.handler;

import static org.junit.jupiter.api.Assertions.*;

import it.stefano.pacmanmod.Avvio;
import it.stefano.pacmanmod.init.ModItems;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** J38: gli obiettivi che il gestore degli obiettivi controlla da solo. */
class ObiettiviHandlerTest {

    private static boolean fatto(Main gioco, String nome) {
        var obiettivo = gioco.server.m_129889_().m_136041_(new ResourceLocation("pacmanmod", nome));
        return gioco.player.m_8960_().m_135996_(obiettivo).m_8193_();
    }

    @Test
    void tuttiICimeliInTasca() {
        Main gioco = Avvio.partita(5L);
        try {
            // Tutti meno uno: niente obiettivo.
            for (int i = 1; i < ModItems.CIMELI.size(); i++) {
                gioco.player.m_150109_().m_36054_(new ItemStack(ModItems.CIMELI.get(i).get()));
            }
            gioco.tick(80);
            assertFalse(fatto(gioco, "cimeli"));
            gioco.player.m_150109_().m_36054_(new ItemStack(ModItems.CIMELI.get(0).get()));
            gioco.tick(80);
            assertTrue(fatto(gioco, "cimeli"));
        } finally {
            gioco.stop();
        }
    }
}
