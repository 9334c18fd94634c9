/*
 * Defines a bare item named pacman_scale in the mod's creative tab, with no custom behaviour.
 */
package it.stefano.pacmanmod.item;

import it.stefano.pacmanmod.init.ModTab;

import net.minecraft.item.Item;

public class ItemPacManScale extends Item {

    public ItemPacManScale() {
        setRegistryName("pacmanmod", "pacman_scale");
        func_77655_b("pacmanmod.pacman_scale");
        func_77637_a(ModTab.INSTANCE);
    }
}
