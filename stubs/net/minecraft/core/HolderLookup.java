// Stand-in for Minecraft's HolderLookup: looks up registry holders.
package net.minecraft.core;

public interface HolderLookup<T> {
}
