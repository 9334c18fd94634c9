package it.stefano.pacmanmod.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Il Potenziamento: effetto benefico di colore giallo.
 */
public class EffettoPotenziamento extends MobEffect {

    public EffettoPotenziamento() {
        // BENEFICIAL category; 0xFFE100 is the yellow tint named in the class comment.
        super(MobEffectCategory.BENEFICIAL, 0xFFE100);
    }
}
