// Stand-in for Minecraft's Advancement: an id, the criteria that complete it and the keys of its title
// and description.
package net.minecraft.advancements;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public record Advancement(ResourceLocation id, Set<String> criteria, String titleKey, String descriptionKey) {
}
