package it.stefano.pacmanmod.util;

import static org.junit.jupiter.api.Assertions.*;

import it.stefano.pacmanmod.Avvio;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;

import org.junit.jupiter.api.Test;

/** Gli obiettivi si leggono dai dati della mod, si assegnano una volta sola e si annunciano. */
class ObiettiviTest {

    @Test
    void unObiettivoSiCompieUnaVoltaSola() {
        Main gioco = Avvio.partita(3L);
        try {
            var banco = gioco.server.m_129889_().m_136041_(new ResourceLocation("pacmanmod", "banco"));
            assertFalse(gioco.player.m_8960_().m_135996_(banco).m_8193_());
            Obiettivi.assegna(gioco.player, "banco");
            Obiettivi.assegna(gioco.player, "banco");
            assertTrue(gioco.player.m_8960_().m_135996_(banco).m_8193_());
            String titolo = Component.m_237115_("advancements.pacmanmod.banco.title").getString();
            assertNotEquals("advancements.pacmanmod.banco.title", titolo);
            List<String> detto = gioco.newMessages();
            assertEquals(1, detto.size(), detto.toString());
            assertTrue(detto.get(0).contains(titolo));
            // Un nome che non esiste non assegna nulla e non si lamenta.
            Obiettivi.assegna(gioco.player, "non_esiste");
            assertTrue(gioco.newMessages().isEmpty());
        } finally {
            gioco.stop();
        }
    }
}
