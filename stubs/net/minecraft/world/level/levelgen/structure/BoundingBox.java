// Stand-in for Minecraft's BoundingBox: a box of blocks.
package net.minecraft.world.level.levelgen.structure;

/**
 * Inverted bounds stay; Minecraft's constructor swaps them.
 */
public record BoundingBox(int f_162358_, int f_162359_, int f_162360_, int f_162361_, int f_162362_, int f_162363_) {
    public boolean m_71049_(int x1, int z1, int x2, int z2) {
        return f_162361_ >= x1 && f_162358_ <= x2 && f_162363_ >= z1 && f_162360_ <= z2;
    }

    public boolean isInside(int x, int y, int z) {
        return x >= f_162358_ && x <= f_162361_ && y >= f_162359_ && y <= f_162362_ && z >= f_162360_ && z <= f_162363_;
    }
}
