/*
 * Builds a dimension whose chunks contain only placed structures: when islands are enabled, each
 * chunk gets ring ground first, then a ghost city or an arcade frame for each nearby frame
 * position, then bridges, all written through a StampoChunk wrapped around the chunk. A seed
 * drives every placement, so the same seed gives the same layout. The seed starts as the codec's
 * seed and is replaced by the world seed once structure state is created. A later pass over each
 * region spawns companion ghosts in the frame houses whose spots fall in the region's centre
 * chunk. Carving, surface and feature hooks do nothing, no mobs are offered, and height queries
 * report zero.
 */
package it.stefano.pacmanmod.world.vuoto;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.entity.EntityGhost;
import it.stefano.pacmanmod.init.ModEntities;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.util.random.WeightedRandomList;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;
import net.minecraft.world.level.levelgen.structure.StructureSet;

/**
 * Il generatore del mondo: per ogni chunk disegna il pavimento delle isole, i
 * quadri, le città e i ponti che le collegano. Mette anche i fantasmi nelle
 * casette e non fa nascere nessun mob per conto suo.
 */
public class GeneratoreVuoto extends ChunkGenerator {

	/**
	 * Only the biome source and this generator's own seed are serialized, so after loading,
	 * semeMondo equals seme until the structure-state hook runs again.
	 */
	public static final Codec<GeneratoreVuoto> CODEC = RecordCodecBuilder.create(ricetta -> ricetta
			.group(
				BiomeSource.f_47888_.fieldOf("biome_source").forGetter(generatore -> generatore.m_62218_()),
				Codec.LONG.fieldOf("seed").stable().forGetter(generatore -> generatore.seme))
			.apply(ricetta, ricetta.stable(GeneratoreVuoto::new)));

	private final long seme;
	/**
	 * Volatile so that a seed written by the structure-state hook is visible to whichever thread
	 * generates the next chunk.
	 */
	private volatile long semeMondo;

	public GeneratoreVuoto(BiomeSource biomi, long seme) {

		super(biomi);
		this.seme = seme;
		this.semeMondo = seme;
	}

	@Override
	protected Codec<? extends ChunkGenerator> m_6909_() {

		return CODEC;
	}

	/**
	 * Memorizza il seme del mondo, usato poi per generare i chunk.
	 */
	@Override
	public ChunkGeneratorStructureState m_255169_(HolderLookup<StructureSet> strutture, RandomState casualita,
			long seme) {

		this.semeMondo = seme;
		return super.m_255169_(strutture, casualita, seme);
	}

	/** Ogni chunk riceve: pavimento, quadri o città vicine e ponti. */
	@Override
	public CompletableFuture<ChunkAccess> m_213974_(Executor esecutore, Blender fusione, RandomState casualita,
			StructureManager strutture, ChunkAccess chunk) {

		// With islands disabled the chunk is returned untouched, so the dimension stays completely
		// empty.
		if(!ModConfig.vuoto.isoleAttive) {
			return CompletableFuture.completedFuture(chunk);
		}
		int chunkX = chunk.m_7697_().f_45578_;
		int chunkZ = chunk.m_7697_().f_45579_;
		StampoChunk stampo = new StampoChunk(chunk);
		// The seed is read once, so terrain, frames and bridges in one chunk all use the same
		// value even if the field changes meanwhile.
		long seme = semeMondo;
		// Ground is laid first so that frames, cities and bridges drawn afterwards can overwrite
		// it.
		stendiLaTerra(stampo, chunkX, chunkZ, seme);
		for(int[] dove : PianoDelVuoto.quadriVicini(chunkX, chunkZ)) {
			// The same three-value test runs again in fantasmiDellaCasetta, so ghosts are never
			// spawned at positions that were built as cities.
			if(CittaFantasmi.eCitta(seme, dove[0], dove[1], dove[2])) {
				new CittaFantasmi(seme, dove[0], dove[1], dove[2]).costruisci(stampo, chunkX, chunkZ);
			} else {
				new QuadroArcade(seme, dove[0], dove[1], dove[2]).costruisci(stampo, chunkX, chunkZ);
			}
		}
		PontiArcade.costruisci(stampo, chunkX, chunkZ, seme);
		return CompletableFuture.completedFuture(chunk);
	}

	private long semeDelMondo(LevelAccessor mondo) {

		return mondo instanceof WorldGenLevel livello ? livello.m_7328_() : this.semeMondo;
	}

	/** Stende la terra degli anelli: vetro in cima e crosta sotto il vetro. */
	static void stendiLaTerra(StampoChunk stampo, int chunkX, int chunkZ, long seme) {

		int baseX = chunkX * 16;
		int baseZ = chunkZ * 16;
		BlockState vetro = BlocchiDelVuoto.pavimento();
		BlockState crosta = BlocchiDelVuoto.crosta();
		for(int lx = 0; lx < 16; lx++) {
			int x = baseX + lx;
			for(int lz = 0; lz < 16; lz++) {
				int z = baseZ + lz;
				int anello = PianoDelVuoto.anelloDellaTerra(seme, x, z);
				// A negative ring index means the column lies outside any ring, so it stays empty.
				if(anello < 0) {
					continue;
				}
				int cima = PianoDelVuoto.quota(seme, anello) + PianoDelVuoto.rilievo(seme, x, z);
				int spessore = PianoDelVuoto.spessore(seme, x, z);
				// Fills downward starting one block below the top: glass first, then crust,
				// stopping above y 0. For example, cima 70 and spessore 4 give glass at 69 and
				// crust at 68, 67 and 66.
				for(int giu = 1; giu <= spessore && cima - giu >= 1; giu++) {
					stampo.setBlockState(lx, cima - giu, lz, giu == 1 ? vetro : crosta);
				}
			}
		}
	}

	@Override
	public void m_214194_(WorldGenRegion regione, StructureManager strutture, RandomState casualita, ChunkAccess chunk) {

	}

	@Override
	public void m_213679_(WorldGenRegion regione, long seme, RandomState casualita, BiomeManager biomi,
			StructureManager strutture, ChunkAccess chunk, GenerationStep.Carving fase) {

	}

	@Override
	public void m_213609_(WorldGenLevel regione, ChunkAccess chunk, StructureManager strutture) {

	}

	/**
	 * Mette i fantasmi compagni nelle casette dei quadri vicini, uno per colore,
	 * solo se il loro posto cade in questo chunk.
	 */
	private void fantasmiDellaCasetta(WorldGenRegion regione, int chunkX, int chunkZ, long seme) {

		if(!ModConfig.vuoto.fantasmiNeiQuadri) {
			return;
		}
		for(int[] dove : PianoDelVuoto.quadriVicini(chunkX, chunkZ)) {
			if(CittaFantasmi.eCitta(seme, dove[0], dove[1], dove[2])) {
				continue;
			}
			QuadroArcade quadro = new QuadroArcade(seme, dove[0], dove[1], dove[2]);
			int y = quadro.y;
			List<int[]> posti = quadro.casettaDeiFantasmi();
			// The index is bounded by both the spot list and the colour array, so there is at most
			// one ghost per colour. It also sets the facing: 0, 90, 180, 270 degrees.
			for(int indice = 0; indice < posti.size() && indice < EntityGhost.COLORS.length; indice++) {
				int[] posto = posti.get(indice);
				// Shifting right by 4 turns a block coordinate into its chunk coordinate, flooring
				// correctly for negatives. Each ghost is therefore spawned only by the pass for
				// the chunk that contains its spot, never twice.
				if(posto[0] >> 4 != chunkX || posto[1] >> 4 != chunkZ) {
					continue;
				}
				EntityGhost fantasma = new EntityGhost(ModEntities.GHOST.get(), regione.m_6018_());
				// Adding 0.5 puts the ghost at the centre of its block, at the frame's own height.
				fantasma.m_7678_(posto[0] + 0.5, y, posto[1] + 0.5, (indice * 90) % 360, 0.0F);
				fantasma.setColoreFantasma(EntityGhost.COLORS[indice]);
				fantasma.setCompagno(true);
				regione.m_7967_(fantasma);
			}
		}
	}

	@Override
	public WeightedRandomList<MobSpawnSettings.SpawnerData> m_223133_(Holder<Biome> bioma, StructureManager strutture,
			MobCategory tipo, BlockPos dove) {

		return WeightedRandomList.m_146332_();
	}

	@Override
	public void m_6929_(WorldGenRegion regione) {

		if(ModConfig.vuoto.isoleAttive) {
			ChunkPos centro = regione.m_143488_();
			// This pass takes the seed from the region rather than from semeMondo.
			fantasmiDellaCasetta(regione, centro.f_45578_, centro.f_45579_, regione.m_7328_());
		}
	}

	@Override
	public int m_214096_(int x, int z, Heightmap.Types tipo, LevelHeightAccessor altezza, RandomState casualita) {

		return 0;
	}

	@Override
	public NoiseColumn m_214184_(int x, int z, LevelHeightAccessor altezza, RandomState casualita) {

		// The column starts at the minimum build height and holds no blocks at all.
		return new NoiseColumn(altezza.m_141937_(), new net.minecraft.world.level.block.state.BlockState[0]);
	}

	@Override
	public int m_6331_() {

		return 256;
	}

	@Override
	public int m_6337_() {

		return 0;
	}

	@Override
	public int m_142062_() {

		return 0;
	}

	@Override
	public void m_213600_(List<String> righe, RandomState stato, BlockPos dove) {

	}
}
