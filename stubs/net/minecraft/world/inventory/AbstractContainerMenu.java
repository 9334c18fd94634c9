// Stand-in for Minecraft's AbstractContainerMenu: an open menu of slots over containers.
package net.minecraft.world.inventory;

import javax.annotation.Nullable;

public abstract class AbstractContainerMenu {
    @Nullable private final MenuType<?> type;
    public final int f_38840_;

    protected AbstractContainerMenu(@Nullable MenuType<?> type, int id) {
        this.type = type;
        this.f_38840_ = id;
    }

}
