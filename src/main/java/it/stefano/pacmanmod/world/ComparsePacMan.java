/*
 * Registers a parameterless biome-modifier codec named "comparse" under the pacmanmod namespace,
 * and adds natural spawns of the mod's ghost and PacMan to the biomes that pass its tag filters.
 * Codec.unit holds no fields, so every decode makes a fresh ComparsePacMan. The spawn weights are
 * read from ModConfig each time modify runs.
 */
package it.stefano.pacmanmod.world;

import com.mojang.serialization.Codec;

import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.init.ModEntities;

import net.minecraft.core.Holder;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraftforge.common.Tags;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.common.world.ModifiableBiomeInfo;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Aggiunge gli spawn naturali dei fantasmi e di PacMan ai biomi adatti,
 * con i pesi presi dalla config.
 */
public final class ComparsePacMan implements BiomeModifier {

    /**
     * The DeferredRegister must be registered with the mod event bus before CODEC can resolve.
     */
    public static final DeferredRegister<Codec<? extends BiomeModifier>> REGISTRO =
            DeferredRegister.create(ForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS, "pacmanmod");

    public static final RegistryObject<Codec<? extends BiomeModifier>> CODEC =
            REGISTRO.register("comparse", () -> Codec.unit(ComparsePacMan::new));

    @Override
    public void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder) {
        // All phases other than ADD are ignored, so the entries are added once per biome.
        if (phase != Phase.ADD) return;
        // A biome must carry tag f_215817_, and must carry neither f_207603_ nor IS_VOID, to get
        // any spawns.
        if (!biome.m_203656_(BiomeTags.f_215817_)) return;
        if (biome.m_203656_(BiomeTags.f_207603_)) return;
        if (biome.m_203656_(Tags.Biomes.IS_VOID)) return; // niente spawn nel vuoto

        // Se il peso in config è zero, quel mob non spawna in natura
        int peso = ModConfig.spawn.pesoFantasmi;
        // Biomes tagged as plains or f_215816_ use the plains weight. Every other biome that
        // passes the filters uses the other weight.
        int pesoPacman = biome.m_203656_(Tags.Biomes.IS_PLAINS) || biome.m_203656_(BiomeTags.f_215816_)
                ? ModConfig.spawn.pesoPacManPianura
                : ModConfig.spawn.pesoPacManAltrove;

        // Ghosts join the MONSTER category in groups of 1 to 2, and PacMan joins CREATURE always
        // alone. A weight of zero or below skips the entry.
        if (peso > 0) {
            builder.getMobSpawnSettings().m_48376_(MobCategory.MONSTER,
                    new MobSpawnSettings.SpawnerData(ModEntities.GHOST.get(), peso, 1, 2));
        }
        if (pesoPacman > 0) {
            builder.getMobSpawnSettings().m_48376_(MobCategory.CREATURE,
                    new MobSpawnSettings.SpawnerData(ModEntities.PACMAN.get(), pesoPacman, 1, 1));
        }
    }

    @Override
    public Codec<? extends BiomeModifier> codec() {
        // This resolves the registered codec, so it only works once REGISTRO has been registered.
        return CODEC.get();
    }
}
