package it.stefano.pacmanmod.world.vuoto;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * I ponti: strisce nere tra gli anelli, larghe cinque blocchi, che salgono o
 * scendono dalla quota di un anello a quella del successivo, con lanterne ai
 * bordi a intervalli regolari.
 */
public final class PontiArcade {

	/** Raggio da cui partono i ponti dell'anello zero. */
	public static final int RAGGIO_ISOLA_PORTALE = 5;

	private static final int LARGHEZZA = 5;
	/**
	 * Each bridge extends this many blocks into both rings it links.
	 */
	private static final int ATTRACCO = 10;
	/** Ogni quanti passi si mettono le lanterne ai bordi. */
	private static final int PASSO_LANTERNE = 15;

	private PontiArcade() {
	}

	public static int quantiPonti(int anello) {

		if(anello <= 0) {
			return 4;
		}
		double raggio = PianoDelVuoto.raggioInterno(anello);
		// About one bridge per 500 blocks of circumference, with at least 4. For example, radius
		// 1000 gives 2π·1000/500 ≈ 12.6, so 13 bridges.
		return Math.max(4, (int) Math.round(2.0 * Math.PI * raggio / 500.0));
	}

	/** Angolo del k-esimo ponte di un anello, sfalsato secondo il seme. */
	public static double angoloPonte(long seme, int anello, int k) {

		int quanti = quantiPonti(anello);
		// One offset per ring, so all its bridges shift together and stay evenly spaced.
		double sfalso = (PianoDelVuoto.mescola(seme, anello, 31) % 1000L) / 1000.0;
		return 2.0 * Math.PI * (Math.floorMod(k, quanti) + sfalso) / quanti;
	}

	public static void costruisci(StampoChunk stampo, int chunkX, int chunkZ, long seme) {

		int x = chunkX * 16 + 8;
		int z = chunkZ * 16 + 8;
		double raggio = Math.sqrt((double) x * x + (double) z * z);
		// Bridges are anchored to rings, so only the ring at the chunk centre and its two
		// neighbours can reach this chunk.
		int centrale = PianoDelVuoto.anelloDelRaggio(raggio);
		//ponti partiti da questi anelli possono sfiorare questo chunk
		for(int da = -1; da <= 1; da++) {
			int anello = centrale + da;
			if(anello < 0) {
				continue;
			}
			int quanti = quantiPonti(anello);
			for(int k = 0; k < quanti; k++) {
				ponte(stampo, chunkX, chunkZ, seme, anello, k);
			}
		}
	}

	private static void ponte(StampoChunk stampo, int chunkX, int chunkZ, long seme, int anello, int k) {

		double angolo = angoloPonte(seme, anello, k);
		double cos = Math.cos(angolo);
		double sin = Math.sin(angolo);
		double daRaggio;
		int quotaDa;
		if(anello == 0) {
			// Ring zero's bridges start from the portal island at base height.
			daRaggio = RAGGIO_ISOLA_PORTALE;
			quotaDa = PianoDelVuoto.quotaBase();
		} else {
			daRaggio = PianoDelVuoto.bordo(seme, anello - 1, true, angolo) - ATTRACCO;
			quotaDa = PianoDelVuoto.quota(seme, anello - 1);
		}
		double aRaggio = PianoDelVuoto.bordo(seme, anello, false, angolo) + ATTRACCO;
		int quotaA = PianoDelVuoto.quota(seme, anello);
		// No gap between the rings means no bridge.
		if(aRaggio <= daRaggio) {
			return;
		}
		//estremi in coordinate mondo, sovracampionati a passo fisso
		double ax = daRaggio * cos, az = daRaggio * sin;
		double bx = aRaggio * cos, bz = aRaggio * sin;
		// Cheap bounding-box test before sampling.
		if(!tocca(ax, az, bx, bz, chunkX, chunkZ)) {
			return;
		}
		BlockState nero = BlocchiDelVuoto.pavimento();
		BlockState lanterna = Blocks.f_50386_.m_49966_();
		int baseX = chunkX * 16, baseZ = chunkZ * 16;
		// Samples every 0.4 blocks, less than a block, so the path has no holes. A 100-block span
		// gives 250 steps.
		int quanti = (int) Math.ceil((aRaggio - daRaggio) / 0.4);
		for(int s = 0; s <= quanti; s++) {
			double t = (double) s / quanti;
			double px = ax + (bx - ax) * t;
			double pz = az + (bz - az) * t;
			// Height climbs linearly from one ring's height to the other's.
			int y = (int) Math.round(quotaDa + (quotaA - quotaDa) * t);
			// Lanterns every 15 samples, that is every 6 blocks along the bridge.
			impronta(stampo, baseX, baseZ, px, pz, y, nero, lanterna, s % PASSO_LANTERNE == 0);
		}
	}

	private static void impronta(StampoChunk stampo, int baseX, int baseZ, double x, double z, int y,
			BlockState nero, BlockState lanterna, boolean conLanterne) {

		// meta is 2, giving a 5×5 footprint around the sample's floored position.
		final int meta = LARGHEZZA / 2;
		int cx = (int) Math.floor(x), cz = (int) Math.floor(z);
		// The slab at y - 1 is kept between 1 and 254.
		if(y - 1 < 1 || y - 1 > 254) {
			return;
		}
		for(int dx = -meta; dx <= meta; dx++) {
			int lx = cx + dx - baseX;
			if(lx < 0 || lx > 15) {
				continue;
			}
			for(int dz = -meta; dz <= meta; dz++) {
				int lz = cz + dz - baseZ;
				if(lz < 0 || lz > 15) {
					continue;
				}
				// Only the outer cells of the 5×5 footprint take lanterns, and the next samples,
				// which cover the same cells, leave them in place.
				boolean bordo = Math.abs(dx) == meta || Math.abs(dz) == meta;
				if(conLanterne && bordo || stampo.getBlockState(lx, y - 1, lz) != lanterna) {
					stampo.setBlockState(lx, y - 1, lz, conLanterne && bordo ? lanterna : nero);
				}
			}
		}
	}

	private static boolean tocca(double ax, double az, double bx, double bz, int chunkX, int chunkZ) {

		// The box is widened by the full width, which is more than the half-footprint, so edge
		// blocks are never missed.
		double minX = Math.min(ax, bx) - LARGHEZZA, maxX = Math.max(ax, bx) + LARGHEZZA;
		double minZ = Math.min(az, bz) - LARGHEZZA, maxZ = Math.max(az, bz) + LARGHEZZA;
		return maxX >= chunkX * 16 && minX <= chunkX * 16 + 15
				&& maxZ >= chunkZ * 16 && minZ <= chunkZ * 16 + 15;
	}

}
