// Stand-in for Minecraft's HurtByTargetGoal: targets whoever last hurt the mob; with alertOthers, mobs
// of the same type nearby target it too.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
    private boolean alertSameType;
    private LivingEntity lastSeen;

    /**
     * Drops the classes given; Minecraft skips attackers of those classes.
     */
    public HurtByTargetGoal(PathfinderMob mob, Class<?>... ignore) { super(mob, true); }

    public HurtByTargetGoal m_26044_() {
        alertSameType = true;
        return this;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity attacker = f_26135_.m_21188_();
        // Keys on the attacker, where Minecraft keys on the hurt timestamp.
        return attacker != null && attacker != lastSeen && attacker.m_6084_() && f_26135_.m_6779_(attacker);
    }

    @Override
    public void m_8056_() {
        LivingEntity attacker = f_26135_.m_21188_();
        lastSeen = attacker;
        f_26135_.m_6710_(attacker);
        f_26137_ = attacker;
        if (alertSameType) {
            double r = m_7623_();
            for (Mob other : f_26135_.m_9236_().m_6443_(Mob.class, f_26135_.m_20191_().m_82377_(r, 10.0, r),
                    m -> m != f_26135_ && m.m_6095_() == f_26135_.m_6095_() && m.m_5448_() == null)) {
                other.m_6710_(attacker);
            }
        }
        super.m_8056_();
    }
}
