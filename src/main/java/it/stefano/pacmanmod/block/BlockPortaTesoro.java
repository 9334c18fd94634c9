/*
 * Splits work by side: the client returns SUCCESS for every use, key or not, and only the server
 * acts on the key. Because of that, every world change and message comes from the server. Both the
 * refusal and the opening end in CONSUME. On a door three blocks tall, clicking the middle block
 * clears all three; clicking an end block leaves the far end standing, since only neighbours one
 * block away are checked.
 */
package it.stefano.pacmanmod.block;

import it.stefano.pacmanmod.init.ModItems;
import it.stefano.pacmanmod.util.Obiettivi;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Porta della sala del tesoro, sigillata fino alla Chiave del Labirinto.
 *
 * Aperta con la chiave toglie sé stessa e i blocchi di porta subito sopra
 * e sotto, consuma la chiave e assegna l'obiettivo "sala_tesoro".
 */
public final class BlockPortaTesoro extends Block {

    public BlockPortaTesoro() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60913_(-1.0F, 3_600_000F)
                .m_60918_(SoundType.f_56743_)
                .m_60953_(stato -> 7));
    }

    @Override
    public InteractionResult m_6227_(BlockState stato, Level mondo, BlockPos dove,
                                   Player giocatore, InteractionHand mano,
                                   BlockHitResult colpo) {
        ItemStack inMano = giocatore.m_21120_(mano);
        boolean haLaChiave = inMano.m_150930_(ModItems.CHIAVE_LABIRINTO.get());
        if (mondo.f_46443_) return InteractionResult.SUCCESS;
        if (!haLaChiave) {
            giocatore.m_5661_(Component.m_237115_("pacmanmod.porta_tesoro.chiusa")
                    .m_130940_(ChatFormatting.RED), true);
            return InteractionResult.CONSUME;
        }
        // con la chiave sparisce la porta, insieme ai suoi blocchi sopra e sotto
        mondo.m_7471_(dove, false);
        BlockPos sopra = dove.m_7494_();
        BlockPos sotto = dove.m_7495_();
        // Each neighbour is removed only if it is still this block, so other blocks touching the
        // door are left in place.
        if (mondo.m_8055_(sopra).m_60713_(this)) mondo.m_7471_(sopra, false);
        if (mondo.m_8055_(sotto).m_60713_(this)) mondo.m_7471_(sotto, false);
        // The key is taken from the stack read at the start, in the hand that was used, unless
        // m_7500_ is true for the player.
        if (!giocatore.m_7500_()) inMano.m_41774_(1);
        mondo.m_5594_(null, dove, SoundEvents.f_12056_, SoundSource.BLOCKS, 1.0F, 0.85F);
        giocatore.m_5661_(Component.m_237115_("pacmanmod.porta_tesoro.aperta")
                .m_130940_(ChatFormatting.GOLD), true);
        Obiettivi.assegna(giocatore, "sala_tesoro");
        return InteractionResult.CONSUME;
    }
}
