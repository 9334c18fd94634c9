/*
 * Defines a simple item in the mod's creative tab that always shows the enchanted glint and adds
 * one dark-gray localized hint line to its tooltip.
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

public class ItemOcchioFantasma extends Item {

    public ItemOcchioFantasma() {
        setRegistryName("pacmanmod", "occhio_fantasma");
        func_77655_b("pacmanmod.occhio_fantasma");
        func_77637_a(ModTab.INSTANCE);
    }

    @Override
    public boolean func_77636_d(ItemStack stack) {
        // Returning true for every stack makes every stack of this item render with the glint,
        // whatever its data.
        return true;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, @Nullable World mondo, List<String> righe, ITooltipFlag flag) {
        // Only this one line is appended to the list passed in, and its text is looked up on the
        // client from the fixed key.
        righe.add(TextFormatting.DARK_GRAY + I18n.func_135052_a("pacmanmod.occhio_fantasma.suggerimento"));
    }
}
