// Stand-in for Minecraft's MobCategory: spawn categories with their caps.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER(70, false), CREATURE(10, true), AMBIENT(15, true), MISC(-1, true);

    private final int max;
    private final boolean friendly;

    MobCategory(int max, boolean friendly) {
        this.max = max;
        this.friendly = friendly;
    }

    public int m_21608_() { return max; }
}
