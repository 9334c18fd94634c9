// Stand-in for Forge's ItemBlockRenderTypes: the layer each block is drawn in (solid unless set).
package net.minecraft.client.renderer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.level.block.Block;

public class ItemBlockRenderTypes {
    private static final Map<Block, RenderType> LAYERS = new ConcurrentHashMap<>();

    public static void setRenderLayer(Block block, RenderType type) { LAYERS.put(block, type); }

    /** Host reader: the layer of a block. */
    public static RenderType layerOf(Block block) { return LAYERS.getOrDefault(block, RenderType.m_110451_()); }
}
