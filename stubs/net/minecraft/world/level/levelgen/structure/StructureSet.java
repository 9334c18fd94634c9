// Stand-in for Minecraft's StructureSet: a set of structures placed together.
package net.minecraft.world.level.levelgen.structure;

public class StructureSet {
}
