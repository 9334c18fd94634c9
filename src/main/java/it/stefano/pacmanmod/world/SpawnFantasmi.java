/*
 * Adds the mod's GHOST and PACMAN entity types to the spawn lists of each loaded biome, skipping
 * the nether, end, ocean and none categories, through Forge's BiomeLoadingEvent. Ghosts go in the
 * monster list in groups of 1 to 2. PACMAN goes in the creature list singly, with a separate
 * weight for plains and savanna.
 */
package it.stefano.pacmanmod.world;

import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.init.ModEntities;

import java.util.List;

import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.MobSpawnInfo;
import net.minecraftforge.common.world.MobSpawnInfoBuilder;
import net.minecraftforge.event.world.BiomeLoadingEvent;

public class SpawnFantasmi {

    public static void onBiomeLoading(BiomeLoadingEvent evento) {
        Biome.Category tipo = evento.getCategory();
        if (tipo == Biome.Category.NETHER || tipo == Biome.Category.THEEND || tipo == Biome.Category.OCEAN || tipo == Biome.Category.NONE) {
            return;
        }

        MobSpawnInfoBuilder spawn = evento.getSpawns();

        aggiungi(spawn, EntityClassification.MONSTER, (EntityType<?>) ModEntities.GHOST.get(), ModConfig.spawn.pesoFantasmi, 1, 2);

        boolean pianura = (tipo == Biome.Category.PLAINS || tipo == Biome.Category.SAVANNA);
        int peso = pianura ? ModConfig.spawn.pesoPacManPianura : ModConfig.spawn.pesoPacManAltrove;
        aggiungi(spawn, EntityClassification.CREATURE, (EntityType<?>) ModEntities.PACMAN.get(), peso, 1, 1);
    }

    /**
     * Skips a zero or negative weight and any type already in that list (matched by field_242588_c
     * identity), so a repeated event for the same biome adds no duplicate entries.
     */
    private static void aggiungi(MobSpawnInfoBuilder spawn, EntityClassification famiglia, EntityType<?> chi, int peso, int minimo, int massimo) {
        if (peso <= 0) {
            return;
        }
        List<MobSpawnInfo.Spawners> elenco = spawn.getSpawner(famiglia);
        for (MobSpawnInfo.Spawners gia : elenco) {
            if (gia.field_242588_c == chi) {
                return;
            }
        }
        elenco.add(new MobSpawnInfo.Spawners((EntityType) chi, peso, minimo, massimo));
    }
}
