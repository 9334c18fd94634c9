// Stand-in for Minecraft's ResourceKey: the id of an entry in a registry.
package net.minecraft.resources;

import java.util.Objects;

import net.minecraft.core.Registry;

public class ResourceKey<T> {
    private final ResourceLocation registry;
    private final ResourceLocation id;

    private ResourceKey(ResourceLocation registry, ResourceLocation id) {
        this.registry = registry;
        this.id = id;
    }

    public static <T> ResourceKey<T> m_135785_(ResourceKey<? extends Registry<T>> registry, ResourceLocation id) {
        // A new key on each call; the game interns keys so equal ones are one object, while here
        // equals compares fields.
        return new ResourceKey<>(registry.id, id);
    }

    public static <T> ResourceKey<Registry<T>> m_135788_(ResourceLocation id) {
        return new ResourceKey<>(new ResourceLocation("root"), id);
    }

    public ResourceLocation m_135782_() { return id; }
    public ResourceLocation location() { return id; }
    public ResourceLocation registry() { return registry; }

    @Override public boolean equals(Object o) {
        return o instanceof ResourceKey<?> k && k.registry.equals(registry) && k.id.equals(id);
    }
    @Override public int hashCode() { return Objects.hash(registry, id); }
    @Override public String toString() { return "ResourceKey[" + registry + " / " + id + "]"; }
}
