/*
 * Lights an arcade portal when used on a frame block, provided the config switch is on, the level
 * is not the arcade dimension, and the clicked block passes CorniceArcade.eCornice. The frame is
 * measured from the block in front of the clicked face, trying the X axis and then Z. A valid
 * frame is lit with a sound and SUCCESS. A missing dimension or a bad frame messages the player
 * and returns FAIL, while the earlier rejections return PASS. The client returns SUCCESS after the
 * cheap checks and does no validation.
 */
package it.stefano.pacmanmod.item;

import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.world.vuoto.CorniceArcade;
import it.stefano.pacmanmod.world.vuoto.DimensioneArcade;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/**
 * Il gettone arcade: usato contro un blocco di cornice accende il portale verso la dimensione
 * arcade, se la cornice è valida.
 */
public class ItemGettoneArcade extends Item {

    public ItemGettoneArcade(Properties proprieta) {
        super(proprieta);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext contesto) {
        Level mondo = contesto.m_43725_();
        BlockPos dove = contesto.m_8083_();

        // The three early rejections return PASS, leaving the click to the default handling.
        if (!ModConfig.vuoto.attivo) {
            return InteractionResult.PASS;
        }
        /* Dentro la dimensione arcade non si accende. */
        if (DimensioneArcade.qui(mondo)) {
            return InteractionResult.PASS;
        }
        if (!CorniceArcade.eCornice(mondo.m_8055_(dove))) {
            return InteractionResult.PASS;
        }

        /* il portale parte dal blocco davanti alla faccia cliccata */
        Direction faccia = contesto.m_43719_();
        BlockPos dentro = dove.m_121945_(faccia);

        // The client stops here with SUCCESS as soon as the clicked block is a frame block, before
        // the dimension and shape checks that only the server makes.
        if (mondo.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        if (!DimensioneArcade.esiste(mondo)) {
            avvisa(contesto.m_43723_(), Component.m_237115_("pacmanmod.portale.niente_dimensione"));
            return InteractionResult.FAIL;
        }

        // Z is tried only when the X frame is invalid. If both fail, the Z result is the one
        // tested below.
        CorniceArcade cornice = new CorniceArcade(mondo, dentro, Direction.Axis.X);
        if (!cornice.valida()) {
            cornice = new CorniceArcade(mondo, dentro, Direction.Axis.Z);
        }
        if (!cornice.valida()) {
            avvisa(contesto.m_43723_(), Component.m_237115_("pacmanmod.portale.cornice_storta"));
            return InteractionResult.FAIL;
        }

        cornice.accendi();
        mondo.m_5594_(null, dentro, SoundEvents.f_12288_, SoundSource.BLOCKS, 0.6f, 1.6f);
        return InteractionResult.SUCCESS;
    }

    private static void avvisa(@Nullable Player chi, Component cosa) {
        // The context player may be null; then nothing is sent, but FAIL is still returned.
        if (chi != null) {
            chi.m_213846_(cosa);
        }
    }

    @Override
    public void m_7373_(ItemStack pezzo, @Nullable Level mondo, List<Component> righe, TooltipFlag flag) {
        // Two fixed dark gray lines, the same for every stack.
        righe.add(Component.m_237115_("pacmanmod.gettone_arcade.suggerimento").m_130940_(ChatFormatting.DARK_GRAY));
        righe.add(Component.m_237115_("pacmanmod.gettone_arcade.portale").m_130940_(ChatFormatting.DARK_GRAY));
    }
}
