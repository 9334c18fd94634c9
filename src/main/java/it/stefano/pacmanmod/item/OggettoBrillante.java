package it.stefano.pacmanmod.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Base per gli item con l'effetto luminoso (come un oggetto incantato), solo grafica. */
public class OggettoBrillante extends Item {

    /**
     * Every item built on this glints, with no other change.
     */
    public OggettoBrillante(Item.Properties proprieta) { super(proprieta); }

    @Override
    public boolean m_5812_(ItemStack pezzo) { return true; }
}
