// Stand-in for Minecraft's OwnerHurtByTargetGoal: a tame mob targets whoever hurt its owner.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

public class OwnerHurtByTargetGoal extends TargetGoal {
    private final TamableAnimal tame;
    private LivingEntity attacker;

    public OwnerHurtByTargetGoal(TamableAnimal tame) {
        super(tame, false);
        this.tame = tame;
    }

    @Override
    public boolean m_8036_() {
        if (!tame.m_21824_() || tame.m_21827_()) return false;
        LivingEntity owner = tame.m_269323_();
        if (owner == null) return false;
        attacker = owner.m_21188_();
        return attacker != null && attacker != tame && attacker.m_6084_();
    }

    @Override
    public void m_8056_() {
        f_26135_.m_6710_(attacker);
        super.m_8056_();
    }
}
