// Stand-in for Minecraft's StructureStart: one structure laid out from its start chunk, with its pieces.
package net.minecraft.world.level.levelgen.structure;

import java.util.List;

import net.minecraft.world.level.ChunkPos;

public class StructureStart {
    private final Structure structure;
    private final ChunkPos chunkPos;
    private final List<BoundingBox> pieces;

    public StructureStart(Structure structure, ChunkPos chunkPos, List<BoundingBox> pieces) {
        this.structure = structure;
        this.chunkPos = chunkPos;
        this.pieces = List.copyOf(pieces);
    }

    public Structure m_226861_() { return structure; }
    public ChunkPos m_163625_() { return chunkPos; }
    public List<BoundingBox> m_73602_() { return pieces; }
    public boolean m_73603_() { return !pieces.isEmpty(); }
}
