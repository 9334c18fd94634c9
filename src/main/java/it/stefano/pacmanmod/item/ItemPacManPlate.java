/*
 * Defines a simple item in the mod's creative tab whose tooltip gets one dark-gray localized hint
 * line.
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

public class ItemPacManPlate extends Item {

    public ItemPacManPlate() {
        setRegistryName("pacmanmod", "pacman_plate");
        func_77655_b("pacmanmod.pacman_plate");
        func_77637_a(ModTab.INSTANCE);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, @Nullable World mondo, List<String> righe, ITooltipFlag flag) {
        // The key is fixed, so every stack shows the same hint, and nothing from the parent is
        // added first.
        righe.add(TextFormatting.DARK_GRAY + I18n.func_135052_a("pacmanmod.pacman_plate.suggerimento"));
    }
}
