// Stand-in for Minecraft's Mth: maths helpers.
package net.minecraft.util;

public final class Mth {
    private Mth() {}
    /**
     * These give exact values, while the game's sin and cos use a lookup table.
     */
    public static float m_14031_(float x) { return (float) Math.sin(x); }
    public static float m_14089_(float x) { return (float) Math.cos(x); }
    public static int m_14107_(double x) { return (int) Math.floor(x); }
    public static float m_14116_(float x) { return (float) Math.sqrt(x); }
    public static float m_14179_(float t, float a, float b) { return a + t * (b - a); }
    public static int m_14167_(float x) { int i = (int) x; return x > i ? i + 1 : i; }
}
