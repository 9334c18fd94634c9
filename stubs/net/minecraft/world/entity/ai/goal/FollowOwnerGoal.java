// Stand-in for Minecraft's FollowOwnerGoal: a tame mob walks to its owner when farther than the start
// distance, stops within the stop distance, and teleports next to it when very far.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

public class FollowOwnerGoal extends Goal {
    private final TamableAnimal mob;
    private final double speed;
    private final float startDistance;
    private final float stopDistance;
    private LivingEntity owner;
    private int timeToRecalcPath;

    /**
     * canFly is ignored; in Minecraft it allows teleporting onto leaves.
     */
    public FollowOwnerGoal(TamableAnimal mob, double speed, float startDistance, float stopDistance, boolean canFly) {
        this.mob = mob;
        this.speed = speed;
        this.startDistance = startDistance;
        this.stopDistance = stopDistance;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity o = mob.m_269323_();
        if (o == null || o.m_5833_() || mob.m_21827_() || mob.m_20280_(o) < startDistance * startDistance) return false;
        owner = o;
        return true;
    }

    @Override
    public boolean m_8045_() {
        return !mob.m_21827_() && owner != null && owner.m_9236_() == mob.m_9236_() && mob.m_20280_(owner) > stopDistance * stopDistance;
    }

    @Override public void m_8056_() { timeToRecalcPath = 0; }
    @Override public void m_8041_() { owner = null; mob.m_21573_().m_26573_(); }

    @Override
    public void m_8037_() {
        mob.m_21563_().m_24960_(owner, 10.0F, mob.m_8132_());
        if (--timeToRecalcPath > 0) return;
        timeToRecalcPath = 10;
        if (mob.m_20280_(owner) >= 144.0) {
            // Teleports one block along +x from the owner with no ground check; Minecraft tries
            // random nearby spots and checks each is safe.
            mob.m_7678_(owner.m_20185_() + 1.0, owner.m_20186_(), owner.m_20189_(), mob.m_146908_(), mob.m_146909_());
            mob.m_21573_().m_26573_();
        } else {
            mob.m_21573_().m_5624_(owner, speed);
        }
    }
}
