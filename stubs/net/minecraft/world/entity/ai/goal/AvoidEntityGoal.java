// Stand-in for Minecraft's AvoidEntityGoal: runs away from the nearest entity of a class that the
// predicate picks, within the distance.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
    protected final PathfinderMob f_25015_;
    private final Class<T> avoidClass;
    private final float maxDist;
    private final double walkSpeed;
    private final double sprintSpeed;
    private final Predicate<LivingEntity> avoidPredicate;
    protected T f_25016_;

    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDist, double walkSpeed, double sprintSpeed,
                           Predicate<LivingEntity> predicate) {
        this.f_25015_ = mob;
        this.avoidClass = avoidClass;
        this.maxDist = maxDist;
        this.walkSpeed = walkSpeed;
        this.sprintSpeed = sprintSpeed;
        this.avoidPredicate = predicate;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        f_25016_ = null;
        double best = Double.MAX_VALUE;
        for (T e : f_25015_.m_9236_().m_6443_(avoidClass, f_25015_.m_20191_().m_82377_(maxDist, 3.0, maxDist),
                e -> e.m_6084_() && avoidPredicate.test(e))) {
            double d = e.m_20280_(f_25015_);
            if (d < best) {
                best = d;
                f_25016_ = e;
            }
        }
        return f_25016_ != null;
    }

    /**
     * Keeps running while the entity is alive and in range; Minecraft stops when its path is done.
     */
    @Override public boolean m_8045_() { return f_25016_ != null && f_25016_.m_6084_() && f_25016_.m_20280_(f_25015_) < maxDist * maxDist; }

    @Override
    public void m_8037_() {
        double dx = f_25015_.m_20185_() - f_25016_.m_20185_(), dz = f_25015_.m_20189_() - f_25016_.m_20189_();
        double d = Math.max(0.01, Math.sqrt(dx * dx + dz * dz));
        double speed = f_25015_.m_20280_(f_25016_) < 49.0 ? sprintSpeed : walkSpeed;
        // Heads straight 8 blocks away, re-aimed each tick; Minecraft picks one random spot away
        // at the start and paths there.
        f_25015_.m_21573_().m_26519_(f_25015_.m_20185_() + dx / d * 8, f_25015_.m_20186_(), f_25015_.m_20189_() + dz / d * 8, speed);
    }

    @Override public void m_8041_() { f_25016_ = null; }
}
