// Stand-in for Minecraft's WalkAnimationState: how fast and how far a mob's legs have swung.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speedOld;
    private float speed;
    private float position;

    /** Eases the speed toward the movement by the factor, and advances the swing by it. */
    public void m_267566_(float movement, float factor) {
        speedOld = speed;
        speed += (movement - speed) * factor;
        position += speed;
    }

    public float m_267731_(float partialTick) { return speedOld + (speed - speedOld) * partialTick; }
    public float m_267590_(float partialTick) { return position - speed * (1.0F - partialTick); }
}
