// Stand-in for Minecraft's LookControl: where a mob wants to look.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    private final Mob mob;
    private double x;
    private double y;
    private double z;
    private boolean looking;

    public LookControl(Mob mob) { this.mob = mob; }

    public void m_24950_(double x, double y, double z, float yMax, float xMax) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.looking = true;
    }

    public void m_24960_(Entity e, float yMax, float xMax) { m_24950_(e.m_20185_(), e.m_20188_(), e.m_20189_(), yMax, xMax); }

    /** Turns the head toward the point asked for this tick. */
    public void m_8128_() {
        if (!looking) return;
        looking = false;
        mob.f_20885_ = (float) Math.toDegrees(Math.atan2(-(x - mob.m_20185_()), z - mob.m_20189_()));
    }

}
