// Stand-in for Minecraft's WorldGenLevel: a level as seen while generating, with its seed.
package net.minecraft.world.level;

public interface WorldGenLevel extends ServerLevelAccessor {
    long m_7328_();
}
