// Stand-in for Minecraft's ItemColors: the tint handlers registered by item.
package net.minecraft.client.color.item;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class ItemColors {
    private final Map<Item, ItemColor> colors = new ConcurrentHashMap<>();

    public void m_92689_(ItemColor color, ItemLike... items) {   // register
        for (ItemLike item : items) colors.put(item.m_5456_(), color);
    }

    /** getColor: the tint of the layer, or -1 (no tint) when the item has no handler. */
    public int m_92676_(ItemStack stack, int tintIndex) {
        ItemColor color = colors.get(stack.m_41720_());
        return color == null ? -1 : color.m_92671_(stack, tintIndex);
    }
}
