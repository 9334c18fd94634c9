// Stand-in for Minecraft's StructureTemplatePool: a jigsaw pool, kept as the number of its elements.
package net.minecraft.world.level.levelgen.structure.pools;

public class StructureTemplatePool {
    private final int size;

    public StructureTemplatePool(int size) { this.size = size; }

    public int m_210590_() { return size; }
}
