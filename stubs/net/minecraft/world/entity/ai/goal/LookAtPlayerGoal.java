// Stand-in for Minecraft's LookAtPlayerGoal: now and then looks at a nearby entity of a class.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    protected final Mob f_25512_;
    private final Class<? extends LivingEntity> lookAtType;
    private final float lookDistance;
    private LivingEntity lookAt;
    private int lookTime;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) {
        this.f_25512_ = mob;
        this.lookAtType = lookAtType;
        this.lookDistance = lookDistance;
        m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (f_25512_.m_217043_().m_188501_() >= 0.02F) return false;
        // Takes the first entity found, not the nearest as Minecraft does, and ignores the mob's
        // own target, which Minecraft looks at first.
        lookAt = f_25512_.m_9236_().m_6443_(lookAtType, f_25512_.m_20191_().m_82400_(lookDistance), e -> e != f_25512_)
                .stream().findFirst().orElse(null);
        return lookAt != null;
    }

    @Override public boolean m_8045_() { return lookAt != null && lookAt.m_6084_() && lookTime > 0; }
    @Override public void m_8056_() { lookTime = 40 + f_25512_.m_217043_().m_188503_(40); }
    @Override public void m_8041_() { lookAt = null; }
    @Override public void m_8037_() {
        f_25512_.m_21563_().m_24960_(lookAt, 10.0F, f_25512_.m_8132_());
        lookTime--;
    }
}
