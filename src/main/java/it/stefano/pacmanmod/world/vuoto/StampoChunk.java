/*
 * Writes block states into a single chunk, converting local 0..15 x and z into world positions
 * from the chunk's origin through one reusable mutable cursor. When a written state carries a
 * block entity, a real block entity is attached if the chunk is a loaded LevelChunk. Otherwise a
 * placeholder tag holding the position and the id "DUMMY" is recorded. Every call moves the shared
 * cursor.
 */
package it.stefano.pacmanmod.world.vuoto;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunk;

/**
 * Stampa blocchi direttamente in un chunk.
 *
 * Le coordinate sono in locale (0..15 in x e z).
 */
public final class StampoChunk {

    private final ChunkAccess chunk;
    private final int baseX;
    private final int baseZ;
    private final BlockPos.MutableBlockPos cursore = new BlockPos.MutableBlockPos();

    public StampoChunk(ChunkAccess chunk) {
        this.chunk = chunk;
        this.baseX = chunk.m_7697_().m_45604_();
        this.baseZ = chunk.m_7697_().m_45605_();
    }

    /**
     * Out-of-range writes are silently dropped, so callers such as QuadroArcade can pass any
     * height without checking.
     */
    public void setBlockState(int lx, int y, int lz, BlockState stato) {
        if (lx < 0 || lx > 15 || lz < 0 || lz > 15 || y < 0 || y > 255) {
            return;
        }
        cursore.m_122178_(baseX + lx, y, baseZ + lz);
        chunk.m_6978_(cursore, stato, false);
        if (stato.m_155947_()) {
            dagliLaMemoria(stato);
        }
    }

    public BlockState getBlockState(int lx, int y, int lz) {
        cursore.m_122178_(baseX + lx, y, baseZ + lz);
        return chunk.m_8055_(cursore);
    }

    /**
     * Crea il block entity per il blocco appena stampato.
     */
    private void dagliLaMemoria(BlockState stato) {
        // Copies the cursor to a fixed position, because the block entity keeps its position and
        // the cursor moves on the next write.
        BlockPos fermo = cursore.m_7949_();
        if (chunk instanceof LevelChunk && stato.m_60734_() instanceof EntityBlock blocco) {
            BlockEntity memoria = blocco.m_142194_(fermo, stato);
            if (memoria != null) {
                chunk.m_142169_(memoria);
            }
            return;
        }
        // Chunk ancora in generazione: lascia un segnaposto in NBT.
        CompoundTag etichetta = new CompoundTag();
        etichetta.m_128405_("x", fermo.m_123341_());
        etichetta.m_128405_("y", fermo.m_123342_());
        etichetta.m_128405_("z", fermo.m_123343_());
        etichetta.m_128359_("id", "DUMMY");
        chunk.m_5604_(etichetta);
    }
}
