// Stand-in for Minecraft's PathNavigation: walks its mob in a straight line to a point.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    @Nullable private Vec3 target;
    private double speed;
    private int stuck;
    private Vec3 last;

    public PathNavigation(Mob mob) { this.mob = mob; }

    public boolean m_26519_(double x, double y, double z, double speed) {
        this.target = new Vec3(x, y, z);
        this.speed = speed;
        this.stuck = 0;
        return true;
    }

    public boolean m_5624_(Entity entity, double speed) {
        return m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speed);
    }

    public void m_26573_() { target = null; }
    public boolean m_26571_() { return target == null; }
    @Nullable public Vec3 getTarget() { return target; }

    /** Turns the mob toward the point and pushes it along; done within half a block, given up when stuck. */
    public void m_7638_() {
        if (target == null) return;
        double dx = target.f_82479_ - mob.m_20185_(), dz = target.f_82481_ - mob.m_20189_();
        double d = Math.sqrt(dx * dx + dz * dz);
        if (d < 0.5) {
            target = null;
            return;
        }
        Vec3 now = mob.m_20182_();
        stuck = last != null && now.m_82557_(last) < 1.0E-4 ? stuck + 1 : 0;
        last = now;
        if (stuck > 60) {
            target = null;
            return;
        }
        mob.m_146922_((float) Math.toDegrees(Math.atan2(-dx, dz)));
        double step = Math.min(d, mob.m_21133_(Attributes.f_22279_) * speed);
        Vec3 v = mob.m_20184_();
        mob.m_20334_(dx / d * step, v.f_82480_, dz / d * step);
        // A block in the way is climbed by jumping, as a step up.
        if (mob.m_20096_() && !mob.m_9236_().m_45756_(mob, mob.m_20191_().m_82386_(dx / d * 0.6, 0, dz / d * 0.6))) {
            mob.m_6862_(true);
        }
    }
}
