/*
 * Defines a plain block with no behaviour beyond Block. Its constructor fixes the registry name
 * "pacmanmod:lastra_schermo", a translation key of the same path, the mod's creative tab, its
 * numeric properties and a pickaxe harvest requirement.
 */
package it.stefano.pacmanmod.block;

import it.stefano.pacmanmod.init.ModTab;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;

/**
 * Lastra di schermo: blocco di vetro leggermente luminoso.
 */
public class BlockLastraSchermo extends Block {

    public BlockLastraSchermo() {
        super(Material.field_151592_s);
        setRegistryName("pacmanmod", "lastra_schermo");
        func_149663_c("pacmanmod.lastra_schermo");
        func_149647_a(ModTab.INSTANCE);
        func_149711_c(2.2F);
        func_149752_b(14.0F);
        func_149672_a(SoundType.field_185853_f);
        func_149715_a(0.4F);
        // Harvest level 0 is the lowest tier, so a pickaxe of any material can collect it.
        setHarvestLevel("pickaxe", 0);
    }
}
