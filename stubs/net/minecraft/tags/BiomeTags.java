// Stand-in for Minecraft's BiomeTags: the biome tags the mod tests.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

/**
 * Only three of Minecraft's biome tags are defined here.
 */
public class BiomeTags {
    public static final TagKey<Biome> f_207603_ = tag("is_ocean");
    public static final TagKey<Biome> f_215816_ = tag("has_structure/village_plains");
    public static final TagKey<Biome> f_215817_ = tag("is_overworld");

    private static TagKey<Biome> tag(String id) { return TagKey.m_203882_(Registries.BIOME, new ResourceLocation(id)); }
}
