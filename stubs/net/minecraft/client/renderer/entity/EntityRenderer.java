// Stand-in for Minecraft's EntityRenderer: picks an entity's texture and draws it (the base draws
// nothing: the stand-in has no name tags or shadows to draw).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected float f_114477_;   // shadowRadius
    private final Font font;

    protected EntityRenderer(EntityRendererProvider.Context context) { this.font = context.font(); }

    public abstract ResourceLocation m_5478_(T entity);   // getTextureLocation

    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {}

    public Font font() { return font; }
    public float shadowRadius() { return f_114477_; }
}
