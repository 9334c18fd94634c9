// Stand-in for Minecraft's OwnerHurtTargetGoal: a tame mob targets what its owner last attacked.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

public class OwnerHurtTargetGoal extends OwnerTargetGoal {
    public OwnerHurtTargetGoal(TamableAnimal tame) { super(tame, LivingEntity::m_21214_); }
}
