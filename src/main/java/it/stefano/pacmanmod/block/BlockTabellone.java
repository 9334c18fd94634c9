/*
 * Defines a thin board block that hangs on a wall and records which horizontal way it faces. On
 * placement the facing comes from the clicked side, or from the placer's heading when the top or
 * bottom of a block is clicked. Its outline is a two-unit slab set against the wall behind it.
 * Using it passes the level to ItemTabellone.apri, and each placed block gets its own
 * TileEntityTabellone.
 */
package it.stefano.pacmanmod.block;

import it.stefano.pacmanmod.item.ItemTabellone;
import it.stefano.pacmanmod.tile.TileEntityTabellone;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Il tabellone luminoso: una lastra sottile appesa a una parete che,
 * usata, apre il tabellone.
 */
public class BlockTabellone extends Block implements EntityBlock {

    /**
     * Da quale parte guarda la faccia del tabellone, su quale muro
     * sta appeso.
     */
    public static final DirectionProperty VERSO = HorizontalDirectionalBlock.f_54117_;

    /**
     * Una lastra sottile contro la parete, una sagoma per ogni
     * orientamento.
     */
    private static final VoxelShape NORD = Block.m_49796_(0.0D, 0.0D, 14.0D, 16.0D, 16.0D, 16.0D);
    /**
     * Units are sixteenths of a block, and each slab sits on the side opposite its facing: a
     * south-facing board fills z 0 to 2, the north edge, next to the wall it was clicked on.
     */
    private static final VoxelShape SUD = Block.m_49796_(0.0D, 0.0D, 0.0D, 16.0D, 16.0D, 2.0D);
    private static final VoxelShape OVEST = Block.m_49796_(14.0D, 0.0D, 0.0D, 16.0D, 16.0D, 16.0D);
    private static final VoxelShape EST = Block.m_49796_(0.0D, 0.0D, 0.0D, 2.0D, 16.0D, 16.0D);

    public BlockTabellone() {
        // The block takes 2.0 to break and resists explosions at 3.6, and it gives light 9 in
        // every state. No occlusion lets faces behind the thin slab still draw, and it drops only
        // when broken with the proper tool.
        super(BlockBehaviour.Properties.m_284310_()
            .m_60913_(2.0F, 3.6F)
            .m_60918_(SoundType.f_56743_)
            .m_60953_(stato -> 9)
            .m_60955_()
            .m_60999_()
        );
        m_49959_(this.f_49792_.m_61090_().m_61124_(VERSO, Direction.NORTH));
    }

    // ------------------------------------------------------------------
    // STATO
    // ------------------------------------------------------------------

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> costruttore) {
        // VERSO must be added here, or the setValue calls in the constructor and in placement
        // would fail on a property the state does not have.
        costruttore.m_61104_(VERSO);
    }

    /**
     * Cliccando un lato si appende a quella parete; su pavimento o
     * soffitto guarda verso chi lo piazza.
     */
    @Override
    public BlockState m_5573_(BlockPlaceContext contesto) {
        // For example, clicking the east side of a wall gives EAST, which is horizontal, so the
        // board faces east. Clicking a floor gives UP, so the board faces opposite the placer's
        // heading: a player looking north gets a south-facing board.
        Direction faccia = contesto.m_43719_();
        return m_49966_().m_61124_(VERSO,
            faccia.m_122434_().m_122479_() ? faccia : contesto.m_8125_().m_122424_());
    }

    // ------------------------------------------------------------------
    // SCHERMO E SAGOMA
    // ------------------------------------------------------------------

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos,
                                     Player player, InteractionHand hand, BlockHitResult hit) {
        ItemTabellone.apri(level);
        // This returns a success result on the client and a consume result on the server. The apri
        // call above runs on both sides.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public VoxelShape m_5940_(BlockState stato, BlockGetter mondo, BlockPos dove, CollisionContext contesto) {
        // VERSO holds only horizontal values, so the default branch is reached only by NORTH.
        return switch (stato.m_61143_(VERSO)) {
            case SOUTH -> SUD;
            case WEST -> OVEST;
            case EAST -> EST;
            default -> NORD;
        };
    }

    // ------------------------------------------------------------------
    // ENTITÀ
    // ------------------------------------------------------------------

    @Override
    public BlockEntity m_142194_(BlockPos posizione, BlockState stato) {
        return new TileEntityTabellone(posizione, stato);
    }
}
