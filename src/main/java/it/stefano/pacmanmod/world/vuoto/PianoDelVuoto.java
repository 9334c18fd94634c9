package it.stefano.pacmanmod.world.vuoto;

import it.stefano.pacmanmod.config.ModConfig;

import java.util.Arrays;

/**
 * Gli anelli concentrici di terra attorno all'origine del mondo, i loro bordi, i laghi, le strade
 * e la quota del piano, tutto deterministico.
 *
 * <p>Ogni funzione risponde alla stessa domanda ({@code seme, x, z}) e risponde sempre uguale:
 * dipende solo dal seme, dalla posizione e dalla configurazione. Tutte le distanze qui sotto sono
 * in blocchi.</p>
 */
public final class PianoDelVuoto {

    private PianoDelVuoto() {
    }
    // Le domande qui sotto si ripetono molte volte sulle stesse colonne, quindi le risposte si tengono
    // in memoria per thread su array allocati una volta sola. Tutto è deterministico da seme e
    // posizione, quindi la memoria si può svuotare in ogni momento senza cambiare le risposte.

    /** Era della memoria: quando cresce, ogni memoria di thread si svuota alla prossima domanda. */
    private static volatile int eta = 0;

    /**
     * Manda in pensione tutte le cache di questa classe: quello che era stato calcolato non vale
     * più, quindi si ricalcola alla prima domanda. Va chiamato quando cambia la configurazione.
     */
    public static void dimenticaLaMemoria() {
        // Any change of the era differs from every thread's etaVista, so each thread empties its
        // memory on its next question.
        eta++;
    }

    /** Tutto quello che si riusa da una domanda all'altra, e le sue chiavi. */
    private static final class Memoria {
        /** L'era della memoria l'ultima volta che è stata svuotata. */
        int etaVista = -1;

        /** Il seme per cui vale la memoria; se cambia si svuota tutto. */
        long seme;
        /** True dopo che {@link #seme} è stato impostato, fino al prossimo svuotamento. */
        boolean semeNoto;

        /** Anello della casella, codificato +2 perché 0 vuol dire "non l'ho mai guardata". */
        final long[] chiaveTerra = new long[16384];
        final int[] valoreTerra = new int[16384];

        /** Centri dei quadri, per terna {@code (anello, fila, k)}. */
        final long[] chiaveCentro = new long[4096];
        final boolean[] centroNoto = new boolean[4096];
        final int[] centroXv = new int[4096];
        final int[] centroZv = new int[4096];

        /** Quota di ogni anello, per i primi 64. */
        final boolean[] quotaNota = new boolean[64];
        final int[] quotaVal = new int[64];

        /** Fasi della deformazione di ogni bordo, due per bordo. */
        final boolean[] fasiNote = new boolean[128];
        final double[] fasi = new double[256];

        /** Quanti quadri tiene ogni fila di ogni anello, per i primi 64. */
        final boolean[] quantiNoto = new boolean[128];
        final int[] quantiVal = new int[128];

        /** Fogli di appoggio per {@link #quadriIntorno}, tre interi per quadro, riusati per non allocare. */
        final int[] foglioQuadro = new int[3 * 18];
        final int[] foglioPianura = new int[3 * 18];
        final int[] foglioVicino = new int[3 * 18];

        void svuota() {
            // Keys and cached values are not cleared. The zeroed value or the false flag beside
            // each entry is enough to mark the slot empty, so a new question never reads a stale
            // answer.
            Arrays.fill(valoreTerra, 0);
            Arrays.fill(centroNoto, false);
            Arrays.fill(quotaNota, false);
            Arrays.fill(fasiNote, false);
            Arrays.fill(quantiNoto, false);
            semeNoto = false;
        }
    }

    /**
     * Each thread gets its own memory, so the caches need no locking.
     */
    private static final ThreadLocal<Memoria> MEMORIA = new ThreadLocal<Memoria>() {
        @Override
        protected Memoria initialValue() {
            return new Memoria();
        }
    };

    /** La memoria del thread, svuotata se l'era è cambiata da quando l'ho presa. */
    private static Memoria memoria() {
        Memoria memoria = MEMORIA.get();
        // The volatile era is read once into a local, so the comparison and the stored era are the
        // same value even if the era changes meanwhile.
        int adesso = eta;
        if (memoria.etaVista != adesso) {
            memoria.etaVista = adesso;
            memoria.svuota();
        }
        return memoria;
    }

    /** Come {@link #memoria()}, ma svuota anche se il seme è cambiato dall'ultima domanda. */
    private static Memoria memoria(long seme) {
        Memoria m = memoria();
        // Without the flag, a fresh or just-emptied memory would take the field's default value as
        // a known seed.
        if (!m.semeNoto || m.seme != seme) {
            m.svuota();
            m.seme = seme;
            m.semeNoto = true;
        }
        return m;
    }

    /** La chiave di cache di una colonna. */
    private static long chiaveDi(int x, int z) {
        // x fills the high 32 bits and z the low 32. The mask stops a negative z from
        // sign-extending over x, so each (x,z) pair gets a distinct key.
        return (long) x << 32 ^ (z & 0xFFFFFFFFL);
    }

    /** Lo slot di cache di una colonna: un hash mascherato, niente allocazione. */
    private static int casella(int x, int z, int maschera) {
        int h = x * 0x9E3779B1 ^ z * 0x85EBCA6B;
        h ^= h >>> 15;
        h *= 0x27D4EB2F;
        h ^= h >>> 13;
        return h & maschera;
    }

    // --- dove passano gli anelli, quanto sono larghi, quanti son via ---

    /** Distanza tra i quadri di una fila, in blocchi, almeno 96. */
    public static int passo() {
        return Math.max(96, ModConfig.vuoto.passoFraQuadri);
    }

    /** Larghezza dell'anello, in blocchi, almeno 128. */
    public static int larghezza() {
        return Math.max(128, ModConfig.vuoto.larghezzaAnello);
    }

    /** Vuoto fra un anello e quello dopo, in blocchi, almeno 64. */
    public static int salto() {
        return Math.max(64, ModConfig.vuoto.vuotoFraAnelli);
    }

    /** Dove comincia il primo anello, attorno all'origine, almeno 48 blocchi. */
    public static int raggioPrimo() {
        return Math.max(48, ModConfig.vuoto.raggioPrimoAnello);
    }

    /** A quale quota sta il piano delle isole, prima di dislivello e colline. */
    public static int quotaBase() {
        return ModConfig.vuoto.quotaIsole;
    }

    /** Bordo interno nominale di {@code anello}, in raggio. */
    public static double raggioInterno(int anello) {
        return raggioPrimo() + (double) anello * (larghezza() + salto());
    }

    /** Bordo esterno nominale di {@code anello}, in raggio. */
    public static double raggioEsterno(int anello) {
        return raggioInterno(anello) + larghezza();
    }

    /**
     * Anello di appartenenza di un punto a distanza {@code raggio} dall'origine.
     *
     * <p>Niente tabella da percorrere: l'indice si ricava da una divisione, perché corsia e salto si
     * ripetono tali e quali.</p>
     *
     * @return l'indice dell'anello, {@code 0} anche sotto il primo
     */
    public static int anelloDelRaggio(double raggio) {
        if (raggio < raggioPrimo()) {
            return 0;
        }
        int passoTotale = larghezza() + salto();
        // Points in the gap after a ring get that ring's index. For example, with raggioPrimo 48,
        // larghezza 128 and salto 64, the step is 192, and raggio 300 gives (300 - 48) / 192 = 1.
        return (int) ((raggio - raggioPrimo()) / passoTotale);
    }

    /** Anello della colonna (x,z) secondo {@link #anelloDelRaggio(double)}, senza bordo deformato. */
    public static int anelloDi(int x, int z) {
        return anelloDelRaggio(Math.sqrt((double) x * x + (double) z * z));
    }

    /**
     * Quota del piano dell'anello {@code anello}: oscilla attorno a {@link #quotaBase()} di al più
     * {@code dislivelloIsole} blocchi, con una fase che dipende dal seme.
     */
    public static int quota(long seme, int anello) {
        // Only rings 0 to 63 are cached. Any other ring, including negative ones, is recomputed on
        // every call.
        if (anello < 0 || anello >= 64) {
            return quotaCalcolata(seme, anello);
        }
        Memoria memoria = memoria(seme);
        if (memoria.quotaNota[anello]) {
            return memoria.quotaVal[anello];
        }
        int q = quotaCalcolata(seme, anello);
        memoria.quotaNota[anello] = true;
        memoria.quotaVal[anello] = q;
        return q;
    }

    private static int quotaCalcolata(long seme, int anello) {
        int dislivello = Math.max(0, ModConfig.vuoto.dislivelloIsole);
        if (dislivello == 0) {
            return quotaBase();
        }
        // mescola modulo 6283, divided by 1000, gives a phase in [0, 6.282], about one turn in
        // radians. The phase is the same for every ring, and the rings differ through anello *
        // 1.1. For example, dislivello 4 with sine 0.5 gives quotaBase + 2.
        double fase = (mescola(seme, 7, 7) % 6283L) / 1000.0;
        return quotaBase() + (int) Math.round(dislivello * Math.sin(anello * 1.1 + fase));
    }

    // --- la corruzione ---

    /** True se l'anello è oltre gli anelli sani. */
    public static boolean corrotto(int anello) {
        // The minimum of 1 keeps at least ring 0 healthy.
        return anello >= Math.max(1, ModConfig.vuoto.anelliSani);
    }

    /**
     * Quanto è corrotto l'anello: 0 per quelli sani, poi sale di un passo per anello fino a 1
     * dopo {@code anelliDiDegrado} anelli.
     */
    public static double grado(int anello) {
        if (!corrotto(anello)) {
            return 0.0;
        }
        int quanti = Math.max(1, ModConfig.vuoto.anelliDiDegrado);
        // For example, with anelliSani 3 and anelliDiDegrado 4, ring 3 gives 0.25 and ring 6 or
        // beyond gives 1.0.
        int dentro = anello - Math.max(1, ModConfig.vuoto.anelliSani) + 1;
        return Math.min(1.0, dentro / (double) quanti);
    }

    // --- il bordo deformato ---

    /**
     * Raggio del bordo di {@code anello}, dal lato {@code esterno} o interno, alla direzione
     * {@code angolo}.
     *
     * <p>Ondulato con due seni (3 e 7 onde per giro) di fase diversa per ogni bordo; l'onda allarga
     * sempre la corsia verso l'esterno del bordo.</p>
     */
    public static double bordo(long seme, int anello, boolean esterno, double angolo) {
        double base = esterno ? raggioEsterno(anello) : raggioInterno(anello);
        int onda = Math.max(0, ModConfig.vuoto.ondaBordo);
        if (onda == 0) {
            return base;
        }
        // The key runs from 0 to 127 for rings 0 to 63. Each key owns two phases, which is why
        // fasi holds 256 entries.
        int chiave = anello * 2 + (esterno ? 1 : 0);
        double fase3;
        double fase7;
        if (anello < 0 || anello >= 64) {
            fase3 = (mescola(seme, chiave, 11) % 6283L) / 1000.0;
            fase7 = (mescola(seme, chiave, 13) % 6283L) / 1000.0;
        } else {
            Memoria memoria = memoria(seme);
            if (!memoria.fasiNote[chiave]) {
                memoria.fasi[chiave * 2] = (mescola(seme, chiave, 11) % 6283L) / 1000.0;
                memoria.fasi[chiave * 2 + 1] = (mescola(seme, chiave, 13) % 6283L) / 1000.0;
                memoria.fasiNote[chiave] = true;
            }
            fase3 = memoria.fasi[chiave * 2];
            fase7 = memoria.fasi[chiave * 2 + 1];
        }
        double verso = esterno ? 1.0 : -1.0;
        // The weights 0.62 and 0.38 sum to 1, so an edge never moves more than onda blocks from
        // its nominal radius. verso mirrors the inner edge, so the same sine widens or narrows the
        // lane on both sides.
        return base + verso * (onda * 0.62 * Math.sin(3.0 * angolo + fase3)
                + onda * 0.38 * Math.sin(7.0 * angolo + fase7));
    }

    // --- la terra ---

    /** True se (x,z) cade sulla terra di un anello. */
    public static boolean terra(long seme, int x, int z) {
        return anelloDellaTerra(seme, x, z) >= 0;
    }

    /**
     * L'anello su cui cade la casella (x,z), oppure {@code -1} se sta nel vuoto o se le isole sono
     * spente. La risposta resta in memoria per colonna.
     */
    public static int anelloDellaTerra(long seme, int x, int z) {
        if (!ModConfig.vuoto.isoleAttive) {
            return -1;
        }
        Memoria memoria = memoria(seme);
        int i = casella(x, z, 16383);
        long chiave = chiaveDi(x, z);
        // A slot counts only if its value is non-zero and its key matches. Two columns hashing to
        // the same slot simply overwrite each other, and a stale key is harmless once svuota has
        // zeroed the value.
        if (memoria.valoreTerra[i] != 0 && memoria.chiaveTerra[i] == chiave) {
            return memoria.valoreTerra[i] - 2;
        }
        int risposta = anelloDellaTerraCalcolato(seme, x, z);
        memoria.chiaveTerra[i] = chiave;
        memoria.valoreTerra[i] = risposta + 2;
        return risposta;
    }

    private static int anelloDellaTerraCalcolato(long seme, int x, int z) {
        double raggio = Math.sqrt((double) x * x + (double) z * z);
        double angolo = angolo(x, z);
        int stimato = anelloDelRaggio(raggio);
        // The wavy edges can push a column past its nominal ring, so the estimate and both
        // neighbours are tried. Negative rings are skipped.
        for (int anello = Math.max(0, stimato - 1); anello <= stimato + 1; anello++) {
            if (raggio < bordo(seme, anello, false, angolo) || raggio > bordo(seme, anello, true, angolo)) {
                continue;
            }
            if (dentroIlVuotoDellAnello(seme, anello, raggio, angolo, x, z)) {
                return -1;
            }
            return anello;
        }
        return -1;
    }

    /** True se la casella, pur dentro i bordi dell'anello, cade in un lago; quadri e strade restano terra. */
    private static boolean dentroIlVuotoDellAnello(long seme, int anello, double raggio,
                                                   double angolo, int x, int z) {
        // Squares and roads are checked before lakes, so a lake never cuts through them.
        if (dentroUnQuadro(seme, x, z)) {
            return false;
        }
        if (suUnaStrada(seme, anello, raggio, angolo)) {
            return false;
        }
        return lago(seme, anello, raggio, angolo, x, z);
    }

    // --- la crosta ---

    /**
     * Spessore della crosta sotto la colonna, fra 2 e {@code profonditaCrosta}; 0 nel vuoto.
     * Cresce allontanandosi dal bordo dell'anello e dal vuoto più vicino.
     */
    public static int spessore(long seme, int x, int z) {
        // The minimum is 4, even if the configured depth is smaller.
        int massimo = Math.max(4, ModConfig.vuoto.profonditaCrosta);
        int anello = anelloDellaTerra(seme, x, z);
        if (anello < 0) {
            return 0;
        }
        double dalBordo = distanzaDalBordo(seme, anello, x, z);
        double dalVuoto = distanzaDalVuoto(seme, x, z);
        // Una piramide: mezzo blocco in più per blocco dal bordo, quattro volte più in fretta dal vuoto.
        double piramide = 2.0 + Math.min(dalBordo, dalVuoto * 4.0) * PENDENZA_CROSTA;
        return (int) Math.max(2, Math.min(massimo, Math.round(piramide)));
    }

    /** Distanza in blocchi dal bordo più vicino dell'anello, interno o esterno. */
    public static double distanzaDalBordo(long seme, int anello, int x, int z) {
        double raggio = Math.sqrt((double) x * x + (double) z * z);
        double angolo = angolo(x, z);
        return Math.min(raggio - bordo(seme, anello, false, angolo),
                bordo(seme, anello, true, angolo) - raggio);
    }

    private static final double PENDENZA_CROSTA = 0.5;
    private static final int ORIZZONTE_CROSTA = 18;

    /**
     * Distanza in blocchi, in croce, dal vuoto più vicino.
     *
     * <p>Cerca a passi di 3 blocchi nelle quattro direzioni e si ferma a {@link #ORIZZONTE_CROSTA}.</p>
     */
    private static double distanzaDalVuoto(long seme, int x, int z) {
        // The result is a multiple of 3 between 3 and 18. A void column that falls between two
        // samples is not seen.
        for (int d = 3; d <= ORIZZONTE_CROSTA; d += 3) {
            if (!terra(seme, x + d, z) || !terra(seme, x - d, z)
                    || !terra(seme, x, z + d) || !terra(seme, x, z - d)) {
                return d;
            }
        }
        return ORIZZONTE_CROSTA;
    }

    private static final double LARGHEZZA_STRADA = 8.0;

    /**
     * Quanti blocchi di collina stanno sopra la quota dell'anello in questa colonna.
     *
     * <p>Rumore a due scale (96 e 37 blocchi), spento vicino ai bordi dell'anello e ai quadri.</p>
     */
    public static int rilievo(long seme, int x, int z) {
        int massimo = Math.max(0, ModConfig.vuoto.collineVuoto);
        if (massimo == 0) {
            return 0;
        }
        int anello = anelloDellaTerra(seme, x, z);
        if (anello < 0) {
            return 0;
        }
        double libero = pianura(seme, anello, x, z);
        if (libero <= 0.0) {
            return 0;
        }
        // The two weights sum to 1, so onda stays in [0, 1] and the relief never exceeds massimo.
        double onda = 0.68 * rumore(seme, x, z, 96) + 0.32 * rumore(seme, x, z, 37);
        return (int) Math.round(massimo * onda * libero);
    }

    /** Quota reale di una colonna: quella dell'anello più il rilievo; nel vuoto la quota base. */
    public static int superficie(long seme, int x, int z) {
        int anello = anelloDellaTerra(seme, x, z);
        if (anello < 0) {
            return quotaBase();
        }
        return quota(seme, anello) + rilievo(seme, x, z);
    }

    /**
     * Quanto la colonna è libera per le colline, tra 0 e 1: è 0 vicino al bordo dell'anello e ai
     * quadri intorno, e sale dolcemente allontanandosene.
     */
    private static double pianura(long seme, int anello, int x, int z) {
        // The column is flat within 20 blocks of an edge and fully free from 48 blocks on.
        double libero = rampa(distanzaDalBordo(seme, anello, x, z), 20.0, 48.0);
        if (libero <= 0.0) {
            return 0.0;
        }
        // A sheet must not be refilled while its triples are being read. This loop calls out to
        // distanzaDalQuadro, so it uses its own sheet rather than a shared one.
        int[] foglio = memoria(seme).foglioPianura;
        int quanti = quadriIntorno(x, z, foglio);
        for (int i = 0; i < quanti; i++) {
            double d = distanzaDalQuadro(seme, foglio[i * 3], foglio[i * 3 + 1], foglio[i * 3 + 2], x, z);
            double suo = rampa(d, 12.0, 40.0);
            if (suo < libero) {
                libero = suo;
                if (libero <= 0.0) {
                    return 0.0;
                }
            }
        }
        return libero;
    }

    /** Rampa morbida: 0 fino a {@code da}, 1 da {@code a} in poi. */
    private static double rampa(double valore, double da, double a) {
        if (valore <= da) {
            return 0.0;
        }
        if (valore >= a) {
            return 1.0;
        }
        double p = (valore - da) / (a - da);
        // This is the smoothstep curve. For example, p = 0.25 gives 0.0625 × 2.5 = 0.15625, and p
        // = 0.5 gives 0.5.
        return p * p * (3.0 - 2.0 * p);
    }

    /**
     * Distanza in blocchi dal rettangolo di questo quadro, 0 se si sta dentro.
     *
     * <p>Per le città il rettangolo è un quadrato di lato {@code latoCitta}; per gli altri quadri
     * è la mappa dell'anello moltiplicata per la scala.</p>
     */
    public static double distanzaDalQuadro(long seme, int anello, int fila, int posto, int x, int z) {
        int mezzoX;
        int mezzoZ;
        if (CittaFantasmi.eCitta(seme, anello, fila, posto)) {
            int lato = Math.max(31, ModConfig.vuoto.latoCitta);
            mezzoX = lato / 2;
            mezzoZ = mezzoX;
        } else {
            String[] mappa = MappeQuadri.mappaDelAnello(anello);
            int scala = Math.max(2, ModConfig.vuoto.scalaQuadri);
            mezzoX = MappeQuadri.colonne(mappa) * scala / 2;
            mezzoZ = MappeQuadri.righe(mappa) * scala / 2;
        }
        // Each axis measures how far the column is beyond the rectangle's half-size. Only the
        // positive parts count toward the distance.
        double dx = Math.abs(x - centroX(anello, fila, posto)) - mezzoX;
        double dz = Math.abs(z - centroZ(anello, fila, posto)) - mezzoZ;
        if (dx <= 0.0 && dz <= 0.0) {
            return 0.0;
        }
        dx = Math.max(0.0, dx);
        dz = Math.max(0.0, dz);
        return Math.sqrt(dx * dx + dz * dz);
    }

    /** Rumore di valore liscio, tra 0 e 1, su una griglia di {@code griglia} blocchi. */
    private static double rumore(long seme, int x, int z, int griglia) {
        // floorDiv and floorMod keep the cells continuous across negative coordinates. For
        // example, x = -1 with griglia 96 gives cx = -1 and fx = 95/96.
        int cx = Math.floorDiv(x, griglia);
        int cz = Math.floorDiv(z, griglia);
        double fx = Math.floorMod(x, griglia) / (double) griglia;
        double fz = Math.floorMod(z, griglia) / (double) griglia;
        // The smoothstep fade removes the visible creases of plain bilinear interpolation.
        fx = fx * fx * (3.0 - 2.0 * fx);
        fz = fz * fz * (3.0 - 2.0 * fz);
        double a = valoreAlVertice(seme, cx, cz, griglia);
        double b = valoreAlVertice(seme, cx + 1, cz, griglia);
        double c = valoreAlVertice(seme, cx, cz + 1, griglia);
        double d = valoreAlVertice(seme, cx + 1, cz + 1, griglia);
        double su = a + (b - a) * fx;
        double giu = c + (d - c) * fx;
        return su + (giu - su) * fz;
    }

    private static double valoreAlVertice(long seme, int cx, int cz, int griglia) {
        // Adding griglia to the key gives the 96 and 37 scales different corner values. Each
        // corner value lies in [0, 1].
        return (mescola(seme, cx * 31 + griglia, cz) % 1000L) / 999.0;
    }

    /**
     * True se la casella cade sulla strada di un ponte che arriva dall'anello o da quello dopo.
     */
    private static boolean suUnaStrada(long seme, int anello, double raggio, double angolo) {
        return stradaVicina(seme, anello, raggio, angolo) || stradaVicina(seme, anello + 1, raggio, angolo);
    }

    private static boolean stradaVicina(long seme, int anelloPonte, double raggio, double angolo) {
        int quanti = PontiArcade.quantiPonti(anelloPonte);
        double sfalso = (mescola(seme, anelloPonte, 31) % 1000L) / 1000.0;
        // The nearest bridge index is found in the same staggered frame as the bridges. The ±1
        // loop covers rounding at the boundary.
        int vicino = (int) Math.round(angolo / (2 * Math.PI) * quanti - sfalso);
        for (int dk = -1; dk <= 1; dk++) {
            double angoloPonte = PontiArcade.angoloPonte(seme, anelloPonte, vicino + dk);
            double scarto = Math.abs(angolo - angoloPonte);
            // Angles wrap around, so a gap larger than half a turn is measured the other way.
            if (scarto > Math.PI) {
                scarto = 2 * Math.PI - scarto;
            }
            // Angle times radius is the arc length, so the road is 8 blocks wide on each side of
            // the bridge line at any distance.
            if (scarto * raggio <= LARGHEZZA_STRADA) {
                return true;
            }
        }
        return false;
    }

    // --- i laghi di vuoto ---

    /**
     * True se la casella cade in un lago di vuoto dell'anello.
     *
     * <p>L'anello è diviso in quattro fasce, e ogni fascia in celle di circa 100 blocchi d'arco;
     * si guardano la cella della casella e le sue vicine.</p>
     */
    private static boolean lago(long seme, int anello, double raggio, double angolo, int x, int z) {
        if (!ModConfig.vuoto.laghiDiVuoto) {
            return false;
        }
        double dentro = raggio - raggioInterno(anello);
        double altezzaFascia = larghezza() / 4.0;
        // Wavy edges can put a column below the first band or above the last. Such band indices
        // are skipped inside the loop.
        int fascia = (int) Math.floor(dentro / altezzaFascia);
        for (int df = -1; df <= 1; df++) {
            int f = fascia + df;
            if (f < 0 || f >= 4) {
                continue;
            }
            double raggioFascia = raggioInterno(anello) + (f + 0.5) * altezzaFascia;
            // This gives cells of about 100 blocks of arc. For example, raggioFascia 300 gives 2π
            // × 300 / 100 ≈ 18.85, so 19 cells, never fewer than 4.
            int caselle = Math.max(4, (int) Math.round(2 * Math.PI * raggioFascia / 100.0));
            int j = (int) Math.floor(angolo / (2 * Math.PI) * caselle);
            for (int dj = -1; dj <= 1; dj++) {
                // floorMod wraps the neighbours across the 0 / 2π seam.
                int cella = Math.floorMod(j + dj, caselle);
                if (dentroIlLago(seme, anello, f, cella, raggioFascia, altezzaFascia, caselle, x, z)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True se (x,z) cade nel lago della cella, se la cella ne ha uno.
     *
     * <p>Poco più di metà delle celle ha un lago, dalla riva ondulata; un terzo dei laghi è
     * attraversato da un passaggio di terra largo tre blocchi.</p>
     */
    private static boolean dentroIlLago(long seme, int anello, int fascia, int cella, double raggioFascia,
                                        double altezzaFascia, int caselle, int x, int z) {
        long dado = mescola(seme, anello * 101 + fascia, cella);
        // Only rolls 0 to 54 keep a lake, so about 55% of cells have one.
        if (dado % 100L >= 55L) {
            return false;
        }
        int massimo = Math.max(8, ModConfig.vuoto.raggioLago);
        // Dividing the same roll by different numbers gives separate draws. The lake radius falls
        // between 0.45 and about 1.0 times massimo; for example, massimo 40 gives 18 to 40 blocks.
        double raggioLago = massimo * 0.45 + (dado / 7L % 1000L) / 1000.0 * massimo * 0.55;
        // The centre moves at most a quarter of the band height inward or outward.
        double sposta = ((dado / 13L % 1000L) / 1000.0 - 0.5) * (altezzaFascia * 0.5);
        // The centre angle moves at most 0.3 of a cell from the cell's middle.
        double angoloCentro = (cella + 0.5 + ((dado / 17L % 1000L) / 1000.0 - 0.5) * 0.6) / caselle * (2 * Math.PI);
        double raggioCentro = raggioFascia + sposta;
        double cx = raggioCentro * Math.cos(angoloCentro);
        double cz = raggioCentro * Math.sin(angoloCentro);
        double dx = x - cx;
        double dz = z - cz;
        double distanza = Math.sqrt(dx * dx + dz * dz);
        // The shore is at most 1.2 times raggioLago (1 + 0.13 + 0.07). Anything beyond 1.3 times
        // can be rejected before the trigonometry.
        if (distanza > raggioLago * 1.3) {
            return false;
        }
        double fase = (dado / 19L % 6283L) / 1000.0;
        double versoIlBordo = Math.atan2(dz, dx);
        double riva = raggioLago
                * (1.0 + 0.13 * Math.sin(2.0 * versoIlBordo + fase) + 0.07 * Math.sin(3.0 * versoIlBordo + fase * 2.0));
        if (distanza > riva) {
            return false;
        }
        if (dado / 23L % 3L == 0L) {
            // Il passaggio di terra attraverso il lago.
            double direzione = (dado / 29L % 6283L) / 1000.0;
            double lungo = dx * Math.cos(direzione) + dz * Math.sin(direzione);
            double largo = -dx * Math.sin(direzione) + dz * Math.cos(direzione);
            // |largo| ≤ 1.5 gives a strip three blocks wide, running the full length of the lake
            // along direzione.
            if (Math.abs(largo) <= 1.5 && Math.abs(lungo) <= riva) {
                return false;
            }
        }
        return true;
    }

    // --- i quadri, in coordinate (anello, fila, k) ---

    /** Quante file di quadri ha ogni anello. */
    public static int file() {
        return 2;
    }

    /** Raggio di una fila dentro l'anello: la prima al 28% della larghezza, l'altra al 72%. */
    public static double raggioFila(int anello, int fila) {
        // Any row other than 0 sits at 72% of the width.
        double dentro = larghezza() * (fila == 0 ? 0.28 : 0.72);
        return raggioInterno(anello) + dentro;
    }

    /** Quanti quadri stanno sulla fila, uno ogni {@link #passo()} blocchi d'arco, almeno 3. */
    public static int quantiSullaFila(int anello, int fila) {
        // The cache index anello * 2 + fila covers 128 slots, only for rings 0 to 63 and rows 0
        // and 1.
        if (anello < 0 || anello >= 64 || fila < 0 || fila >= 2) {
            return quantiCalcolati(anello, fila);
        }
        // Row counts and centres depend only on configuration, not on the seed, so the seedless
        // memory is enough here.
        Memoria memoria = memoria();
        int i = anello * 2 + fila;
        if (!memoria.quantiNoto[i]) {
            memoria.quantiVal[i] = quantiCalcolati(anello, fila);
            memoria.quantiNoto[i] = true;
        }
        return memoria.quantiVal[i];
    }

    private static int quantiCalcolati(int anello, int fila) {
        // For example, raggioInterno 48 and larghezza 128 put row 0 at 48 + 35.84 = 83.84. With
        // passo 96, that gives 2π × 83.84 / 96 ≈ 5.49, so 5 squares.
        return Math.max(3, (int) Math.round(2 * Math.PI * raggioFila(anello, fila) / passo()));
    }

    /** Coordinata x del centro di un quadro. */
    public static int centroX(int anello, int fila, int k) {
        Memoria memoria = memoria();
        int i = centroInMemoria(memoria, anello, fila, k);
        // For a negative ring or row the centre is computed every time and never cached.
        return i < 0 ? centroXcalcolato(anello, fila, k) : memoria.centroXv[i];
    }

    /** Coordinata z del centro di un quadro. */
    public static int centroZ(int anello, int fila, int k) {
        Memoria memoria = memoria();
        int i = centroInMemoria(memoria, anello, fila, k);
        return i < 0 ? centroZcalcolato(anello, fila, k) : memoria.centroZv[i];
    }

    /**
     * Prepara il centro del quadro in memoria e ne dà l'indice, oppure {@code -1} se anello o fila
     * sono negativi.
     */
    private static int centroInMemoria(Memoria memoria, int anello, int fila, int k) {
        if (anello < 0 || fila < 0) {
            return -1;
        }
        // The key packs anello above bit 40, fila in bits 32 to 39 and k in the low 32 bits.
        long chiave = ((long) anello << 40) ^ ((long) fila << 32) ^ (k & 0xFFFFFFFFL);
        int i = casella(anello * 31 + fila, k, 4095);
        if (memoria.centroNoto[i] && memoria.chiaveCentro[i] == chiave) {
            return i;
        }
        double raggio = raggioFila(anello, fila);
        double angolo = angoloQuadro(anello, fila, k);
        memoria.chiaveCentro[i] = chiave;
        memoria.centroXv[i] = (int) Math.round(raggio * Math.cos(angolo));
        memoria.centroZv[i] = (int) Math.round(raggio * Math.sin(angolo));
        memoria.centroNoto[i] = true;
        return i;
    }

    private static int centroXcalcolato(int anello, int fila, int k) {
        return (int) Math.round(raggioFila(anello, fila) * Math.cos(angoloQuadro(anello, fila, k)));
    }

    private static int centroZcalcolato(int anello, int fila, int k) {
        return (int) Math.round(raggioFila(anello, fila) * Math.sin(angoloQuadro(anello, fila, k)));
    }

    /** Angolo del quadro {@code k} sulla fila; la seconda fila è sfalsata di mezzo passo. */
    public static double angoloQuadro(int anello, int fila, int k) {
        int quanti = quantiSullaFila(anello, fila);
        double sfalso = fila == 0 ? 0.0 : 0.5;
        // floorMod accepts any k, including negative ones, and wraps it onto the row.
        return 2 * Math.PI * (Math.floorMod(k, quanti) + sfalso) / quanti;
    }

    /**
     * I quadri attorno al centro del chunk (chunkX, chunkZ), come terne {@code {anello, fila, posto}}.
     */
    public static int[][] quadriVicini(int chunkX, int chunkZ) {
        Memoria memoria = memoria();
        int[] foglio = memoria.foglioVicino;
        // The chunk's centre column is its origin plus 8.
        int quanti = quadriIntorno(chunkX * 16 + 8, chunkZ * 16 + 8, foglio);
        int[][] elenco = new int[quanti][];
        for (int i = 0; i < quanti; i++) {
            elenco[i] = new int[]{foglio[i * 3], foglio[i * 3 + 1], foglio[i * 3 + 2]};
        }
        return elenco;
    }

    /**
     * Riempie {@code foglio} con le terne {@code {anello, fila, posto}} dei quadri attorno a (x,z):
     * l'anello stimato e i due vicini, le due file di ognuno, e per ogni fila il posto più vicino
     * all'angolo con i due accanto.
     *
     * @return quante terne ha messo
     */
    private static int quadriIntorno(int x, int z, int[] foglio) {
        double raggio = Math.sqrt((double) x * x + (double) z * z);
        double angolo = angolo(x, z);
        int centrale = anelloDelRaggio(raggio);
        int n = 0;
        for (int da = -1; da <= 1; da++) {
            int anello = centrale + da;
            if (anello < 0) {
                continue;
            }
            for (int fila = 0; fila < 2; fila++) {
                int quanti = quantiSullaFila(anello, fila);
                // Subtracting 0.5 on the second row matches the half-step stagger in angoloQuadro.
                int k = (int) Math.round(angolo / (2 * Math.PI) * quanti - (fila == 0 ? 0.0 : 0.5));
                for (int dk = -1; dk <= 1; dk++) {
                    foglio[n * 3] = anello;
                    foglio[n * 3 + 1] = fila;
                    foglio[n * 3 + 2] = Math.floorMod(k + dk, quanti);
                    n++;
                }
            }
        }
        return n;
    }

    /**
     * Il quadro col centro più vicino a (x,z), fra quelli intorno, oppure {@code null} se non ce n'è.
     */
    public static int[] quadroVicino(int x, int z) {
        int[] foglio = memoria().foglioVicino;
        int quanti = quadriIntorno(x, z, foglio);
        int[] migliore = null;
        long distanza = Long.MAX_VALUE;
        for (int i = 0; i < quanti; i++) {
            int anello = foglio[i * 3];
            int fila = foglio[i * 3 + 1];
            int posto = foglio[i * 3 + 2];
            long dx = x - centroX(anello, fila, posto);
            long dz = z - centroZ(anello, fila, posto);
            // Squared distances are compared in long, and the square root is never needed.
            long d = dx * dx + dz * dz;
            if (d < distanza) {
                distanza = d;
                migliore = new int[]{anello, fila, posto};
            }
        }
        return migliore;
    }

    /**
     * True se (x, z) cade dentro uno dei quadri intorno, città o quadro arcade; si ferma al primo.
     */
    private static boolean dentroUnQuadro(long seme, int x, int z) {
        int[] foglio = memoria(seme).foglioQuadro;
        int quanti = quadriIntorno(x, z, foglio);
        for (int i = 0; i < quanti; i++) {
            int anello = foglio[i * 3];
            int fila = foglio[i * 3 + 1];
            int posto = foglio[i * 3 + 2];
            if (CittaFantasmi.eCitta(seme, anello, fila, posto)) {
                if (CittaFantasmi.dentro(anello, fila, posto, x, z)) {
                    return true;
                }
            } else if (QuadroArcade.dentro(anello, fila, posto, x, z)) {
                return true;
            }
        }
        return false;
    }

    /** Angolo di (x,z) rispetto alla direzione positiva di x, tra 0 e 2 pi. */
    public static double angolo(double x, double z) {
        double ang = Math.atan2(z, x);
        // atan2 returns values in (-π, π]. Adding a full turn maps them into [0, 2π).
        return ang < 0 ? ang + 2 * Math.PI : ang;
    }

    /** Mescola seme e due interi in un long non negativo. */
    public static long mescola(long seme, int a, int b) {
        long h = seme ^ (a * -7046029254386353131L) ^ (b * -4417276706812531889L);
        h ^= h >>> 33;
        h *= -49064778989728563L;
        h ^= h >>> 33;
        h *= -4265267296055464877L;
        h ^= h >>> 33;
        // Clearing the sign bit keeps every result non-negative, so the `%` reductions in this
        // class never yield negative phases, sizes or dice.
        return h & 0x7FFFFFFFFFFFFFFFL;
    }
}
