package it.stefano.pacmanmod.util;

/** Da uno scostamento nei blocchi a quale punto cardinale cade. */
public final class RosaDeiVenti {

    /** Le otto punte, partendo dal Sud. */
    private static final String[] ROSA = {
            "sud", "sudest", "est", "nordest", "nord", "nordovest", "ovest", "sudovest"
    };

    /** Solo funzioni di servizio. */
    private RosaDeiVenti() {}

    /** dx cresce verso Est, dz verso Sud. */
    public static String direzione(double dx, double dz) {
        // atan2(dx, dz) measures from +z (South) toward +x (East). Adding 360 keeps the value
        // positive. Example: dx=1, dz=0 gives 450.
        double gradi = Math.toDegrees(Math.atan2(dx, dz)) + 360.0; // 0 = Sud, 90 = Est...
        // Rounding centres each point on its sector: 450/45 = 10, 10 % 8 = 2, "est". A value of
        // exactly 22.5 rounds up.
        int settore = (int) Math.round(gradi / 45.0) % 8;          // ogni punta copre 45 gradi
        return ROSA[settore];
    }
}
