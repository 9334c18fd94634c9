package it.stefano.pacmanmod.arcade;

import it.stefano.pacmanmod.world.vuoto.MappeQuadri;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * La partita di Pac-Man del cabinato, calcolata senza dipendere da Minecraft: griglia,
 * Pac-Man e fantasmi, avanzati un tick alla volta.
 */
public final class MotoreArcade {

    // --- La mappa --------------------------------------------------------------
    // '#' muro, '.' pillola, 'o' pillone, 'G' casa dei fantasmi, 'P' partenza di
    // Pac-Man; ogni altro carattere è libero.
    public static final String[] MAPPA = MappeQuadri.CABINATO;
    /**
     * COL and RIG must match the width and height of MAPPA, or charAt and the row lookups go out
     * of range.
     */
    public static final int COL = 19;
    public static final int RIG = 21;

    public static final int VUOTO = 0, MURO = 1, PILLOLA = 2, PILLOLONE = 3;

    // Colori in formato ARGB.
    public static final int NERO = 0xFF000000;
    public static final int BLU = 0xFF2121DE;
    public static final int BLU_SCURO = 0xFF10105E;
    public static final int GIALLO = 0xFFFCD720;
    public static final int BIANCO = 0xFFFFFFFF;
    public static final int PALLINO = 0xFFFFB897;
    public static final int[] COLORI_FANTASMA = {0xFFED1C24, 0xFFFFAEC9, 0xFF00C8FF, 0xFFFF7F27 };
    public static final int BLU_PAURA = 0xFF2121DE;
    public static final int BIANCO_PAURA = 0xFFF0F0F8;

    // --- La partita -----------------------------------------------------------
    public static final int PASSO_PACMAN = 3; // tick per cella
    public static final int PASSO_FANTASMA = 4;
    public static final int PASSO_FUGA = 7;
    /**
     * At 20 ticks per second, 140 ticks is 7 seconds.
     */
    public static final int DURATA_PAURA = 140; // circa 7 secondi

    /**
     * The grid is indexed [y][x], row first.
     */
    public final int[][] griglia = new int[RIG][COL];
    private final Random rand;

    public Personaggio pac;
    public final Personaggio[] fantasmi = new Personaggio[4];
    public int punti, vite = 3, livello = 1, pillolePrese, pilloleTotali;
    public int paura, mangiatiDiFila;
    /** Segna che il punteggio di questa partita è già stato spedito. */
    public boolean punteggioSpedito;
    /** La direzione chiesta dal giocatore, -1 se nessuna. */
    public int direzioneVoluta = -1;
    /**
     * Ticks to wait before anyone moves, both at the start of a level and after a lost life.
     */
    public int pausa = 30;
    public boolean finita, vinta;
    public int tick;

    /**
     * Riceve i suoni che la partita vuole far sentire.
     */
    @FunctionalInterface
    public interface Suoni {
        void play(String id, float tonalità);
    }

    private final Suoni suoni;

    public MotoreArcade(long seme, Suoni suoni) {
        this.rand = new Random(seme);
        this.suoni = suoni;
        preparaLivello(true);
    }

    /** Pac-Man o un fantasma. */
    public static class Personaggio {
        /** Cella di partenza del passo in corso. */
        public int cx, cy;
        /** Cella di arrivo del passo in corso. */
        public int dx, dy;
        public int direzione, avanzamento, durata;
        public boolean spaventato, mangiato;
        /** La casa a cui torna un fantasma mangiato. */
        public int casaX, casaY;
    }

    /**
     * Directions: 0 up, 1 right, 2 down, 3 left. The reverse of d is always (d + 2) % 4.
     */
    public static final int[] DIR_X = {0, 1, 0, -1};
    public static final int[] DIR_Y = {-1, 0, 1, 0};

    /**
     * With daCapo false, punti, vite and livello carry over. Only the pellets and the characters
     * are reset.
     */
    private void preparaLivello(boolean daCapo) {
        pilloleTotali = 0;
        pillolePrese = 0;
        for (int y = 0; y < RIG; y++) {
            for (int x = 0; x < COL; x++) {
                char c = MAPPA[y].charAt(x);
                griglia[y][x] = switch (c) {
                    case '#' -> MURO;
                    case '.' -> {
                        pilloleTotali++;
                        yield PILLOLA;
                    }
                    case 'o' -> {
                        pilloleTotali++;
                        yield PILLOLONE;
                    }
                    default -> VUOTO;
                };
                if (c == 'P') pac = nuovo(x, y, 3 /* sinistra */);
            }
        }
        piazzaFantasmi();
        if (daCapo) {
            punti = 0;
            vite = 3;
            livello = 1;
            finita = false;
            vinta = false;
            punteggioSpedito = false;
        }
        paura = 0;
        mangiatiDiFila = 0;
        direzioneVoluta = -1;
        // Breve pausa prima che il livello parta.
        pausa = 30;
    }

    private Personaggio nuovo(int x, int y, int direzione) {
        var p = new Personaggio();
        p.cx = p.dx = x;
        p.cy = p.dy = y;
        p.casaX = x;
        p.casaY = y;
        p.direzione = direzione;
        p.avanzamento = 0;
        // Since avanzamento 0 is below durata 1, a new character spends its first tick finishing
        // this dummy step and only starts moving on the next tick.
        p.durata = 1;
        return p;
    }

    /**
     * The map needs at least one 'G' cell, otherwise celle.get fails. Example: with 6 'G' cells
     * the ghosts start on cells 0, 1, 3 and 4, and all of them share cell 3 as home.
     */
    private void piazzaFantasmi() {
        List<int[]> celle = new ArrayList<>();
        for (int y = 0; y < RIG; y++)
            for (int x = 0; x < COL; x++) if (MAPPA[y].charAt(x) == 'G') celle.add(new int[]{x, y});
        int[] scelte = {0, 1, 3, 4};
        for (int i = 0; i < 4; i++) {
            // Con poche celle 'G' si ripiega sull'ultima.
            int[] cella = celle.get(Math.min(scelte[i], celle.size() - 1));
            fantasmi[i] = nuovo(cella[0], cella[1], i % 2 == 0 ? 3 : 1);
            int[] centro = celle.get(celle.size() / 2);
            fantasmi[i].casaX = centro[0];
            fantasmi[i].casaY = centro[1];
        }
    }

    /** Rimette i personaggi al via dopo una vita persa; pillole e punti restano. */
    private void rimetti() {
        for (int y = 0; y < RIG; y++)
            for (int x = 0; x < COL; x++) if (MAPPA[y].charAt(x) == 'P') pac = nuovo(x, y, 3);
        piazzaFantasmi();
        paura = 0;
        mangiatiDiFila = 0;
        direzioneVoluta = -1;
        pausa = 30;
    }

    /** Vero se la cella è un muro: fuori dalle righe è sempre muro, le colonne si avvolgono. */
    private boolean muro(int x, int y) {
        if (y < 0 || y >= RIG) return true;
        // This wraps x into the columns, so x = -1 becomes 18.
        x = ((x % COL) + COL) % COL;
        return griglia[y][x] == MURO;
    }

    private static int avvolgi(int x) {
        return ((x % COL) + COL) % COL;
    }

    /** Vero quando il passo in corso è finito. */
    private static boolean fermo(Personaggio p) {
        return p.avanzamento >= p.durata;
    }

    private void avvia(Personaggio p, int direzione, int durata) {
        int nx = avvolgi(p.dx + DIR_X[direzione]);
        int ny = p.dy + DIR_Y[direzione];
        // Into a wall nothing changes and the character stays stopped. muoviFantasmi relies on
        // that to detect a blocked path.
        if (muro(nx, ny)) return;
        p.cx = p.dx;
        p.cy = p.dy;
        p.dx = nx;
        p.dy = ny;
        p.direzione = direzione;
        p.avanzamento = 0;
        p.durata = durata;
    }

    /** Un tick di gioco; input da -1 (nessun comando) a 3. */
    public void avanza(int input) {
        // The replay on the server feeds bytes minus one into this method, so the range here has
        // to stay -1..3.
        if (input < -1 || input > 3) throw new IllegalArgumentException("Direzione non valida");
        // The input is recorded even while paused or after game over. Only the movement below
        // waits.
        if (input >= 0) direzioneVoluta = input;
        tick++;
        if (finita) return;
        if (pausa > 0) {
            pausa--;
            return;
        }
        muoviPacMan();
        muoviFantasmi();
        controllaScontri();
        // Lo spavento scade col tempo.
        if (paura > 0) {
            paura--;
            if (paura == 0) {
                for (var f : fantasmi) f.spaventato = false;
                mangiatiDiFila = 0;
            }
        }
        // Clearing the level adds 500 and increments livello, while punti and vite carry over.
        if (pillolePrese >= pilloleTotali) {
            livello++;
            punti += 500;
            preparaLivello(false);
         suoni.play("pacman_tamed", 1.2f);
        }
    }

    private void muoviPacMan() {
        var p = pac;
        if (!fermo(p)) {
            p.avanzamento++;
            return;
        }
        // A cella raggiunta si mangia quel che c'è, poi si prova la direzione voluta,
        // altrimenti si prosegue dritti.
        int x = p.dx, y = p.dy;
        // Pellets are eaten only when a step ends, at the arrival cell.
        if (griglia[y][x] == PILLOLA) {
            griglia[y][x] = VUOTO;
            pillolePrese++;
            punti += 10;
            // Il suono solo ogni otto pillole.
            if (pillolePrese % 8 == 0) suoni.play("pacman_chomp", 1.4f);
        } else if (griglia[y][x] == PILLOLONE) {
            griglia[y][x] = VUOTO;
            pillolePrese++;
            punti += 50;
            paura = DURATA_PAURA;
            // A new power pellet starts the bonus chain for eaten ghosts over again. Ghosts
            // already eaten are not frightened.
            mangiatiDiFila = 0;
            for (var f : fantasmi) if (!f.mangiato) {
                f.spaventato = true;
                f.direzione = (f.direzione + 2) % 4; // fuga
            }
            suoni.play("pacman_eat", 0.9f);
        }
        if (direzioneVoluta >= 0) {
            int nx = avvolgi(x + DIR_X[direzioneVoluta]), ny = y + DIR_Y[direzioneVoluta];
            if (!muro(nx, ny)) {
                avvia(p, direzioneVoluta, PASSO_PACMAN);
                return;
            }
        }
        // If straight ahead is a wall, avvia does nothing and Pac-Man waits, trying again on every
        // tick.
        avvia(p, p.direzione, PASSO_PACMAN);
    }

    private void muoviFantasmi() {
        for (var f : fantasmi) {
            if (!fermo(f)) {
                f.avanzamento++;
                continue;
            }
            // Tornato a casa, il fantasma mangiato si riprende.
            if (f.mangiato && f.dx == f.casaX && f.dy == f.casaY) {
                f.mangiato = false;
                f.spaventato = false;
            }
            // An eaten ghost moves fastest, at 2. A frightened one moves slowest, at 7.
            int passo = f.mangiato ? 2 : (f.spaventato ? PASSO_FUGA : PASSO_FANTASMA);
            int scelta = scegliDirezione(f);
            avvia(f, scelta, passo);
            // Se la strada è chiusa si torna indietro.
            if (fermo(f)) avvia(f, (f.direzione + 2) % 4, passo);
        }
    }

    /**
     * Sceglie la cella vicina più prossima al bersaglio, o la più lontana se il fantasma è
     * spaventato; tornare indietro resta solo come ripiego.
     */
    private int scegliDirezione(Personaggio f) {
        int bersaglioX , bersaglioY ;
        if (f.mangiato) {
            bersaglioX = f.casaX;
            bersaglioY = f.casaY;
        } else {
            bersaglioX = pac.dx;
            bersaglioY = pac.dy;
        }
        int indietro = (f.direzione + 2) % 4;
        int migliore = -1;
        // A frightened ghost maximises the distance from Pac-Man, starting from -1. The others
        // minimise it, starting from MAX_VALUE.
        double miglioreCosto = f.spaventato ? -1 : Double.MAX_VALUE;
        int ripiego = -1;
        for (int d = 0; d < 4; d++) {
            int nx = avvolgi(f.dx + DIR_X[d]), ny = f.dy + DIR_Y[d];
            if (muro(nx, ny)) continue;
            if (d == indietro) {
                ripiego = d; // l'ultima alternativa
                continue;
            }
            double ddx = nx - bersaglioX, ddy = ny - bersaglioY;
            double costo = ddx * ddx + ddy * ddy;
            // Un po' di capriccio rende la caccia meno prevedibile.
            costo += rand.nextDouble() * 1.5;
            if (f.spaventato ? costo > miglioreCosto : costo < miglioreCosto) {
                miglioreCosto = costo;
                migliore = d;
            }
        }
        // Vicolo cieco: si torna indietro, o si resta sulla direzione attuale.
        if (migliore < 0) migliore = ripiego >= 0 ? ripiego : f.direzione;
        return migliore;
    }

    private void controllaScontri() {
        for (var f : fantasmi) {
            if (f.mangiato) continue;
            boolean stessaCella = f.dx == pac.dx && f.dy == pac.dy;
            // This also catches the two swapping cells in the middle of a step, which never puts
            // them in the same cell.
            boolean incrociati = f.dx == pac.cx && f.dy == pac.cy && f.cx == pac.dx && f.cy == pac.dy;
            if (!(stessaCella || incrociati)) continue;
            if (f.spaventato) {
                f.mangiato = true;
                f.spaventato = false;
                mangiatiDiFila++;
                // The score goes 200, 400, 800, and from the fourth ghost on it stays at 1600.
                punti += 200 * (1 << Math.min(3, mangiatiDiFila - 1));
        suoni.play("ghost_death", 1.0f);
            } else {
                vite--;
                suoni.play("pacman_death", 1.0f);
                if (vite <= 0) {
                    finita = true;
                    vinta = false;
                } else rimetti();
                // After a life is lost the remaining ghosts are not checked on this tick.
                return;
            }
        }
    }

}
