// Stand-in for Minecraft's ParticleTypes: the vanilla particles the mod shows.
package net.minecraft.core.particles;

/**
 * Only eight particles, none registered, while the game registers each in its particle registry.
 */
public class ParticleTypes {
    public static final SimpleParticleType f_123748_ = new SimpleParticleType("happy_villager");
    public static final SimpleParticleType f_123755_ = new SimpleParticleType("explosion");
    public static final SimpleParticleType f_123758_ = new SimpleParticleType("glow");
    public static final SimpleParticleType f_123760_ = new SimpleParticleType("portal");
    public static final SimpleParticleType f_123762_ = new SimpleParticleType("angry_villager");
    public static final SimpleParticleType f_123808_ = new SimpleParticleType("smoke");
    public static final SimpleParticleType f_123810_ = new SimpleParticleType("end_rod");
    public static final SimpleParticleType f_123811_ = new SimpleParticleType("entity_effect");
}
