/*
 * Block item that opens the leaderboard screen through ClientHooks when used in the air or clicked
 * on a block, and places its block only when the player is sneaking. Both opening paths go through
 * apri, which acts only when f_46443_ is true.
 */
package it.stefano.pacmanmod.item;

import it.stefano.pacmanmod.client.ClientHooks;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

/**
 * Il tabellone della classifica. Apre la classifica
 * sia impugnato sia usandolo su un blocco.
 */
public final class ItemTabellone extends BlockItem {

    public ItemTabellone(Block blocco, Item.Properties proprieta) {
        super(blocco, proprieta);
    }

    public static void apri(Level livello) {
        // DistExecutor takes a supplier of a runnable, so the lambda naming ClientHooks is reached
        // only on the CLIENT dist and a dedicated server never runs it.
        if (livello.f_46443_) DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                ClientHooks.apriClassifica());
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level livello, Player player, InteractionHand mano) {
        apri(livello);
        return InteractionResultHolder.m_19092_(player.m_21120_(mano), livello.f_46443_);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext contesto) {
        // sneak+click: piazza come blocco normale; click normale: apre la classifica
        if (contesto.m_43723_() != null && contesto.m_43723_().m_6144_()) return super.m_6225_(contesto);
        apri(contesto.m_43725_());
        // m_19078_ gets the same f_46443_ flag that m_19092_ gets in m_7203_.
        return InteractionResult.m_19078_(contesto.m_43725_().f_46443_);
    }
}
