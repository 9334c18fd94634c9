// Stand-in for Minecraft's StructureStart: one structure laid out from its start chunk, with its pieces,
// placed chunk by chunk.
package net.minecraft.world.level.levelgen.structure;

import java.util.List;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;

public class StructureStart {
    private final Structure structure;
    private final ChunkPos chunkPos;
    private final List<StructurePiece> pieces;

    public StructureStart(Structure structure, ChunkPos chunkPos, List<StructurePiece> pieces) {
        this.structure = structure;
        this.chunkPos = chunkPos;
        this.pieces = List.copyOf(pieces);
    }

    public Structure m_226861_() { return structure; }
    public ChunkPos m_163625_() { return chunkPos; }
    public List<StructurePiece> m_73602_() { return pieces; }
    public boolean m_73603_() { return !pieces.isEmpty(); }

    /** Whether the chunk is in the structure's area: the box around its start chunk and all its pieces. */
    public boolean touches(ChunkPos chunk) {
        int x0 = chunkPos.m_45604_(), z0 = chunkPos.m_45605_(), x1 = chunkPos.m_45608_(), z1 = chunkPos.m_45609_();
        for (StructurePiece p : pieces) {
            BoundingBox b = p.m_73547_();
            x0 = Math.min(x0, b.f_162358_()); z0 = Math.min(z0, b.f_162360_());
            x1 = Math.max(x1, b.f_162361_()); z1 = Math.max(z1, b.f_162363_());
        }
        return chunk.m_45608_() >= x0 && chunk.m_45604_() <= x1 && chunk.m_45609_() >= z0 && chunk.m_45605_() <= z1;
    }

    /** Places the parts of the pieces that lie in the chunk. */
    public void placeInChunk(WorldGenLevel level, ChunkPos chunk) {
        BoundingBox box = new BoundingBox(chunk.m_45604_(), level.m_141937_(), chunk.m_45605_(), chunk.m_45608_(), level.m_151558_() - 1, chunk.m_45609_());
        for (StructurePiece p : pieces) if (p.m_73547_().m_71049_(box.f_162358_(), box.f_162360_(), box.f_162361_(), box.f_162363_())) p.place(level, box);
    }
}
