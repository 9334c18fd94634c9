// Stand-in for Minecraft's BiomeManager: the biome at a position.
package net.minecraft.world.level.biome;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;

public class BiomeManager {
    private final BiomeSource source;

    public BiomeManager(BiomeSource source) { this.source = source; }

}
