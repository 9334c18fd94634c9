// Stand-in for Minecraft's StructurePiece: one part of a structure in its box, placed chunk by chunk.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;

public abstract class StructurePiece {
    private final BoundingBox box;

    protected StructurePiece(BoundingBox box) { this.box = box; }

    public BoundingBox m_73547_() { return box; }

    /** Places the part of the piece that lies in the chunk's box. */
    public abstract void place(WorldGenLevel level, BoundingBox chunkBox);

    /** Sets a block of the piece, only inside the chunk's box. */
    protected static boolean set(WorldGenLevel level, BoundingBox chunkBox, int x, int y, int z, BlockState state) {
        if (!chunkBox.isInside(x, y, z)) return false;
        level.m_7731_(new BlockPos(x, y, z), state, 2);
        return true;
    }
}
