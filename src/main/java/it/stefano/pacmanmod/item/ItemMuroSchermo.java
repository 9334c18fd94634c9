package it.stefano.pacmanmod.item;

import it.stefano.pacmanmod.block.BlockMuroSchermo;

import net.minecraft.block.Block;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;

/**
 * Il muro reattivo visto in mano: il metadata del {@link BlockMuroSchermo} diventa il
 * metadata dell'oggetto, e ogni tinta ha il suo nome, ricavato in {@link #func_77667_c}.
 */
public class ItemMuroSchermo extends ItemBlock {

    public ItemMuroSchermo(Block blocco) {
        super(blocco);
        func_77627_a(true);                   // i metadata esistono davvero, qui
        // Zero max damage stops the metadata from acting as durability.
        func_77656_e(0);
    }

    @Override
    public int func_77647_b(int danno) {
        // Returning the damage unchanged makes the placed block take the item's tint.
        return danno; // il metadata dell'oggetto è quello del blocco
    }

    /**
     * Each tint gets its own translation key: the base key, a dot, then the tint's name.
     */
    @Override
    public String func_77667_c(ItemStack pezzo) {
        // il nome prende il suffisso della tinta
        return super.func_77658_a() + "." + BlockMuroSchermo.Tinta.dallIndice(pezzo.func_77960_j()).func_176610_l();
    }
}
