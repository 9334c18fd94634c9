// Stand-in for Minecraft's Blender: blends new chunks with old ones; the stand-in has none to blend.
package net.minecraft.world.level.levelgen.blending;

public class Blender {
}
