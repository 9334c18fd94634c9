package it.stefano.pacmanmod.world.vuoto;

import it.stefano.pacmanmod.block.BlockPortaleArcade;
import it.stefano.pacmanmod.init.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * L'arcade: una cornice di blocchi attorno a un buco d'aria, larga da 2 a 21 e alta
 * da 3 a 21. Se è valida, accenderla riempie l'interno col portale arcade.
 */
public class CorniceArcade {

    public static final int LARGHEZZA_MIN = 2;
    public static final int LARGHEZZA_MAX = 21;
    public static final int ALTEZZA_MIN = 3;
    public static final int ALTEZZA_MAX = 21;

    private final Level mondo;
    private final Direction.Axis asse;
    private final Direction verso;       // dall'angolo in basso verso destra
    private final Direction controverso; // lo stesso, all'indietro

    private BlockPos angolo;             // l'interno, in basso, più a sinistra
    private int larghezza;               // quanti interni in orizzontale
    private int altezza;                 // quanti in verticale

    public CorniceArcade(Level mondo, BlockPos dentro, Direction.Axis asse) {
        this.mondo = mondo;
        this.asse = asse;
        // The width runs along the frame's axis: east for X, south for Z.
        if (asse == Direction.Axis.X) { controverso = Direction.WEST;  verso = Direction.EAST; }
        else                          { controverso = Direction.NORTH; verso = Direction.SOUTH; }

        // Any failed step leaves angolo null or larghezza 0, so valida() returns false.
        BlockPos piedi = scendiFinoAlFondo(dentro);
        if (piedi == null) return;
        angolo = vaiAlBordo(piedi);
        if (angolo == null) return;
        larghezza = misuraLarghezza();
        // In that case altezza is never measured and stays 0.
        if (larghezza < LARGHEZZA_MIN || larghezza > LARGHEZZA_MAX) { larghezza = 0; return; }
        altezza = misuraAltezza();
    }

    /** Il blocco di cui è fatta la cornice. */
    public static boolean eCornice(BlockState stato) { return stato.m_60734_() == Blocks.f_50501_; }

    /** Dentro la cornice: aria o portale (un arcade già acceso non sbarra la strada). */
    private boolean eInterno(BlockPos dove) {
        BlockState stato = mondo.m_8055_(dove);
        return stato.m_60795_() || stato.m_60734_() == ModBlocks.PORTALE_ARCADE.get();
    }

    private boolean corniceQui(BlockPos dove) { return eCornice(mondo.m_8055_(dove)); }

    private BlockPos scendiFinoAlFondo(BlockPos da) {
        BlockPos p = da;
        int passi = 0;
        // The walk goes at most ALTEZZA_MAX + 1 steps down and never below y 1.
        while (p.m_123342_() > 1 && passi <= ALTEZZA_MAX && eInterno(p.m_7495_())) { p = p.m_7495_(); passi++; }
        // deve poggiare davvero su una cornice
        return corniceQui(p.m_7495_()) ? p : null;
    }

    private BlockPos vaiAlBordo(BlockPos da) {
        BlockPos p = da;
        int passi = 0;
        while (passi <= LARGHEZZA_MAX && eInterno(p.m_121945_(controverso))) { p = p.m_121945_(controverso); passi++; }
        return corniceQui(p.m_121945_(controverso)) ? p : null;
    }

    private int misuraLarghezza() {
        int quanti = 0;
        BlockPos p = angolo;
        while (quanti <= LARGHEZZA_MAX && eInterno(p)) {
            if (!corniceQui(p.m_7495_())) return 0;   // sotto ogni interno serve la cornice
            quanti++;
            p = p.m_121945_(verso);
        }
        // The row must end on frame. If the walk stopped at the step limit, p is still interior
        // and the width is 0.
        return corniceQui(p) ? quanti : 0;
    }

    private int misuraAltezza() {
        int quante = 0;
        // Each row must be interior all across, with frame at both ends. The first row that fails
        // is checked as the ceiling.
        for (int su = 0; su < ALTEZZA_MAX; su++) {
            BlockPos riga = angolo.m_6630_(su);
            for (int lato = 0; lato < larghezza; lato++) {
                BlockPos dove = riga.m_5484_(verso, lato);
                if (!eInterno(dove)) return finisci(quante);
                if (lato == 0 && !corniceQui(dove.m_121945_(controverso))) return finisci(quante);
                if (lato == larghezza - 1 && !corniceQui(dove.m_121945_(verso))) return finisci(quante);
            }
            quante++;
        }
        return finisci(quante);
    }

    private int finisci(int quante) {
        if (quante < ALTEZZA_MIN) return 0;
        // il soffitto dev'essere tutto cornice
        for (int lato = 0; lato < larghezza; lato++)
            if (!corniceQui(angolo.m_6630_(quante).m_5484_(verso, lato))) return 0;
        return quante;
    }

    /* ===== Esiti ===== */

    public boolean valida() {
        return angolo != null && larghezza >= LARGHEZZA_MIN && larghezza <= LARGHEZZA_MAX
                && altezza >= ALTEZZA_MIN && altezza <= ALTEZZA_MAX;
    }

    /** Riempie l'interno col portale arcade, orientato sull'asse della cornice. */
    public void accendi() {
        if (!valida()) return;
        BlockState schermo = ModBlocks.PORTALE_ARCADE.get().m_49966_()
                .m_61124_(BlockPortaleArcade.ASSE, asse);
        for (int su = 0; su < altezza; su++)
            for (int lato = 0; lato < larghezza; lato++)
                mondo.m_7731_(angolo.m_6630_(su).m_5484_(verso, lato), schermo, 2);
    }

    /** Il blocco a metà dell'interno della cornice. */
    public BlockPos centro() {
        // For the smallest interior, 2 by 3, this is one up and one across from angolo.
        return angolo.m_6630_(altezza / 2).m_5484_(verso, larghezza / 2);
    }
}
