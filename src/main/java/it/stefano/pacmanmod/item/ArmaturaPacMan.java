/*
 * Armor item whose texture path is built from the name given to the constructor. The name "corona"
 * also makes m_5812_ return true and isRepairable return false, so both overrides depend on the
 * texture name and not on the armor piece.
 */
package it.stefano.pacmanmod.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Armatura della mod con la sua texture scelta per nome. */
public class ArmaturaPacMan extends ArmorItem {

    private final String nomeTexture;

    public ArmaturaPacMan(ArmorMaterial materiale, Type pezzo, String nomeTexture, Properties proprieta) {
        super(materiale, pezzo, proprieta);
        this.nomeTexture = nomeTexture;
    }

    @Override
    public String getArmorTexture(ItemStack pezzo, Entity chiLoIndossa, EquipmentSlot posto, String strato) {
        // The LEGS slot uses layer 2 and every other slot uses layer 1, and strato is ignored. For
        // example, nomeTexture "corona" in the HEAD slot gives
        // "pacmanmod:textures/models/armor/corona_layer_1.png".
        int numero = posto == EquipmentSlot.LEGS ? 2 : 1;
        return "pacmanmod:textures/models/armor/" + nomeTexture + "_layer_" + numero + ".png";
    }

    /** La corona brilla sempre. */
    @Override
    public boolean m_5812_(ItemStack pezzo) {
        return nomeTexture.equals("corona") || super.m_5812_(pezzo);
    }

    /** La corona non si ripara sull'incudine. */
    @Override
    public boolean isRepairable(ItemStack pezzo) {
        // Every other texture name returns true without consulting super.
        return !nomeTexture.equals("corona");
    }
}
