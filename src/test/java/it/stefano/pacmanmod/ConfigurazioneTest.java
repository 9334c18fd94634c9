package it.stefano.pacmanmod;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J02: il file di configurazione, come lo legge e lo scrive l'avvio vero, in un processo nuovo. */
class ConfigurazioneTest {

    /** Avvia il main del server in dir, con i comandi dati, e restituisce quello che stampa. */
    static String avvia(Path dir, String comandi) throws IOException, InterruptedException {
        String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "net.minecraft.server.Main")
                .directory(dir.toFile()).redirectErrorStream(true).start();
        p.getOutputStream().write(comandi.getBytes(StandardCharsets.UTF_8));
        p.getOutputStream().close();
        String uscita = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(p.waitFor(120, TimeUnit.SECONDS));
        assertEquals(0, p.exitValue(), uscita);
        return uscita;
    }

    @Test
    void ilFileSiScriveSiLeggeESiCorregge(@TempDir Path dir) throws Exception {
        avvia(dir, "");
        Path file = dir.resolve("config/pacmanmod_v2.toml");
        String scritto = Files.readString(file);
        assertTrue(scritto.contains("#"), "i commenti");
        assertTrue(scritto.contains("pesoFantasmi = 40"));

        // Un valore cambiato arriva alla mod; uno fuori dal suo intervallo si ferma al limite piu' vicino.
        Files.writeString(file, spegniIlLabirinto(scritto).replace("pesoFantasmi = 40", "pesoFantasmi = 5000"));
        String uscita = avvia(dir, "/labirinto\n");
        assertTrue(uscita.contains(net.minecraft.network.chat.Component.m_237115_("pacmanmod.bussola.spento").getString()), uscita);
        String corretto = Files.readString(file);
        assertTrue(corretto.contains("pesoFantasmi = 1000"), corretto);
    }

    /** Mette a false la voce attivo della sezione [labirinto]. */
    private static String spegniIlLabirinto(String toml) {
        int sezione = toml.indexOf("[labirinto]");
        int attivo = toml.indexOf("attivo = true", sezione);
        return toml.substring(0, attivo) + "attivo = false" + toml.substring(attivo + "attivo = true".length());
    }
}
