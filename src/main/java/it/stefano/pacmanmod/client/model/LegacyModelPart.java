/*
 * Collects boxes into a vanilla ModelPart and lets callers pose it through plain public fields.
 * Callers pick a texture offset with texOffs and then add boxes. Each box captures the offset and
 * mirror flag that are current when it is added. Each render call copies the position, rotation
 * and visibility fields onto the delegate and draws through it.
 */
package it.stefano.pacmanmod.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.core.Direction;

/**
 * Builder with the old mutable-field API: cubes are collected into a vanilla
 * {@link ModelPart} and the public pose fields are copied onto it at render time.
 */
final class LegacyModelPart {
    private static final float TEXTURE_WIDTH = 128.0F;
    private static final float TEXTURE_HEIGHT = 128.0F;
    private static final EnumSet<Direction> ALL_FACES = EnumSet.allOf(Direction.class);

    /**
     * addBox appends boxes to this list, which is the same list object handed to the delegate at
     * construction.
     */
    private final List<ModelPart.Cube> cubes = new ArrayList<>();
    private final ModelPart delegate = new ModelPart(cubes, Collections.<String, ModelPart>emptyMap());

    /**
     * The current texture offset, read by every later addBox until the next texOffs call.
     */
    private int textureU;
    private int textureV;

    public float x;
    public float y;
    public float z;
    public float xRot;
    public float yRot;
    public float zRot;
    /**
     * Read only when a box is added, so changing it afterwards leaves existing boxes as they were.
     */
    public boolean mirror;
    public boolean visible = true;

    @SuppressWarnings("unused")
    LegacyModelPart(Object ignoredOwner) {
        // The owner is ignored.
    }

    LegacyModelPart texOffs(int u, int v) {
        this.textureU = u;
        this.textureV = v;
        return this;
    }

    LegacyModelPart addBox(float x, float y, float z, int width, int height, int depth) {
        return addBox(x, y, z, width, height, depth, 0.0F);
    }

    LegacyModelPart addBox(float x, float y, float z, int width, int height, int depth,
            float grow) {
        // The grow value is given for all three axes; a negative value, as the ghost's skirt uses,
        // insets the box on every side.
        cubes.add(new ModelPart.Cube(textureU, textureV, x, y, z, width, height, depth,
                grow, grow, grow, mirror, TEXTURE_WIDTH, TEXTURE_HEIGHT, ALL_FACES));
        return this;
    }

    void setPos(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    void render(PoseStack pose, VertexConsumer consumer, int light, int overlay,
            float red, float green, float blue, float alpha) {
        // The fields are written right before drawing, so edits made since the last frame take
        // effect on this call, such as the y offsets set by the animation.
        delegate.f_104200_ = x;
        delegate.f_104201_ = y;
        delegate.f_104202_ = z;
        delegate.f_104203_ = xRot;
        delegate.f_104204_ = yRot;
        delegate.f_104205_ = zRot;
        delegate.f_104207_ = visible;
        delegate.m_104306_(pose, consumer, light, overlay, red, green, blue, alpha);
    }
}
