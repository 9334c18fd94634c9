/*
 * Item with three charges that always shows the glint and EPIC rarity; its tooltip turns the
 * stack's m_41773_ value into the number of charges left.
 */
package it.stefano.pacmanmod.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Vita extra: oggetto epico e brillante con {@link #CARICHE} cariche; il danno
 * dell'oggetto conta le cariche gia usate.
 */
public class ItemVitaExtra extends Item {

    public static final int CARICHE = 3;

    public ItemVitaExtra(Item.Properties proprieta) { super(proprieta); }

    @Override
    public boolean m_5812_(ItemStack pezzo) { return true; }

    @Override
    public Rarity m_41460_(ItemStack pezzo) { return Rarity.EPIC; }

    @Override
    public void m_7373_(ItemStack pezzo, @Nullable Level mondo, List<Component> righe, TooltipFlag flag) {
        // Charges left are CARICHE minus m_41773_: a value of 1 leaves 2 and a value of 3 leaves
        // 0, while anything above 3 goes negative and the max below shows it as 0.
        int rimaste = CARICHE - pezzo.m_41773_();
        righe.add(Component.m_237115_("pacmanmod.vita_extra.suggerimento").m_130940_(ChatFormatting.YELLOW));
        righe.add(Component.m_237110_("pacmanmod.vita_extra.cariche", Math.max(0, rimaste))
                .m_130940_(ChatFormatting.GRAY));
    }
}
