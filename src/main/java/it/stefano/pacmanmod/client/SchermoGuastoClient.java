package it.stefano.pacmanmod.client;

/**
 * <h1>Lo schermo guasto, lato client</h1>
 * Tiene in memoria una cosa sola: se, in questo momento, lo schermo è guasto.
 */
public final class SchermoGuastoClient {

    /**
     * Reads false until the first call to imposta.
     */
    private static boolean guasto;

    private SchermoGuastoClient() {}

    public static void imposta(boolean acceso) {
        guasto = acceso;
    }

    public static boolean guasto() {
        return guasto;
    }
}
