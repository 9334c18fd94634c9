// Stand-in for Forge's IForgeRegistry: a registry of values by id.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Only lookups are declared here; Forge's IForgeRegistry also has register methods.
 */
public interface IForgeRegistry<V> extends Iterable<V> {
    ResourceKey<? extends Registry<V>> getRegistryKey();
    @Nullable V getValue(ResourceLocation id);
    @Nullable ResourceLocation getKey(V value);
    boolean containsKey(ResourceLocation id);
    Collection<V> getValues();
    Set<ResourceLocation> getKeys();
}
