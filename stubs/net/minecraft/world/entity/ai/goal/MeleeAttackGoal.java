// Stand-in for Minecraft's MeleeAttackGoal: walks to the target and hits it when in reach, every 20 ticks.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    protected final PathfinderMob f_25540_;
    private final double speed;
    private final boolean followEvenIfNotSeen;
    private int ticksUntilNextAttack;

    public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followEvenIfNotSeen) {
        this.f_25540_ = mob;
        this.speed = speed;
        this.followEvenIfNotSeen = followEvenIfNotSeen;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity t = f_25540_.m_5448_();
        // Needs no path to the target and has no 20-tick gap between checks, unlike Minecraft.
        return t != null && t.m_6084_() && (followEvenIfNotSeen || f_25540_.m_142582_(t));
    }

    @Override public void m_8056_() { ticksUntilNextAttack = 0; }
    @Override public void m_8041_() { f_25540_.m_21573_().m_26573_(); }

    @Override
    public void m_8037_() {
        LivingEntity t = f_25540_.m_5448_();
        if (t == null) return;
        f_25540_.m_21563_().m_24960_(t, 30.0F, 30.0F);
        f_25540_.m_21573_().m_5624_(t, speed);
        ticksUntilNextAttack = Math.max(ticksUntilNextAttack - 1, 0);
        if (f_25540_.m_20280_(t) <= m_6639_(t) && ticksUntilNextAttack <= 0) {
            ticksUntilNextAttack = 20;
            // Hits without the arm swing that Minecraft's goal plays first.
            f_25540_.m_7327_(t);
        }
    }

    /** The squared reach: twice the width, squared, plus the target's width. */
    protected double m_6639_(LivingEntity target) {
        return f_25540_.m_20205_() * 2.0F * f_25540_.m_20205_() * 2.0F + target.m_20205_();
    }
}
