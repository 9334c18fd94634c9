/*
 * A display-only item registered as pacmanmod:chiave_labirinto: func_77636_d answers true for any
 * stack, and the client-only tooltip appends two translated lines.
 */
package it.stefano.pacmanmod.item;

import it.stefano.pacmanmod.init.ModTab;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ItemChiaveLabirinto extends Item {

    public ItemChiaveLabirinto() {
        setRegistryName("pacmanmod", "chiave_labirinto");
        func_77655_b("pacmanmod.chiave_labirinto");
        func_77637_a(ModTab.INSTANCE);
        func_77625_d(1);
    }

    @Override
    public boolean func_77636_d(ItemStack stack) {
        return true;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack stack, @Nullable World mondo, List<String> righe, ITooltipFlag flag) {
        // Lines are appended in order, so the gold hint always sits above the dark-gray line; both
        // texts come from the language files through the two translation keys.
        righe.add(TextFormatting.GOLD + I18n.func_135052_a("pacmanmod.chiave_labirinto.suggerimento"));
        righe.add(TextFormatting.DARK_GRAY + I18n.func_135052_a("pacmanmod.chiave_labirinto.dove"));
    }
}
