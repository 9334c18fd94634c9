/*
 * Holds the constant strings that identify the mod: its id, display name and version.
 */
package it.stefano.pacmanmod.util;

public class Reference {

    public static final String MODID = "pacmanmod";
    public static final String NAME = "Pac-Man Mod";
    public static final String VERSION = "1.0.0";
}
