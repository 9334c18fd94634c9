// Stand-in for Minecraft's LevelChunk: a finished chunk of a level, made from its generated proto chunk.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.Level;

public class LevelChunk extends ChunkAccess {
    private final Level level;

    public LevelChunk(Level level, ProtoChunk generated) {
        super(generated.m_7697_(), level);
        this.level = level;
        takeFrom(generated);
    }

}
