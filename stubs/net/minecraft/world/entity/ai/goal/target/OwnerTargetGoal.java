// Stand-in for the common part of Minecraft's two owner target goals: a tame mob, not sitting, targets the
// entity that its owner's memory names.
package net.minecraft.world.entity.ai.goal.target;

import java.util.function.Function;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

abstract class OwnerTargetGoal extends TargetGoal {
    private final TamableAnimal tame;
    private final Function<LivingEntity, LivingEntity> pick;
    private LivingEntity target;

    OwnerTargetGoal(TamableAnimal tame, Function<LivingEntity, LivingEntity> pick) {
        super(tame, false);
        this.tame = tame;
        this.pick = pick;
    }

    @Override
    public boolean m_8036_() {
        if (!tame.m_21824_() || tame.m_21827_()) return false;
        LivingEntity owner = tame.m_269323_();
        if (owner == null) return false;
        target = pick.apply(owner);
        return target != null && target != tame && target.m_6084_();
    }

    @Override
    public void m_8056_() {
        f_26135_.m_6710_(target);
        super.m_8056_();
    }
}
