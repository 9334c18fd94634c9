package it.stefano.pacmanmod.world;

import com.mojang.serialization.Codec;

import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.entity.EntityGhost;
import it.stefano.pacmanmod.entity.EntityPacMan;
import it.stefano.pacmanmod.init.ModBlocks;
import it.stefano.pacmanmod.init.ModEntities;
import it.stefano.pacmanmod.init.ModItems;
import it.stefano.pacmanmod.util.ChunkGiaFatti;

import java.util.Map;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

import org.apache.logging.log4j.Logger;

/**
 * Genera i labirinti sotterranei.
 *
 * <p>Ogni sede di {@link #spaziatura()} chunk ha un dungeon a più piani, deciso
 * dal seme del mondo: stesso seme, stesso labirinto nella stessa posizione. Ogni
 * chunk costruisce soltanto la parte dei dungeon vicini che cade al suo interno.
 */
public class GeneratoreLabirinto extends Feature<NoneFeatureConfiguration> {

    private static final Logger LOG = org.apache.logging.log4j.LogManager.getLogger("pacmanmod");

    public static final ChunkGiaFatti FATTI = new ChunkGiaFatti();

    // Tinte del cemento: 11 = blu, 15 = nero, 4 = giallo.
    private static final int META_BLU = 11;
    private static final int META_NERO = 15;
    private static final int META_GIALLO = 4;

    /** Profondità massima della colonna di sostegno sotto il pavimento di superficie. */
    private static final int SOSTEGNO_MAX = 24;

    public GeneratoreLabirinto(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    // ============================================================
    //  Colori
    // ============================================================

    /**
     * Tinte di scorta per i piani, se la lista di config è vuota. 11 (blu) è la
     * prima, così il primo piano resta blu.
     */
    private static final int[] COLORI_DI_SCORTA = { 11, 6, 1, 9, 5, 14 };

    /** I muri dei dungeon sono cemento vanilla, uno per tinta. */
    private static final Block[] CEMENTI = {
        Blocks.f_50542_, Blocks.f_50543_, Blocks.f_50544_, Blocks.f_50545_, // 0-3  bianco arancio magenta celeste
        Blocks.f_50494_, Blocks.f_50495_, Blocks.f_50496_, Blocks.f_50497_, // 4-7  giallo lime rosa grigio
        Blocks.f_50498_, Blocks.f_50499_, Blocks.f_50500_, Blocks.f_50501_, // 8-11 grigioscuro ciano viola blu
        Blocks.f_50502_, Blocks.f_50503_, Blocks.f_50504_, Blocks.f_50505_  // 12-15 marrone verde rosso nero
    };

    private static final int RAGGIO_TESORO = 4;

    private static final int RAGGIO_SALETTA = 3;

    /** Flag di setBlock usati per la generazione. */
    private static final int BANDIERA = 18;

    public static BlockState cemento(int tinta) {
        // floorMod wraps negative tints into 0-15: -1 gives 15.
        return CEMENTI[Math.floorMod(tinta, CEMENTI.length)].m_49966_();
    }

    /** La tinta di un cemento, oppure -1 se non è un blocco da dungeon. */
    public static int tintaDelCemento(Block blocco) {
        // The array index is the tint, so CEMENTI must stay in this order for the META_ constants
        // to match.
        for (int i = 0; i < CEMENTI.length; i++) {
            if (CEMENTI[i] == blocco) {
                return i;
            }
        }
        return -1;
    }

    /**
     * La tinta dei muri di un piano. Presa in ordine dalla lista di config
     * {@code coloriDeiPiani}, ciclando per numero di piano: il piano 0 prende il primo
     * colore della lista, il piano 1 il secondo, e così via. Lista vuota → tinte di
     * scorta; tinta fuori da 0-15 → blu.
     */
    public static int coloreDelPiano(int piano) {
        int[] elenco = ModConfig.labirinto.coloriDeiPiani;
        if (elenco == null || elenco.length == 0) {
            elenco = COLORI_DI_SCORTA;
        }
        // Floors cycle through the list. Example: list {11, 6, 1}, floor 4 takes index 1, tint 6.
        int tinta = elenco[Math.abs(piano) % elenco.length];
        if (tinta < 0 || tinta > 15) {
            tinta = META_BLU;
        }
        return tinta;
    }

    /** Il cemento che fa da muro a un piano. */
    public static BlockState muroDelPiano(int piano) {
        return cemento(coloreDelPiano(piano));
    }

    /**
     * Se una tinta è dei muri del labirinto: il nero e il blu sempre, le altre se
     * stanno nella lista dei colori dei piani.
     */
    public static boolean tintaDelLabirinto(int tinta) {
        // The black floors and the blue default walls always count, whatever the list holds.
        if (tinta == META_NERO || tinta == META_BLU) {
            return true;
        }
        int[] elenco = ModConfig.labirinto.coloriDeiPiani;
        if (elenco == null || elenco.length == 0) {
            elenco = COLORI_DI_SCORTA;
        }
        for (int i = 0; i < elenco.length; i++) {
            if (elenco[i] == tinta) {
                return true;
            }
        }
        return false;
    }

    public static boolean muroDelLabirinto(Block blocco) {
        int tinta = tintaDelCemento(blocco);
        // Only concrete in a maze tint counts; any other block gives -1 and false.
        return tinta >= 0 && tintaDelLabirinto(tinta);
    }

    /**
     * Quota del pavimento del piano {@code piano} (0 = superficie). Il primo piano
     * sta {@code staccoPrimoPiano} blocchi sotto la superficie, i successivi
     * {@code distanzaFraPiani} l'uno dall'altro.
     */
    public static int quotaDelPiano(int piano) {
        int cima = ModConfig.labirinto.quotaSuperficie;
        if (piano <= 0) {
            return cima;
        }
        // Example: surface 64, stacco 12, distanza 10: floor 1 at 52, floor 3 at 32. Floor 0 or
        // below gives the surface.
        return cima - ModConfig.labirinto.staccoPrimoPiano
                - (piano - 1) * ModConfig.labirinto.distanzaFraPiani;
    }

    // ============================================================
    //  Progetto (senza mondo)
    // ============================================================

    /** Il progetto di un dungeon: i suoi piani, il cimelio e la posizione. */
    public static class Dungeon {
        public final PianoLabirinto[] piani; // [0] = piano superiore
        public final int cimelio;             // indice del cimelio (-1 = nessuno)
        public final int centroX, centroZ;    // centro del dungeon
        public final int latoMax;             // lato del dungeon in blocchi

        Dungeon(PianoLabirinto[] piani, int cimelio, int centroX, int centroZ,
                       int latoMax) {
            this.piani = piani;
            this.cimelio = cimelio;
            this.centroX = centroX;
            this.centroZ = centroZ;
            this.latoMax = latoMax;
        }
    }

    /**
     * Progetti già calcolati, con chiave da sede e seme, così non si ricalcolano a
     * ogni chunk. Si tengono gli 8 usati più di recente.
     */
    private static final Map<Long, Dungeon> MEMORIA = new java.util.LinkedHashMap<Long, Dungeon>(8, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Long, Dungeon> vecchio) {
            // oltre gli 8 esce il meno usato
            return size() > 8;
        }
    };

    /** Più di questo (ms) in una fetta è degno di un avviso nel registro. */
    private static final long FETTA_LENTA_MS = 60;

    /** Quota minima del pavimento dell'arena. */
    private static final int QUOTA_MINIMA_ARENA = 5;

    /** Il progetto del dungeon della sede (regX, regZ), calcolato una volta e tenuto in memoria. */
    public static synchronized Dungeon progetto(long seme, int regX, int regZ) {
        // The key puts regX in the high 32 bits and regZ in the low 32. The mask stops a negative
        // regZ from sign-extending over regX: regX 1, regZ -1 gives 0x00000001FFFFFFFF before the
        // seed term. seme * 31 is mixed in so the same sede in two worlds gets different entries.
        // Config values are not part of the key, so a stored project keeps the settings of its
        // first computation until dimentica() runs.
        long chiave = ((long) regX << 32) ^ (regZ & 0xFFFFFFFFL) ^ seme * 31;
        Dungeon gia = MEMORIA.get(chiave);
        if (gia != null) {
            return gia;
        }
        ChunkPos origine = chunkDelLabirinto(seme, regX, regZ);
        int lato = latoSotterraneo();
        // Example: with side 64 and origin chunk x 10, centreX = 160 + 32 = 192.
        int centroX = origine.f_45578_ * 16 + lato / 2;
        int centroZ = origine.f_45579_ * 16 + lato / 2;

        // Via i piani troppo vicini al fondo del mondo.
        int quota = ModConfig.labirinto.quotaSuperficie;
        int sotto = Math.max(0, ModConfig.labirinto.pianiSotterranei);
        // Same trimming as pianiSotterranei(); the two must stay equal or pianoAllaQuota and the
        // built floors disagree. A floor is kept only if its height is at least 12. Example:
        // surface 64, stacco 10, distanza 12: floor 4 at 18 stays, floor 5 at 6 is dropped.
        while (sotto > 0 && quotaDelPiano(sotto) - 6 < 6) {
            sotto--;
        }
        // Different multipliers per axis give neighbouring sedi different layouts from the same
        // world seed.
        long semeDungeon = seme + regX * 5148389L + regZ * 91240871L;
        PianoLabirinto[] piani = new PianoLabirinto[sotto + 1];
        for (int p = 0; p <= sotto; p++) {
            piani[p] = new PianoLabirinto(semeDungeon, p, centroX, centroZ,
                    quotaDelPiano(p), p == sotto);
        }
        // I pozzi fra ogni piano e quello sotto, da un solo dado per dungeon.
        Random dado = new Random(semeDungeon + 77771);
        dado.nextInt(); // scarta il primo valore
        for (int p = 0; p < sotto; p++) {
            piani[p].decidiPozzi(piani[p + 1], dado);
        }
        Dungeon d = new Dungeon(piani, cimelioDelLabirinto(seme, regX, regZ),
                centroX, centroZ, lato);
        MEMORIA.put(chiave, d);
        return d;
    }

    /** Butta via i progetti calcolati e i chunk già fatti. */
    public static synchronized void dimentica() {
        MEMORIA.clear();
        FATTI.dimentica();
    }

    // ============================================================
    //  Geometria
    // ============================================================

    /**
     * Quanti chunk dista un labirinto dal successivo: lo spazio configurato, ma
     * almeno 8 e almeno il doppio della larghezza del dungeon in chunk.
     */
    public static int spaziatura() {
        // Ceiling division into chunks. Example: side 64 is 4 chunks, minimum max(8, 8) = 8; side
        // 97 is 7 chunks, minimum 14.
        int larghezzaInChunk = (latoSotterraneo() + 15) / 16;
        int minimo = Math.max(8, larghezzaInChunk * 2);
        return Math.max(minimo, ModConfig.labirinto.spaziatura);
    }

    /** Lato del piano quadrato, in blocchi (celle + pareti). */
    public static int latoSotterraneo() {
        int celle = Math.max(5, ModConfig.labirinto.celle);
        int larghezza = Math.max(2, ModConfig.labirinto.larghezzaCorridoio);
        int passo = larghezza + 1;
        // One wall column per cell plus the closing wall. Example: 21 cells with corridors 2 wide
        // give 21 * 3 + 1 = 64 blocks.
        return celle * passo + 1;
    }

    /** Quanti piani sotterranei restano, tolti quelli troppo vicini al fondo del mondo. */
    public static int pianiSotterranei() {
        int sotto = Math.max(0, ModConfig.labirinto.pianiSotterranei);
        while (sotto > 0 && quotaDelPiano(sotto) - 6 < 6) {
            sotto--;
        }
        return sotto;
    }

    /** L'indice del piano che tocca {@code y}, oppure -1 se sta in mezzo. */
    public static int pianoAllaQuota(int y) {
        int sotto = pianiSotterranei();
        int altezza = Math.max(3, ModConfig.labirinto.altezzaMuri);
        for (int p = 0; p <= sotto; p++) {
            int pavimento = quotaDelPiano(p);
            // A floor spans its floor block, one below the floor height, up to its ceiling.
            // Example: floor at 40, wall height 4 gives 39 to 44. Heights between floors give -1.
            if (y >= pavimento - 1 && y <= pavimento + altezza) {
                return p;
            }
        }
        return -1;
    }

    /**
     * Se un blocco cade dentro il perimetro del dungeon più vicino, alla quota di
     * uno dei suoi piani.
     */
    public static boolean dentroUnDungeon(Level mondo, BlockPos dove) {
        BlockPos centro = labirintoPiuVicino(mondo, dove);
        if (centro == null) {
            return false;
        }
        int mezzo = latoSotterraneo() / 2;
        return Math.abs(centro.m_123341_() - dove.m_123341_()) <= mezzo
                && Math.abs(centro.m_123343_() - dove.m_123343_()) <= mezzo
                && pianoAllaQuota(dove.m_123342_()) >= 0;
    }

    /** Lato del dungeon in blocchi. */
    public static int latoInBlocchi() {
        return latoSotterraneo();
    }

    /**
     * Il chunk dell'angolo nord-ovest del labirinto di una sede: il centro della
     * sede più uno scostamento casuale deciso dal seme.
     */
    public static ChunkPos chunkDelLabirinto(long seme, int regX, int regZ) {
        int spaz = spaziatura();
        // Lo scostamento resta entro metà della sede.
        int scost = Math.max(0, Math.min(ModConfig.labirinto.scostamento, (spaz - 1) / 2));
        java.util.Random dado = new java.util.Random(
                seme + regX * 341873128712L + regZ * 132897987541L + 6221082L);
        dado.nextInt();
        int cx = regX * spaz + spaz / 2;
        int cz = regZ * spaz + spaz / 2;
        if (scost > 0) {
            // nextInt(2s + 1) - s gives -s to s inclusive. x draws before z, so swapping them
            // moves every dungeon.
            cx += dado.nextInt(scost * 2 + 1) - scost;
            cz += dado.nextInt(scost * 2 + 1) - scost;
        }
        return new ChunkPos(cx, cz);
    }

    /** Quale cimelio appartiene al labirinto di questa sede (o -1 se non ce ne sono). */
    public static int cimelioDelLabirinto(long seme, int regX, int regZ) {
        if (ModItems.CIMELI.isEmpty()) {
            return -1;
        }
        java.util.Random dado = new java.util.Random(
                seme + regX * 912831771L + regZ * 447428731L + 12693008L);
        dado.nextInt();
        return dado.nextInt(ModItems.CIMELI.size());
    }

    /** Il seme del mondo, quale che sia il livello che arriva. */
    private static Long seme(net.minecraft.world.level.LevelAccessor mondo) {
        // Other level kinds give null, and the callers then report no dungeon.
        if (mondo instanceof WorldGenLevel wg) {
            return wg.m_7328_();
        }
        if (mondo instanceof ServerLevel sl) {
            return sl.m_7328_();
        }
        return null;
    }

    /** Quale cimelio ha il suo labirinto lì vicino (o -1). */
    public static int cimelioQui(Level mondo, BlockPos dove) {
        Long s = seme(mondo);
        if (s == null) {
            return -1;
        }
        int spaz = spaziatura();
        int mezzo = latoSotterraneo() / 2;
        // The shift turns blocks into chunks, then floorDiv turns chunks into a sede, rounding
        // negatives down. Chunk -1 with spaziatura 16 is sede -1, where plain division would give
        // 0.
        int regX = Math.floorDiv(dove.m_123341_() >> 4, spaz);
        int regZ = Math.floorDiv(dove.m_123343_() >> 4, spaz);
        for (int i = -1; i <= 1; i++) {
            for (int j = -1; j <= 1; j++) {
                ChunkPos c = chunkDelLabirinto(s, regX + i, regZ + j);
                // The centre is the origin chunk's corner plus half the side, the same centre
                // progetto stores.
                int cx = c.f_45578_ * 16 + mezzo;
                int cz = c.f_45579_ * 16 + mezzo;
                // A 32-block margin beyond half the side still counts as near. The 3x3 sedi are
                // checked in loop order and the first match wins.
                if (Math.abs(dove.m_123341_() - cx) <= mezzo + 32
                        && Math.abs(dove.m_123343_() - cz) <= mezzo + 32) {
                    return cimelioDelLabirinto(s, regX + i, regZ + j);
                }
            }
        }
        return -1;
    }

    /**
     * Il centro del labirinto più vicino a {@code da}, fra le sedi attorno: conoscendo
     * seme e spaziatura, i centri si calcolano e basta.
     */
    public static BlockPos labirintoPiuVicino(Level mondo, BlockPos da) {
        // With the maze turned off there is no nearest dungeon, so dentroUnDungeon is false
        // everywhere.
        if (!ModConfig.labirinto.attivo) {
            return null;
        }
        Long s = seme(mondo);
        if (s == null) {
            return null;
        }
        int spaz = spaziatura();
        int mezzo = latoSotterraneo() / 2;
        int regX = Math.floorDiv(da.m_123341_() >> 4, spaz);
        int regZ = Math.floorDiv(da.m_123343_() >> 4, spaz);
        BlockPos migliore = null;
        double minima = Double.MAX_VALUE;
        for (int i = -1; i <= 1; i++) {
            for (int j = -1; j <= 1; j++) {
                ChunkPos c = chunkDelLabirinto(s, regX + i, regZ + j);
                BlockPos centro = new BlockPos(c.f_45578_ * 16 + mezzo, 0, c.f_45579_ * 16 + mezzo);
                double dx = centro.m_123341_() - da.m_123341_();
                double dz = centro.m_123343_() - da.m_123343_();
                double d = dx * dx + dz * dz;
                // Strict less keeps the first sede in loop order on ties. The returned centre has
                // y 0; only x and z carry meaning.
                if (d < minima) {
                    minima = d;
                    migliore = centro;
                }
            }
        }
        return migliore;
    }

    // ============================================================
    //  Worldgen della FEATURE
    // ============================================================

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> contesto) {
        WorldGenLevel mondo = contesto.m_159774_();
        BlockPos origine = contesto.m_159777_();

        if (!ModConfig.labirinto.attivo) {
            return false;
        }
        // Outside the Overworld nothing is placed and false is returned.
        if (mondo.m_6018_().m_46472_() != Level.f_46428_) {
            return false; // solo nell'Overworld
        }
        int chunkX = origine.m_123341_() >> 4;
        int chunkZ = origine.m_123343_() >> 4;
        // Ogni chunk si costruisce una volta sola.
        if (!FATTI.primaVolta(mondo.m_6018_(), chunkX, chunkZ)) {
            return false;
        }

        costruisci(chunkX, chunkZ, mondo);
        return true;
    }

    /** Costruisce la parte di ogni dungeon vicino che tocca il chunk {@code chunkX/Z}. */
    private void costruisci(int chunkX, int chunkZ, WorldGenLevel mondo) {
        int spaz = spaziatura();
        int regX = Math.floorDiv(chunkX, spaz);
        int regZ = Math.floorDiv(chunkZ, spaz);
        long seme = mondo.m_7328_();
        int raggio = raggioDiRicerca();

        for (int i = -raggio; i <= raggio; i++) {
            for (int j = -raggio; j <= raggio; j++) {
                if (riquadroTocca(seme, regX + i, regZ + j, chunkX, chunkZ)) {
                    costruisciFetta(mondo, progetto(seme, regX + i, regZ + j), chunkX, chunkZ);
                }
            }
        }
    }

    /**
     * Quante sedi attorno guardare, secondo quanto un dungeon può sconfinare dalla
     * propria sede.
     */
    private static int raggioDiRicerca() {
        int spaz = spaziatura();
        int larghezzaInChunk = (latoSotterraneo() + 8) / 16 + 1;
        int scost = Math.max(0, Math.min(ModConfig.labirinto.scostamento, (spaz - 1) / 2));
        // How many chunks a dungeon can reach past half of its own sede: its origin chunk sits at
        // half the sede plus the random offset, and the dungeon spreads its whole width east and
        // south from there, half a chunk of margin included. Example: spaziatura 8, side 64,
        // offset 3: width (64+8)/16+1 = 5 chunks, overspill 3 + 5 - 4 = 4, radius
        // min(2, 1 + 4/8) = 1. Zero or less checks only the chunk's own sede; the radius never
        // exceeds 2.
        int sconfino = scost + larghezzaInChunk - spaz / 2;
        return sconfino <= 0 ? 0 : Math.min(2, 1 + sconfino / Math.max(1, spaz));
    }

    /** Se il dungeon della sede tocca il chunk, calcolato senza toccare il mondo. */
    private static boolean riquadroTocca(long seme, int regX, int regZ, int chunkX, int chunkZ) {
        ChunkPos origine = chunkDelLabirinto(seme, regX, regZ);
        int lato = latoSotterraneo();
        int centroX = origine.f_45578_ * 16 + lato / 2;
        int centroZ = origine.f_45579_ * 16 + lato / 2;
        return toccaIlCentro(centroX, centroZ, lato, chunkX, chunkZ);
    }

    /** Se il chunk si sovrappone al quadrato del dungeon attorno al suo centro. */
    private static boolean toccaIlCentro(int centroX, int centroZ, int lato, int chunkX, int chunkZ) {
        // Half side plus half a chunk. The test is an inclusive overlap of the chunk's columns [x,
        // x+15] with the square around the centre. Example: side 64 gives mezzo 40, covering
        // centre ±40.
        int mezzo = lato / 2 + 8; // margine di mezzo chunk
        int x = chunkX * 16;
        int z = chunkZ * 16;
        return x + 15 >= centroX - mezzo && x <= centroX + mezzo
            && z + 15 >= centroZ - mezzo && z <= centroZ + mezzo;
    }

    private void costruisciFetta(WorldGenLevel mondo, Dungeon d, int chunkX, int chunkZ) {
        // The timing covers the whole slice; slices of 60 ms or more are logged with their chunk.
        long inizio = System.currentTimeMillis();
        posaLaFetta(mondo, d, chunkX, chunkZ);
        long quanto = System.currentTimeMillis() - inizio;
        if (quanto >= FETTA_LENTA_MS) {
            LOG.warn("labirinto: la fetta del chunk {},{} ha richiesto {} ms",
                    chunkX, chunkZ, quanto);
        }
    }

    private void posaLaFetta(WorldGenLevel mondo, Dungeon d, int chunkX, int chunkZ) {
        // Prima i corridoi di tutti i piani, poi stanze, nidi, casse e abitanti,
        // infine i pozzi fra un piano e l'altro.
        for (PianoLabirinto piano : d.piani) {
            corridoi(mondo, piano, chunkX, chunkZ);
        }
        for (PianoLabirinto piano : d.piani) {
            stanze(mondo, d, piano, chunkX, chunkZ);
            nidi(mondo, piano, chunkX, chunkZ);
            casse(mondo, piano, chunkX, chunkZ);
            abitanti(mondo, piano, chunkX, chunkZ);
        }
        for (int p = 0; p < d.piani.length - 1; p++) {
            pozzi(mondo, d.piani[p], d.piani[p + 1], chunkX, chunkZ);
        }
    }

    private void corridoi(WorldGenLevel mondo, PianoLabirinto piano, int chunkX, int chunkZ) {
        BlockState blu = muroDelPiano(piano.numero);
        BlockState nero = cemento(META_NERO);
        BlockState aria = Blocks.f_50016_.m_49966_();
        BlockState lanterna = Blocks.f_50386_.m_49966_();
        int altezza = Math.max(3, ModConfig.labirinto.altezzaMuri);

        // Solo la parte del piano che cade in questo chunk.
        int xa = Math.max(chunkX * 16, piano.x0);
        int xb = Math.min(chunkX * 16 + 15, piano.x0 + piano.lato - 1);
        int za = Math.max(chunkZ * 16, piano.z0);
        int zb = Math.min(chunkZ * 16 + 15, piano.z0 + piano.lato - 1);
        if (xa > xb || za > zb) {
            return;
        }
        ChunkAccess casa = mondo.m_6325_(chunkX, chunkZ);
        BlockPos.MutableBlockPos cursore = new BlockPos.MutableBlockPos();

        for (int x = xa; x <= xb; x++) {
            for (int z = za; z <= zb; z++) {
                int y0 = piano.y;

                // Pavimento di cemento nero, con una lanterna ogni tanto nei corridoi.
                boolean pellet = !piano.muroQui(x, z)
                        && ((x * 31 + z * 17) % 23 == 0);
                poni(mondo, casa, cursore, x, y0 - 1, z, pellet ? lanterna : nero);
                if (piano.superficie) {
                    // In superficie, sotto il pavimento si riempie di cemento nero fino
                    // al primo blocco solido senza fluidi.
                    for (int giu = 2; giu <= SOSTEGNO_MAX; giu++) {
                        int y = y0 - giu;
                        if (y < 1) {
                            break;
                        }
                        BlockState sotto = casa.m_8055_(cursore.m_122178_(x, y, z));
                        if (!sotto.m_60795_() && sotto.m_60819_().m_76178_()
                                && sotto.m_280296_()) {
                            break;
                        }
                        mondo.m_7731_(new BlockPos(x, y, z), nero, BANDIERA);
                    }
                }
                // Muro o aria, dal pavimento in su.
                boolean muro = piano.muroQui(x, z);
                for (int h = 0; h < altezza; h++) {
                    poni(mondo, casa, cursore, x, y0 + h, z, muro ? blu : aria);
                }
                if (piano.superficie) {
                    // In superficie si apre l'aria fino sopra il terreno.
                    int cima = Math.min(254, Math.max(y0 + altezza + 6,
                            casa.m_5885_(Heightmap.Types.WORLD_SURFACE_WG, x & 0xF, z & 0xF) + 4));
                    for (int y = y0 + altezza; y <= cima; y++) {
                        poni(mondo, casa, cursore, x, y, z, aria);
                    }
                } else {
                    // Underground floors close with a one-block ceiling in the floor's wall
                    // colour.
                    poni(mondo, casa, cursore, x, y0 + altezza, z, blu);
                }
            }
        }
    }

    private void stanze(WorldGenLevel mondo, Dungeon d, PianoLabirinto piano, int chunkX, int chunkZ) {
        if (piano.tesoro != null) {
            salaTesoro(mondo, d, piano, chunkX, chunkZ);
        }
        if (piano.arena != null) {
            arenaDelBoss(mondo, d, piano, chunkX, chunkZ);
        }
        for (int[] p : piano.pillolone) {
            salaPillolone(mondo, piano, p, chunkX, chunkZ);
        }
        for (int[] p : piano.arcade) {
            salaArcade(mondo, piano, p, chunkX, chunkZ);
        }
    }

    /** La stanza del tesoro: tre casse e la porta. */
    private void salaTesoro(WorldGenLevel mondo, Dungeon d, PianoLabirinto piano, int chunkX, int chunkZ) {
        BlockState muro = ModBlocks.MURO_TESORO.get().m_49966_();
        BlockState porta = ModBlocks.PORTA_TESORO.get().m_49966_();
        BlockState aria = Blocks.f_50016_.m_49966_();
        BlockState nero = cemento(META_NERO);
        BlockState oro = cemento(META_GIALLO);
        int cx = piano.tesoro[0];
        int cz = piano.tesoro[1];
        int y0 = piano.y;
        int r = RAGGIO_TESORO; // raggio della stanza
        int alt = Math.max(4, ModConfig.labirinto.altezzaMuri);

        // guscio di muro, dentro aria
        for (int dx = -r - 1; dx <= r + 1; dx++) {
            for (int dz = -r - 1; dz <= r + 1; dz++) {
                for (int h = -1; h <= alt; h++) {
                    // The shell is one block outside the room on every side. With r 4 it is a 9x9
                    // inside within an 11x11 wall, floor at y0 - 1 and roof at y0 + alt.
                    boolean bordo = Math.abs(dx) > r || Math.abs(dz) > r || h == -1 || h == alt;
                    poni(mondo, cx + dx, y0 + h, cz + dz, bordo ? muro : aria, chunkX, chunkZ);
                }
            }
        }
        poni(mondo, cx, y0 + alt - 1, cz, Blocks.f_50386_.m_49966_(), chunkX, chunkZ); // lanterna sul soffitto

        // oro agli angoli
        for (int dx = -r; dx <= r; dx += 2 * r) {
            for (int dz = -r; dz <= r; dz += 2 * r) {
                poni(mondo, cx + dx, y0, cz + dz, oro, chunkX, chunkZ);
            }
        }
        // un anello di corridoio nero attorno alla stanza, dove cade dentro il piano
        int ra = r + 2;
        for (int dx = -ra; dx <= ra; dx++) {
            for (int dz = -ra; dz <= ra; dz++) {
                if (Math.abs(dx) == ra || Math.abs(dz) == ra) {
                    int x = cx + dx, z = cz + dz;
                    if (piano.dentro(x, z)) {
                        poni(mondo, x, y0 - 1, z, nero, chunkX, chunkZ);
                        for (int h = 0; h < 3; h++) {
                            poni(mondo, x, y0 + h, z, aria, chunkX, chunkZ);
                        }
                    }
                }
            }
        }
        // porta sul muro nord
        for (int h = 0; h < 2; h++) {
            poni(mondo, cx, y0 + h, cz - (r + 1), porta, chunkX, chunkZ);
        }

        // Il cimelio va nella cassa centrale, solo all'ultimo piano e se lì non c'è l'arena.
        ItemStack premio = ItemStack.f_41583_;
        boolean ultimo = piano.numero == d.piani.length - 1;
        boolean caverna = piano.arena != null;
        // The index is checked against the list, so -1 gives no cimelio.
        if (ultimo && !caverna && d.cimelio >= 0 && d.cimelio < ModItems.CIMELI.size()) {
            premio = new ItemStack(ModItems.CIMELI.get(d.cimelio).get());
        }
        for (int i = -1; i <= 1; i++) {
            // la cassa si sposta di un blocco se cadrebbe sul bordo del chunk
            int[] posto = postoPerCassa(cx + i * 3, cz + r - 1, SCOSTI_TESORO);
            if (posto != null) {
                int x = posto[0], z = posto[1];
                if (!nelChunk(x, z, chunkX, chunkZ)) {
                    continue;
                }
                BlockPos dove = new BlockPos(x, y0, z);
                if (!piazzaCassa(mondo, dove)) {
                    continue;
                }
                // The chest's block entity is built by hand after the chest block is placed.
                // salvaNelChunk then writes it into this chunk's data.
                net.minecraft.world.level.block.entity.ChestBlockEntity cassa =
                        new net.minecraft.world.level.block.entity.ChestBlockEntity(dove, Blocks.f_50087_.m_49966_());
                RandomSource probabilita = dadoDelPosto(mondo, x, y0, z);
                // Only the middle chest (i == 0) can hold the cimelio; the other two get an empty
                // stack as prize.
                BottinoLabirinto.riempiTesoro(cassa, probabilita, piano.numero, i == 0 ? premio : ItemStack.f_41583_);
                salvaNelChunk(mondo, cassa, chunkX, chunkZ);
            }
        }
    }

    /** L'arena del boss sotto il piano: sala, anello di corridoio, nido gigante e scala. */
    private void arenaDelBoss(WorldGenLevel mondo, Dungeon d, PianoLabirinto piano, int chunkX, int chunkZ) {
        BlockState muro = ModBlocks.MURO_TESORO.get().m_49966_();
        BlockState aria = Blocks.f_50016_.m_49966_();
        BlockState nero = cemento(META_NERO);
        BlockState oro = cemento(META_GIALLO);
        BlockState lanterna = Blocks.f_50386_.m_49966_();
        int cx = piano.arena[0];
        int cz = piano.arena[1];
        int r = Math.max(5, ModConfig.boss.raggioArena);
        int corsie = Math.max(1, ModConfig.boss.larghezzaCorridoioArena);
        int y0 = quotaArena(piano);
        int alt = altezzaArena(piano);
        // quotaArena gives 0 when there is no room, so nothing of the arena or its ladder is
        // built.
        if (y0 <= 0) {
            // non c'è spazio per l'arena sotto questo piano
            return;
        }

        // guscio di muro, dentro aria
        for (int dx = -r - 1; dx <= r + 1; dx++) {
            for (int dz = -r - 1; dz <= r + 1; dz++) {
                for (int h = -1; h <= alt; h++) {
                    boolean bordo = Math.abs(dx) > r || Math.abs(dz) > r
                            || h == -1 || h == alt;
                    poni(mondo, cx + dx, y0 + h, cz + dz, bordo ? muro : aria, chunkX, chunkZ);
                }
            }
        }

        // pavimento nero con la cornice d'oro
        for (int dx = -r; dx <= r; dx++) {
            for (int dz = -r; dz <= r; dz++) {
                boolean cornice = Math.abs(dx) == r || Math.abs(dz) == r;
                poni(mondo, cx + dx, y0 - 1, cz + dz, cornice ? oro : nero, chunkX, chunkZ);
            }
        }
        for (int dx = -r + 3; dx <= r - 3; dx += 6) {
            for (int dz = -r + 3; dz <= r - 3; dz += 6) {
                poni(mondo, cx + dx, y0 + alt - 1, cz + dz, lanterna, chunkX, chunkZ);
            }
        }

        // Corridoio ad anello attorno alla sala, alto tre blocchi e chiuso da muro,
        // con qualche lanterna nel pavimento del giro interno.
        final int anelloIn = r + 2;                    // raggio del corridoio interno
        final int anelloOut = r + 1 + corsie;          // raggio del corridoio esterno
        for (int dx = -(anelloOut + 1); dx <= anelloOut + 1; dx++) {
            for (int dz = -(anelloOut + 1); dz <= anelloOut + 1; dz++) {
                int quadrato = Math.max(Math.abs(dx), Math.abs(dz));
                if (quadrato < anelloIn) {
                    continue;
                }
                boolean corridoio = quadrato <= anelloOut;
                for (int h = -1; h <= 3; h++) {
                    // Three blocks of air, floor at y0 - 1 and roof at y0 + 3.
                    boolean pieno = !corridoio || h == -1 || h == 3;
                    poni(mondo, cx + dx, y0 + h, cz + dz, pieno ? muro : aria, chunkX, chunkZ);
                }
                if (corridoio && quadrato == anelloIn
                        && (Math.abs(dx) + Math.abs(dz)) % 5 == 0) {
                    poni(mondo, cx + dx, y0 - 1, cz + dz, lanterna, chunkX, chunkZ);
                }
            }
        }

        // l'ingresso nel muro nord, largo tre blocchi, con l'architrave d'oro
        for (int dx = -1; dx <= 1; dx++) {
            for (int h = 0; h < 2; h++) {
                // Opens the hall's north shell 3 wide and 2 high onto the ring lane behind it.
                poni(mondo, cx + dx, y0 + h, cz - (r + 1), aria, chunkX, chunkZ);
            }
            poni(mondo, cx + dx, y0 + 2, cz - (r + 1), oro, chunkX, chunkZ);
        }
        // due pilloloni su piedistallo, ai lati dell'ingresso
        for (int lato = -1; lato <= 1; lato += 2) {
            int x = cx + lato * (r - 3);
            int z = cz - (r - 3);
            poni(mondo, x, y0 - 1, z, Blocks.f_50333_.m_49966_(), chunkX, chunkZ);
            poni(mondo, x, y0, z, ModBlocks.PILLOLONE.get().m_49966_(), chunkX, chunkZ);
        }

        // il nido gigante al centro, sopra un blocco d'oro
        poni(mondo, cx, y0 - 1, cz, oro, chunkX, chunkZ);
        poni(mondo, cx, y0, cz, ModBlocks.NIDO_GIGANTE.get().m_49966_(), chunkX, chunkZ);
        // I dati del nido, col cimelio del dungeon.
        // The nest's data goes straight into the chunk, only when the centre lies in it. "Cimelio"
        // carries the dungeon's index, which may be -1.
        CompoundTag datiNido = new CompoundTag();
        datiNido.m_128359_("id", "pacmanmod:nido_gigante");
        datiNido.m_128405_("x", cx);
        datiNido.m_128405_("y", y0);
        datiNido.m_128405_("z", cz);
        datiNido.m_128405_("Cimelio", d.cimelio);
        if (nelChunk(cx, cz, chunkX, chunkZ)) {
            mondo.m_6325_(chunkX, chunkZ).m_5604_(datiNido);
        }

        // la scala dall'anello al piano di sopra
        scalettaDelBoss(mondo, piano, cx, cz, r, y0, chunkX, chunkZ);
    }

    /** La scala a pioli che sale dall'arena fino al pavimento del piano di sopra. */
    private void scalettaDelBoss(WorldGenLevel mondo, PianoLabirinto piano, int cx, int cz, int r,
                                 int yArena, int chunkX, int chunkZ) {
        BlockState oro = cemento(META_GIALLO);
        BlockState lanterna = Blocks.f_50386_.m_49966_();
        BlockState aria = Blocks.f_50016_.m_49966_();
        BlockState muro = ModBlocks.MURO_TESORO.get().m_49966_();
        BlockState scala = Blocks.f_50155_.m_49966_().m_61124_(
                net.minecraft.world.level.block.LadderBlock.f_54337_, Direction.SOUTH);

        // The ladder column is r + 3 blocks north of the centre.
        int x = cx, z = cz - (r + 3);
        int yTesoro = piano.y;

        // cornice d'oro attorno all'uscita sul piano di sopra
        poni(mondo, x - 1, yTesoro - 1, z, oro, chunkX, chunkZ);
        poni(mondo, x + 1, yTesoro - 1, z, oro, chunkX, chunkZ);
        poni(mondo, x, yTesoro - 1, z - 1, oro, chunkX, chunkZ);
        poni(mondo, x, yTesoro - 1, z + 1, oro, chunkX, chunkZ);
        // lanterne agli angoli dell'uscita
        poni(mondo, x - 1, yTesoro - 1, z - 1, lanterna, chunkX, chunkZ);
        poni(mondo, x + 1, yTesoro - 1, z - 1, lanterna, chunkX, chunkZ);
        poni(mondo, x - 1, yTesoro - 1, z + 1, lanterna, chunkX, chunkZ);
        poni(mondo, x + 1, yTesoro - 1, z + 1, lanterna, chunkX, chunkZ);

        // la colonna della scala, dall'arena fino al pavimento di sopra
        for (int y = yArena; y <= yTesoro; y++) {
            poni(mondo, x, y, z - 1, muro, chunkX, chunkZ);                 // muro di fondo (nord)
            // A lantern every third block on the south side, skipping both ends.
            if (y > yArena && y < yTesoro && (yTesoro - y) % 3 == 0)
                poni(mondo, x, y, z + 1, lanterna, chunkX, chunkZ);     // file luminose
            if (nelChunk(x, z, chunkX, chunkZ)) {
                // Air first, then the ladder. Facing south, the ladder rests on the wall placed at
                // z - 1 on its north side. These writes go straight to the level, only when the
                // column's own chunk is being built, and without the height limit of poni.
                mondo.m_7731_(new BlockPos(x, y, z), aria, BANDIERA);             // pertugio libero
                mondo.m_7731_(new BlockPos(x, y, z), scala, BANDIERA);            // che puoi arrampicare
            }
        }
        // 3 blocchi d'oro come soglia, alla base della scala
        poni(mondo, x - 1, yArena - 1, z, oro, chunkX, chunkZ);
        poni(mondo, x + 1, yArena - 1, z, oro, chunkX, chunkZ);
        poni(mondo, x, yArena - 1, z + 1, oro, chunkX, chunkZ);
    }

    /** Quota del pavimento dell'arena sotto il piano, oppure 0 se non c'è spazio. */
    public static int quotaArena(PianoLabirinto piano) {
        int alt = altezzaArena(piano);
        // The arena floor sits alt + 2 below the floor above. Example: floor at 40, height 8 gives
        // 30. If its floor block (y - 1) would be under 5, 0 signals no room.
        int y = piano.y - alt - 2;
        return y - 1 < QUOTA_MINIMA_ARENA ? 0 : y;
    }

    public static int altezzaArena(PianoLabirinto piano) {
        int chiesta = Math.max(5, ModConfig.boss.altezzaArena);
        // l'altezza chiesta, ma non oltre lo spazio sotto il piano
        int spazio = piano.y - 2 - 6;
        return Math.max(4, Math.min(chiesta, spazio));
    }

    /** Una saletta col pillolone su un piedistallo. */
    private void salaPillolone(WorldGenLevel mondo, PianoLabirinto piano, int[] posto, int chunkX, int chunkZ) {
        int cx = posto[0], cz = posto[1];
        svuotaSaletta(mondo, piano, cx, cz, RAGGIO_SALETTA, chunkX, chunkZ);
        // il piedistallo con sopra il pillolone
        poni(mondo, cx, piano.y, cz, Blocks.f_50333_.m_49966_(), chunkX, chunkZ);
        poni(mondo, cx, piano.y + 1, cz, ModBlocks.PILLOLONE.get().m_49966_(), chunkX, chunkZ);
        // una lanterna per angolo
        for (int dx = -2; dx <= 2; dx += 4) {
            for (int dz = -2; dz <= 2; dz += 4) {
                poni(mondo, cx + dx, piano.y - 1, cz + dz, Blocks.f_50386_.m_49966_(), chunkX, chunkZ);
            }
        }
    }

    /** Una saletta con tre cabinati arcade, ognuno alto due blocchi. */
    private void salaArcade(WorldGenLevel mondo, PianoLabirinto piano, int[] posto, int chunkX, int chunkZ) {
        int cx = posto[0], cz = posto[1];
        svuotaSaletta(mondo, piano, cx, cz, RAGGIO_SALETTA, chunkX, chunkZ);
        // Three of the four corners two blocks from the centre; the fourth stays empty.
        int[][] posti = { {-2, -2}, {2, -2}, {-2, 2} };
        for (int i = 0; i < posti.length; i++) {
            int x = cx + posti[i][0];
            int z = cz + posti[i][1];
            if (!nelChunk(x, z, chunkX, chunkZ)) {
                continue;
            }
            // The facing comes from position and cabinet index, so a spot always gets the same
            // facing; abs then % 4 gives 0 to 3.
            Direction verso = Direction.m_122407_(Math.abs(x * 7 + z * 13 + i) % 4);
            BlockState basso = ModBlocks.ARCADE.get().m_49966_()
                    .m_61124_(it.stefano.pacmanmod.block.BlockArcade.VERSO, verso)
                    .m_61124_(it.stefano.pacmanmod.block.BlockArcade.ALTO, false);
            // Both halves are written directly and only when the cabinet column is in this chunk,
            // so a cabinet is never split across chunks.
            mondo.m_7731_(new BlockPos(x, piano.y, z), basso, BANDIERA);
            mondo.m_7731_(new BlockPos(x, piano.y + 1, z),
                    basso.m_61124_(it.stefano.pacmanmod.block.BlockArcade.ALTO, true), BANDIERA);
        }
        // una lanterna nel pavimento al centro
        poni(mondo, cx, piano.y - 1, cz, Blocks.f_50386_.m_49966_(), chunkX, chunkZ);
    }

    private void svuotaSaletta(WorldGenLevel mondo, PianoLabirinto piano, int cx, int cz, int r, int chunkX, int chunkZ) {
        BlockState aria = Blocks.f_50016_.m_49966_();
        BlockState nero = cemento(META_NERO);
        int altezza = Math.max(3, ModConfig.labirinto.altezzaMuri);
        for (int dx = -r; dx <= r; dx++) {
            for (int dz = -r; dz <= r; dz++) {
                poni(mondo, cx + dx, piano.y - 1, cz + dz, nero, chunkX, chunkZ);
                for (int h = 0; h < altezza; h++) {
                    poni(mondo, cx + dx, piano.y + h, cz + dz, aria, chunkX, chunkZ);
                }
            }
        }
    }

    private void nidi(WorldGenLevel mondo, PianoLabirinto piano, int chunkX, int chunkZ) {
        BlockState blu = muroDelPiano(piano.numero);
        BlockState nero = cemento(META_NERO);
        BlockState aria = Blocks.f_50016_.m_49966_();
        BlockState lanterna = Blocks.f_50386_.m_49966_();
        int altezza = Math.max(3, ModConfig.labirinto.altezzaMuri);
        for (int[] posto : piano.covi) {
            int cx = posto[0], cz = posto[1];
            int y0 = piano.y;
            // vano 3x3 scavato a tutta altezza
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    poni(mondo, cx + dx, y0 - 1, cz + dz, nero, chunkX, chunkZ);
                    for (int h = 0; h < altezza; h++) {
                        poni(mondo, cx + dx, y0 + h, cz + dz, aria, chunkX, chunkZ);
                    }
                }
            }
            poni(mondo, cx, y0 - 1, cz, blu, chunkX, chunkZ); // pavimento colorato al centro
            // quattro luci sul pavimento, agli angoli
            poni(mondo, cx - 1, y0 - 1, cz - 1, lanterna, chunkX, chunkZ);
            poni(mondo, cx + 1, y0 - 1, cz - 1, lanterna, chunkX, chunkZ);
            poni(mondo, cx - 1, y0 - 1, cz + 1, lanterna, chunkX, chunkZ);
            poni(mondo, cx + 1, y0 - 1, cz + 1, lanterna, chunkX, chunkZ);
            // lo spawner di fantasmi, solo se cade in questo chunk
            if (nelChunk(cx, cz, chunkX, chunkZ)) {
                BlockPos posSpawner = new BlockPos(cx, y0, cz);
                // The spawner block goes in first, then its data: delay 160 to 480 ticks, 4 ghosts
                // per try, at most 12 nearby, a player within 24 blocks, spawn range 8.
                mondo.m_7731_(posSpawner, Blocks.f_50085_.m_49966_(), BANDIERA);
                scriviSpawnerNelChunk(mondo, posSpawner, chunkX, chunkZ);
            }
            // una cassa del bottino accanto al nido
            int[] postoCassa = postoPerCassa(cx, cz, SCOSTI_COVO);
            if (postoCassa == null) {
                continue;
            }
            int xc = postoCassa[0], zc = postoCassa[1];
            if (!nelChunk(xc, zc, chunkX, chunkZ)) {
                continue;
            }
            BlockPos posCassa = new BlockPos(xc, piano.y, zc);
            if (!piazzaCassa(mondo, posCassa)) {
                continue;
            }
            net.minecraft.world.level.block.entity.ChestBlockEntity cassa =
                    new net.minecraft.world.level.block.entity.ChestBlockEntity(posCassa, Blocks.f_50087_.m_49966_());
            BottinoLabirinto.riempiCovo(cassa, dadoDelPosto(mondo, xc, piano.y, zc), piano.numero);
            salvaNelChunk(mondo, cassa, chunkX, chunkZ);
        }
    }

    /** Scrive nel chunk i dati dello spawner di fantasmi. */
    private static void scriviSpawnerNelChunk(WorldGenLevel mondo, BlockPos dove, int chunkX, int chunkZ) {
        CompoundTag dati = new CompoundTag();
        dati.m_128359_("id", "minecraft:mob_spawner");
        dati.m_128405_("x", dove.m_123341_());
        dati.m_128405_("y", dove.m_123342_());
        dati.m_128405_("z", dove.m_123343_());
        dati.m_128376_("MinSpawnDelay", (short) 160);
        dati.m_128376_("MaxSpawnDelay", (short) 480);
        dati.m_128376_("SpawnCount", (short) 4);
        dati.m_128376_("MaxNearbyEntities", (short) 12);
        dati.m_128376_("RequiredPlayerRange", (short) 24);
        dati.m_128376_("SpawnRange", (short) 8);
        CompoundTag entita = new CompoundTag();
        entita.m_128359_("id", "pacmanmod:ghost");
        CompoundTag spawnData = new CompoundTag();
        spawnData.m_128365_("entity", entita);
        dati.m_128365_("SpawnData", spawnData);
        mondo.m_6325_(chunkX, chunkZ).m_5604_(dati);
    }

    private void casse(WorldGenLevel mondo, PianoLabirinto piano, int chunkX, int chunkZ) {
        for (int[] posto : piano.casse) {
            if (!nelChunk(posto[0], posto[1], chunkX, chunkZ)) {
                continue;
            }
            BlockPos dove = new BlockPos(posto[0], piano.y, posto[1]);
            if (!piazzaCassa(mondo, dove)) {
                continue;
            }
            net.minecraft.world.level.block.entity.ChestBlockEntity cassa =
                    new net.minecraft.world.level.block.entity.ChestBlockEntity(dove, Blocks.f_50087_.m_49966_());
            boolean conChiave = piano.casseConChiave.contains(posto);
            // il bottino dipende dal seme del mondo e dal posto
            BottinoLabirinto.riempiCassa(cassa, dadoDelPosto(mondo, posto[0], piano.y, posto[1]), piano.numero, conChiave);
            salvaNelChunk(mondo, cassa, chunkX, chunkZ);
        }
    }

    private void pozzi(WorldGenLevel mondo, PianoLabirinto sopra, PianoLabirinto sotto, int chunkX, int chunkZ) {
        BlockState blu = muroDelPiano(sopra.numero);
        BlockState nero = cemento(META_NERO);
        BlockState aria = Blocks.f_50016_.m_49966_();
        BlockState scala = Blocks.f_50155_.m_49966_()
                .m_61124_(net.minecraft.world.level.block.LadderBlock.f_54337_, Direction.NORTH);
        BlockState oro = cemento(META_GIALLO);
        BlockState lanterna = Blocks.f_50386_.m_49966_();
        for (int[] posto : sopra.pozzi) {
            int x = posto[0], z = posto[1];
            // cornice d'oro e quattro lanterne attorno all'entrata
            poni(mondo, x - 1, sopra.y - 1, z, oro, chunkX, chunkZ);
            poni(mondo, x + 1, sopra.y - 1, z, oro, chunkX, chunkZ);
            poni(mondo, x, sopra.y - 1, z - 1, oro, chunkX, chunkZ);
            poni(mondo, x, sopra.y - 1, z + 1, oro, chunkX, chunkZ);
            poni(mondo, x - 1, sopra.y - 1, z - 1, lanterna, chunkX, chunkZ);
            poni(mondo, x + 1, sopra.y - 1, z - 1, lanterna, chunkX, chunkZ);
            poni(mondo, x - 1, sopra.y - 1, z + 1, lanterna, chunkX, chunkZ);
            poni(mondo, x + 1, sopra.y - 1, z + 1, lanterna, chunkX, chunkZ);
            // il pozzo: muro su un lato, lanterne sull'altro e la scala a pioli in mezzo
            for (int y = sotto.y - 1; y <= sopra.y + 2; y++) {
                poni(mondo, x, y, z + 1, blu, chunkX, chunkZ);
                if (y > sotto.y && y < sopra.y && (sopra.y - y) % 3 == 0) {
                    poni(mondo, x, y, z - 1, lanterna, chunkX, chunkZ);
                }
                if (y == sotto.y - 1) {
                    poni(mondo, x, y, z, nero, chunkX, chunkZ); // pianerottolo
                } else if (nelChunk(x, z, chunkX, chunkZ)) {
                    // Same pattern as the boss ladder, mirrored: facing north, resting on the
                    // floor-coloured wall at z + 1.
                    mondo.m_7731_(new BlockPos(x, y, z), aria, BANDIERA);
                    mondo.m_7731_(new BlockPos(x, y, z), scala, BANDIERA);
                }
            }
            poni(mondo, x, sopra.y + 3, z, lanterna, chunkX, chunkZ);
            // cornice d'oro attorno al pianerottolo
            poni(mondo, x - 1, sotto.y - 1, z, oro, chunkX, chunkZ);
            poni(mondo, x + 1, sotto.y - 1, z, oro, chunkX, chunkZ);
            poni(mondo, x, sotto.y - 1, z - 1, oro, chunkX, chunkZ);
            poni(mondo, x, sotto.y - 1, z + 1, oro, chunkX, chunkZ);
        }
    }

    private void abitanti(WorldGenLevel mondo, PianoLabirinto piano, int chunkX, int chunkZ) {
        int indice = 0;
        for (int[] posto : piano.fantasmi) {
            // The index advances before the chunk check, so a ghost's colour and yaw depend on its
            // place in the list, not on which chunk spawns it. The first ghost gets index 1.
            indice++;
            if (!nelChunk(posto[0], posto[1], chunkX, chunkZ)) {
                continue;
            }
            EntityGhost fantasma = new EntityGhost(ModEntities.GHOST.get(), mondo.m_6018_());
            // +0.5 puts the entity in the middle of the block; yaw steps 37 degrees per index.
            fantasma.m_7678_(posto[0] + 0.5, piano.y, posto[1] + 0.5, indice * 37 % 360, 0f);
            fantasma.setColoreFantasma(EntityGhost.COLORS[indice % EntityGhost.COLORS.length]);
            fantasma.setCompagno(true);
            mondo.m_7967_(fantasma);
        }
        // niente Pac-Man se i corridoi sono troppo stretti (larghezza < 2)
        if (piano.larghezza < 2) {
            return;
        }
        for (int[] posto : piano.pacman) {
            if (!nelChunk(posto[0], posto[1], chunkX, chunkZ)) {
                continue;
            }
            EntityPacMan pacman = new EntityPacMan(ModEntities.PACMAN.get(), mondo.m_6018_());
            pacman.m_7678_(posto[0] + 0.5, piano.y, posto[1] + 0.5, 0f, 0f);
            mondo.m_7967_(pacman);
        }
    }

    private static boolean nelChunk(int x, int z, int chunkX, int chunkZ) {
        // The arithmetic shift floors negative coordinates: x -1 and x -16 are chunk -1, x -17 is
        // chunk -2.
        return (x >> 4) == chunkX && (z >> 4) == chunkZ;
    }

    /**
     * Piazza un blocco solo se cade nel chunk che si sta generando e fra le quote
     * 1 e 254; gli altri chunk li posano quando tocca a loro. Un blocco già uguale
     * non si riscrive. {@code flag 18} = senza aggiornare i vicini.
     */
    private static void poni(WorldGenLevel mondo, int x, int y, int z, BlockState stato, int chunkX, int chunkZ) {
        if (!nelChunk(x, z, chunkX, chunkZ)) {
            return;
        }
        if (y < 1 || y > 254) {
            return;
        }
        BlockPos dove = new BlockPos(x, y, z);
        // Block states are shared instances in Minecraft, so reference comparison is enough to
        // skip rewriting an identical block.
        if (mondo.m_8055_(dove) != stato) {
            mondo.m_7731_(dove, stato, BANDIERA);
        }
    }

    /**
     * Has no chunk check of its own: its only caller clips x and z to the current chunk first. The
     * read goes through the chunk with the reused cursor. The write gets a fresh position because
     * the cursor keeps changing.
     */
    private static void poni(WorldGenLevel mondo, ChunkAccess casa, BlockPos.MutableBlockPos cursore,
            int x, int y, int z, BlockState stato) {
        if (y < 1 || y > 254 || casa.m_8055_(cursore.m_122178_(x, y, z)) == stato) {
            return;
        }
        mondo.m_7731_(new BlockPos(x, y, z), stato, BANDIERA);
    }

    private static RandomSource dadoDelPosto(WorldGenLevel mondo, int x, int y, int z) {
        // The world seed mixed with the position, so the same world gives the same loot in the
        // same spot.
        return RandomSource.m_216335_(mondo.m_7328_() ^ (x * 3129871L) ^ (y * 116129781L) ^ (z * 6971L));
    }

    /**
     * A chest spot must have local coordinates 1 to 14 on both axes, one block from every chunk
     * border. Example: x 16 gives local 0 and fails; x 17 gives 1 and passes.
     */
    public static boolean cassaAlSicuro(int x, int z) {
        int px = x & 15;
        int pz = z & 15;
        // almeno un blocco di distanza dal bordo del chunk
        return px > 0 && px < 15 && pz > 0 && pz < 15;
    }

    private static int[] postoPerCassa(int x, int z, int[][] scostamenti) {
        for (int i = 0; i < scostamenti.length; i++) {
            int nx = x + scostamenti[i][0];
            int nz = z + scostamenti[i][1];
            if (cassaAlSicuro(nx, nz)) {
                return new int[] { nx, nz };
            }
        }
        return null;
    }

    /**
     * The treasure chest tries its own spot first, then the sides, then the diagonals.
     */
    private static final int[][] SCOSTI_TESORO = {
            {0, 0}, {0, 1}, {0, -1}, {1, 0}, {-1, 0},
            {1, 1}, {1, -1}, {-1, 1}, {-1, -1}};
    private static final int[][] SCOSTI_COVO = {
            {1, 0}, {-1, 0}, {0, 1}, {0, -1},
            {1, 1}, {1, -1}, {-1, 1}, {-1, -1}};

    private boolean piazzaCassa(WorldGenLevel mondo, BlockPos dove) {
        mondo.m_7731_(dove, Blocks.f_50087_.m_49966_(), BANDIERA);
        return true;
    }

    /**
     * The tag is written into chunk chunkX/chunkZ, so every caller checks first that the entity
     * lies in it.
     */
    private static void salvaNelChunk(WorldGenLevel mondo, BlockEntity entita, int chunkX, int chunkZ) {
        mondo.m_6325_(chunkX, chunkZ).m_5604_(entita.m_187480_());
    }
}
