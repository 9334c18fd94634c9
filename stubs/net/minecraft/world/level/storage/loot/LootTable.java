// Stand-in for Minecraft's LootTable: named pools, each rolled for its items.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public class LootTable {
    private final List<LootPool> pools = new ArrayList<>();

    public LootTable(List<LootPool> pools) { this.pools.addAll(pools); }

    /**
     * Forge throws when a table is changed after it is frozen; this stub has no such check.
     */
    public void addPool(LootPool pool) {
        if (pool.getName() != null && getPool(pool.getName()) != null) throw new RuntimeException("Attempted to add a duplicate pool to loot table: " + pool.getName());
        pools.add(pool);
    }

    @Nullable
    public LootPool getPool(String name) {
        for (LootPool p : pools) if (name.equals(p.getName())) return p;
        return null;
    }

    /** Rolls every pool; params are null for a chest. */
    public List<ItemStack> roll(RandomSource random, @Nullable LootParams.Builder params) {
        List<ItemStack> out = new ArrayList<>();
        for (LootPool p : pools) p.roll(random, params, out);
        return out;
    }
}
