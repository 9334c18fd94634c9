// Stand-in for Minecraft's DamageTypeTags: the damage type tags the mod and the host test.
package net.minecraft.tags;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DamageTypeTags {
    public static final TagKey<Object> f_268738_ = tag("bypasses_invulnerability");
    public static final TagKey<Object> IS_FALL = tag("is_fall");

    private static TagKey<Object> tag(String id) {
        return new TagKey<>(ResourceKey.m_135788_(new ResourceLocation("damage_type")), new ResourceLocation(id));
    }
}
