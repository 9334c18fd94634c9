// Stand-in for Minecraft's TargetGoal: keeps the mob's target while it stays alive, attackable and in range.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public abstract class TargetGoal extends Goal {
    protected final Mob f_26135_;
    protected final boolean f_26136_;
    protected LivingEntity f_26137_;

    public TargetGoal(Mob mob, boolean mustSee) {
        this.f_26135_ = mob;
        this.f_26136_ = mustSee;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    protected double m_7623_() { return f_26135_.m_21133_(Attributes.f_22277_); }

    @Override
    public boolean m_8045_() {
        LivingEntity t = f_26135_.m_5448_();
        if (t == null) t = f_26137_;
        if (t == null || !t.m_6084_() || !f_26135_.m_6779_(t)) return false;
        double range = m_7623_();
        if (f_26135_.m_20280_(t) > range * range) return false;
        // Drops the target the first tick it is unseen; Minecraft's goal keeps it for a while out
        // of sight.
        if (f_26136_ && !f_26135_.m_142582_(t)) return false;
        f_26135_.m_6710_(t);
        return true;
    }

    @Override public void m_8056_() {}

    @Override
    public void m_8041_() {
        f_26135_.m_6710_(null);
        f_26137_ = null;
    }
}
