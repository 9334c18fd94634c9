package it.stefano.pacmanmod.item;

import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;

/**
 * Uovo di spawn per le creature della mod, con i due colori dell'uovo.
 */
public class UovoDiSpawn extends ForgeSpawnEggItem {

    /**
     * The entity type comes as a supplier, so it is read only when needed; colours are packed RGB
     * ints.
     */
    public UovoDiSpawn(Supplier<? extends EntityType<? extends Mob>> tipo, int coloreFondo,
                       int coloreMacchie, Item.Properties proprieta) {
        super(tipo, coloreFondo, coloreMacchie, proprieta);
    }
}
