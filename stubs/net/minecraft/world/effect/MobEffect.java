// Stand-in for Minecraft's MobEffect: an effect with its category and colour; the vanilla effects
// that the mod gives do their work here.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    public boolean m_19486_() { return category == MobEffectCategory.BENEFICIAL; }

    /** Whether this tick applies the effect; regeneration heals every 50 ticks, halved per level. */
    public boolean m_6584_(int duration, int amplifier) {
        if (this == MobEffects.f_19605_) {
            int every = 50 >> amplifier;
            return every <= 0 || duration % every == 0;
        }
        return false;
    }

    public void m_6742_(LivingEntity entity, int amplifier) {
        if (this == MobEffects.f_19605_ && entity.m_21223_() < entity.m_21233_()) entity.m_5634_(1.0F);
    }

    /** Absorption gives 4 extra health per level while it lasts. */
    public void m_6385_(LivingEntity entity, AttributeMap attributes, int amplifier) {
        if (this == MobEffects.f_19617_) entity.m_7911_(Math.max(entity.m_6103_(), 4 * (amplifier + 1)));
    }

    public void m_6386_(LivingEntity entity, AttributeMap attributes, int amplifier) {
        if (this == MobEffects.f_19617_) entity.m_7911_(Math.max(0, entity.m_6103_() - 4 * (amplifier + 1)));
    }
}
