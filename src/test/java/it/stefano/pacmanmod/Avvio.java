package it.stefano.pacmanmod;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.Main;

/**
 * Avvia la mod come la avvia il gioco (il main del server di prova), in un mondo nuovo: la mod
 * si carica una volta sola per processo, i server ripartono a ogni prova.
 */
public final class Avvio {

    /** La cartella di gioco comune: la configurazione si legge da qui al primo caricamento. */
    public static final Path GIOCO = Path.of("target", "gioco-di-prova");

    private Avvio() {}

    public static Main partita(long seme) {
        try {
            Path mondo = GIOCO.resolve("world");
            if (Files.exists(mondo)) {
                try (var file = Files.walk(mondo)) {
                    file.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Main gioco = Main.start(GIOCO, seme);
        // Quello che il giocatore si sente dire all'ingresso non e' di nessun comando.
        gioco.newMessages();
        return gioco;
    }

    /** Esegue il comando da operatore e restituisce quello che il giocatore si sente dire. */
    public static List<String> comando(Main gioco, String riga) {
        gioco.command(riga, true);
        gioco.tick(1);
        return gioco.newMessages();
    }
}
