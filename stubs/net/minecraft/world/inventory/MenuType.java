// Stand-in for Minecraft's MenuType: the kinds of menu, here the chest grids.
package net.minecraft.world.inventory;

public class MenuType<T extends AbstractContainerMenu> {
    public static final MenuType<ChestMenu> f_39960_ = new MenuType<>(9, 4);

    private final int columns;
    private final int rows;

    private MenuType(int columns, int rows) {
        this.columns = columns;
        this.rows = rows;
    }

    public int columns() { return columns; }
    public int rows() { return rows; }
}
