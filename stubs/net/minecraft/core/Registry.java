// Stand-in for Minecraft's Registry: values by id, with the tags of each holder.
package net.minecraft.core;

import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Adds an instance register method that the game's Registry interface lacks.
 */
public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> m_123023_();
    @Nullable ResourceLocation m_7981_(T value);
    @Nullable T m_7745_(@Nullable ResourceLocation id);
    Set<ResourceLocation> m_6566_();
    Holder<T> m_263177_(T value);
    void register(ResourceLocation id, T value);

    static <V, T extends V> T m_122965_(Registry<V> registry, ResourceLocation id, T value) {
        registry.register(id, value);
        return value;
    }
}
