// Stand-in for Minecraft's LootPool: a number of rolls, each picking one entry by weight.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

public class LootPool {
    private final String name;
    private final int rolls;
    private final List<LootItem> entries;

    private LootPool(String name, int rolls, List<LootItem> entries) {
        this.name = name;
        this.rolls = rolls;
        this.entries = List.copyOf(entries);
    }

    public static Builder m_79043_() { return new Builder(); }

    @Nullable public String getName() { return name; }
    public List<LootItem> entries() { return entries; }

    void roll(RandomSource random, List<ItemStack> out) {
        int total = entries.stream().mapToInt(LootItem::weight).sum();
        for (int r = 0; r < rolls && total > 0; r++) {
            int pick = random.m_188503_(total);
            for (LootItem e : entries) {
                pick -= e.weight();
                if (pick < 0) {
                    out.add(new ItemStack(e.item()));
                    break;
                }
            }
        }
    }

    public static class Builder {
        private String name;
        private int rolls = 1;
        private final List<LootItem> entries = new ArrayList<>();

        public Builder name(String name) { this.name = name; return this; }
        public Builder m_165133_(ConstantValue rolls) { this.rolls = rolls.value(); return this; }
        public Builder m_79076_(LootItem.Builder entry) { entries.add(entry.build()); return this; }
        public LootPool m_79082_() { return new LootPool(name, rolls, entries); }
    }
}
