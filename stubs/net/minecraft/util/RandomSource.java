// Stand-in for Minecraft's RandomSource: a seeded random source over java.util.Random.
package net.minecraft.util;

import java.util.Random;

/**
 * Declares only part of Minecraft's RandomSource, with no fork or positional sources.
 */
public interface RandomSource {
    static RandomSource m_216327_() { return new Seeded(new Random().nextLong()); }
    static RandomSource m_216335_(long seed) { return new Seeded(seed); }

    int m_188503_(int bound);
    int m_188502_();
    long m_188505_();
    double m_188500_();
    float m_188501_();
    boolean m_188499_();
    double m_188583_();
    void m_188584_(long seed);

    /** Every source: a java.util.Random with its seed. */
    final class Seeded implements RandomSource {
        private final Random random;
        public Seeded(long seed) { random = new Random(seed); }
        public int m_188503_(int bound) { return random.nextInt(bound); }
        public int m_188502_() { return random.nextInt(); }
        public long m_188505_() { return random.nextLong(); }
        public double m_188500_() { return random.nextDouble(); }
        public float m_188501_() { return random.nextFloat(); }
        public boolean m_188499_() { return random.nextBoolean(); }
        public double m_188583_() { return random.nextGaussian(); }
        public void m_188584_(long seed) { random.setSeed(seed); }
    }
}
