/*
 * Defines a plain block with no behaviour beyond Block. Its constructor sets the registry name
 * "pacmanmod:vetro_schermo", a matching key, the mod's tab and its numeric properties, and it uses
 * a different Material from the pane block.
 */
package it.stefano.pacmanmod.block;

import it.stefano.pacmanmod.init.ModTab;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;

/**
 * Vetro di schermo: blocco di pietra con il suono del vetro.
 */
public class BlockVetroSchermo extends Block {

    public BlockVetroSchermo() {
        super(Material.field_151576_e);
        setRegistryName("pacmanmod", "vetro_schermo");
        func_149663_c("pacmanmod.vetro_schermo");
        func_149647_a(ModTab.INSTANCE);
        func_149711_c(1.8F);
        func_149752_b(12.0F);
        func_149672_a(SoundType.field_185853_f);
        // Level 0 means any pickaxe tier is enough to collect it.
        setHarvestLevel("pickaxe", 0);
    }

}
