/*
 * Plain item registered as pacmanmod:ghost in ModTab.INSTANCE, with func_77625_d given 16.
 */
package it.stefano.pacmanmod.item;

import it.stefano.pacmanmod.init.ModTab;

import net.minecraft.item.Item;

public class ItemGhost extends Item {

    public ItemGhost() {
        setRegistryName("pacmanmod", "ghost");
        func_77655_b("pacmanmod.ghost");
        func_77637_a(ModTab.INSTANCE);
        func_77625_d(16);
    }
}
