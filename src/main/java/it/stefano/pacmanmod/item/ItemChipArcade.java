/*
 * Same pattern as the maze key but under pacmanmod:chip_arcade, with no func_77625_d call, so the
 * base Item setting is kept; func_77636_d is true for any stack and the tooltip adds one
 * translated line.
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

public class ItemChipArcade extends Item {

    public ItemChipArcade() {
        setRegistryName("pacmanmod", "chip_arcade");
        func_77655_b("pacmanmod.chip_arcade");
        func_77637_a(ModTab.INSTANCE);
    }

    @Override
    public boolean func_77636_d(ItemStack stack) {
        return true;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack stack, @Nullable World mondo, List<String> righe, ITooltipFlag flag) {
        // The colour code is prefixed to the translated text, so the language file entry needs no
        // formatting of its own.
        righe.add(TextFormatting.DARK_GRAY + I18n.func_135052_a("pacmanmod.chip_arcade.suggerimento"));
    }
}
