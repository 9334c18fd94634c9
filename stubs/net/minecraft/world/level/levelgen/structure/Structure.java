// Stand-in for Minecraft's Structure: a kind of structure, here the villages that the stand-in
// Overworld lays out, with their size.
package net.minecraft.world.level.levelgen.structure;

public class Structure {
    private final int radius;

    public Structure(int radius) { this.radius = radius; }

    /** How far, in blocks, the structure's pieces reach from its start. */
    public int radius() { return radius; }
}
