/*
 * Edible arcade fruit: eating runs the usual ItemFood nutrition, then gives the eater the potion
 * effect chosen in the constructor; one class serves every fruit.
 */
package it.stefano.pacmanmod.item;

import it.stefano.pacmanmod.init.ModTab;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemFood;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.world.World;

/**
 * Frutta da cabinato: mangiata, dà un effetto di pozione.
 */
public class ItemFruttaArcade extends ItemFood {

    private final Potion effetto;
    private final int durataTick;
    private final int livello;

    public ItemFruttaArcade(String nome, int nutrimento, float saturazione, Potion effetto, int durataSecondi, int livello) {
        super(nutrimento, saturazione, false);
        this.effetto = effetto;
        // Seconds become game ticks at 20 per second, e.g. 15 seconds gives 300 ticks.
        this.durataTick = durataSecondi * 20;
        this.livello = livello;
        setRegistryName("pacmanmod", nome);
        func_77655_b("pacmanmod." + nome);
        func_77637_a(ModTab.INSTANCE);
        func_77848_i(); // si mangia anche a fame piena
    }

    @Override
    protected void func_77849_c(ItemStack stack, World mondo, EntityPlayer giocatore) {
        super.func_77849_c(stack, mondo, giocatore);
        // A null effect makes the fruit plain food; the effect is added only when the world's
        // field_72995_K flag is false.
        if (!mondo.field_72995_K && effetto != null) {
            giocatore.func_70690_d(new PotionEffect(effetto, durataTick, livello));
        }
    }
}
