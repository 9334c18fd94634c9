/*
 * Builds a plain wall block whose only variation is the luminoso flag, fixed at construction: both
 * variants share the same base properties, and only the luminoso one adds a state function
 * returning 15. The nested Tinta enum lists six colours and maps any integer onto one of them.
 */
package it.stefano.pacmanmod.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Muro-schermo, in versione normale o luminosa.
 */
public class BlockMuroSchermo extends Block {

	/**
	 * Colori disponibili per i muri.
	 */
	public enum Tinta {
		BLU("blu"),
		ROSA("rosa"),
		ARANCIONE("arancione"),
		CIANO("ciano"),
		VERDE("verde"),
		ROSSO("rosso");

		private final String nome;
		private static final Tinta[] TUTTE = values();

		Tinta(String nome) {
			this.nome = nome;
		}

		/**
		 * Nome in minuscolo della tinta.
		 */
		public String nome() {
			return nome;
		}

		/**
		 * Wraps any index, negatives included, with floorMod over the cached array: 8 gives
		 * ARANCIONE (8 mod 6 = 2) and -1 gives ROSSO (index 5), so callers never get an
		 * out-of-range error.
		 */
		public static Tinta dallIndice(int i) {
			return TUTTE[Math.floorMod(i, TUTTE.length)];
		}

		public static int quante() {
			return TUTTE.length;
		}
	}

	private final boolean luminoso;

	public BlockMuroSchermo(boolean luminoso) {
		super(proprieta(luminoso));
		this.luminoso = luminoso;
	}

	private static BlockBehaviour.Properties proprieta(boolean luminoso) {
		BlockBehaviour.Properties p = BlockBehaviour.Properties.m_284310_()
				.m_60913_(1.6F, 6.0F)
				.m_60918_(SoundType.f_56744_)
				.m_60999_();
		return luminoso ? p.m_60953_(stato -> 15) : p;
	}

	public boolean eLuminoso() {
		return luminoso;
	}
}
