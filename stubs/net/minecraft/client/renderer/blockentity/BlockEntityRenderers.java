// Stand-in for Minecraft's BlockEntityRenderers: the renderer providers registered by block entity
// type, and the host's way to build one.
package net.minecraft.client.renderer.blockentity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BlockEntityRenderers {
    private static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> PROVIDERS = new ConcurrentHashMap<>();

    public static <T extends BlockEntity> void m_173590_(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    public static Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> registered() { return Map.copyOf(PROVIDERS); }

    /** Host: a new renderer for the type, or null when none is registered. */
    @Nullable
    public static BlockEntityRenderer<?> create(BlockEntityType<?> type, BlockEntityRendererProvider.Context context) {
        BlockEntityRendererProvider<?> p = PROVIDERS.get(type);
        return p == null ? null : p.m_173570_(context);
    }
}
