package it.stefano.pacmanmod.world.villaggio;

import com.mojang.serialization.Codec;

import it.stefano.pacmanmod.block.BlockArcade;
import it.stefano.pacmanmod.block.BlockTabellone;
import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.init.ModBlocks;
import it.stefano.pacmanmod.init.ModVillici;
import it.stefano.pacmanmod.util.ChunkGiaFatti;
import it.stefano.pacmanmod.world.GeneratoreLabirinto;

import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.StructureTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Sala giochi: una casetta 7x6x7 costruita a mano nel chunk di partenza di
 * un villaggio, con due cabinati arcade, un tabellone, una porta, torce e
 * un villico gestore.
 *
 * La scelta e' deterministica dal seme del mondo e dal chunk di partenza del
 * villaggio: prima un tiro di probabilita', poi il peso configurato in gara
 * con il numero di elementi del pool di case del tipo di villaggio.
 * Solo nell'Overworld, un solo tentativo per chunk.
 */
public class SalaGiochi extends Feature<NoneFeatureConfiguration> {

    private static final Logger LOG = LogManager.getLogger("pacmanmod");

    /** Chunk gia' elaborati: ognuno viene considerato una volta sola. */
    public static final ChunkGiaFatti FATTI = new ChunkGiaFatti();

    /**
     * Door, cabinet, board and villager offsets below assume these sizes of 7, 6 and 7.
     */
    private static final int LARG = 7;  // interno + 2 muri
    private static final int ALT = 6;   // interno + pavimento + soffitto
    private static final int PROF = 7;

    private static final int META_BLU = 11;
    private static final int META_NERO = 15;
    private static final int META_GIALLO = 4;

    public SalaGiochi(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    private static final Direction VERSO_PORTA = Direction.NORTH;
    /** Scostamento della sala dall'angolo del chunk. */
    private static final int ANGOLO = 4;

    private static final int BANDIERA = 18;

    @Override
public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> contesto) {
        WorldGenLevel mondo = contesto.m_159774_();
        BlockPos origine = contesto.m_159777_();

        // Sala giochi disattivata: non generare nulla.
        if (ModConfig.arcade.probabilitaSalaGiochi <= 0 || ModConfig.arcade.pesoSalaGiochi <= 0) return false;

        // Solo nell'Overworld.
        if (mondo.m_6018_().m_46472_() != Level.f_46428_) return false;

        int chunkX = origine.m_123341_() >> 4;
        int chunkZ = origine.m_123343_() >> 4;

        // Strutture con il tag dei villaggi che toccano questo chunk.
        List<StructureStart> villaggi = mondo.m_6018_().m_215010_()
                .m_220477_(new ChunkPos(origine), struttura ->
                        mondo.m_9598_().m_175515_(Registries.f_256944_)
                                .m_263177_(struttura).m_203656_(StructureTags.f_215889_));
        for (StructureStart villaggio : villaggi) {
            // Solo villaggi validi che scelgono proprio questo chunk.
            if (!villaggio.m_73603_() || !questoChunk(mondo, villaggio, chunkX, chunkZ)) continue;
            // A chunk is marked only once a matching village start is found, so chunks without one
            // stay unmarked. An already marked chunk returns false without building.
            if (!FATTI.primaVolta(mondo.m_6018_(), chunkX, chunkZ)) return false;
            costruisci(mondo, chunkX, chunkZ);
            return true;
        }
        return false;
    }

    /**
     * Vale solo per il chunk di partenza del villaggio. Tira in modo
     * deterministico (seme del mondo + chunk di partenza) la probabilita'
     * e poi il peso della sala contro il numero di elementi del pool di
     * case del tipo di villaggio, una volta per pezzo del villaggio.
     */
    private static boolean questoChunk(WorldGenLevel mondo, StructureStart villaggio, int chunkX, int chunkZ) {
        // Only the village start chunk qualifies. Every other chunk the village touches is
        // skipped.
        if (villaggio.m_163625_().f_45578_ != chunkX
                || villaggio.m_163625_().f_45579_ != chunkZ) return false;

        // Seeded from the world seed and the start chunk, so the same village always gets the same
        // answer in the same world.
        Random dado = new Random(mondo.m_7328_()
                + villaggio.m_163625_().f_45578_ * 341873128712L
                + villaggio.m_163625_().f_45579_ * 132897987541L + 5904993L);
        dado.nextInt(); // scarta il primo valore

        // Clamped to 0..100. nextInt(100) gives 0..99, so 100 always passes and 25 passes for a
        // quarter of the values.
        int probabilita = Math.max(0, Math.min(100, ModConfig.arcade.probabilitaSalaGiochi));
        if (dado.nextInt(100) >= probabilita) return false;

        int peso = Math.max(0, ModConfig.arcade.pesoSalaGiochi);
        if (peso == 0) return false;

        // Elementi del pool di case del tipo di villaggio (ripiego: plains).
        ResourceLocation id = mondo.m_9598_().m_175515_(Registries.f_256944_).m_7981_(villaggio.m_226861_());
        // For example, "village_desert" becomes "desert" and is looked up as
        // village/desert/houses. A missing pool falls back to plains.
        String tipo = id == null ? "plains" : id.m_135815_().replace("village_", "");
        Registry<StructureTemplatePool> pools =
                mondo.m_9598_().m_175515_(Registries.f_256948_);
        StructureTemplatePool pool = pools.m_7745_(
                new ResourceLocation("minecraft", "village/" + tipo + "/houses"));
        if (pool == null)
            pool = pools.m_7745_(new ResourceLocation("minecraft", "village/plains/houses"));
        // Kept at least 1 so the weight never wins with certainty on an empty or missing pool.
        int altri = pool == null ? 1 : Math.max(1, pool.m_210590_());

        // Un tiro del peso contro gli altri elementi per ogni pezzo del villaggio.
        boolean scelta = false;
        // Each roll wins with chance peso/(altri+peso). A weight of 2 against 18 elements is 10%
        // per piece, about 41% over 5 pieces. There is at least one roll even when the village has
        // no pieces.
        for (int i = 0; i < Math.max(1, villaggio.m_73602_().size()); i++) {
            if (dado.nextDouble() * ((double) altri + peso) < peso) { scelta = true; break; }
        }
        if (!scelta) return false;

        return villaggio.m_163625_().f_45578_ == chunkX
                && villaggio.m_163625_().f_45579_ == chunkZ;
    }

    private void costruisci(WorldGenLevel mondo, int chunkX, int chunkZ) {
        // An offset of 4 puts the 7-wide box at 4..10 inside the chunk, so it stays within this
        // chunk.
        int x0 = chunkX * 16 + ANGOLO;
        int z0 = chunkZ * 16 + ANGOLO;
        int y0 = quotaDelTerreno(mondo, x0, z0);
        // A result of 0 means the corner heights were out of range. Nothing is built, but the
        // chunk stays marked.
        if (y0 <= 0) {
            LOG.warn("sala giochi: nessun appoggio nel chunk {},{}", chunkX, chunkZ);
            return;
        }
        LOG.info("sala giochi costruita a {} {} {}", x0, y0, z0);

        BlockState blu = GeneratoreLabirinto.cemento(META_BLU);
        BlockState nero = GeneratoreLabirinto.cemento(META_NERO);
        BlockState giallo = GeneratoreLabirinto.cemento(META_GIALLO);
        BlockState aria = Blocks.f_50016_.m_49966_();
        BlockState vetro = Blocks.f_50185_.m_49966_();
        BlockState lanterna = Blocks.f_50386_.m_49966_();

        // scatola: muri blu, interno vuoto
        for (int dx = 0; dx < LARG; dx++) {
            for (int dz = 0; dz < PROF; dz++) {
                for (int h = 0; h < ALT; h++) {
                    boolean bordo = dx == 0 || dx == LARG - 1
                            || dz == 0 || dz == PROF - 1
                            || h == 0 || h == ALT - 1;
                    poni(mondo, x0 + dx, y0 + h, z0 + dz, bordo ? blu : aria);
                }
            }
        }
        // pavimento nero, soffitto giallo
        for (int dx = 0; dx < LARG; dx++) {
            for (int dz = 0; dz < PROF; dz++) {
                // Runs after the box, so floor and ceiling override its blue top and bottom
                // layers.
                poni(mondo, x0 + dx, y0, z0 + dz, nero);
                poni(mondo, x0 + dx, y0 + ALT - 1, z0 + dz, giallo);
            }
        }
        // The lanterns sit in the floor layer and replace four black blocks.
        poni(mondo, x0 + 2, y0, z0 + 2, lanterna);
        poni(mondo, x0 + 4, y0, z0 + 2, lanterna);
        poni(mondo, x0 + 2, y0, z0 + 4, lanterna);
        poni(mondo, x0 + 4, y0, z0 + 4, lanterna);
        // The windows are on the west and east walls, one block above the door's lower half.
        poni(mondo, x0, y0 + 2, z0 + 2, vetro);
        poni(mondo, x0, y0 + 2, z0 + 4, vetro);
        poni(mondo, x0 + LARG - 1, y0 + 2, z0 + 2, vetro);
        poni(mondo, x0 + LARG - 1, y0 + 2, z0 + 4, vetro);

        // porta sul muro a nord, torce all'interno accanto
        porta(mondo, x0 + LARG / 2, y0 + 1, z0);
        BlockState torcia = Blocks.f_50082_.m_49966_().m_61124_(WallTorchBlock.f_58119_, Direction.SOUTH);
        poni(mondo, x0 + 2, y0 + 3, z0 + 1, torcia);
        poni(mondo, x0 + 4, y0 + 3, z0 + 1, torcia);
        poni(mondo, x0 + LARG / 2, y0 + ALT - 2, z0 + PROF / 2, lanterna);

        // due cabinati contro il muro opposto alla porta
        cabinato(mondo, x0 + 2, y0 + 1, z0 + PROF - 2);
        cabinato(mondo, x0 + 4, y0 + 1, z0 + PROF - 2);

        // tabellone tra i due cabinati
        poni(mondo, x0 + LARG / 2, y0 + 2, z0 + PROF - 2,
                ModBlocks.TABELLONE.get().m_49966_().m_61124_(BlockTabellone.VERSO, VERSO_PORTA));

        // Sgombera 4 blocchi sopra il tetto e riempi di nero fino a 8 blocchi
        // sotto il pavimento, finche' non si trova terreno solido.
        for (int dx = 0; dx < LARG; dx++) {
            for (int dz = 0; dz < PROF; dz++) {
                // su from 1 to 4 clears y0+6 through y0+9, just above the ceiling.
                for (int su = 1; su <= ALT - 2; su++) {
                    poni(mondo, x0 + dx, y0 + ALT - 1 + su, z0 + dz, aria);
                }
                for (int giu = 1; giu <= 8; giu++) {
                    int y = y0 - giu;
                    if (y < 1) break;
                    BlockState sotto = mondo.m_8055_(new BlockPos(x0 + dx, y, z0 + dz));
                    // The loop stops at the first non-air block without fluid that also passes the
                    // last check. Otherwise it fills with black down to 8 blocks or to y 1.
                    if (!sotto.m_60795_() && sotto.m_60819_().m_76178_()
                            && sotto.m_280296_()) break; // terreno solido: fine
                    poni(mondo, x0 + dx, y, z0 + dz, nero);
                }
            }
        }

        // il villico gestore al centro della sala
        gestore(mondo, x0 + 3, y0 + 1, z0 + 3);
    }

    /**
     * Quota del pavimento: un blocco sotto la superficie piu' bassa tra i
     * quattro angoli della sala. Restituisce 0 se la quota e' fuori
     * dall'intervallo 2..200.
     */
    private static int quotaDelTerreno(WorldGenLevel mondo, int x0, int z0) {
        // Only dx and dz of 0 and 6 are sampled (step LARG-1). For example, corners at 70, 68, 71
        // and 69 give a floor at 67, sunk one block.
        int piu_bassa = Integer.MAX_VALUE;
        // solo i quattro angoli
        for (int dx = 0; dx < LARG; dx += LARG - 1) {
            for (int dz = 0; dz < PROF; dz += PROF - 1) {
                int q = mondo.m_6924_(Heightmap.Types.WORLD_SURFACE_WG, x0 + dx, z0 + dz);
                if (q < piu_bassa) piu_bassa = q;
            }
        }
        // The range 2..200 keeps y0 within 1..199, so the highest cleared layer, y0+9, stays under
        // the 254 limit in poni.
        if (piu_bassa == Integer.MAX_VALUE || piu_bassa < 2 || piu_bassa > 200) return 0;
        return piu_bassa - 1;
    }

    /** Cabinato arcade: due blocchi sovrapposti, rivolti verso la porta. */
    private void cabinato(WorldGenLevel mondo, int x, int y, int z) {
        BlockState basso = ModBlocks.ARCADE.get().m_49966_()
                .m_61124_(BlockArcade.VERSO, VERSO_PORTA)
                .m_61124_(BlockArcade.ALTO, Boolean.FALSE);
        poni(mondo, x, y, z, basso);
        poni(mondo, x, y + 1, z, basso.m_61124_(BlockArcade.ALTO, Boolean.TRUE));
    }

    private void porta(WorldGenLevel mondo, int x, int y, int z) {
        BlockState sotto = Blocks.f_50154_.m_49966_()
                .m_61124_(DoorBlock.f_52726_, Direction.SOUTH)
                .m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.LOWER);
        poni(mondo, x, y, z, sotto);
        poni(mondo, x, y + 1, z, sotto.m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER));
    }

    /**
     * Villico con la professione di gestore, livello 1, senza esperienza,
     * che non sparisce.
     */
    private void gestore(WorldGenLevel mondo, int x, int y, int z) {
        Villager villico = EntityType.f_20492_.m_20615_(mondo.m_6018_());
        if (villico == null) return;
        // The 0.5 offsets centre the villager on the block, and y0+1 stands it on the floor.
        villico.m_7678_(x + 0.5, y, z + 0.5, 0, 0);
        VillagerData dati = villico.m_7141_();
        villico.m_34375_(dati.m_35565_(ModVillici.GESTORE.get()).m_35561_(1));
        villico.m_35546_(0);
        villico.m_21530_();
        mondo.m_7967_(villico);
    }

    private static void poni(WorldGenLevel mondo, int x, int y, int z, BlockState stato) {
        // Positions outside 1..254 are skipped without notice, so parts of the building can be
        // missing near those heights.
        if (y < 1 || y > 254) return;
        BlockPos dove = new BlockPos(x, y, z);
        // Block states are shared instances, so == detects an unchanged position and the write is
        // skipped.
        if (mondo.m_8055_(dove) == stato) return;
        mondo.m_7731_(dove, stato, BANDIERA);
    }
}
