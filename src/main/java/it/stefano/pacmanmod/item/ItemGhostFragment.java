/*
 * Plain item registered as pacmanmod:ghost_fragment in ModTab.INSTANCE, with no behaviour of its
 * own.
 */
package it.stefano.pacmanmod.item;

import it.stefano.pacmanmod.init.ModTab;

import net.minecraft.item.Item;

public class ItemGhostFragment extends Item {

    public ItemGhostFragment() {
        setRegistryName("pacmanmod", "ghost_fragment");
        func_77655_b("pacmanmod.ghost_fragment");
        func_77637_a(ModTab.INSTANCE);
    }
}
