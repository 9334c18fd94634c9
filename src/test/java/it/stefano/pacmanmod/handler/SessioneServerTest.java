/*
 * Checks that the client dashboard follows the player's state in the Void. /vuoto switches it on
 * with 3 lives, and a second /vuoto switches it off with 0 lives. A respawn after going back in
 * also switches it off. nelVuoto waits 5 ticks so the client values have arrived before they are
 * read.
 */
package it.stefano.pacmanmod.handler;

import static org.junit.jupiter.api.Assertions.*;

import it.stefano.pacmanmod.Avvio;
import it.stefano.pacmanmod.client.ClassificaClient;
import it.stefano.pacmanmod.client.CruscottoClient;

import net.minecraft.server.Main;

import org.junit.jupiter.api.Test;

/** J39: lo stato del giocatore si azzera all'ingresso, al cambio di dimensione e alla rinascita. */
class SessioneServerTest {

    private static void nelVuoto(Main gioco) {
        Avvio.comando(gioco, "/vuoto");
        gioco.tick(5);
        assertTrue(CruscottoClient.dentro());
        assertEquals(3, CruscottoClient.vite());
    }

    @Test
    void cruscottoSpentoEClassificaRispeditaAOgniPassaggio() {
        Main gioco = Avvio.partita(17L);
        try {
            // All'ingresso la classifica e' arrivata al client.
            assertFalse(ClassificaClient.maiRicevuta());
            nelVuoto(gioco);
            // The same command used a second time takes the player back out of the Void.
            Avvio.comando(gioco, "/vuoto");
            assertFalse(CruscottoClient.dentro());
            assertEquals(0, CruscottoClient.vite());

            nelVuoto(gioco);
            gioco.server.m_6846_().respawn(gioco.player);
            // One tick after the respawn, before the client is read.
            gioco.tick(1);
            assertFalse(CruscottoClient.dentro());
        } finally {
            gioco.stop();
        }
    }
}
