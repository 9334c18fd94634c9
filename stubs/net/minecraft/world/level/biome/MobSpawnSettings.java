// Stand-in for Minecraft's MobSpawnSettings: a biome's natural spawns by category.
package net.minecraft.world.level.biome;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.random.WeightedRandomList;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

/**
 * Holds only the spawn lists by category, with no creature spawn probability or mob spawn costs,
 * and SpawnerData keeps whatever type it is given, where Minecraft turns a MISC-category type into
 * a pig.
 */
public class MobSpawnSettings {
    private final Map<MobCategory, WeightedRandomList<SpawnerData>> spawners;

    private MobSpawnSettings(Map<MobCategory, WeightedRandomList<SpawnerData>> spawners) { this.spawners = spawners; }

    public WeightedRandomList<SpawnerData> m_151798_(MobCategory category) {
        return spawners.getOrDefault(category, WeightedRandomList.m_146332_());
    }

    public static class SpawnerData {
        public final EntityType<?> f_48404_;
        public final int f_48405_;
        public final int f_48406_;
        private final int weight;

        public SpawnerData(EntityType<?> type, int weight, int min, int max) {
            this.f_48404_ = type;
            this.weight = weight;
            this.f_48405_ = min;
            this.f_48406_ = max;
        }

        public int weight() { return weight; }
        @Override public String toString() { return f_48404_ + "*(" + f_48405_ + "-" + f_48406_ + "):" + weight; }
    }

    public static class Builder {
        private final Map<MobCategory, List<SpawnerData>> spawners = new EnumMap<>(MobCategory.class);

        public Builder() {}

        /** A builder that starts from a copy of these settings' spawns. */
        public Builder(MobSpawnSettings from) { from.spawners.forEach((c, l) -> spawners.put(c, new ArrayList<>(l.m_146338_()))); }

        public Builder m_48376_(MobCategory category, SpawnerData data) {
            spawners.computeIfAbsent(category, c -> new ArrayList<>()).add(data);
            return this;
        }

        public MobSpawnSettings m_48381_() {
            Map<MobCategory, WeightedRandomList<SpawnerData>> out = new EnumMap<>(MobCategory.class);
            spawners.forEach((c, l) -> out.put(c, WeightedRandomList.of(l, SpawnerData::weight)));
            return new MobSpawnSettings(out);
        }
    }
}
