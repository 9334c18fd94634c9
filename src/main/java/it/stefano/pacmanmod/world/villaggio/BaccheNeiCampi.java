package it.stefano.pacmanmod.world.villaggio;

import com.mojang.serialization.Codec;

import it.stefano.pacmanmod.init.ModBlocks;
import it.stefano.pacmanmod.util.ChunkGiaFatti;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Piante galassia nei campi del villaggio.
 *
 * In ogni chunk dell'Overworld, la prima volta che viene generato, cerca le
 * zolle arate in superficie e vi pianta sopra una o due piante galassia
 * gia' mature.
 *
 * Puramente decorativa: ogni chunk viene segnato una volta sola, le
 * chiamate successive per lo stesso chunk saltano.
 */
public class BaccheNeiCampi extends Feature<NoneFeatureConfiguration> {

    /**
     * Shared by every call of this feature, so a chunk marked here is never planted again.
     */
    public static final ChunkGiaFatti FATTI = new ChunkGiaFatti();

    public BaccheNeiCampi(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> contesto) {
        WorldGenLevel mondo = contesto.m_159774_();
        RandomSource dado = contesto.m_225041_();
        BlockPos origine = contesto.m_159777_();

        // Solo nell'Overworld.
        if (mondo.m_6018_().m_46472_() != Level.f_46428_) return false;

        // The arithmetic shift rounds down, so block x = -17 gives chunk -2, and its corner (chunk
        // << 4) is x = -32.
        int chunkX = origine.m_123341_() >> 4;
        int chunkZ = origine.m_123343_() >> 4;

        // Un solo giro per chunk: se gia' fatto, salta.
        if (!FATTI.primaVolta(mondo.m_6018_(), chunkX, chunkZ)) return false;

        // Raccogli le zolle arate in superficie di questo chunk. Se il chunk
        // non ha terreno coltivato, esci subito.
        int baseX = chunkX << 4;
        int baseZ = chunkZ << 4;
        // The chunk is already marked at this point, so a chunk without farmland is never tried
        // again.
        List<BlockPos> arato = new ArrayList<>();
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                int cima = mondo.m_6924_(Heightmap.Types.WORLD_SURFACE_WG, baseX + x, baseZ + z);
                // Cerca la zolla da 4 blocchi sotto la cima fino a 1 sopra.
                for (int y = Math.max(1, cima - 4); y <= cima + 1; y++) {
                    BlockPos dove = new BlockPos(baseX + x, y, baseZ + z);
                    if (mondo.m_8055_(dove).m_60734_() == Blocks.f_50093_) {
                        // Only the lowest farmland in each column is kept, so the list holds at
                        // most 256 positions.
                        arato.add(dove);
                        break;
                    }
                }
            }
        }
        if (arato.isEmpty()) return false;

        // Una o due piante per chunk, al massimo 12 tentativi su zolle a caso
        // con sopra aria o un'altra coltura.
        int piantate = 0;
        int volute = 1 + dado.m_188503_(2); // 1-2
        // Picks can repeat, and a tile with anything other than air or a crop above it is skipped,
        // so fewer plants than wanted, or none, can result.
        for (int tentativo = 0; tentativo < 12 && piantate < volute; tentativo++) {
            BlockPos terra = arato.get(dado.m_188503_(arato.size()));
            BlockPos sopra = terra.m_7494_();
            BlockState adesso = mondo.m_8055_(sopra);
            if (adesso.m_60795_() || adesso.m_60734_() instanceof CropBlock) {
                mondo.m_7731_(sopra,
                        ModBlocks.GALAXY_PLANT.get().m_49966_().m_61124_(CropBlock.f_52244_, 7), 18);
                piantate++;
            }
        }
        // Success is reported only when at least one plant was placed.
        return piantate > 0;
    }
}
