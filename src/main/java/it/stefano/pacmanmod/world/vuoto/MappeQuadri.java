package it.stefano.pacmanmod.world.vuoto;

/**
 * Le mappe dei quadri: quella del cabinato e quelle delle isole del vuoto.
 *
 * <p>'#' muro, '.' pillola, 'o' pillolone, 'G' casa dei fantasmi, 'P' partenza di Pac-Man;
 * sulle isole lo spazio non ha pavimento. Gli array sono condivisi e nessuno li cambia, perché
 * la generazione del mondo li legge da più thread.</p>
 */
public final class MappeQuadri {

    /** Il labirinto del cabinato: 19 colonne per 21 righe, bordo di muro tutto attorno. */
    public static final String[] CABINATO = {
            "###################",
            "#........#........#",
            "#o##.###.#.###.##o#",
            "#.................#",
            "#.##.#.#####.#.##.#",
            "#....#...#...#....#",
            "####.###.#.###.####",
            "####.#.......#.####",
            "####.#.##G##.#.####",
            "#.....#GGGGG#.....#",
            "####.#.#####.#.####",
            "####.#.......#.####",
            "####.#.#####.#.####",
            "#........#........#",
            "#.##.###.#.###.##.#",
            "#o.#.....P.....#.o#",
            "##.#.#.#####.#.#.##",
            "#....#...#...#....#",
            "#.######.#.######.#",
            "#.................#",
            "###################"
    };

    private MappeQuadri() {
    }

    /** La mappa delle isole di un anello; per ora ogni anello usa quella del cabinato. */
    public static String[] mappaDelAnello(int anello) {
        return CABINATO;
    }

    public static int colonne(String[] mappa) {
        return mappa[0].length();
    }

    public static int righe(String[] mappa) {
        return mappa.length;
    }

    /** Il simbolo della cella, indicizzata come la griglia del cabinato: colonna, poi riga. */
    public static char cella(String[] mappa, int colonna, int riga) {
        return mappa[riga].charAt(colonna);
    }

    /** Vero se si può camminare sulla cella: né muro né vuoto. */
    public static boolean calpestabile(char c) {
        return c != '#' && c != ' ';
    }
}
