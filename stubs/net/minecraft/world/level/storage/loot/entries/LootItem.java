// Stand-in for Minecraft's LootItem: an item entry of a pool, with its weight.
package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public record LootItem(Item item, int weight) {
    public static Builder m_79579_(ItemLike item) { return new Builder(item.m_5456_()); }

    public static class Builder {
        private final Item item;
        private int weight = 1;

        Builder(Item item) { this.item = item; }

        public Builder m_79707_(int weight) { this.weight = weight; return this; }
        public LootItem build() { return new LootItem(item, weight); }
    }
}
