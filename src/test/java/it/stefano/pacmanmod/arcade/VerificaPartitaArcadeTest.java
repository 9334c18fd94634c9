/*
 * Checks the server-side replay of an arcade game. One test records a whole game on MotoreArcade
 * and feeds it to VerificaPartitaArcade in 40-byte batches, expecting the same score and level.
 * The other sends batches that break one rule each (offset gap, rate, byte range, data after the
 * final batch) and expects them to be refused. Most rule cases use a new verifier. The gap and
 * closed-game cases reuse one, because they need an earlier accepted batch.
 */
package it.stefano.pacmanmod.arcade;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Random;

import org.junit.jupiter.api.Test;

class VerificaPartitaArcadeTest {

    private static final long SECONDO = 1_000_000_000L;

    /** Gioca sul motore fino al game over e restituisce i byte dei comandi (direzione + 1). */
    private static byte[] giocaFinoAllaFine(MotoreArcade motore, long seme) {
        Random dado = new Random(seme);
        // The 20,000-byte buffer caps a game that never ends. copyOf then trims it to the n
        // commands actually played.
        byte[] comandi = new byte[20_000];
        int n = 0;
        while (!motore.finita && n < comandi.length) {
            // A new random direction is chosen every 12 steps, and -1 otherwise. Stored as
            // direction + 1, the bytes range from 0 to 4, with 0 for no direction.
            int direzione = n % 12 == 0 ? dado.nextInt(4) : -1;
            motore.avanza(direzione);
            comandi[n++] = (byte) (direzione + 1);
        }
        return java.util.Arrays.copyOf(comandi, n);
    }

    @Test
    void laPartitaRigiocataDaIlPunteggioDelMotore() {
        MotoreArcade motore = new MotoreArcade(42L, (id, t) -> { });
        byte[] comandi = giocaFinoAllaFine(motore, 7L);
        assertTrue(motore.finita);
        assertTrue(motore.punti > 0);

        VerificaPartitaArcade verifica = new VerificaPartitaArcade(42L, 0L);
        // An hour after start time 0 allows far more commands than the game holds, so only the
        // offsets and bytes can decide acceptance.
        long adesso = 3_600 * SECONDO;
        for (int offset = 0; offset < comandi.length; offset += 40) {
            byte[] lotto = java.util.Arrays.copyOfRange(comandi, offset, Math.min(comandi.length, offset + 40));
            // Only the batch that reaches the end is flagged final. For example, 100 commands give
            // batches at 0, 40 and 80, and only 80 + 40 >= 100.
            assertTrue(verifica.accetta(offset, lotto, offset + 40 >= comandi.length, adesso));
        }
        assertTrue(verifica.conclusa());
        assertEquals(motore.punti, verifica.punti());
        assertEquals(motore.livello, verifica.livello());
    }

    @Test
    void unLottoFuoriRegolaVieneRifiutato() {
        // Un buco negli offset.
        VerificaPartitaArcade verifica = new VerificaPartitaArcade(1L, 0L);
        assertTrue(verifica.accetta(0, new byte[10], false, 10 * SECONDO));
        // Accepting 10 bytes at offset 0 makes the next expected offset 10, so offset 20 leaves a
        // gap.
        assertFalse(verifica.accetta(20, new byte[10], false, 10 * SECONDO));
        // Più comandi di quanti il tempo ne consenta: in un secondo 20 tick più 40 di margine.
        assertFalse(new VerificaPartitaArcade(1L, 0L).accetta(0, new byte[61], false, SECONDO));
        assertTrue(new VerificaPartitaArcade(1L, 0L).accetta(0, new byte[60], false, SECONDO));
        // Un byte fuori da 0-4.
        assertFalse(new VerificaPartitaArcade(1L, 0L).accetta(0, new byte[]{1, 5}, false, 10 * SECONDO));
        assertFalse(new VerificaPartitaArcade(1L, 0L).accetta(0, new byte[]{-1}, false, 10 * SECONDO));
        // Dopo il pacchetto finale non si accetta altro.
        VerificaPartitaArcade chiusa = new VerificaPartitaArcade(1L, 0L);
        // An empty batch marked final is enough to close the game.
        assertTrue(chiusa.accetta(0, new byte[0], true, SECONDO));
        assertFalse(chiusa.accetta(0, new byte[1], false, SECONDO));
    }
}
