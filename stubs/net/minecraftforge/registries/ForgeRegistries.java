// Stand-in for Forge's ForgeRegistries: the registries the mod fills, and the keys of Forge's own.
package net.minecraftforge.registries;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraftforge.common.world.BiomeModifier;

public class ForgeRegistries {
    /**
     * These registries start empty and hold only what this program registers, whereas Forge's also
     * hold the vanilla blocks, items and other built-in entries.
     */
    public static final IForgeRegistry<Block> BLOCKS = ForgeRegistry.of(Registries.BLOCK);
    public static final IForgeRegistry<Item> ITEMS = ForgeRegistry.of(Registries.ITEM);
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = ForgeRegistry.of(Registries.MOB_EFFECT);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = ForgeRegistry.of(Registries.SOUND_EVENT);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = ForgeRegistry.of(Registries.ENTITY_TYPE);
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = ForgeRegistry.of(Registries.BLOCK_ENTITY_TYPE);
    public static final IForgeRegistry<Feature<?>> FEATURES = ForgeRegistry.of(Registries.FEATURE);
    public static final IForgeRegistry<PoiType> POI_TYPES = ForgeRegistry.of(Registries.POINT_OF_INTEREST_TYPE);
    public static final IForgeRegistry<VillagerProfession> VILLAGER_PROFESSIONS = ForgeRegistry.of(Registries.VILLAGER_PROFESSION);

    public static class Keys {
        public static final ResourceKey<Registry<Codec<? extends BiomeModifier>>> BIOME_MODIFIER_SERIALIZERS =
                ResourceKey.m_135788_(new ResourceLocation("forge", "biome_modifier_serializers"));
    }
}
