// Stand-in for Forge's ForgeSpawnEggItem: a spawn egg whose type is read from a supplier when needed.
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.SpawnEggItem;

public class ForgeSpawnEggItem extends SpawnEggItem {
    private final Supplier<? extends EntityType<? extends Mob>> type;

    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int background, int highlight, Properties properties) {
        super(background, highlight, properties);
        this.type = type;
    }

    @Override
    protected EntityType<?> getDefaultType() { return type.get(); }
}
