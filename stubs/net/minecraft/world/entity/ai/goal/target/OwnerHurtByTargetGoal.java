// Stand-in for Minecraft's OwnerHurtByTargetGoal: a tame mob targets whoever hurt its owner.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

public class OwnerHurtByTargetGoal extends OwnerTargetGoal {
    public OwnerHurtByTargetGoal(TamableAnimal tame) { super(tame, LivingEntity::m_21188_); }
}
