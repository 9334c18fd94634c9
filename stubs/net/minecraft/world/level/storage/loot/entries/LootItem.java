// Stand-in for Minecraft's LootItem: an item entry of a pool, with its weight and the functions that a
// data pack's table gives it (set_count with a uniform count, apply_bonus by an enchantment of the tool).
package net.minecraft.world.level.storage.loot.entries;

import com.google.gson.JsonObject;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.LootParams;

public record LootItem(Item item, int weight, List<JsonObject> functions) {
    public static Builder m_79579_(ItemLike item) { return new Builder(item.m_5456_()); }

    /** The stack that this entry gives, its functions applied in order. */
    public ItemStack create(RandomSource random, @Nullable LootParams.Builder params) {
        ItemStack stack = new ItemStack(item);
        for (JsonObject f : functions) {
            int count = stack.m_41613_();
            switch (f.get("function").getAsString()) {
                case "minecraft:set_count" -> {
                    JsonObject c = f.getAsJsonObject("count");
                    // Only a uniform count with whole min and max is read, where the game takes
                    // any number provider.
                    int min = c.get("min").getAsInt();
                    count = min + random.m_188503_(c.get("max").getAsInt() - min + 1);
                }
                case "minecraft:apply_bonus" -> {
                    int level = params == null ? 0 : params.enchantmentLevel(f.get("enchantment").getAsString());
                    JsonObject p = f.getAsJsonObject("parameters");
                    if (f.get("formula").getAsString().equals("minecraft:uniform_bonus_count")) {
                        count += random.m_188503_(p.get("bonusMultiplier").getAsInt() * level + 1);
                    } else { // binomial_with_bonus_count
                        for (int i = 0; i < level + p.get("extra").getAsInt(); i++) if (random.m_188501_() < p.get("probability").getAsFloat()) count++;
                    }
                }
                // Only these two functions are known; the game has many more.
                default -> throw new IllegalArgumentException("Unknown loot function " + f);
            }
            stack.m_41764_(count);
        }
        return stack;
    }

    public static class Builder {
        private final Item item;
        private int weight = 1;
        private List<JsonObject> functions = List.of();

        Builder(Item item) { this.item = item; }

        public Builder m_79707_(int weight) { this.weight = weight; return this; }
        public Builder functions(List<JsonObject> functions) { this.functions = functions; return this; }
        public LootItem build() { return new LootItem(item, weight, functions); }
    }
}
