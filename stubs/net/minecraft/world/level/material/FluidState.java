// Stand-in for Minecraft's FluidState: the fluid in a block, empty or water.
package net.minecraft.world.level.material;

public record FluidState(boolean water) {
    public static final FluidState EMPTY = new FluidState(false);
    public static final FluidState WATER = new FluidState(true);

    public boolean m_76178_() { return !water; }
}
