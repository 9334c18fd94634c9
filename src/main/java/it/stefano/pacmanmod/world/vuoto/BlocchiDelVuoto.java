package it.stefano.pacmanmod.world.vuoto;

import it.stefano.pacmanmod.block.BlockMuroSchermo;
import it.stefano.pacmanmod.init.ModBlocks;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * I materiali della dimensione, in un posto solo: pavimento, muri degli anelli,
 * casetta, pillole, cornice e nido.
 */
public final class BlocchiDelVuoto {

    private BlocchiDelVuoto() {}

    /* ================== IL PAVIMENTO ================== */

    /** Il vetro-schermo su cui si cammina. */
    public static BlockState pavimento() {
        return ModBlocks.VETRO_SCHERMO.get().m_49966_();
    }

    /** La crosta è lo stesso blocco del pavimento. */
    public static BlockState crosta() {
        // Returning pavimento() keeps crust and floor the same state, so changing one changes
        // both.
        return pavimento();
    }

    /* ================== I MURI ================== */

    /** Il cemento degli anelli, preso da Blocks: uno per tonalità, a giro. */
    private static final Block[] CEMENTI_DEGLI_ANELLI = {
            Blocks.f_50501_, Blocks.f_50496_, Blocks.f_50543_,
            Blocks.f_50499_, Blocks.f_50495_, Blocks.f_50504_
    };

    /** Quanti colori ci sono. */
    public static final int QUANTI_COLORI = 6;

    /** Il cemento di quell'anello; gli anelli oltre il numero di tonalità ricominciano il giro. */
    public static BlockState muroAnello(int anello) {
        // floorMod keeps the index in 0..5 even for negative rings: ring 7 gets index 1 and ring
        // -1 gets index 5. QUANTI_COLORI is not read here and matches the array length only by
        // hand.
        return CEMENTI_DEGLI_ANELLI[Math.floorMod(anello, CEMENTI_DEGLI_ANELLI.length)].m_49966_();
    }

    /** Il muro corrotto della tinta che corrisponde a quell'indice. */
    public static BlockState muroCorrotto(int indice) {
        BlockMuroSchermo.Tinta tinta = BlockMuroSchermo.Tinta.dallIndice(indice);
        return ModBlocks.MURO_CORROTTO.get(tinta).get().m_49966_();
    }

    /* ================== LA MAPPA E LE CASE ================== */

    public static BlockState pellet() {
        return Blocks.f_50386_.m_49966_();   // le briciole di luce sul labirinto
    }

    /** Il blocco della casetta dei fantasmi. */
    public static BlockState casetta() {
        return Blocks.f_50544_.m_49966_();
    }

    /** La pillolona. */
    public static BlockState pillolone() {
        return ModBlocks.PILLOLONE.get().m_49966_();
    }

    /** Il quarzo sotto le pillolone. */
    public static BlockState quarzo() {
        return Blocks.f_50333_.m_49966_();
    }

    /** Il blocco della cornice. */
    public static BlockState corniceBlu() {
        // This is the block CorniceArcade.eCornice accepts as frame, so a return frame built from
        // it can be lit. It is also the cement of rings 0, 6, 12 and so on.
        return Blocks.f_50501_.m_49966_();
    }

    /** L'oro sotto al nido madre. */
    public static BlockState oro() {
        return Blocks.f_50074_.m_49966_();
    }

    /** Il nido madre, al centro della sala. */
    public static BlockState nidoMadre() {
        return ModBlocks.NIDO_MADRE.get().m_49966_();
    }

    /** Lo schermo rotto che buca i muri delle torri. */
    public static BlockState schermoRotto() {
        return ModBlocks.SCHERMO_ROTTO.get().m_49966_();
    }
}
