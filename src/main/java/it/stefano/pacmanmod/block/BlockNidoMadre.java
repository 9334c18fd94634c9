/*
 * Pairs a block that has one ACCESO property with a TileEntityNidoMadre. Using the block with an
 * arcade token hands the player to the block entity's insertCoin, and a ticker that exists only on
 * the server drives the block entity's tick. Nothing in this class changes ACCESO after the
 * default state is set.
 */
package it.stefano.pacmanmod.block;

import it.stefano.pacmanmod.init.ModItems;
import it.stefano.pacmanmod.init.ModTiles;
import it.stefano.pacmanmod.tile.TileEntityNidoMadre;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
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
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Nido-madre indistruttibile: si attiva inserendo un gettone arcade, e la
 * sua logica sta nel {@link TileEntityNidoMadre}.
 */
public class BlockNidoMadre extends Block implements EntityBlock {

    public static final BooleanProperty ACCESO = BooleanProperty.m_61465_("acceso");

    private static final VoxelShape SAGOMA = Block.m_49796_(0.0, 0.0, 0.0,
            16.0, 14.0, 16.0);

    public BlockNidoMadre() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60913_(-1.0F, 3_600_000F)
                .m_60918_(SoundType.f_56742_)
                .m_60953_(stato -> 10)
                .m_60955_());
        // The default state is lit. ACCESO can be set here because the parent constructor has
        // already built the state definition through the builder override below.
        m_49959_(this.f_49792_.m_61090_().m_61124_(ACCESO, Boolean.TRUE));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> costruttore) {
        costruttore.m_61104_(ACCESO);
    }

    /** sagoma alta 14 pixel */
    @Override
    public VoxelShape m_5940_(BlockState stato, BlockGetter mondo, BlockPos dove,
                            CollisionContext contesto) {
        return SAGOMA;
    }

    /** accetta solo gettoni arcade; il gettone si consuma se il nido lo prende */
    @Override
    public InteractionResult m_6227_(BlockState stato, Level mondo, BlockPos pos,
                                   Player giocatore, InteractionHand mano,
                                   BlockHitResult colpo) {
        ItemStack inMano = giocatore.m_21120_(mano);
        // An empty hand or any other item returns PASS on both sides, so the client and the server
        // agree before anything else happens.
        if (inMano.m_41619_() || inMano.m_41720_() != ModItems.GETTONE_ARCADE.get()) {
            return InteractionResult.PASS;
        }
        // The client stops here with SUCCESS as soon as it sees a token. The block entity lookup,
        // insertCoin and the stack change happen only on the server.
        if (mondo.f_46443_) return InteractionResult.SUCCESS;
        BlockEntity te = mondo.m_7702_(pos);
        if (!(te instanceof TileEntityNidoMadre nido)) return InteractionResult.PASS;
        // If the block entity is missing, is of another type, or insertCoin refuses, the token
        // stays in hand and PASS is returned.
        if (!nido.insertCoin(giocatore)) return InteractionResult.PASS;
        // One token is removed only after insertCoin has accepted it, and not at all for players
        // for whom m_7500_ returns true.
        if (!giocatore.m_7500_()) inMano.m_41774_(1);
        return InteractionResult.CONSUME;
    }

    @Override
    public BlockEntity m_142194_(BlockPos posizione, BlockState stato) {
        return new TileEntityNidoMadre(posizione, stato);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(
            Level mondo, BlockState stato, BlockEntityType<T> tipo) {
        // No ticker is given on the client or for other types. The type check guarantees the cast
        // to TileEntityNidoMadre in the lambda.
        if (mondo.f_46443_ || tipo != ModTiles.NIDO_MADRE.get()) return null;
        return (livello, posizione, corrente, memoria)
                -> ((TileEntityNidoMadre) memoria).tick();
    }
}
