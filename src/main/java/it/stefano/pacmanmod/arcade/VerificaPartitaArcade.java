package it.stefano.pacmanmod.arcade;

/**
 * Rigioca sul server la partita del client con lo stesso seme e gli stessi comandi, così
 * che il punteggio in classifica sia quello davvero ottenuto.
 */
public final class VerificaPartitaArcade {

    private final MotoreArcade partita;
    private final long inizio;
    private int eseguiti;
    private boolean chiusa;

    public VerificaPartitaArcade(long seed, long nanos) {
        this.partita = new MotoreArcade(seed, (id, tonalita) -> {
            // La verifica non emette suoni.
        });
        this.inizio = nanos;
    }

    public boolean accetta(int offset, byte[] input, boolean fine, long nanos) {
        // Non più comandi dei tick da 50 ms trascorsi dall'inizio, con un margine di 40.
        if (chiusa || offset != eseguiti || input.length > 200 || input.length == 0 && !fine
                || (long) eseguiti + input.length > Math.max(0, nanos - inizio) / 50_000_000L + 40L)
            return false;
        // Byte 0 means no command, and 1..4 map to directions 0..3.
        for (byte direction : input) if (direction < 0 || direction > 4) return false;
        for (byte direction : input) partita.avanza(direction - 1);
        eseguiti += input.length;
        chiusa = fine;
        return true;
    }

    /**
     * The game must also have ended (game over), not just received its final packet.
     */
    public boolean conclusa() { return chiusa && partita.finita; }
    public int punti() { return Math.min(10_000_000, partita.punti); }
    public int livello() { return Math.min(10_000, partita.livello); }
}
