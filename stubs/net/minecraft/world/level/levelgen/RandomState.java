// Stand-in for Minecraft's RandomState: the noise state of a level, from its seed.
package net.minecraft.world.level.levelgen;

public record RandomState(long seed) {
}
