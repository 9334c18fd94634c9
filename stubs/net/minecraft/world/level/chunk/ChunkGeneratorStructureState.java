// Stand-in for Minecraft's ChunkGeneratorStructureState: the structure placement state of a generator.
package net.minecraft.world.level.chunk;

public record ChunkGeneratorStructureState(long seed) {
}
