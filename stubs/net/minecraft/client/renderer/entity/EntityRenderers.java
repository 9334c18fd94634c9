// Stand-in for Minecraft's EntityRenderers: the renderer providers registered by entity type, and
// the host's way to build one.
package net.minecraft.client.renderer.entity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderers {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new ConcurrentHashMap<>();

    public static <T extends Entity> void m_174036_(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    public static Map<EntityType<?>, EntityRendererProvider<?>> registered() { return Map.copyOf(PROVIDERS); }

    /** Host: a new renderer for the type, or null when none is registered. */
    @Nullable
    public static EntityRenderer<?> create(EntityType<?> type, EntityRendererProvider.Context context) {
        EntityRendererProvider<?> p = PROVIDERS.get(type);
        return p == null ? null : p.m_174009_(context);
    }
}
