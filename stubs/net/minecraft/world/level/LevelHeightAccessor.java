// Stand-in for Minecraft's LevelHeightAccessor: the lowest block and the height of a level.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    int m_141928_();
    int m_141937_();

    default int m_151558_() { return m_141937_() + m_141928_(); }
    default boolean m_151562_(int y) { return y < m_141937_() || y >= m_151558_(); }

    /** A plain height range, for generators asked without a level. */
    static LevelHeightAccessor m_186487_(int min, int height) {
        return new LevelHeightAccessor() {
            public int m_141928_() { return height; }
            public int m_141937_() { return min; }
        };
    }
}
