/*
 * Builds the four pieces of one armor set that share a custom material and a two-line localized
 * tooltip. register creates the pieces into the static fields, sets the material's repair item and
 * passes all four to the item registry, so the fields stay null until it has run.
 */
package it.stefano.pacmanmod.item;

import it.stefano.pacmanmod.init.ModItems;
import it.stefano.pacmanmod.init.ModTab;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.init.SoundEvents;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.common.util.EnumHelper;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.minecraftforge.registries.IForgeRegistry;

public class ItemPacManArmor extends ItemArmor {

    /**
     * Values in Forge argument order: durability multiplier 40, protection per slot {4, 7, 9, 4}
     * from feet to head (boots 4, leggings 7, chestplate 9, helmet 4), enchantability 16, an equip
     * sound and toughness 4.0.
     */
    public static final ArmorMaterial PACMAN_MATERIAL = EnumHelper.addArmorMaterial(
            "PACMAN", "pacmanmod:pacman_armor", 40, new int[] {4, 7, 9, 4}, 16,
            SoundEvents.field_187716_o, 4.0F);

    public static ItemPacManArmor HELMET;
    public static ItemPacManArmor CHESTPLATE;
    public static ItemPacManArmor LEGGINGS;
    public static ItemPacManArmor BOOTS;

    public ItemPacManArmor(String nome, EntityEquipmentSlot slot) {
        super(PACMAN_MATERIAL, 0, slot);
        setRegistryName("pacmanmod", nome);
        func_77655_b("pacmanmod." + nome);
        func_77637_a(ModTab.INSTANCE);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> testo, ITooltipFlag flag) {
        // The parent's lines come first, so the two set lines are appended after them.
        super.func_77624_a(stack, world, testo, flag);
        testo.add(TextFormatting.GRAY + I18n.func_135052_a("pacmanmod.armatura.set"));
        testo.add(TextFormatting.YELLOW + I18n.func_135052_a("pacmanmod.armatura.bonus"));
    }

    public static void register(IForgeRegistry<Item> registry) {
        HELMET = new ItemPacManArmor("pacman_helmet", EntityEquipmentSlot.HEAD);
        CHESTPLATE = new ItemPacManArmor("pacman_chestplate", EntityEquipmentSlot.CHEST);
        LEGGINGS = new ItemPacManArmor("pacman_leggings", EntityEquipmentSlot.LEGS);
        BOOTS = new ItemPacManArmor("pacman_boots", EntityEquipmentSlot.FEET);
        // ModItems.PACMAN_PLATE is read at this moment, so it must already be set when register
        // runs.
        PACMAN_MATERIAL.setRepairItem(new ItemStack(ModItems.PACMAN_PLATE));
        registry.registerAll(HELMET, CHESTPLATE, LEGGINGS, BOOTS);
    }
}
