// Stand-in for Minecraft's Mth: maths helpers.
package net.minecraft.util;

public final class Mth {
    private Mth() {}
    public static float m_14031_(float x) { return (float) Math.sin(x); }
    public static float m_14089_(float x) { return (float) Math.cos(x); }
    public static int m_14107_(double x) { return (int) Math.floor(x); }
    public static float m_14116_(float x) { return (float) Math.sqrt(x); }
    public static int m_14045_(int x, int min, int max) { return Math.min(Math.max(x, min), max); }
    public static float m_14036_(float x, float min, float max) { return Math.min(Math.max(x, min), max); }
    public static double m_14008_(double x, double min, double max) { return Math.min(Math.max(x, min), max); }
    public static float m_14179_(float t, float a, float b) { return a + t * (b - a); }
    public static double m_14139_(double t, double a, double b) { return a + t * (b - a); }
    public static float m_14177_(float degrees) {
        float d = degrees % 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return d;
    }
    public static int m_14167_(float x) { int i = (int) x; return x > i ? i + 1 : i; }
    public static int m_14165_(double x) { int i = (int) x; return x > i ? i + 1 : i; }
}
