// Stand-in for Minecraft's InventoryScreen: only its helper that draws an entity on a GUI, turned
// toward the mouse; the entity is recorded on the GuiGraphics and drawn by its renderer into the
// GuiGraphics' buffer source.
package net.minecraft.client.gui.screens.inventory;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Quaternionf;

public class InventoryScreen {
    /** renderEntityInInventoryFollowsMouse */
    public static void m_274545_(GuiGraphics g, int x, int y, int size, float lookX, float lookY, LivingEntity entity) {
        g.addEntity(new GuiGraphics.EntityDrawn(entity, x, y, size, lookX, lookY));
        float yaw = (float) Math.atan(lookX / 40.0F);
        float pitch = (float) Math.atan(lookY / 40.0F);
        PoseStack pose = new PoseStack();
        pose.m_85837_(x, y, 50.0);
        pose.m_85841_(size, size, -size);
        pose.m_252781_(new Quaternionf().rotateZ((float) Math.PI).rotateX(pitch * 20.0F * (float) Math.PI / 180.0F)
                .rotateY(yaw * 40.0F * (float) Math.PI / 180.0F));
        Minecraft.m_91087_().renderEntityInto(entity, pose, g.m_280091_(), 1.0F, 0xF000F0);
    }
}
