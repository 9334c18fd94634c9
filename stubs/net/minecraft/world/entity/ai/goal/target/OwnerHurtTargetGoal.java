// Stand-in for Minecraft's OwnerHurtTargetGoal: a tame mob targets what its owner last attacked.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

public class OwnerHurtTargetGoal extends TargetGoal {
    private final TamableAnimal tame;
    private LivingEntity target;

    public OwnerHurtTargetGoal(TamableAnimal tame) {
        super(tame, false);
        this.tame = tame;
    }

    @Override
    public boolean m_8036_() {
        if (!tame.m_21824_() || tame.m_21827_()) return false;
        LivingEntity owner = tame.m_269323_();
        if (owner == null) return false;
        target = owner.m_21214_();
        return target != null && target != tame && target.m_6084_();
    }

    @Override
    public void m_8056_() {
        f_26135_.m_6710_(target);
        super.m_8056_();
    }
}
