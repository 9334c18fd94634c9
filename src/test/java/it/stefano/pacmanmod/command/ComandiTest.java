/*
 * Runs the mod's chat commands as a player in a fresh game from 7L and compares their output with
 * translated texts built the same way. /labirinto must report the nearest labyrinth's coordinates,
 * its rounded horizontal distance and a compass direction. /classifica lists entries, and its
 * reset works only with operator rights. /premi, with or without an argument, gives the same reply
 * when no gestore is near.
 */
package it.stefano.pacmanmod.command;

import static org.junit.jupiter.api.Assertions.*;

import it.stefano.pacmanmod.Avvio;
import it.stefano.pacmanmod.Gesti;
import it.stefano.pacmanmod.util.RosaDeiVenti;
import it.stefano.pacmanmod.world.ClassificaArcade;
import it.stefano.pacmanmod.world.GeneratoreLabirinto;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.Main;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J03, J04, J05: i comandi come li scrive un giocatore all'avvio. */
class ComandiTest {

    private Main gioco;

    @BeforeEach
    void avvia() { gioco = Avvio.partita(7L); }

    @AfterEach
    void ferma() { gioco.stop(); }

    @Test
    void labirintoDaCoordinateDistanzaEDirezione() {
        BlockPos qui = gioco.player.m_20183_();
        BlockPos meta = GeneratoreLabirinto.labirintoPiuVicino(gioco.player.m_9236_(), qui);
        // The distance is horizontal only: for example, dx = 30 and dz = 40 give 50. RosaDeiVenti
        // picks the direction key from the same deltas.
        double dx = meta.m_123341_() - qui.m_123341_(), dz = meta.m_123343_() - qui.m_123343_();
        String atteso = Gesti.testo("pacmanmod.bussola.trovato", meta.m_123341_(), meta.m_123343_(),
                (int) Math.round(Math.sqrt(dx * dx + dz * dz)),
                Component.m_237115_("pacmanmod.direzione." + RosaDeiVenti.direzione(dx, dz)));
        assertEquals(List.of(atteso), Avvio.comando(gioco, "/labirinto"));
        // Il testo inglese porta dentro i numeri passati.
        assertTrue(atteso.contains(String.valueOf(meta.m_123341_())) && atteso.contains(String.valueOf(meta.m_123343_())), atteso);
    }

    @Test
    void classificaVuotaPoiPienaEAzzerataSoloDaOperatore() {
        List<String> vuota = Avvio.comando(gioco, "/classifica");
        assertEquals(List.of(Gesti.testo("pacmanmod.classifica.titolo"), Gesti.testo("pacmanmod.classifica.vuota")), vuota);

        ClassificaArcade classifica = ClassificaArcade.dammi(gioco.player.m_9236_());
        classifica.registra("Anna", 1200, 3, 0);
        classifica.registra("Bruno", 300, 1, 0);
        List<String> piena = Avvio.comando(gioco, "/classifica");
        assertEquals(Gesti.testo("pacmanmod.classifica.titolo"), piena.get(0));
        // Rank, name and score are checked by substring, so any spacing between them passes.
        assertTrue(piena.get(1).contains("1.") && piena.get(1).contains("Anna") && piena.get(1).contains("1200"), piena.toString());
        assertTrue(piena.get(2).contains("2.") && piena.get(2).contains("Bruno"), piena.toString());

        // Senza i permessi di operatore il sottocomando non c'è.
        gioco.command("/classifica azzera", false);
        assertEquals(2, classifica.getVoci().size());
        assertFalse(gioco.newMessages().isEmpty());

        assertEquals(List.of(Gesti.testo("pacmanmod.classifica.azzerata")), Avvio.comando(gioco, "/classifica azzera"));
        assertTrue(classifica.getVoci().isEmpty());
    }

    @Test
    void premiSenzaGestoreVicino() {
        assertEquals(List.of(Gesti.testo("pacmanmod.premi.niente_gestore")), Avvio.comando(gioco, "/premi"));
        assertEquals(List.of(Gesti.testo("pacmanmod.premi.niente_gestore")), Avvio.comando(gioco, "/premi vita"));
    }
}
