/*
 * Couples a block with its block entity: each placed block gets a new TileEntityNidoGigante, and
 * the ticker lambda casts the ticking block entity back to that class and calls its tick. The
 * block itself has no state properties. It only fixes its hardness values, sound and a light
 * function, and sets a shape inset one pixel on the four sides and stopping one pixel short of the
 * top.
 */
package it.stefano.pacmanmod.block;

import it.stefano.pacmanmod.init.ModTiles;
import it.stefano.pacmanmod.tile.TileEntityNidoGigante;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Nido gigante indistruttibile; la sua logica sta nel
 * {@link TileEntityNidoGigante}, che fa il tick solo sul server.
 */
public class BlockNidoGigante extends Block implements EntityBlock {

    private static final VoxelShape SAGOMA = Block.m_49796_(
            1.0, 0.0, 1.0, 15.0, 15.0, 15.0);

    public BlockNidoGigante() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60913_(-1.0F, 3_600_000F)
                .m_60918_(SoundType.f_56742_)
                .m_60953_(stato -> 9)
                .m_60955_());
    }

    @Override
    public VoxelShape m_5940_(BlockState stato, BlockGetter mondo, BlockPos dove,
                            CollisionContext contesto) {
        return SAGOMA;
    }

    @Override
    public BlockEntity m_142194_(BlockPos posizione, BlockState stato) {
        return new TileEntityNidoGigante(posizione, stato);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(
            Level mondo, BlockState stato, BlockEntityType<T> tipo) {
        // Returning null on the client side, or for any type other than NIDO_GIGANTE, means no
        // ticker exists there. The type check is also what makes the unchecked cast in the lambda
        // below hold.
        if (mondo.f_46443_ || tipo != ModTiles.NIDO_GIGANTE.get()) return null;
        return (livello, posizione, corrente, memoria)
                -> ((TileEntityNidoGigante) memoria).tick();
    }
}
