/*
 * Keeps its whole cycle in the ACCESO property. A server-side use on a lit block gives the
 * POTENZIAMENTO effect, switches the block to spent and schedules a tick RICARICA ticks later, and
 * that tick relights it. The state function in the properties and the particle method both read
 * the same property: the function yields 15 while lit and 3 while spent, and particles appear only
 * while lit.
 */
package it.stefano.pacmanmod.block;

import it.stefano.pacmanmod.init.ModEffetti;
import it.stefano.pacmanmod.init.ModSounds;

import java.util.Collections;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Pillolone: usato dà il potenziamento e si spegne; dopo RICARICA tick
 * si riaccende da solo. Rotto non lascia nulla.
 */
public class BlockPillolone extends Block {

    /** spento per RICARICA tick dopo essere stato mangiato */
    public static final BooleanProperty ACCESO = BooleanProperty.m_61465_("acceso");

    private static final VoxelShape SAGOMA = Block.m_49796_(
            3.0, 0.0, 3.0, 13.0, 14.0, 13.0);

    private static final int RICARICA = 12_000; // 10 min
    /**
     * Effect length in ticks: 800 is about 40 seconds at the standard 20 ticks per second.
     */
    private static final int DURATA_BONUS = 800;

    public BlockPillolone() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60913_(4.0F, 12.0F)
                .m_60918_(SoundType.f_56742_)
                .m_60953_(stato -> stato.m_61143_(ACCESO) ? 15 : 3)
                .m_60955_().m_60999_());
        m_49959_(this.f_49792_.m_61090_().m_61124_(ACCESO, Boolean.TRUE));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> costruttore) {
        costruttore.m_61104_(ACCESO);
    }

    @Override
    public VoxelShape m_5940_(BlockState stato, BlockGetter mondo, BlockPos dove,
                            CollisionContext contesto) {
        return SAGOMA;
    }

    @Override
    public InteractionResult m_6227_(BlockState stato, Level mondo, BlockPos dove,
                                   Player giocatore, InteractionHand mano,
                                   BlockHitResult colpo) {
        // A spent block only tells the player, and only from the server, so the message is sent
        // once. Both sides still return the result derived from the client flag.
        if (!stato.m_61143_(ACCESO)) {
            if (!mondo.f_46443_) {
                giocatore.m_5661_(Component.m_237115_("pacmanmod.pillolone.spento")
                        .m_130940_(ChatFormatting.GRAY), true);
            }
            return InteractionResult.m_19078_(mondo.f_46443_);
        }
        // Every world change happens on the server. The client returns right after this block, so
        // no client-side state switch can run ahead of the server's.
        if (!mondo.f_46443_) {
            giocatore.m_7292_(new MobEffectInstance(ModEffetti.POTENZIAMENTO.get(),
                    DURATA_BONUS, 0, false, true));
            // Setting ACCESO false before scheduling the tick makes any further use during the
            // recharge fall into the spent branch above.
            mondo.m_7731_(dove, stato.m_61124_(ACCESO, Boolean.FALSE), 3);
            mondo.m_5594_(null, dove, ModSounds.PACMAN_EAT.get(),
                    SoundSource.BLOCKS, 1.0F, 0.6F);
            giocatore.m_5661_(Component.m_237115_("pacmanmod.pillolone.preso")
                    .m_130940_(ChatFormatting.YELLOW), true);
            // la riaccensione è affidata a un tick pianificato
            mondo.m_186460_(dove, this, RICARICA);
        }
        return InteractionResult.m_19078_(mondo.f_46443_);
    }

    @Override
    public void m_213897_(BlockState stato, ServerLevel mondo, BlockPos dove,
                         RandomSource dado) {
        // Only a spent block is relit. A tick arriving while the block is already lit changes
        // nothing and plays no sound.
        if (!stato.m_61143_(ACCESO)) {
            mondo.m_7731_(dove, stato.m_61124_(ACCESO, Boolean.TRUE), 3);
            mondo.m_5594_(null, dove, ModSounds.PACMAN_AMBIENT.get(),
                    SoundSource.BLOCKS, 0.5F, 1.4F);
        }
    }

    @Override
    public List<ItemStack> m_49635_(BlockState stato, LootParams.Builder contesto) {
        return Collections.emptyList();
    }

    /** particelle sopra il pillolone quando è acceso */
    @Override
    public void m_214162_(BlockState stato, Level mondo, BlockPos dove,
                        RandomSource dado) {
        if (!stato.m_61143_(ACCESO)) return;
        for (int i = 0; i < 2; i++) {
            // Two particles are spawned per call. Each has x and z within ±0.3 of the block
            // centre, since (r - 0.5) * 0.6 spans -0.3 to 0.3, and y between 0.9 and 1.3 above the
            // base, rising at 0.01.
            mondo.m_7106_(ParticleTypes.f_123810_,
                    dove.m_123341_() + 0.5 + (dado.m_188500_() - 0.5) * 0.6,
                    dove.m_123342_() + 0.9 + dado.m_188500_() * 0.4,
                    dove.m_123343_() + 0.5 + (dado.m_188500_() - 0.5) * 0.6,
                    0.0, 0.01, 0.0);
        }
    }
}
