// Stand-in for Forge's registries: one map of id to value per registry key, with the tags of each
// value; serves as Forge's IForgeRegistry and as Minecraft's Registry alike.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class ForgeRegistry<V> implements IForgeRegistry<V>, Registry<V> {
    private static final Map<ResourceKey<?>, ForgeRegistry<?>> ALL = new LinkedHashMap<>();

    private final ResourceKey<? extends Registry<V>> key;
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> ids = new HashMap<>();
    private final Map<V, Set<TagKey<V>>> tags = new HashMap<>();

    private ForgeRegistry(ResourceKey<? extends Registry<V>> key) { this.key = key; }

    /** The registry of a key, made the first time it is asked for. */
    @SuppressWarnings("unchecked")
    public static synchronized <V> ForgeRegistry<V> of(ResourceKey<? extends Registry<V>> key) {
        return (ForgeRegistry<V>) ALL.computeIfAbsent(key, k -> new ForgeRegistry<>(key));
    }

    public static <V> ForgeRegistry<V> of(String id) {
        return of(ResourceKey.m_135788_(new ResourceLocation(id)));
    }

    public static Collection<ForgeRegistry<?>> all() { return ALL.values(); }

    @Override public ResourceKey<? extends Registry<V>> m_123023_() { return key; }
    @Override public ResourceKey<? extends Registry<V>> getRegistryKey() { return key; }

    @Override
    public synchronized void register(ResourceLocation id, V value) {
        if (values.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.location());
        values.put(id, value);
        ids.put(value, id);
    }

    /** Gives a value a tag, as the tag files would. */
    public synchronized void tag(V value, TagKey<V> tag) { tags.computeIfAbsent(value, k -> new HashSet<>()).add(tag); }

    /**
     * A missing id gives null here, whereas Forge gives the registry's default value, such as air
     * for blocks, where the registry has one.
     */
    @Override @Nullable public V getValue(ResourceLocation id) { return values.get(id); }
    @Override @Nullable public ResourceLocation getKey(V value) { return ids.get(value); }
    @Override public boolean containsKey(ResourceLocation id) { return values.containsKey(id); }
    @Override public Collection<V> getValues() { return values.values(); }
    @Override public Set<ResourceLocation> getKeys() { return values.keySet(); }

    @Override @Nullable public ResourceLocation m_7981_(V value) { return getKey(value); }
    @Override @Nullable public V m_7745_(@Nullable ResourceLocation id) { return id == null ? null : values.get(id); }
    @Override public Set<ResourceLocation> m_6566_() { return values.keySet(); }

    @Override
    public Holder<V> m_263177_(V value) {
        ResourceLocation id = ids.get(value);
        if (id == null) throw new IllegalStateException("Unregistered value " + value + " in " + key.location());
        @SuppressWarnings({"unchecked", "rawtypes"})
        ResourceKey<V> k = ResourceKey.m_135785_((ResourceKey) key, id);
        return new Holder.Reference<>(k, value, tags.getOrDefault(value, Set.of()));
    }

    @Override public Iterator<V> iterator() { return values.values().iterator(); }
}
