package it.stefano.pacmanmod.world.vuoto;

import it.stefano.pacmanmod.config.ModConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.block.state.BlockState;

/**
 * Un quadro arcade del vuoto: mappa, posizione, quota e corruzione.
 */
public class QuadroArcade {

    /**
     * Seed, ring, row and seat fix the layout: the ring picks the map, the wall and the
     * corruption, and all four feed every random roll below, so the same four values always
     * rebuild the same quadro.
     */
    public final long seme;
    public final int anello;
    public final int fila;
    public final int posto;

    /** Il disegno del quadro, una stringa per riga. */
    public final String[] mappa;
    /** Un carattere di mappa occupa tanti blocchi quanti questo numero, in entrambe le direzioni. */
    public final int scala;

    public final int colonne;
    public final int righe;
    /** Angolo nord-ovest. Grande quanto la mappa per la scala, al centro della stanza. */
    public final int x0;
    public final int z0;
    public final int larghezza;
    public final int profondita;

    /** La quota del quadro per questo anello; il pavimento sta a y - 1. */
    public final int y;

    public final int altezzaMuri;

    public QuadroArcade(long seme, int anello, int fila, int posto) {
        this.seme = seme;
        this.anello = anello;
        this.fila = fila;
        this.posto = posto;
        this.mappa = MappeQuadri.mappaDelAnello(anello);
        // The scale is at least 2 whatever the config says, so every cell has a centre block
        // (scala / 2) for pellets.
        this.scala = Math.max(2, ModConfig.vuoto.scalaQuadri);
        this.colonne = MappeQuadri.colonne(mappa);
        this.righe = MappeQuadri.righe(mappa);
        this.larghezza = colonne * scala;
        this.profondita = righe * scala;
        // Integer halving puts the odd block on the east side: centre 100 and width 21 give x0 =
        // 90, covering 90..110.
        this.x0 = PianoDelVuoto.centroX(anello, fila, posto) - larghezza / 2;
        this.z0 = PianoDelVuoto.centroZ(anello, fila, posto) - profondita / 2;
        this.y = PianoDelVuoto.quota(seme, anello);
        this.altezzaMuri = Math.max(2, ModConfig.vuoto.altezzaMuriQuadri);
    }

    // ------------------------------------------------------------------
    // I blocchi
    // ------------------------------------------------------------------

    /** Il blocco del muro per questo anello. */
    public BlockState muro() { return BlocchiDelVuoto.muroAnello(anello); }

    /** Il pavimento neutro, uguale in ogni stanza. */
    public static BlockState pavimento() { return BlocchiDelVuoto.pavimento(); }

    /** Il blocco della crosta. */
    public static BlockState crosta() { return BlocchiDelVuoto.crosta(); }

    /** Il blocco dei pellet. */
    public static BlockState pellet() { return BlocchiDelVuoto.pellet(); }

    /** Il pavimento della casetta dei fantasmi. */
    public static BlockState casetta() { return BlocchiDelVuoto.casetta(); }

    // ------------------------------------------------------------------
    // Cosa c'è
    // ------------------------------------------------------------------

    /**
     * Il simbolo (' ', '#', '.', 'o', 'P', 'G') in un punto del mondo.
     *
     * Fuori dal quadro è ' '. Dentro un varco i muri '#' diventano '.',
     * vedi {@link #dentroIlVarco}.
     */
    public char simboloA(int x, int z) {
        // floorDiv, not '/', so a point just west or north of the origin gives -1 and counts as
        // outside instead of rounding to cell 0.
        int colonna = Math.floorDiv(x - x0, scala);
        int riga = Math.floorDiv(z - z0, scala);
        if (colonna < 0 || riga < 0 || colonna >= colonne || riga >= righe) {
            return ' ';
        }
        // The shift comes after the bounds check and before the gap test, so the gap is tested on
        // the column actually read.
        colonna = strappo(colonna, riga);
        char cella = MappeQuadri.cella(mappa, colonna, riga);
        return cella == '#' && dentroIlVarco(colonna, riga) ? '.' : cella;
    }

    /** Vero se (x, z) cade dentro il quadro. */
    public boolean dentro(int x, int z) {
        return x >= x0 && z >= z0 && x < x0 + larghezza && z < z0 + profondita;
    }

    /** Come {@link #dentro(int, int)}, senza costruire il quadro. */
    public static boolean dentro(int anello, int fila, int posto, int x, int z) {
        // This must repeat the constructor's arithmetic exactly, or the two dentro methods will
        // disagree.
        String[] mappa = MappeQuadri.mappaDelAnello(anello);
        int scala = Math.max(2, ModConfig.vuoto.scalaQuadri);
        int larghezza = MappeQuadri.colonne(mappa) * scala;
        int profondita = MappeQuadri.righe(mappa) * scala;
        int x0 = PianoDelVuoto.centroX(anello, fila, posto) - larghezza / 2;
        int z0 = PianoDelVuoto.centroZ(anello, fila, posto) - profondita / 2;
        return x >= x0 && z >= z0 && x < x0 + larghezza && z < z0 + profondita;
    }


    public boolean corrotto() {
        return PianoDelVuoto.corrotto(anello);
    }

    public double grado() {
        return PianoDelVuoto.grado(anello);
    }

    /**
     * Nei quadri corrotti sposta a caso la colonna letta per una riga.
     */
    private int strappo(int colonna, int riga) {
        if (!corrotto()) {
            return colonna;
        }
        // The roll depends on the row and not the column, so a torn row shifts all of its cells by
        // the same amount.
        long dado = PianoDelVuoto.mescola(seme, anello * 7919 + posto * 31 + fila, riga * 13 + 7);
        // About grado * 22 rows in a hundred are shifted: grado 2 gives 44.
        if (dado % 100 >= (long) (grado() * 22.0)) {
            return colonna;
        }
        // Spostamento da 1 a 4 colonne, con il giro sul bordo.
        int quanto = 1 + (int) ((dado / 7) % 4);
        // floorMod wraps past the east edge: with 28 columns, column 26 shifted by 4 reads column
        // 2.
        return Math.floorMod(colonna + quanto, colonne);
    }

    /**
     * Nei quadri corrotti, buchi nel pavimento a blocchi di 2x2.
     */
    public boolean buco(int x, int z) {
        if (!corrotto()) {
            return false;
        }
        // Holes are 2x2 squares counted from the origin whatever the scale, so one hole can cover
        // only part of a cell.
        int qx = Math.floorDiv(x - x0, 2);
        int qz = Math.floorDiv(z - z0, 2);
        long dado = PianoDelVuoto.mescola(seme, anello * 104729 + posto, qx * 401 + qz);
        // This rate is per thousand, not per hundred: grado 1 leaves 55 blocks in a thousand
        // without floor.
        return dado % 1000 < (long) (grado() * 55.0);
    }

    /**
     * L'altezza del muro in (x, z); nei quadri corrotti alcune celle sono più basse.
     */
    public int altezzaMuroA(int x, int z) {
        if (!corrotto()) {
            return altezzaMuri;
        }
        // One roll per cell, so every block of a wall cell gets the same height.
        int colonna = Math.floorDiv(x - x0, scala);
        int riga = Math.floorDiv(z - z0, scala);
        long dado = PianoDelVuoto.mescola(seme, anello * 15485863 + posto, colonna * 733 + riga * 17);
        // About grado * 60 cells in a hundred are lowered; height 0 leaves only the floor under
        // that cell.
        if (dado % 100 >= (long) (grado() * 60.0)) {
            return altezzaMuri;
        }
        // Ogni cella del muro riceve un'altezza da 0 a altezzaMuri.
        return (int) ((dado / 11) % (altezzaMuri + 1));
    }

    /**
     * Il blocco del muro in (x, z); nei quadri corrotti è uno dei sei muri
     * corrotti, a volte scelto a caso.
     */
    public BlockState muroA(int x, int z) {
        if (!corrotto()) {
            return muro();
        }
        int colonna = Math.floorDiv(x - x0, scala);
        int riga = Math.floorDiv(z - z0, scala);
        long dado = PianoDelVuoto.mescola(seme, anello * 32452843 + posto, colonna * 97 + riga * 61);
        // Without a roll every cell uses the ring's own corrupted wall; about grado * 55 cells in
        // a hundred pick one of the six instead.
        int indice = anello % 6;
        if (dado % 100 < (long) (grado() * 55.0)) {
            indice = (int) ((dado / 13) % 6);
        }
        return BlocchiDelVuoto.muroCorrotto(indice);
    }

    /**
     * Vero se in (x, z) c'è un pellet da contare: al centro di una cella '.',
     * fuori dai buchi.
     */
    public boolean pelletDaContare(int x, int z) {
        // The checks run in this order, so points outside the quadro never reach the map or the
        // hole roll.
        return dentro(x, z)
                && simboloA(x, z) == '.'
                && !buco(x, z)
                && centroDiCella(x, x0)
                && centroDiCella(z, z0);
    }

    /** Nei quadri corrotti, pellet sparsi a mezz'aria. */
    public boolean spazzaturaQui(int x, int z) {
        // The roll is per block, but only cell centres qualify, so stray pellets line up with the
        // grid.
        if (!corrotto() || !centroDiCella(x, x0) || !centroDiCella(z, z0)) {
            return false;
        }
        long dado = PianoDelVuoto.mescola(seme, anello * 49979687 + posto, x * 131 + z);
        return dado % 1000 < (long) (grado() * 45.0);
    }

    // ------------------------------------------------------------------
    // I varchi
    // ------------------------------------------------------------------

    public int varcoNord() {
        return varco(true, true);
    }

    public int varcoSud() {
        return varco(true, false);
    }

    public int varcoOvest() {
        return varco(false, true);
    }

    public int varcoEst() {
        return varco(false, false);
    }

    /**
     * Dove aprire il varco su un lato: la colonna (o riga) col muro di bordo
     * più sottile, a parità la più vicina al centro.
     *
     * @param verticale    true = lato nord/sud (varia la colonna),
     *                     false = lato ovest/est (varia la riga).
     * @param dallInizio   true = conta dall'orlo nord/ovest, false = dall'altro.
     */
    private int varco(boolean verticale, boolean dallInizio) {
        // Each column (or row) counts the '#' cells from the edge inward. A first non-'#' cell
        // that cannot be walked on rules that line out with MAX_VALUE.
        int quanti = verticale ? colonne : righe;
        int lungo = verticale ? righe : colonne;
        // If every line is ruled out, no candidate beats MAX_VALUE and the middle line is kept.
        int migliore = quanti / 2;
        int minimo = Integer.MAX_VALUE;
        for (int i = 0; i < quanti; i++) {
            int spessore = 0;
            for (int j = 0; j < lungo; j++) {
                int passo = dallInizio ? j : lungo - 1 - j;
                char c = verticale ? MappeQuadri.cella(mappa, i, passo) : MappeQuadri.cella(mappa, passo, i);
                if (c != '#') {
                    if (!MappeQuadri.calpestabile(c)) {
                        spessore = Integer.MAX_VALUE;
                    }
                    break;
                }
                spessore++;
            }
            // On equal thickness the line nearer the middle wins; ties at the same distance keep
            // the earlier one.
            if (spessore < minimo || (spessore == minimo && Math.abs(i - quanti / 2) < Math.abs(migliore - quanti / 2))) {
                minimo = spessore;
                migliore = i;
            }
        }
        return migliore;
    }

    /** Quanto è spesso il muro di bordo in quel punto, in celle. */
    public int spessoreVarco(boolean verticale, boolean dallInizio, int indice) {
        int lungo = verticale ? righe : colonne;
        int spessore = 0;
        for (int j = 0; j < lungo; j++) {
            int passo = dallInizio ? j : lungo - 1 - j;
            char c = verticale ? MappeQuadri.cella(mappa, indice, passo) : MappeQuadri.cella(mappa, passo, indice);
            if (c != '#') {
                break;
            }
            spessore++;
        }
        return spessore;
    }

    /**
     * A '#' lies in a gap when it sits on a gap's line within the edge wall run, so that run opens
     * into a passage from the border inward.
     */
    private boolean dentroIlVarco(int colonna, int riga) {
        if (colonna == varcoNord() && riga < spessoreVarco(true, true, colonna)) {
            return true;
        }
        if (colonna == varcoSud() && riga >= righe - spessoreVarco(true, false, colonna)) {
            return true;
        }
        if (riga == varcoOvest() && colonna < spessoreVarco(false, true, riga)) {
            return true;
        }
        return riga == varcoEst() && colonna >= colonne - spessoreVarco(false, false, riga);
    }

    // ------------------------------------------------------------------
    // Stampare
    // ------------------------------------------------------------------

    /**
     * Stampa nel chunk la parte di questo quadro che ci cade dentro.
     */
    public void costruisci(StampoChunk stampo, int chunkX, int chunkZ) {
        // Only blocks of this chunk that fall inside the quadro are written; the rest of the chunk
        // is left as it is.
        int baseX = chunkX * 16;
        int baseZ = chunkZ * 16;
        BlockState muro = muro();
        BlockState nero = pavimento();
        BlockState luce = pellet();
        BlockState rosa = casetta();
        BlockState pillolone = BlocchiDelVuoto.pillolone();
        for (int lx = 0; lx < 16; lx++) {
            int x = baseX + lx;
            if (x < x0 || x >= x0 + larghezza) {
                continue;
            }
            for (int lz = 0; lz < 16; lz++) {
                int z = baseZ + lz;
                if (z < z0 || z >= z0 + profondita) {
                    continue;
                }
                char c = simboloA(x, z);
                // Hole blocks get neither floor nor wall.
                if (c == ' ' || buco(x, z)) {
                    continue;
                }
                // The floor goes at y - 1 under walls too; ghost house cells get the house floor.
                stampo.setBlockState(lx, y - 1, lz, c == 'G' ? rosa : nero);
                if (c == '#') {
                    int alto = altezzaMuroA(x, z);
                    // The plain wall block is looked up once, outside the loop; corrupted quadri
                    // need a lookup per block.
                    BlockState mattone = corrotto() ? muroA(x, z) : muro;
                    for (int su = 0; su < alto; su++) {
                        stampo.setBlockState(lx, y + su, lz, mattone);
                    }
                } else {
                    // Pellet e pillolone solo al centro della cella.
                    if (centroDiCella(x, x0) && centroDiCella(z, z0)) {
                        if (c == '.') {
                            // The pellet replaces the floor block at y - 1, the same position the
                            // registry counts and refills.
                            stampo.setBlockState(lx, y - 1, lz, luce);
                        } else if (c == 'o') {
                            stampo.setBlockState(lx, y - 1, lz, BlocchiDelVuoto.quarzo());
                            stampo.setBlockState(lx, y, lz, pillolone);
                        }
                    }
                    // The y + 3 < 255 check keeps stray pellets within the height StampoChunk
                    // accepts.
                    if (spazzaturaQui(x, z) && y + 3 < 255) {
                        stampo.setBlockState(lx, y + 3, lz, luce);
                    }
                }
            }
        }
    }

    /**
     * With scala 3 the centre is offset 1 in the cell; with scala 4 it is offset 2.
     */
    private boolean centroDiCella(int coordinata, int origine) {
        // Vero se la coordinata cade nel blocco centrale della sua cella.
        return Math.floorMod(coordinata - origine, scala) == scala / 2;
    }

    // ------------------------------------------------------------------
    // Partenza e casetta
    // ------------------------------------------------------------------

    /** Il centro della cella 'P', o il centro del quadro se manca. */
    public int[] partenza() {
        // The first 'P' in reading order wins, row by row from the north.
        for (int riga = 0; riga < righe; riga++) {
            for (int colonna = 0; colonna < colonne; colonna++) {
                if (MappeQuadri.cella(mappa, colonna, riga) == 'P') {
                    return new int[]{x0 + colonna * scala + scala / 2, z0 + riga * scala + scala / 2};
                }
            }
        }
        return new int[]{x0 + larghezza / 2, z0 + profondita / 2};
    }

    /** I centri delle celle 'G' della casetta dei fantasmi. */
    public List<int[]> casettaDeiFantasmi() {
        List<int[]> posti = new ArrayList<>();
        for (int riga = 0; riga < righe; riga++) {
            for (int colonna = 0; colonna < colonne; colonna++) {
                if (MappeQuadri.cella(mappa, colonna, riga) == 'G') {
                    posti.add(new int[]{x0 + colonna * scala + scala / 2, z0 + riga * scala + scala / 2});
                }
            }
        }
        return posti;
    }
}
