// Stand-in for Forge's Tags: the Forge biome tags the mod tests.
package net.minecraftforge.common;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;

public class Tags {
    public static class Biomes {
        public static final TagKey<Biome> IS_VOID = TagKey.m_203882_(Registries.BIOME, new ResourceLocation("forge", "is_void"));
        public static final TagKey<Biome> IS_PLAINS = TagKey.m_203882_(Registries.BIOME, new ResourceLocation("forge", "is_plains"));
    }
}
