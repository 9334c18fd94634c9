/*
 * Using the item opens GuiManuale on the client, through DistExecutor so the call is made only on
 * the client distribution. The server does nothing but return the held stack. m_5812_ always
 * returns true, and the tooltip adds one yellow line.
 */
package it.stefano.pacmanmod.item;

import it.stefano.pacmanmod.client.gui.GuiManuale;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

/**
 * Il manuale: all'uso apre la GUI del manuale sul client.
 */
public class ItemManuale extends Item {

    public ItemManuale(Properties proprieta) {
        super(proprieta);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level mondo, Player giocatore, InteractionHand mano) {
        ItemStack pezzo = giocatore.m_21120_(mano);

        // f_46443_ is true only on the client level, so the server never reaches the GUI call.
        if (mondo.f_46443_) {
            /* Solo lato client: apre la GUI */
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                GuiManuale.apri();
            });
        }

        // The client flag is passed through, so the same use gives a different result on each
        // side.
        return InteractionResultHolder.m_19092_(pezzo, mondo.f_46443_);
    }

    /** Brilla sempre, come un libro incantato. */
    @Override
    public boolean m_5812_(ItemStack pezzo) {
        return true;
    }

    @Override
    public void m_7373_(ItemStack pezzo, @Nullable Level mondo, List<Component> righe, TooltipFlag flag) {
        righe.add(Component.m_237115_("pacmanmod.manuale.suggerimento").m_130940_(ChatFormatting.YELLOW));
    }
}
