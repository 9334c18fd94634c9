package it.stefano.pacmanmod.tile;

import it.stefano.pacmanmod.init.ModTiles;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * La tile del tabellone. Non conserva dati propri.
 */
public class TileEntityTabellone extends BlockEntity {

    public TileEntityTabellone(BlockPos posizione, BlockState stato) {
        super(ModTiles.TABELLONE.get(), posizione, stato);
    }

    /**
     * Riquadro di rendering allargato di un blocco per lato.
     */
    @Override
    public AABB getRenderBoundingBox() {
        // Growing by 1.0 on every side gives a 3x3x3 box centred on the block.
        return new AABB(f_58858_).m_82400_(1.0);
    }
}
