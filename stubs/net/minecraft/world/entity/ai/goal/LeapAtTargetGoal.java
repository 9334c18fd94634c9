// Stand-in for Minecraft's LeapAtTargetGoal: from the ground, jumps at a target two to four blocks away.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LeapAtTargetGoal extends Goal {
    private final Mob mob;
    private final float yd;

    public LeapAtTargetGoal(Mob mob, float yd) {
        this.mob = mob;
        this.yd = yd;
        m_7021_(EnumSet.of(Flag.JUMP, Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity t = mob.m_5448_();
        // Unlike Minecraft's goal, this stub lets a mob that is carrying a rider still leap.
        if (t == null || !mob.m_20096_()) return false;
        double d = mob.m_20280_(t);
        return d >= 4.0 && d <= 16.0 && mob.m_217043_().m_188503_(5) == 0;
    }

    @Override public boolean m_8045_() { return !mob.m_20096_(); }

    @Override
    public void m_8056_() {
        LivingEntity t = mob.m_5448_();
        double dx = t.m_20185_() - mob.m_20185_(), dz = t.m_20189_() - mob.m_20189_();
        double d = Math.max(1.0E-4, Math.sqrt(dx * dx + dz * dz));
        mob.m_20334_(dx / d * 0.4 + mob.m_20184_().f_82479_ * 0.2, yd, dz / d * 0.4 + mob.m_20184_().f_82481_ * 0.2);
    }
}
