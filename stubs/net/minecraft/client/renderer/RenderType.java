// Stand-in for Minecraft's RenderType: a named way of drawing and the texture it draws with (null for
// block layers); equal types share one buffer in a MultiBufferSource.
package net.minecraft.client.renderer;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public record RenderType(String name, @Nullable ResourceLocation texture) {
    private static final RenderType SOLID = new RenderType("solid", null);
    private static final RenderType CUTOUT = new RenderType("cutout", null);
    private static final RenderType TRANSLUCENT = new RenderType("translucent", null);

    public static RenderType m_110451_() { return SOLID; }        // solid
    public static RenderType m_110463_() { return CUTOUT; }       // cutout
    public static RenderType m_110466_() { return TRANSLUCENT; }  // translucent

    /** entityCutoutNoCull: the layer entity models draw in, with their texture. */
    public static RenderType m_110458_(ResourceLocation texture) { return new RenderType("entity_cutout_no_cull", texture); }
}
