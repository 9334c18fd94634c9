package it.stefano.pacmanmod.world.vuoto;

import it.stefano.pacmanmod.config.ModConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Le CITTÀ DI FANTASMI: in ogni anello un'isola è una città di torri, con al centro la
 * casetta, la sala col nido, le due pillolone e la cornice di ritorno.
 *
 * Quale isola lo decide l'hash del seme e dell'anello: niente memoria, la stessa domanda
 * dà sempre la stessa risposta.
 */
public class CittaFantasmi {

    /** Il lato di una torre dentro alla sua cella. */
    private static final int LOTTO = 5;
    /** Il vicolo fra due torri. */
    private static final int VICOLO = 3;

    public final int anello, fila, posto;
    public final long seme;
    public final int lato;
    public final int latoCasetta, altezzaCasetta, corridoio;
    public final int centroX, centroZ, y;

    public CittaFantasmi(long seme, int anello, int fila, int posto) {
        this.seme = seme;
        this.anello = anello;
        this.fila = fila;
        this.posto = posto;
        this.centroX = PianoDelVuoto.centroX(anello, fila, posto);
        this.centroZ = PianoDelVuoto.centroZ(anello, fila, posto);
        this.y = PianoDelVuoto.quota(seme, anello);
        // The side is at least 31 and always odd, so centroX sits on the middle column and lato /
        // 2 leaves equal margins. A configured 40 becomes 41, spanning centroX - 20 to centroX +
        // 20.
        this.lato = dispari(Math.max(31, ModConfig.vuoto.latoCitta));
        // The house is odd too, at least 21 and at most lato - 12 unless that falls below 21. With
        // lato 31 the cap is 19, so the floor of 21 wins and leaves 5 columns for towers on each
        // side.
        this.latoCasetta = dispari(Math.max(21, Math.min(ModConfig.vuoto.latoCasetta, lato - 12)));
        this.altezzaCasetta = Math.max(6, ModConfig.vuoto.altezzaCasetta);
        this.corridoio = Math.max(2, ModConfig.vuoto.corridoioCasetta);
    }

    private static int dispari(int n) {
        return n % 2 == 0 ? n + 1 : n;
    }

    /* ================== DOVE SONO LE CITTÀ ================== */

    /** La città di un anello: l'anello, la sua fila e l'isola di quella fila. */
    public static int[] cittaDellAnello(long seme, int anello) {
        return new int[]{anello, filaDellaCitta(seme, anello), postoDellaCitta(seme, anello)};
    }

    private static int filaDellaCitta(long seme, int anello) {
        // mescola never returns a negative number, so the remainder is a valid row. Salts 1 and 2
        // stop row and place from sharing one hash.
        return (int) (mescola(seme, anello, 1) % PianoDelVuoto.file()); // 1 = sale su file
    }

    private static int postoDellaCitta(long seme, int anello) {
        // The place is drawn from the island count of the row chosen above.
        int quanti = PianoDelVuoto.quantiSullaFila(anello, filaDellaCitta(seme, anello));
        return (int) (mescola(seme, anello, 2) % quanti);               // 2 = sale su posti
    }

    /** Quest'isola è una città (mai, se le città sono spente). */
    public static boolean eCitta(long seme, int anello, int fila, int posto) {
        if (!ModConfig.vuoto.cittaAttive) return false;
        return filaDellaCitta(seme, anello) == fila && postoDellaCitta(seme, anello) == posto;
    }

    /** L'hash: disperde una terna di coordinate in un numero "a caso ma stabile". */
    private static long mescola(long seme, int a, int b) {
        long h = seme ^ (a * -7046029254386353131L) ^ (b * -4417276706812531889L);
        h ^= h >>> 33; h *= -49064778989728563L; h ^= h >>> 33;
        h *= -4265267296055464877L; h ^= h >>> 33;
        // Clearing the sign bit, unlike Math.abs, also works for Long.MIN_VALUE.
        return h & Long.MAX_VALUE;   // sempre positivo, per i resti
    }

    /* ================== I CONFINI ================== */

    public int x0() { return centroX - lato / 2; }
    public int z0() { return centroZ - lato / 2; }

    /** La colonna (x, z) sta dentro a questa città? */
    public boolean dentro(int x, int z) {
        return x >= x0() && z >= z0() && x <= x0() + lato - 1 && z <= z0() + lato - 1;
    }

    /** Stessa domanda, ma per qualsiasi lotto - per chi non ha l'oggetto in mano. */
    public static boolean dentro(int anello, int fila, int posto, int x, int z) {
        // This must compute lato exactly as the constructor does, or the static and instance tests
        // disagree.
        int lato = dispari(Math.max(31, ModConfig.vuoto.latoCitta));
        int x0 = PianoDelVuoto.centroX(anello, fila, posto) - lato / 2;
        int z0 = PianoDelVuoto.centroZ(anello, fila, posto) - lato / 2;
        return x >= x0 && z >= z0 && x <= x0 + lato - 1 && z <= z0 + lato - 1;
    }

    private int casettaX0() { return centroX - latoCasetta / 2; }
    private int casettaZ0() { return centroZ - latoCasetta / 2; }
    private int salaInset() { return 1 + corridoio; }

    /* ================== PUNTI NOTEVOLI ================== */

    /** Il nido, e la cornice del ritorno di fianco. */
    public BlockPos nido() { return new BlockPos(centroX, y, centroZ); }
    /**
     * The interior's bottom block is one up and five toward +z from the nest. corniceSpenta builds
     * the frame around this point, so both must move together.
     */
    public BlockPos corniceDelRitorno() { return corniceDalNido(nido()); }

    /** L'interno della cornice del ritorno, a partire da un nido qualsiasi. */
    public static BlockPos corniceDalNido(BlockPos nido) { return nido.m_7918_(0, 1, 5); }

    /** Le due pillolone della sala, subito dentro la porta. */
    public BlockPos[] pilloloniDellaSala() {
        // zPorta + 1 is the same row as zPillolone in costruisci, just inside the sala door.
        int zPorta = casettaZ0() + salaInset();
        return new BlockPos[]{
                new BlockPos(centroX - 3, y, zPorta + 1),
                new BlockPos(centroX + 3, y, zPorta + 1)
        };
    }

    /* ================== LA COSTRUZIONE ================== */

    /** Il muro dell'isola: il cemento del suo anello. */
    private BlockState tinta() { return BlocchiDelVuoto.muroAnello(anello); }

    public void costruisci(StampoChunk stampo, int chunkX, int chunkZ) {
        int baseX = chunkX * 16, baseZ = chunkZ * 16;
        // il chunk non tocca la città: niente da fare
        if (baseX + 15 < x0() || baseX > x0() + lato - 1) return;
        if (baseZ + 15 < z0() || baseZ > z0() + lato - 1) return;

        BlockState nero = QuadroArcade.pavimento(), muro = tinta(), rosa = QuadroArcade.casetta();
        BlockState  oro = BlocchiDelVuoto.oro(), blu = BlocchiDelVuoto.corniceBlu(),
                    lanterna = QuadroArcade.pellet(), quarzo = BlocchiDelVuoto.quarzo(),
                    pillolone = BlocchiDelVuoto.pillolone(), nido = BlocchiDelVuoto.nidoMadre();

        int cx0 = casettaX0(), cz0 = casettaZ0();
        int cx1 = cx0 + latoCasetta - 1, cz1 = cz0 + latoCasetta - 1;
        int inset = salaInset();
        int sx0 = cx0 + inset, sz0 = cz0 + inset, sx1 = cx1 - inset, sz1 = cz1 - inset;
        int tetto = y + altezzaCasetta - 1;
        BlockPos dentroCornice = corniceDelRitorno();
        int zPillolone = sz0 + 1;
        int xPilloloneOvest = centroX - 3, xPilloloneEst = centroX + 3;

        for (int lx = 0; lx < 16; lx++) {
            int x = baseX + lx;
            if (x < x0() || x > x0() + lato - 1) continue;
            for (int lz = 0; lz < 16; lz++) {
                int z = baseZ + lz;
                if (z < z0() || z > z0() + lato - 1) continue;

                // Every city column gets the black floor first; lanterns, gold and quartz later
                // overwrite it at y - 1.
                stampo.setBlockState(lx, y - 1, lz, nero);

                boolean nellaCasetta = x >= cx0 && x <= cx1 && z >= cz0 && z <= cz1;
                if (!nellaCasetta) {
                    torre(stampo, lx, lz, x, z, muro, lanterna);
                    continue;
                }

                boolean muroEsterno = x == cx0 || x == cx1 || z == cz0 || z == cz1;
                if (muroEsterno) {
                    // The outer door is on the +z wall, three wide and three high (y to y + 2). It
                    // has a pink lintel at y + 3 and pink jambs two columns from the centre.
                    boolean porta = z == cz1 && Math.abs(x - centroX) <= 1;
                    // The loop stops below tetto and the roof is set afterwards, so the door gap
                    // never reaches the roof.
                    for (int su = y; su < tetto; su++) {
                        if (porta && su <= y + 2) continue;          // il vano della porta
                        stampo.setBlockState(lx, su, lz, muro);
                    }
                    if (z == cz1 && Math.abs(x - centroX) == 2)      // gli stipiti rosa
                        for (int su = y; su <= y + 3; su++) stampo.setBlockState(lx, su, lz, rosa);
                    if (porta) stampo.setBlockState(lx, y + 3, lz, rosa);
                    stampo.setBlockState(lx, tetto, lz, muro);
                    continue;
                }

                // This is the ring of the inner sala wall. Its door faces -z, opposite the outer
                // door, and is three wide and two high.
                boolean muroSala = (x == sx0 || x == sx1 || z == sz0 || z == sz1)
                        && x >= sx0 && x <= sx1 && z >= sz0 && z <= sz1;
                if (muroSala) {
                    boolean portaSala = z == sz0 && Math.abs(x - centroX) <= 1;
                    for (int su = y; su < tetto; su++) {
                        if (portaSala && su <= y + 1) continue;
                        stampo.setBlockState(lx, su, lz, muro);
                    }
                    stampo.setBlockState(lx, tetto, lz, muro);
                    continue;
                }

                // This is set before the sala test, so the sala interior gets this roof as well.
                stampo.setBlockState(lx, tetto, lz, muro);           // il tetto dei corridoi
                boolean nellaSala = x > sx0 && x < sx1 && z > sz0 && z < sz1;
                // Lights use world coordinates with floorMod, so they stay on one grid of 6 even
                // at negative x or z.
                if (!nellaSala) {
                    // corridoio: una luce ogni 6, nel pavimento
                    if (Math.floorMod(x, 6) == 0 && Math.floorMod(z, 6) == 0)
                        stampo.setBlockState(lx, y - 1, lz, lanterna);
                    continue;
                }

                if (x == centroX && z == centroZ) {
                    stampo.setBlockState(lx, y - 1, lz, oro);        // il nido, sull'oro
                    stampo.setBlockState(lx, y, lz, nido);
                    continue;
                }
                // le due pillolone nella sala, sul quarzo
                if (z == zPillolone && (x == xPilloloneOvest || x == xPilloloneEst)) {
                    stampo.setBlockState(lx, y - 1, lz, quarzo);
                    stampo.setBlockState(lx, y, lz, pillolone);
                }
                corniceSpenta(stampo, lx, lz, x, z, dentroCornice, blu);
            }
        }
    }

    /** La cornice del ritorno, spenta: montanti e traverse attorno all'interno. */
    private void corniceSpenta(StampoChunk stampo, int lx, int lz, int x, int z,
                               BlockPos dentro, BlockState blu) {
        if (z != dentro.m_123343_()) return;
        int dx = x - dentro.m_123341_();
        // Montanti at dx -2 and 1 and traverse at y and y + 4 leave an interior 2 wide and 3 high.
        // That is the smallest frame CorniceArcade accepts.
        if (dx < -2 || dx > 1) return;
        boolean montante = dx == -2 || dx == 1;
        for (int su = y; su <= y + 4; su++) {
            boolean traversa = (su == y || su == y + 4);
            if (!montante && !traversa) continue;
            stampo.setBlockState(lx, su, lz, blu);
        }
    }

    /**
     * La torre: celle 8x8, in ogni cella una torre 5x5 (o niente), e fra una torre e
     * l'altra il vicolo vuoto.
     */
    private void torre(StampoChunk stampo, int lx, int lz, int x, int z,
                       BlockState muro, BlockState lanterna) {
        // 8 is LOTTO plus VICOLO: five tower columns, then three empty ones.
        int passo = 8;
        int lottoX = Math.floorDiv(x - x0(), passo), lottoZ = Math.floorDiv(z - z0(), passo);
        int dentroX = Math.floorMod(x - x0(), passo), dentroZ = Math.floorMod(z - z0(), passo);
        if (dentroX >= LOTTO || dentroZ >= LOTTO) return;             // il vuoto tra i lotti

        // The hash uses only the island and the cell, not seme. It is the same for all 25 columns
        // of a cell, so each tower has one height and is either whole or absent.
        long dado = mescola(anello * 31L + fila * 131L + posto * 7919L, lottoX, lottoZ);
        if (dado % LOTTO == 0) return;                                // micro-lotto libero

        // Here a 4 minimum and a 10 maximum give 4 + dado % 7, so a height of 4 to 10. A maximum
        // below the minimum gives range 1 and a fixed height.
        int alta = Math.max(3, ModConfig.vuoto.torreMinima)
                + (int) (dado % Math.max(1L, ModConfig.vuoto.torreMassima - ModConfig.vuoto.torreMinima + 1L));
        int cima = y + alta - 1;
        // Only the rim of the 5x5 is walled; inner columns get just the roof block. The centre
        // column then has its roof replaced by a light.
        boolean bordo = dentroX == 0 || dentroX == LOTTO - 1 || dentroZ == 0 || dentroZ == LOTTO - 1;
        BlockState rotto = BlocchiDelVuoto.schermoRotto();
        for (int su = y; su <= cima; su++) {
            if (!bordo && su != cima) continue;                       // dentro solo il tetto
            // circa un blocco su cinque è schermo rotto
            boolean vetrata = mescola(dado, su, dentroX * 17 + dentroZ) % 5 == 0;
            stampo.setBlockState(lx, su, lz, vetrata ? rotto : muro);
        }
        // e al centro della cima, una luce
        if (dentroX == LOTTO / 2 && dentroZ == LOTTO / 2)
            stampo.setBlockState(lx, cima, lz, lanterna);
    }
}
