// Stand-in for Minecraft's LootPool: a number of rolls, each picking one entry by weight, when its
// conditions hold (a data pack's block_state_property: the broken block's properties have those values).
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonObject;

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
    private final List<JsonObject> conditions;

    private LootPool(String name, int rolls, List<LootItem> entries, List<JsonObject> conditions) {
        this.name = name;
        this.rolls = rolls;
        this.entries = List.copyOf(entries);
        this.conditions = conditions;
    }

    public static Builder m_79043_() { return new Builder(); }

    @Nullable public String getName() { return name; }
    public List<LootItem> entries() { return entries; }

    private boolean holds(@Nullable LootParams.Builder params) {
        for (JsonObject c : conditions) {
            // Only block_state_property is known here and any other condition throws, where the
            // game has many kinds.
            if (!c.get("condition").getAsString().equals("minecraft:block_state_property")) throw new IllegalArgumentException("Unknown loot condition " + c);
            if (params == null || params.state == null) return false;
            JsonObject wanted = c.getAsJsonObject("properties");
            // Only the listed properties are checked, not the condition's block, which the game
            // also requires.
            for (var e : params.state.m_61148_().entrySet()) {
                String name = e.getKey().m_61708_();
                if (wanted.has(name) && !wanted.get(name).getAsString().equals(String.valueOf(e.getValue()))) return false;
            }
        }
        return true;
    }

    void roll(RandomSource random, @Nullable LootParams.Builder params, List<ItemStack> out) {
        if (!holds(params)) return;
        int total = entries.stream().mapToInt(LootItem::weight).sum();
        for (int r = 0; r < rolls && total > 0; r++) {
            int pick = random.m_188503_(total);
            for (LootItem e : entries) {
                pick -= e.weight();
                if (pick < 0) {
                    out.add(e.create(random, params));
                    break;
                }
            }
        }
    }

    public static class Builder {
        private String name;
        private int rolls = 1;
        private final List<LootItem> entries = new ArrayList<>();
        private List<JsonObject> conditions = List.of();

        public Builder name(String name) { this.name = name; return this; }
        public Builder m_165133_(ConstantValue rolls) { this.rolls = rolls.value(); return this; }
        public Builder m_79076_(LootItem.Builder entry) { entries.add(entry.build()); return this; }
        public Builder conditions(List<JsonObject> conditions) { this.conditions = conditions; return this; }
        public LootPool m_79082_() { return new LootPool(name, rolls, entries, conditions); }
    }
}
