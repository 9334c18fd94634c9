package it.stefano.pacmanmod.block;

import it.stefano.pacmanmod.net.PacchettoAvviaArcade;
import it.stefano.pacmanmod.net.RetePacMan;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Cabinato da bar arcade di Pac-Man, in due blocchi uno sopra l'altro.
 *
 * <p>Il blocco BASSO è quello posizionato dal giocatore; l'ALTO viene messo
 * da solo sopra di esso, e rompendo una metà si rompe anche l'altra.
 */
public class BlockArcade extends Block {

    /** Verso in cui guarda il monitor: il giocatore sta davanti, sul lato opposto. */
    public static final DirectionProperty VERSO =   HorizontalDirectionalBlock.f_54117_;
    /** Vero sulla metà alta del cabinato, falso su quella bassa. */
    public static final BooleanProperty ALTO = BooleanProperty.m_61465_("alto");

    /** Sagome per il monitor rivolto a nord/sud e a est/ovest. */
    private static final VoxelShape SAGOMA_NS = Block.m_49796_(1.0, 0.0, 3.0, 15.0, 16.0, 13.0);
    /**
     * Both shapes fill the full 16-pixel height. North/south spans x 1–15 and z 3–13, and
     * east/west swaps the two axes, so the cabinet is 14 pixels wide and 10 deep whichever way it
     * faces.
     */
    private static final VoxelShape SAGOMA_EO = Block.m_49796_(3.0, 0.0, 1.0, 13.0, 16.0, 15.0);

    public BlockArcade() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60913_(3.0F, 4.8F)
                .m_60918_(SoundType.f_56743_)
                .m_60953_(stato -> 9)
                .m_60955_()
                .m_60999_());
        // The default is a lower half facing north. Placement always overrides VERSO, and only the
        // upper half sets ALTO to true.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(VERSO, Direction.NORTH)
                .m_61124_(ALTO, Boolean.FALSE));
    }

    /**
     * Both properties must be registered here, or the states built in the constructor and in
     * placement could not set them.
     */
    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> costruttore) {
        costruttore.m_61104_(VERSO, ALTO);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext contesto) {
        // Placement is refused (null) unless the cell above lies below the build limit and can be
        // replaced. That guarantees room for the upper half placed right afterwards.
        BlockPos sopra = contesto.m_8083_().m_7494_();
        Level mondo = contesto.m_43725_();
        // The limit is exclusive: if it is L, a base at L-1 is refused because its top would land
        // at L.
        if (sopra.m_123342_() < mondo.m_151558_()
                && mondo.m_8055_(sopra).m_60629_(contesto)) {
            return this.m_49966_()
                    .m_61124_(VERSO, contesto.m_8125_().m_122424_())
                    .m_61124_(ALTO, Boolean.FALSE);
        }
        return null;
    }

    /**
     * Mette la metà alta del cabinato sopra quella appena posizionata.
     */
    @Override
    public void m_6402_(Level mondo, BlockPos dove, BlockState stato,
                      @Nullable LivingEntity chi, ItemStack oggetto) {
        // The upper half copies the placed state, so it inherits the same VERSO and differs only
        // in ALTO.
        mondo.m_7731_(dove.m_7494_(), stato.m_61124_(ALTO, Boolean.TRUE), 3);
    }

    @Override
    public void m_5707_(Level mondo, BlockPos dove, BlockState stato, Player giocatore) {
        // Toglie anche l'altra metà del cabinato, senza farla droppare.
        BlockPos altro = stato.m_61143_(ALTO) ? dove.m_7495_() : dove.m_7494_();
        BlockState statoAltro = mondo.m_8055_(altro);
        // Only a matching cabinet block is cleared, so a foreign block in the other position is
        // left alone.
        if (statoAltro.m_60713_(this)) {
            mondo.m_7731_(altro, Blocks.f_50016_.m_49966_(), 35);
            mondo.m_5898_(giocatore, 2001, altro, Block.m_49956_(statoAltro));
        }
        // The half actually being broken goes through the normal break handling.
        super.m_5707_(mondo, dove, stato, giocatore);
    }

    @Override
    public BlockState m_7417_(BlockState stato, Direction verso, BlockState vicino,
                            LevelAccessor mondo, BlockPos dove, BlockPos daDove) {
        boolean alto = stato.m_61143_(ALTO);
        Direction versoLAltraMeta = alto ? Direction.DOWN : Direction.UP;
        // A half survives only while its partner is this block with the opposite ALTO. Example: an
        // upper half checks below and needs ALTO false there.
        if (verso == versoLAltraMeta) {
            // Se l'altra metà sparisce, se ne va anche questa.
            return vicino.m_60713_(this) && vicino.m_61143_(ALTO) != alto
                    ? stato : Blocks.f_50016_.m_49966_();
        }
        return super.m_7417_(stato, verso, vicino, mondo, dove, daDove);
    }

    @Override
    public InteractionResult m_6227_(BlockState stato, Level mondo, BlockPos dove,
                                   Player giocatore, InteractionHand mano,
                                   BlockHitResult colpo) {
        // Sul client chiede al server di avviare l'arcade in questa posizione.
        if (mondo.f_46443_) {
            // The packet carries the clicked position, which may be either half.
            RetePacMan.alServer(new PacchettoAvviaArcade(dove));
        }
        // This gives success on the client and consume on the server, where nothing else happens.
        return InteractionResult.m_19078_(mondo.f_46443_);
    }

    @Override
    public VoxelShape m_5940_(BlockState stato, BlockGetter mondo, BlockPos dove,
                            CollisionContext contesto) {
        Direction verso = stato.m_61143_(VERSO);
        // Both halves share VERSO, so they get the same shape.
        return verso == Direction.NORTH || verso == Direction.SOUTH ? SAGOMA_NS : SAGOMA_EO;
    }
}
