// Stand-in for Minecraft's Enchantment: an enchantment by id, with its highest level.
package net.minecraft.world.item.enchantment;

public class Enchantment {
    private final String id;
    private final int maxLevel;
    private final boolean curse;

    Enchantment(String id, int maxLevel, boolean curse) {
        this.id = id;
        this.maxLevel = maxLevel;
        this.curse = curse;
    }

    public String id() { return id; }
    public int m_6586_() { return maxLevel; }
    @Override public String toString() { return id; }
}
