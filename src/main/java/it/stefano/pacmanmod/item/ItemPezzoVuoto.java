/*
 * Defines one reusable item class whose instances differ only by name, rarity and glint, all fixed
 * at construction. The same name feeds the registry name, the translation key and the tooltip key,
 * so each instance needs its own matching language entries.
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

public class ItemPezzoVuoto extends Item {

    private final String nome;
    private final EnumRarity rarita;
    private final boolean brilla;

    public ItemPezzoVuoto(String nome, EnumRarity rarita, boolean brilla) {
        this.nome = nome;
        this.rarita = rarita;
        this.brilla = brilla;
        setRegistryName("pacmanmod", nome);
        func_77655_b("pacmanmod." + nome);
        func_77637_a(ModTab.INSTANCE);
    }

    @Override
    public boolean func_77636_d(ItemStack stack) {
        // Glint is set per instance, not per stack, so all stacks of one instance look the same.
        return brilla;
    }

    @Override
    public EnumRarity func_77613_e(ItemStack stack) {
        return rarita;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, @Nullable World mondo, List<String> righe, ITooltipFlag flag) {
        // The key is built from the name, so name x gives pacmanmod.x.suggerimento.
        righe.add(TextFormatting.GRAY + I18n.func_135052_a("pacmanmod." + nome + ".suggerimento"));
    }
}
