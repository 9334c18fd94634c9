/*
 * Joystick item registered as pacmanmod:joystick_arcade; its only custom behaviour is a tooltip
 * showing the level set in ModConfig.pacman.livelloPerCavalcare.
 */
package it.stefano.pacmanmod.item;

import it.stefano.pacmanmod.config.ModConfig;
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

public class ItemJoystick extends Item {

    public ItemJoystick() {
        setRegistryName("pacmanmod", "joystick_arcade");
        func_77655_b("pacmanmod.joystick_arcade");
        func_77637_a(ModTab.INSTANCE);
        func_77625_d(1);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack stack, @Nullable World mondo, List<String> righe, ITooltipFlag flag) {
        // Math.max keeps the shown value at 1 or more, so a config of 0 or below displays as 1.
        // The value fills the placeholder in the translated string and is read each time the
        // tooltip is built, so config changes show at once.
        righe.add(TextFormatting.GRAY + I18n.func_135052_a("pacmanmod.joystick_arcade.suggerimento", Math.max(1, ModConfig.pacman.livelloPerCavalcare)));
    }
}
