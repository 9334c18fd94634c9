// Stand-in for Minecraft's GameRenderer: the built-in shaders and the post-processing effect in use
// (kept by name; nothing is rasterised).
package net.minecraft.client.renderer;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public class GameRenderer {
    private static final ShaderInstance POSITION_COLOR = new ShaderInstance("position_color");
    @Nullable private ResourceLocation postEffect;

    public static ShaderInstance m_172811_() { return POSITION_COLOR; }   // getPositionColorShader

    public void m_109128_(ResourceLocation effect) { postEffect = effect; } // loadEffect
    public void m_109086_() { postEffect = null; }                         // shutdownEffect

    /** Host reader: the post-processing effect on, or null. */
    @Nullable public ResourceLocation postEffect() { return postEffect; }
}
