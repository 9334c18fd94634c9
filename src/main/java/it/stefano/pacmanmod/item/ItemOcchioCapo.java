/*
 * One class covers the eyes of several boss ghosts. The constructor string becomes part of the
 * registry name and translation key, so passing "pinky" yields pacmanmod:occhio_pinky. Every stack
 * reports EPIC rarity and true from func_77636_d, and all instances share one tooltip key.
 */
package it.stefano.pacmanmod.item;

import it.stefano.pacmanmod.init.ModTab;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * L'occhio di uno dei fantasmi capo; il nome del capo dà il nome all'oggetto.
 */
public class ItemOcchioCapo extends Item {

    private final String capo;

    public ItemOcchioCapo(String capo) {
        this.capo = capo;
        setRegistryName("pacmanmod", "occhio_" + capo);
        func_77655_b("pacmanmod.occhio_" + capo);
        func_77637_a(ModTab.INSTANCE);
        func_77625_d(1);
    }

    @Override
    public boolean func_77636_d(ItemStack stack) {
        return true;
    }

    @Override
    public EnumRarity func_77613_e(ItemStack stack) {
        return EnumRarity.EPIC;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack stack, @Nullable World mondo, List<String> righe, ITooltipFlag flag) {
        // The key is fixed rather than built from capo, so every eye shows the same hint text.
        righe.add(TextFormatting.GRAY + I18n.func_135052_a("pacmanmod.occhio_capo.suggerimento"));
    }
}
