// Stand-in for Minecraft's LivingEntityRenderer: turns the pose to the body's yaw (and tilts the
// dying), flips and scales it, lets the model animate from the walk state, and draws the model into
// the buffer of its texture's render type.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> {
    protected M f_115290_;   // model

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.f_115290_ = model;
        this.f_114477_ = shadowRadius;
    }

    /** scale: the subclass's own scaling of the model. */
    protected void m_7546_(T entity, PoseStack pose, float partialTick) {}

    @Override
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        pose.m_85836_();
        float age = entity.f_19797_ + partialTick;
        pose.m_252781_(Axis.f_252436_.m_252977_(180.0F - entity.f_20883_));
        if (entity.f_20919_ > 0) {
            float fall = Math.min(1.0F, (entity.f_20919_ + partialTick - 1.0F) / 20.0F * 1.6F);
            pose.m_252781_(Axis.f_252403_.m_252977_(Mth.m_14116_(Math.max(0.0F, fall)) * 90.0F));
        }
        pose.m_85841_(-1.0F, -1.0F, 1.0F);
        m_7546_(entity, pose, partialTick);
        pose.m_85837_(0.0, -1.501, 0.0);
        float swingAmount = Math.min(1.0F, entity.f_267362_.m_267731_(partialTick));
        float swing = entity.f_267362_.m_267590_(partialTick);
        float headPitch = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_());
        f_115290_.m_6973_(entity, swing, swingAmount, age, entity.f_20885_ - entity.f_20883_, headPitch);
        // Red overlay row while hurt or dying, the plain row otherwise (OverlayTexture's packing).
        int overlay = (entity.f_20916_ > 0 || entity.f_20919_ > 0 ? 3 : 10) << 16;
        f_115290_.m_7695_(pose, buffers.m_6299_(f_115290_.m_103119_(m_5478_(entity))), light, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
        pose.m_85849_();
        super.m_7392_(entity, yaw, partialTick, pose, buffers, light);
    }
}
