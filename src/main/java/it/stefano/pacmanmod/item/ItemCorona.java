/*
 * Helmet built on ArmaturaPacMan with the fixed texture name "corona", so it inherits the
 * always-on m_5812_ and the refusal of isRepairable. indossata lets other code check whether a
 * player's head slot holds the item registered as ModItems.CORONA. The tooltip is the same three
 * lines for every stack.
 */
package it.stefano.pacmanmod.item;

import it.stefano.pacmanmod.init.ModItems;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * La corona: un elmo con la texture "corona".
 */
public class ItemCorona extends ArmaturaPacMan {

    public static final double CUORI = 2.0d;

    public ItemCorona(ArmorMaterial materiale, Properties proprieta) {
        super(materiale, Type.HELMET, "corona", proprieta);
    }

    /** @return true se il giocatore ha la corona in testa. */
    public static boolean indossata(Player giocatore) {
        // A null player yields false instead of failing on the slot lookup.
        if (giocatore == null) {
            return false;
        }
        ItemStack elmo = giocatore.m_6844_(EquipmentSlot.HEAD);
        // An empty head slot returns false before the comparison. Only the exact registered CORONA
        // item matches, not other items with the same texture.
        return !elmo.m_41619_() && elmo.m_41720_() == ModItems.CORONA.get();
    }

    @Override
    public void m_7373_(ItemStack pezzo, @Nullable Level mondo, List<Component> righe, TooltipFlag flag) {
        // Fixed lines, independent of the stack: two yellow and one dark gray, always in this
        // order.
        righe.add(Component.m_237115_("pacmanmod.corona.pace").m_130940_(ChatFormatting.YELLOW));
        righe.add(Component.m_237115_("pacmanmod.corona.cuori").m_130940_(ChatFormatting.YELLOW));
        righe.add(Component.m_237115_("pacmanmod.corona.fragile").m_130940_(ChatFormatting.DARK_GRAY));
    }
}
