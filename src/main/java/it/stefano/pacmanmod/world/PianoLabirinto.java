/*
 * Builds one floor of a block maze from a seed. The constructor sizes the floor from the config,
 * carves a wall grid with a randomized depth-first search plus extra openings, then places the
 * treasure, rooms, dens, crates, keys and spawn points as {x, z} world block coordinates. One
 * Random drives both carving and furnishing in a fixed order, so a seed and floor number reproduce
 * a layout only while that sequence of calls stays unchanged. muroQui and indice map world blocks
 * back to grid entries for callers. decidiPozzi is called separately, with the floor below passed
 * in.
 */
package it.stefano.pacmanmod.world;

import it.stefano.pacmanmod.config.ModConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PianoLabirinto {

    public final int numero;
    public final boolean superficie;
    public final int y;
    /**
     * Cells per side, never below 5; floor 0 reads celleSuperficie, the others read celle.
     */
    public final int celle;
    public final int larghezza;
    /**
     * One wall block plus one corridor. lato adds the closing wall, so 20 cells of width 3 give
     * passo 4 and lato 81.
     */
    public final int passo;
    public final int lato;
    /**
     * x0 and z0 are the minimum-corner world coordinates, offset by half of lato from the given
     * centre.
     */
    public final int x0;
    public final int z0;

    /**
     * Grid of 2*celle+1 per side, indexed [x][z], where true means wall. Odd/odd entries are
     * cells, entries with one even index are the walls between cells, and even/even entries are
     * pillars.
     */
    public final boolean[][] muro;

    /**
     * Entries are handed out from the room list, so several lists can hold the very same array
     * instance.
     */
    public final List<int[]> pillolone = new ArrayList<>();
    public final List<int[]> arcade = new ArrayList<>();
    public final List<int[]> covi = new ArrayList<>();
    public final List<int[]> casse = new ArrayList<>();
    public final List<int[]> casseConChiave = new ArrayList<>();
    public final List<int[]> fantasmi = new ArrayList<>();
    public final List<int[]> pacman = new ArrayList<>();

    /**
     * tesoro stays null when no room passes even the relaxed placement; arena is set only on a
     * last floor with the boss enabled.
     */
    public int[] tesoro;
    public int[] arena;
    public boolean ultimo;
    public final List<int[]> pozzi = new ArrayList<>();

    public PianoLabirinto(long seed, int numeroPiano, int x0Centro, int z0Centro, int yPiano) {
        this(seed, numeroPiano, x0Centro, z0Centro, yPiano, false);
    }

    public PianoLabirinto(long seed, int numeroPiano, int x0Centro, int z0Centro, int yPiano, boolean ultimoPiano) {
        this.numero = numeroPiano;
        this.ultimo = ultimoPiano;
        this.superficie = (numeroPiano == 0);
        this.y = yPiano;
        this.celle = Math.max(5, superficie ? ModConfig.labirinto.celleSuperficie : ModConfig.labirinto.celle);
        this.larghezza = Math.max(2, ModConfig.labirinto.larghezzaCorridoio);
        this.passo = larghezza + 1;
        this.lato = celle * passo + 1;
        this.x0 = x0Centro - lato / 2;
        this.z0 = z0Centro - lato / 2;

        // The floor number is mixed into the seed so floors differ. The first value is drawn and
        // discarded before carving; removing that call would shift every layout for existing
        // seeds.
        Random r = new Random(seed + (long) numeroPiano * 7318349L + 14593306L);
        r.nextInt();
        this.muro = scava(celle, r);
        arreda(r);
    }

    private static boolean[][] scava(int c, Random r) {
        int n = 2 * c + 1;
        boolean[][] m = new boolean[n][n];
        for (int x = 0; x < n; x++) {
            for (int z = 0; z < n; z++) {
                m[x][z] = true;
            }
        }
        // A cell is opened before it is pushed, and only walled cells are candidates, so each cell
        // is pushed at most once and c*c slots suffice.
        int[] pila = new int[c * c];
        int[] pilaZ = new int[c * c];
        int top = 0;
        m[1][1] = false;
        pila[top] = 1;
        pilaZ[top] = 1;
        top++;
        int[] dx = { 2, -2, 0, 0 };
        int[] dz = { 0, 0, 2, -2 };
        while (top > 0) {
            int cx = pila[top - 1];
            int cz = pilaZ[top - 1];
            int nb = 0;
            int[] dir = new int[4];
            for (int d = 0; d < 4; d++) {
                int nx = cx + dx[d];
                int nz = cz + dz[d];
                // A candidate must lie strictly inside the border and still be walled, that is,
                // not yet visited.
                if (nx > 0 && nz > 0 && nx < n - 1 && nz < n - 1 && m[nx][nz]) {
                    dir[nb++] = d;
                }
            }
            if (nb == 0) {
                top--;
                continue;
            }
            int d = dir[r.nextInt(nb)];
            // Opens the wall halfway between the two cells, then the target cell itself.
            m[cx + dx[d] / 2][cz + dz[d] / 2] = false;
            m[cx + dx[d]][cz + dz[d]] = false;
            pila[top] = cx + dx[d];
            pilaZ[top] = cz + dz[d];
            top++;
        }
        // In the finished perfect maze, each remaining wall between two cells (exactly one even
        // index) is removed with 12% chance to create loops. Pillars and the outer border are
        // never touched.
        for (int x = 1; x < n - 1; x++) {
            for (int z = 1; z < n - 1; z++) {
                boolean fraCelle = ((x % 2 == 0) != (z % 2 == 0));
                if (m[x][z] && fraCelle && r.nextDouble() < 0.12D) {
                    m[x][z] = false;
                }
            }
        }
        return m;
    }

    /**
     * Maps a block offset from the corner to a grid index: remainder 0 is a wall line, anything
     * else is a cell interior. With passo 4, offsets 0, 1..3, 4, 5 give 0, 1, 2, 3, and offset
     * lato-1 gives the border 2*celle.
     */
    public int indice(int blocco) {
        int cella = blocco / passo;
        int scarto = blocco % passo;
        return scarto == 0 ? cella * 2 : cella * 2 + 1;
    }

    public boolean muroQui(int x, int z) {
        int lx = x - x0;
        int lz = z - z0;
        // Blocks outside the square count as wall, which also keeps indice within the grid.
        if (lx < 0 || lz < 0 || lx >= lato || lz >= lato) {
            return true;
        }
        return muro[indice(lx)][indice(lz)];
    }

    public boolean dentro(int x, int z) {
        return x >= x0 && z >= z0 && x < x0 + lato && z < z0 + lato;
    }

    /**
     * Searches the corridor square around a cell centre in growing Chebyshev rings, centre first,
     * for a non-wall block accepted by GeneratoreLabirinto.cassaAlSicuro, and returns null if none
     * is found. Width 4 gives offsets -2..1, so rings 0 to 2.
     */
    private int[] postoCassa(int[] centro) {
        int mezzo = larghezza / 2;
        int lo = -mezzo;
        int hi = larghezza - 1 - mezzo;
        int scarto = Math.max(-lo, hi);
        for (int ring = 0; ring <= scarto; ring++) {
            for (int dx = lo; dx <= hi; dx++) {
                for (int dz = lo; dz <= hi; dz++) {
                    if (Math.max(Math.abs(dx), Math.abs(dz)) != ring) {
                        continue;
                    }
                    int x = centro[0] + dx;
                    int z = centro[1] + dz;
                    if (!muroQui(x, z) && GeneratoreLabirinto.cassaAlSicuro(x, z)) {
                        return new int[] { x, z };
                    }
                }
            }
        }
        return null;
    }

    /**
     * Counts open orthogonal neighbours of a grid entry; on a cell, a count of 1 or less marks a
     * dead end.
     */
    private int uscite(int i, int j) {
        int n = muro.length;
        int conto = 0;
        int[] di = { 1, -1, 0, 0 };
        int[] dj = { 0, 0, 1, -1 };
        for (int d = 0; d < 4; d++) {
            int ni = i + di[d];
            int nj = j + dj[d];
            if (ni >= 0 && nj >= 0 && ni < n && nj < n && !muro[ni][nj]) {
                conto++;
            }
        }
        return conto;
    }

    /**
     * Order matters: the treasure is placed first and gets the widest choice, followed by pill
     * rooms, arcades and dens, each kept away from everything picked before. Crates avoid those
     * picks but not each other.
     */
    private void arreda(Random r) {
        int corsia = larghezza / 2;
        int cave = celle * celle;

        List<int[]> stanze = new ArrayList<>();
        List<int[]> vicoli = new ArrayList<>();
        for (int ci = 0; ci < celle; ci++) {
            for (int cj = 0; cj < celle; cj++) {
                // Cell centre: skip the wall block, then add half the corridor width.
                int[] pos = new int[] { x0 + ci * passo + 1 + corsia, z0 + cj * passo + 1 + corsia };
                stanze.add(pos);
                if (uscite(ci * 2 + 1, cj * 2 + 1) <= 1) {
                    vicoli.add(pos);
                }
            }
        }
        mescola(stanze, r);
        mescola(vicoli, r);

        List<int[]> posti = new ArrayList<>();
        // Minimum Manhattan spacing between special rooms; lato 81 gives 16.
        int lontana = Math.max(12, lato / 5);

        this.tesoro = prendi(stanze, posti, r, lontana, margineDelTesoro());

        for (int i = 0; i < ModConfig.labirinto.salettePillolone; i++) {
            int[] p = prendi(stanze, posti, r, lontana);
            if (p != null) {
                pillolone.add(p);
            }
        }

        for (int i = 0; i < ModConfig.labirinto.saletteArcade; i++) {
            int[] p = prendi(stanze, posti, r, lontana);
            if (p != null) {
                arcade.add(p);
            }
        }

        int cellePerCovo = Math.max(50, ModConfig.labirinto.cellePerCovo);
        // At least one den; 400 cells with cellePerCovo 50 give 8.
        int quanti = Math.max(1, cave / cellePerCovo);
        for (int i = 0; i < quanti; i++) {
            int[] p = prendi(stanze, posti, r, 8);
            if (p != null) {
                covi.add(p);
            }
        }

        // A copy, so crates are tested only against the rooms chosen above.
        List<int[]> altre = new ArrayList<>(posti);
        for (int[] v : vicoli) {
            if (vicino(v, altre, 10)) {
                continue;
            }
            if (r.nextDouble() < ModConfig.labirinto.casseVicolo) {
                int[] posto = postoCassa(v);
                if (posto != null) {
                    casse.add(posto);
                }
            }
        }

        if (!casse.isEmpty()) {
            int voluteChiavi = Math.max(1, ModConfig.labirinto.chiaviPerPiano);
            int chiaviDaDare = Math.min(casse.size(), voluteChiavi);
            for (int i = 0; i < chiaviDaDare; i++) {
                // Spreads keys evenly over the crate list: 10 crates and 3 keys pick indices 0, 3
                // and 6.
                int indice = (i * casse.size()) / chiaviDaDare;
                casseConChiave.add(casse.get(indice));
            }
        }

        int cellePerFantasma = Math.max(50, ModConfig.labirinto.cellePerFantasma);
        int nFantasmi = cave / cellePerFantasma;
        for (int i = 0; i < nFantasmi && i < stanze.size(); i++) {
            // Rooms are drawn with replacement from all rooms, including ones already used, so
            // spawns can repeat. With 400 cells and the minimum of 50 this gives 8 ghosts.
            fantasmi.add(stanze.get(r.nextInt(stanze.size())));
        }

        int cellePerPacMan = Math.max(100, ModConfig.labirinto.cellePerPacMan);
        int nPac = Math.max(1, cave / cellePerPacMan);
        for (int i = 0; i < nPac && i < stanze.size(); i++) {
            pacman.add(stanze.get(r.nextInt(stanze.size())));
        }

        int margineArena = margineDelTesoro();
        // The arena sits rd+2 blocks along +z from the treasure. It is set only if the treasure
        // kept the boss margin, because the relaxed second pass of prendi can place the treasure
        // nearer the edge.
        if (ultimo && ModConfig.boss.attivo && tesoro != null && lontanoDalBordo(tesoro, margineArena)) {
            int rd = Math.max(5, ModConfig.boss.raggioArena);
            arena = new int[] { tesoro[0], tesoro[1] + rd + 2 };
        }
    }

    /**
     * Edge margin for the treasure: 10 normally, more on a boss floor so the arena fits. Radius 5
     * and arena corridor 1 give 5+2+5+4+1 = 17.
     */
    private int margineDelTesoro() {
        if (!ultimo || !ModConfig.boss.attivo) {
            return 10;
        }
        int rd = Math.max(5, ModConfig.boss.raggioArena);
        int corsie = Math.max(1, ModConfig.boss.larghezzaCorridoioArena);
        int margine = rd + 2 + (rd + 4 + corsie);
        return Math.max(10, margine);
    }

    /**
     * Same bounds as the margin test in prendi: at least margine from the low edges and more than
     * margine from the high ones.
     */
    private boolean lontanoDalBordo(int[] p, int margine) {
        return p[0] - x0 >= margine
                && p[1] - z0 >= margine
                && (x0 + lato) - p[0] > margine
                && (z0 + lato) - p[1] > margine;
    }

    /**
     * Draws cell centres outside the outermost ring of cells and keeps one only if it and the
     * block at z+1 lie inside the square of the floor below. It stops after 400 draws, so fewer
     * than pozziPerPiano can result.
     */
    public void decidiPozzi(PianoLabirinto sotto, Random r) {
        int volute = Math.max(1, ModConfig.labirinto.pozziPerPiano);
        int mezzo = larghezza / 2;
        int tentativi = 0;
        while (pozzi.size() < volute && tentativi < 400) {
            tentativi++;
            int i = 1 + r.nextInt(Math.max(1, celle - 2));
            int j = 1 + r.nextInt(Math.max(1, celle - 2));
            int x = x0 + i * passo + 1 + mezzo;
            int z = z0 + j * passo + 1 + mezzo;
            if (sotto.dentro(x, z) && sotto.dentro(x, z + 1)) {
                pozzi.add(new int[] { x, z });
            }
        }
    }

    /**
     * Fisher–Yates shuffle in place.
     */
    private static void mescola(List<int[]> lista, Random r) {
        for (int i = lista.size() - 1; i > 0; i--) {
            int j = r.nextInt(i + 1);
            int[] tmp = lista.get(i);
            lista.set(i, lista.get(j));
            lista.set(j, tmp);
        }
    }

    private static boolean vicino(int[] p, List<int[]> altri, int distanza) {
        for (int[] a : altri) {
            // Manhattan distance, strictly below the limit.
            if (Math.abs(p[0] - a[0]) + Math.abs(p[1] - a[1]) < distanza) {
                return true;
            }
        }
        return false;
    }

    private int[] prendi(List<int[]> liberi, List<int[]> occupati, Random r, int lontana) {
        return prendi(liberi, occupati, r, lontana, 0);
    }

    /**
     * Returns the first free entry in list order (the list is pre-shuffled) and records it in
     * occupati. Pass 0 uses the full spacing and edge margin; pass 1 relaxes spacing to max(6,
     * lontana/2), so 16 becomes 8, and drops the margin. Returns null if both passes fail; liberi
     * itself never shrinks.
     */
    private int[] prendi(List<int[]> liberi, List<int[]> occupati, Random r, int lontana, int margine) {
        for (int pass = 0; pass < 2; pass++) {
            int m = (pass == 0) ? margine : 0;
            int distanza = (pass == 0) ? lontana : Math.max(6, lontana / 2);
            for (int[] pos : liberi) {
                // contains compares array identity, which works because occupati holds the same
                // instances taken from liberi.
                if (occupati.contains(pos) || vicino(pos, occupati, distanza)) {
                    continue;
                }
                if (m > 0) {
                    if (pos[0] - x0 < m
                            || pos[1] - z0 < m
                            || (x0 + lato) - pos[0] <= m
                            || (z0 + lato) - pos[1] <= m) {
                        continue;
                    }
                }
                occupati.add(pos);
                return pos;
            }
        }
        return null;
    }
}
