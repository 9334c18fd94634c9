package it.stefano.pacmanmod.block;

import it.stefano.pacmanmod.world.vuoto.PassaggioArcade;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Il portale che porta nel vuoto arcade: una lastra sottile e luminosa
 * che si attraversa senza urtarla.
 */
public class BlockPortaleArcade extends Block {

    /**
     * Asse orizzontale lungo cui il portale si stende.
     */
    public static final EnumProperty<Direction.Axis> ASSE = EnumProperty.m_61598_("asse",
            Direction.Axis.class, Direction.Axis.X, Direction.Axis.Z);

    /**
     * Sagome sottili, una per asse: servono solo alla selezione, la
     * collisione è vuota.
     */
    private static final VoxelShape SAGOMA_X = Block.m_49796_(0.0D, 0.0D, 6.0D, 16.0D, 16.0D, 10.0D);
    /**
     * Both slabs are 4 pixels thick, from 6 to 10 across the block, so the portal sits centred
     * rather than against a face.
     */
    private static final VoxelShape SAGOMA_Z = Block.m_49796_(6.0D, 0.0D, 0.0D, 10.0D, 16.0D, 16.0D);

    /**
     * La durezza negativa rende il blocco impossibile da scavare.
     */
    public BlockPortaleArcade() {
        super(BlockBehaviour.Properties.m_284310_()
            .m_60978_(-1.0F)
            .m_60918_(SoundType.f_56744_)
            .m_60953_(stato -> 11)
            .m_60977_()
            .m_60910_()
            .m_60955_()
        );
        // The default state lies along X. ASSE admits only X and Z, so a vertical portal can never
        // be set.
        m_49959_(this.f_49792_.m_61090_().m_61124_(ASSE, Direction.Axis.X));
    }

    // ------------------------------------------------------------------
    // STATO
    // ------------------------------------------------------------------

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> costruttore) {
        costruttore.m_61104_(ASSE);
    }

    @Override
    public VoxelShape m_5940_(BlockState stato, BlockGetter mondo, BlockPos dove, CollisionContext contesto) {
        // Any value other than Z gets the X slab, and ASSE holds only X and Z.
        return stato.m_61143_(ASSE) == Direction.Axis.Z ? SAGOMA_Z : SAGOMA_X;
    }

    @Override
    public VoxelShape m_5939_(BlockState stato, BlockGetter mondo, BlockPos dove, CollisionContext contesto) {
        // An empty collision shape lets entities walk into the slab instead of bumping into it.
        return Shapes.m_83040_();
    }

    // ------------------------------------------------------------------
    // VARCO
    // ------------------------------------------------------------------

    /**
     * Chi tocca il portale lo attraversa.
     */
    @Override
    public void m_7892_(BlockState stato, Level mondo, BlockPos dove, Entity chi) {
        // Nothing here checks the side, the entity type or a cooldown. Whatever filtering happens
        // is left to PassaggioArcade.attraversa.
        PassaggioArcade.attraversa(chi);
    }
}
