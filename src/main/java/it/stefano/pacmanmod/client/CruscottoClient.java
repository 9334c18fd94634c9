package it.stefano.pacmanmod.client;

/**
 * <h1>Il Cruscotto, a schermo</h1>
 * Tiene in memoria l'ultima cosa che il server ci ha detto: le vite, i punti e se
 * siamo dentro il vuoto.
 */
public final class CruscottoClient {

    /**
     * Until the first update, all values read as 0 or false.
     */
    private static int vite;
    private static int punti;
    private static boolean dentro;

    private CruscottoClient() {}

    public static void aggiorna(int viteNuove, int puntiNuovi, boolean dentroIlVuoto) {
        vite = viteNuove;
        punti = puntiNuovi;
        dentro = dentroIlVuoto;
    }

    public static int vite() {
        return vite;
    }

    public static int punti() {
        return punti;
    }

    public static boolean dentro() {
        return dentro;
    }
}
