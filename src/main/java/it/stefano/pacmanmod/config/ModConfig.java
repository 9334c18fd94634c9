package it.stefano.pacmanmod.config;

import it.stefano.pacmanmod.world.vuoto.PianoDelVuoto;

import java.util.Arrays;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

/**
 * LE MANOPOLE DELLA MOD.
 *
 * Tutto quello che si può tarare è qui.
 *
 * ARCHITETTURA:
 *   Manopole  -->  la CONFIGURAZIONE vera: i valori, cosi' come li legge
 *                  Forge dal file .toml.
 *   Spawn, PacMan, Fantasmi, Bacche, Arcade, Labirinto, Vuoto, Capi
 *                  -->  i coniglietti: campi normali che tutto il mondo legge.
 *                  Aggiornati da aggiorna(): la conversione una casella alla
 *                  volta sta tutta nella lista di aggiorna(), in un posto solo.
 */
public class ModConfig {

    // ================== I CONIGLIETTI (letti dal gioco) ==================
    // Sono i campi gia' tipizzati: il resto della mod li legge senza conoscere
    // Forge. Si rigenerano da aggiorna().

    /** CHI NASCE E QUANTO SPESSO. */
    public static final Spawn spawn = new Spawn();
    /**
     * Ranges live in Manopole: the three weights take 0 to 1000, probabilitaPacMan 0 to 1,
     * distanzaMinimaPacMan 0 to 1024 and raggioQuartetto 0 to 64. probabilitaPacMan acts after a
     * weight has already picked Pac-Man. 0.12 keeps about one spawn in 8.3, which the comment
     * rounds to one in eight.
     */
    public static class Spawn {
        /**
         * Quanto spesso i fantasmi vincono la lotteria degli spawn dei mostri.
         * Per confronto: zombie 100, enderman 10, strega 5.
         */
        public int pesoFantasmi = 40;
        /**
         * Peso di Pac-Man nelle PRATERIE. Negli altri biomi c'e'
         * {@link #pesoPacManAltrove}.
         * Per confronto: pecora 12, mucca 8, coniglio 4. Zero disattiva.
         */
        public int pesoPacManPianura = 3;
        /** Quanto spesso compare negli altri biomi. */
        public int pesoPacManAltrove = 1;
        /**
         * Probabilita' che un Pac-Man appena comparso RESTI.
         *
         * E' un filtro in piu', dopo la lotteria dei biomi: 0.12 = ne resta uno
         * su otto. Serve perche' Minecraft prova sempre a far comparire le
         * creature in GRUPPETTI da 1 a 4, ignorando i limiti di gruppo della mod.
         */
        public double probabilitaPacMan = 0.12D;
        /**
         * Distanza MINIMA fra due Pac-Man selvatici: un Pac-Man non compare se
         * ce n'e' gia' un altro entro questo raggio. E' questo che impedisce i
         * gruppetti. Zero spegne il controllo.
         */
        public double distanzaMinimaPacMan = 256.0D;
        /**
         * Se nasce un fantasma e c'e' un Pac-Man entro questa distanza, ne
         * compaiono quattro, uno per colore. Zero disattiva.
         */
        public double raggioQuartetto = 24.0D;
    }

    /** PAC-MAN STESSO. */
    public static final PacMan pacman = new PacMan();
    /**
     * Ranges in Manopole: vita 1 to 200, danno 0 to 100, fantasmiPerAddomesticare 1 to 64,
     * bacchePerLivello 1 to 1000, livelloPerCavalcare 1 to 100, velocitaCavalcata 0.1 to 2.0 and
     * altezzaSaltoCavalcata 0 to 6. With the defaults, reaching the riding level takes 10 × 20 =
     * 200 berries.
     */
    public static class PacMan {
        /**
         * Health in hearts, 1 to 200 in the file.
         */
        public double vita = 20.0D;
        /**
         * Damage in hearts, 0 to 100 in the file, so zero is allowed.
         */
        public double danno = 3.0D;
        /** Numero massimo di fantasmi per addomesticare Pac-Man. Ogni esemplare ne chiede un numero casuale da 1 a questo. */
        public int fantasmiPerAddomesticare = 10;
        /** Bacche per salire di livello. */
        public int bacchePerLivello = 20;
        /**
         * Whether Pac-Man eats blocks when he is stuck.
         */
        public boolean mangiaBlocchi = true;
        /** Quante scaglie lascia al massimo alla morte. */
        public int scaglieMassime = 5;
        /**
         * Il livello che serve per poterlo cavalcare. Col passo normale
         * (20 bacche per livello), livello 10 vuol dire 200 bacche: e' il
         * traguardo di fine partita.
         */
        public int livelloPerCavalcare = 10;
        /**
         * Velocita' quando lo cavalchi. Per confronto: il suo passo normale e'
         * 0.30, quello di inseguimento 0.42; 0.5 e' una bella corsa.
         */
        public double velocitaCavalcata = 0.5D;
        /** Rotola mentre lo cavalchi. */
        public boolean rotolaQuandoCavalcato = true;
        /**
         * Altezza del salto da cavalcatura, in blocchi.
         *
         * Mentre lo cavalchi, la BARRA SPAZIATRICE lo fa saltare di colpo,
         * sempre di questa altezza.
         * - A 2.2 ti posi sopra due blocchi impilati. A 2.0 netti li sfiori e
         *   basta: resti appeso al bordo e ricadi.
         * - Per confronto: un GIOCATORE salta 1.25, un cavallo forte arriva a 5.
         *
         * La spinta che serve non e' scritta a mano: la calcola EntityPacMan
         * simulando la caduta di Minecraft, cosi' se cambi questo numero
         * l'altezza che ottieni e' davvero quella.
         *
         * Zero toglie il salto.
         */
        public double altezzaSaltoCavalcata = 2.2D;
        /**
         * Il tuo Pac-Man ferisce anche i boss.
         *
         * I capi del Vuoto e il Fantasma Gigante di serie si scalfiscono SOLO
         * da potenziati: e' la regola che fa dei Pilloloni la SOLUZIONE dello
         * scontro invece che una comodita'. Solo che il TUO Pac-Man non puo'
         * mangiare un Pillolone, e quindi con quella stessa regola i suoi morsi
         * sui boss non arrivavano mai.
         *
         * Acceso, i suoi morsi valgono su qualunque cosa, boss compresi. Il
         * permesso degli ANELLI resta - davanti al capo di un anello chiuso il
         * tuo Pac-Man e' respinto come te, perche' conta il TUO permesso.
         * Spegnilo se vuoi che i boss restino roba da Pillolone e da te.
         */
        public boolean pacmanFerisceIBoss = true;
    }

    /** I FANTASMI NORMALI. I capi del Vuoto hanno i loro numeri sotto "capi". */
    public static final Fantasmi fantasmi = new Fantasmi();
    /**
     * Speed ranges: velocita 0.05 to 1.0, velocitaInFuga 0.3 to 3.0, velocitaPerPiano 0 to 1. A
     * frightened ghost moves at 0.25 × 0.75 = 0.1875. On the fifth floor down, 0.10 per floor
     * makes a ghost 50% faster: 0.25 × 1.5 = 0.375.
     */
    public static class Fantasmi {
        /**
         * Health in hearts, 1 to 200.
         */
        public double vita = 5.0D;
        /**
         * Damage in hearts, 0 to 100.
         */
        public double danno = 3.0D;
        /**
         * Probabilita' di ottenere ALMENO 2, 3, 4, 5, 6 frammenti.
         * Uno e' sempre garantito. Devono essere in ordine decrescente.
         */
        public double[] probabilitaFrammenti = {0.75D, 0.5D, 0.25D, 0.15D, 0.05D};
        /** Una possibilita' su N che un mob qualsiasi lasci un frammento. */
        public int frammentiDaAltriMob = 25;
        /** Velocita' di base. Per confronto: zombie 0.23, giocatore che cammina circa 0.25. */
        public double velocita = 0.25D;
        /** Moltiplicatore della velocita' mentre scappano dalla pillola: sotto 1 rallentano. */
        public double velocitaInFuga = 0.75D;
        /**
         * Quanto vanno piu' veloci a ogni piano di profondita', dentro il
         * labirinto. 0 = tutti uguali a quello di superficie.
         */
        public double velocitaPerPiano = 0.1D;
        /** Raggio di ostilita' col Pac-Man addomesticato. */
        public double raggioOstilita = 15.0D;
        /**
         * true = ti attaccano a vista, sempre, come nell'arcade.
         * false = neutrali: solo se li colpisci o se hai un Pac-Man addomesticato vicino.
         */
        public boolean sempreOstili = true;
        /**
         * How far away, in blocks, a ghost spots you, 4 to 64. The define ties it to FOLLOW_RANGE,
         * so it bounds both the chase and the choice of target.
         */
        public double raggioAVista = 20.0D;
    }

    /** IL FANTASMA GIGANTE: il boss dell'arena. */
    public static final Boss boss = new Boss();
    /**
     * raggioArena 16 gives 2 × 16 + 1 = 33 blocks per side, and its range of 5 to 24 gives 11 to
     * 49. attivo and raggioArena act only on mazes not yet generated. The arena is cut below the
     * last floor, and its height is trimmed to fit between bedrock and that floor.
     */
    public static class Boss {
        /** Spegnibile: l'arena non viene costruita nei labirinti nuovi. Quella gia' generata resta dov'e'. */
        public boolean attivo = true;
        /**
         * Per confronto il Wither ne ha 150, l'Ender Dragon 100; qui 100 cuori
         * sono circa tre-quattro finestre di Pillolone.
         */
        public double vita = 100.0D;
        /**
         * Damage in hearts, 1 to 100. The define's comment puts 9 at about 3.4 hearts through full
         * diamond armour.
         */
        public double danno = 9.0D;
        /** Lento di proposito: e' grosso, e devi poter scappare per l'arena mentre aspetti il Pillolone. */
        public double velocita = 0.15D;
        /**
         * Oltre questa distanza dal centro dell'arena torna indietro di colpo.
         * Senza, un boss che ti insegue per il labirinto lo perdi dietro un angolo e non lo ritrovi piu'.
         */
        public double raggioDiCasa = 28.0D;
        /** Ogni quanti secondi chiama i suoi fantasmini. */
        public int secondiFraChiamate = 12;
        /**
         * Ghosts summoned per call, 0 to 12. Calls come every secondiFraChiamate seconds, and
         * fantasminiMassimi is what caps the total within 24 blocks.
         */
        public int fantasminiPerChiamata = 2;
        /**
         * Quanti fantasmini al massimo intorno a lui.
         * Il tetto conta i fantasmi entro 24 blocchi. Senza, dopo cinque minuti
         * l'arena e' un muro di fantasmi e il gioco arranca.
         */
        public int fantasminiMassimi = 8;
        /**
         * Raggio dell'arena, in blocchi dal centro.
         * 16 fa una sala di 33 per 33.
         * Piu' e' grande, piu' lontano dal bordo del labirinto deve cadere la
         * sala del tesoro che le sta sopra: se non c'e' posto, quel labirinto
         * resta senza boss e il cimelio torna nella cassa del tesoro.
         * Vale solo per i labirinti non ancora generati.
         */
        public int raggioArena = 16;
        /**
         * L'altezza dell'arena, in blocchi.
         * E' il soffitto della sala: il boss e' alto tre, sotto i cinque non ci sta comodo.
         */
        public int altezzaArena = 7;
        /**
         * La larghezza del CORRIDOIO che gira intorno all'arena, in blocchi.
         *
         * Ci si arriva con la scaletta dalla sala del tesoro, e da qui si entra
         * nell'arena dalla porta. Il boss non ci passa: la porta e' alta due
         * blocchi e lui tre.
         */
        public int larghezzaCorridoioArena = 2;
    }

    /** BACCHE GALATTICHE E FRUTTA. */
    public static final Bacche bacche = new Bacche();
    /**
     * A 1-in-6000 chance per tick at 20 ticks per second averages 6000 / 20 = 300 seconds, five
     * minutes, per tamed Pac-Man. The range is 20 to 200,000, and 20 averages about one fruit a
     * second.
     */
    public static class Bacche {
        /** Quanto salgono vita e danno di Pac-Man per ogni bacca. */
        public double bonusPerBacca = 0.05D;
        /** Se Pac-Man e' ferito la bacca lo cura e basta (niente permanente). */
        public double curaPerBacca = 2.0D;
        /**
         * Seconds of powered mode after a berry, 0 to 600. During it ghosts flee and die in one
         * hit.
         */
        public int durataPotenziamento = 10;
        /**
         * Radius of the powered mode in blocks, 1 to 64.
         */
        public double raggioPotenziamento = 20.0D;
        /** Una possibilita' su N per tick: 6000 = in media un frutto ogni 5 minuti per Pac-Man. */
        public int frequenzaFrutta = 6000;
        /**
         * Seconds before a fruit disappears, 5 to 600.
         */
        public int durataFrutta = 30;
    }

    /** IL CABINATO ARCADE, LA CLASSIFICA CONDIVISA E IL GESTORE. */
    public static final Arcade arcade = new Arcade();
    /**
     * probabilitaSalaGiochi is a percentage rolled per village. pesoSalaGiochi is a weight among
     * the village pieces and counts only after that roll succeeds. Zero in either removes the
     * arcade hall, and both affect only villages not yet generated.
     */
    public static class Arcade {
        /**
         * Leaderboard rows, 1 to 50. There is one row per game, not per player, so a single player
         * can fill them all.
         */
        public int postiInClassifica = 10;
        /**
         * Score that grants the advancement, 100 to 10,000,000.
         */
        public int puntiPerObiettivo = 10000;
        /**
         * Il cabinato e' il posto di lavoro del gestore.
         *
         * Un villico senza mestiere che gira attorno a un Cabinato Arcade lo
         * prende come posto di lavoro e diventa gestore. Un cabinato per
         * villico, e finche' il cabinato resta al suo posto il gestore non
         * perde il lavoro. Se lo rompi, torna senza mestiere.
         */
        public boolean trasformaVillici = true;
        /** Entro quanti blocchi dal cabinato. */
        public double raggioGestore = 5.0D;
        /** Quanti secondi deve restarci vicino. */
        public int secondiPerGestore = 8;
        /**
         * Solo i villici senza mestiere possono diventare gestori.
         *
         * In 1.12.2 il villico senza mestiere e' il nitwit, quello con la
         * tunica verde che non commercia.
         *
         * false = il cabinato assume QUALSIASI villico gli passi accanto.
         */
        public boolean soloSenzaMestiere = true;
        /**
         * Probabilita', su cento, che un villaggio possa avere la sala giochi.
         *
         * E' il dado che decide SE ammetterla. Dopo il si' deve anche trovare
         * il posto, e li' entra in gioco il peso qui sotto.
         * Zero la toglie del tutto.
         */
        public int probabilitaSalaGiochi = 70;
        /**
         * Quanto spesso esce una sala giochi nei villaggi.
         *
         * E' il peso della struttura, come nelle liste delle case di vanilla: la casa piccola pesa
         * 20, la biblioteca 20, la fucina 15, il campo 3. Conta solo dopo il dado qui sopra.
         */
        public int pesoSalaGiochi = 20;
    }

    /** I PELLET NEI CORRIDOI DEI LABIRINTI. */
    public static final Pellet pellet = new Pellet();
    /**
     * The search radius (2 to 32) and the leash (4 to 64) are separate. A pellet inside the search
     * radius but past the leash from the owner is not chased.
     */
    public static class Pellet {
        /**
         * Only tamed Pac-Men eat pellets, and only inside the maze. Eaten pellets do not grow
         * back.
         */
        public boolean attivo = true;
        /** Quanto lontano vede i pellet da mangiare, in blocchi. */
        public double raggioRicerca = 10.0D;
        /** Oltre questa distanza dal padrone smette di inseguire i pellet e torna indietro. */
        public double raggioGuinzaglio = 16.0D;
        /**
         * At 0.01, a hundred pellets make one berry. A 101-block floor holds about 330 pellets, so
         * about 3.3 berries per floor. At 0.1 the same floor gives 33.
         */
        public double valoreInBacche = 0.01D;
    }

    /** IL FISCHIETTO. */
    public static final Fischietto fischietto = new Fischietto();
    /**
     * raggioRichiamo zero means the whole world and is the default. The whistle then loads the
     * area where Pac-Man was left.
     */
    public static class Fischietto {
        /**
         * Uses before the whistle breaks, 0 to 10,000. Zero means it never wears out.
         */
        public int usi = 40;
        /** Zero = tutto il mondo. */
        public double raggioRichiamo = 0.0D;
    }

    /**
     * Extra hearts from the full Pac-Man armour set, 0 to 50. In hearts, so 5.0 is ten health
     * points.
     */
    public static final Armatura armatura = new Armatura();
    public static class Armatura {
        public double cuoriSetCompleto = 5.0D;
    }

    /** IL LABIRINTO-DUNGEON DELL'OVERWORLD. */
    public static final Labirinto labirinto = new Labirinto();
    /**
     * Each region is spaziatura chunks per side and holds exactly one maze. scostamento moves the
     * maze away from the region's centre.
     */
    public static class Labirinto {
        /** false = niente labirinto. */
        public boolean attivo = true;
        /**
         * Il mondo e' diviso in riquadri di questo lato, in chunk, e in ogni
         * riquadro nasce esattamente un dungeon.
         * 160 chunk = uno ogni 2560 blocchi.
         */
        public int spaziatura = 160;
        /**
         * Shift from the centre of the region, in chunks, 0 to 400. 40 chunks is 640 blocks.
         */
        public int scostamento = 40;
        /**
         * Le celle per lato dei piani sotterranei.
         *
         * Il lato in blocchi e' celle * (larghezza corridoio + 1) + 1. Con 25 e
         * corridoi da 3 viene 101x101, come il piano in superficie. Il dungeon
         * si costruisce un chunk alla volta mentre esplori, quindi non c'e' una
         * pausa: puoi alzarlo senza paura di bloccare il gioco, ma diventa un
         * labirinto in cui ci si perde davvero.
         */
        public int celle = 25;
        /**
         * Cells per side of the surface floor, 5 to 250. With 25 cells and corridors of 3, 25 × 4
         * + 1 = 101 blocks.
         */
        public int celleSuperficie = 25;
        /** Larghezza dei corridoi, in blocchi. Sotto a 2 Pac-Man non ci passa. */
        public int larghezzaCorridoio = 3;
        /**
         * Wall height in blocks, 3 to 10.
         */
        public int altezzaMuri = 4;
        /**
         * Il colore dei muri PIANO PER PIANO, dalla superficie al piano piu' fondo.
         * Tinte: 0 bianco, 1 arancione, 2 magenta, 3 azzurro, 4 giallo,
         * 5 verde acceso, 6 rosa, 7 grigio, 8 grigio chiaro, 9 ciano, 10 viola,
         * 11 blu, 12 marrone, 13 verde scuro, 14 rosso, 15 nero (il nero e' del
         * pavimento, meglio non usarlo per i muri).
         * Se i piani sono piu' dei colori elencati, si ricomincia dal primo.
         */
        public int[] coloriDeiPiani = {11, 6, 1, 9, 5, 14};
        /** Quota FISSA del piano in superficie: serve perche' ogni chunk sappia a che altezza costruire senza guardare i vicini. */
        public int quotaSuperficie = 72;
        /**
         * Underground floors besides the surface one, 0 to 8. Five makes six levels in all.
         */
        public int pianiSotterranei = 5;
        /**
         * Blocks from the surface floor down to the first underground floor, 8 to 60.
         */
        public int staccoPrimoPiano = 20;
        /**
         * Blocks between one underground floor and the next, 7 to 40. With the defaults the fifth
         * underground floor lies 20 + 4 × 9 = 56 blocks under the surface floor, at height 72 − 56
         * = 16.
         */
        public int distanzaFraPiani = 9;
        /**
         * Quanti pozzi scendono di un piano.
         * Con uno solo la discesa e' una vera ricerca.
         */
        public int pozziPerPiano = 1;
        /** Una cella ogni N ospita un nido con lo spawner. */
        public int cellePerCovo = 45;
        /**
         * Un fantasma gia' piazzato ogni N celle.
         * Questi ci sono gia' quando arrivi. Gli altri li mandano gli spawner.
         */
        public int cellePerFantasma = 15;
        /** Un Pac-Man selvatico ogni N celle. */
        public int cellePerPacMan = 600;
        /** Probabilita' che un vicolo cieco abbia una cassa. In un piano da 25 celle ce ne sono una cinquantina. */
        public double casseVicolo = 0.3D;
        /**
         * Pillolone rooms per underground floor, 0 to 20.
         */
        public int salettePillolone = 1;
        /**
         * Abandoned arcade rooms per underground floor, 0 to 20.
         */
        public int saletteArcade = 1;
        /**
         * Keys per floor, 1 to 10. Each key opens one door and is used up.
         */
        public int chiaviPerPiano = 2;
        /**
         * Chance of the whistle in the chest, 0 to 1. 0.25 means one chest in four.
         */
        public double fischiettoNelBaule = 0.25D;
    }

    // ================== IL VUOTO ARCADE ==================
    //
    // La dimensione del portale: gli anelli, i quadri, le Citta' dei Fantasmi,
    // le vite e il punteggio.

    /** Il Vuoto Arcade. */
    public static final Vuoto vuoto = new Vuoto();

    /**
     * With the defaults the first ring runs from 160 to 160 + 320 = 480 blocks from the platform.
     * The second ring starts after 120 blocks of void, at 600, and ends at 920. attivo decides
     * whether the dimension is registered at all, so it has to be set before the world is opened.
     */
    public static class Vuoto {
        /**
         * La dimensione esiste? Se la spegni, il portale non si accende e la dimensione non viene
         * nemmeno REGISTRATA - quindi va cambiata prima di aprire il mondo.
         */
        public boolean attivo = true;

        /**
         * La quota BASE degli anelli: ognuno si scosta da qui in su o in giu' (vedi il dislivello),
         * e la piattaforma del portale sta sempre esattamente a questa quota.
         */
        public int quotaIsole = 64;
        /**
         * La distanza fra un labirinto e l'altro, in blocchi, lungo l'anello.
         * E' il numero che decide quanti labirinti stanno su un anello.
         */
        public int passoFraQuadri = 200;
        /**
         * La LARGHEZZA di una fascia di terra, dal bordo interno a quello esterno di un anello.
         * Con 320 ci stanno due file di labirinti attraverso l'anello, e camminandoci in mezzo
         * ne hai sempre uno da una parte e uno dall'altra.
         */
        public int larghezzaAnello = 320;
        /**
         * Quanto vuoto separa un anello dal successivo.
         * E' il salto che si attraversa sui ponti, e l'unico posto in cui un anello finisce
         * davvero. Sotto 64 i bordi ondulati dei due anelli rischiano di toccarsi in qualche
         * punto e il salto sparisce.
         */
        public int vuotoFraAnelli = 120;
        /** Quanto vuoto c'e' fra la piattaforma del portale e l'inizio del primo anello. */
        public int raggioPrimoAnello = 160;
        /**
         * Quanto e' ONDULATO il bordo di un anello, in blocchi.
         * 0 e' una ciambella disegnata col compasso; 16 sono lingue di terra e insenature di vuoto.
         * Non conviene alzarlo troppo: i labirinti stanno a una distanza fissa dal bordo,
         * e un'insenatura troppo profonda arriverebbe a mangiarne uno.
         */
        public int ondaBordo = 16;
        /**
         * Ci sono laghi di vuoto dentro l'anello?
         * Pozzi di vuoto sparsi nella fascia: ci si gira intorno, o si passa sulla passerella se
         * quel lago ce l'ha. Servono a tenere il vuoto sotto i piedi anche in mezzo alla terra.
         * Spegnerli rende l'anello una fascia piena.
         */
        public boolean laghiDiVuoto = true;
        /**
         * Raggio massimo di un lago di vuoto, in blocchi. Sopra i 50 l'anello comincia a
         * spezzarsi in pezzi che non si raggiungono piu'.
         */
        public int raggioLago = 30;
        /**
         * Quanto si vede nel Vuoto, da 0 a 100.
         * Il Vuoto non ha luce dal cielo: senza questo numero tutto quello che non e' un pellet
         * o una lanterna e' nero pece.
         *
         * 100 e' il MASSIMO VERO: a 100 ogni livello di luce e' gia' al massimo che Minecraft sa
         * disegnare. Il Nether sta a 10, l'End a poco piu' di 20. Il prezzo: piu' si sale, meno
         * i pellet e le lanterne si staccano dal pavimento. 70 lascia ancora vedere le lampade e
         * la grana del vetro.
         */
        public int luminosita = 100;

        /**
         * Gli anelli esistono? Se lo spegni resta solo il vuoto e la piattaforma del portale.
         */
        public boolean isoleAttive = true;

        /**
         * Larghezza di una cella del quadro: ogni casella della mappa del cabinato diventa un
         * quadrato di QUESTI blocchi di lato. Con 4, la mappa da 19x21 caselle viene un quadro
         * di 76x84 blocchi. Vale solo per i quadri non ancora generati.
         */
        public int scalaQuadri = 4;
        /**
         * Altezza dei muri di un quadro. I quadri NON HANNO SOFFITTO: sopra c'e' il cielo nero.
         * Con 4 dentro i corridoi non vedi oltre l'angolo, ma dall'alto riconosci tutta la mappa.
         */
        public int altezzaMuriQuadri = 4;

        /**
         * Vite con cui si comincia. La VITA EXTRA dei labirinti, il cimelio, ne aggiunge una se
         * ce l'hai in tasca: non serve USARLA, basta PORTARLA.
         */
        public int vite = 3;
        /**
         * Quanto si cade prima di essere riportati su, in blocchi sotto la quota delle isole.
         * Cadere nel Vuoto Arcade non uccide: si ricompare dal cielo sopra l'isola piu' vicina e si
         * perde una vita.
         */
        public int profonditaCaduta = 24;
        /** Da che ALTEZZA su un'isola si rientra dopo essere caduti. */
        public int altezzaRientro = 20;

        /**
         * Punti per un pellet. Si mangiano camminandoci sopra, e il punteggio finisce nella
         * classifica dei cabinati - ma solo se esci vivo dal portale.
         */
        public int puntiPellet = 10;
        /**
         * Points for a Pillolone, 0 to 5000.
         */
        public int puntiPillolone = 50;
        /**
         * Il premio per aver mangiato l'ULTIMO pellet di un quadro. Si moltiplica per il numero
         * dell'anello, e ogni giro successivo sullo stesso labirinto paga di meno.
         *
         * 0 spegne il premio.
         */
        public int puntiQuadroRipulito = 1000;

        /**
         * I fantasmi nascono nei quadri: quattro per quadro, uno per colore, nella casetta al
         * centro, una volta sola quando il quadro si genera.
         */
        public boolean fantasmiNeiQuadri = true;

        /**
         * Di quanto si alzano e si abbassano gli anelli rispetto alla quota base, in blocchi.
         * Ogni anello galleggia alla sua altezza; dentro un anello e' tutto in piano.
         *
         * 0 = tutti gli anelli alla stessa quota.
         */
        public int dislivelloIsole = 16;
        /**
         * Quanto e' profonda la CROSTA di un anello nel suo punto piu' spesso. Piu' grande =
         * anelli piu' imponenti visti dal ponte e dal vuoto.
         */
        public int profonditaCrosta = 40;
        /**
         * Di quanto si alza al massimo il terreno di un anello sopra la sua quota.
         * Le colline sono larghe e basse apposta: si salgono camminando, senza saltare.
         * 0 = anelli piatti.
         */
        public int collineVuoto = 10;

        /**
         * Quanti anelli sono a posto prima che cominci la parte CORROTTA, e da li' in avanti non
         * finisce piu': i quadri si spezzano, i muri finiscono a meta', le righe scivolano di
         * lato, i colori sbagliano.
         *
         * Non e' un difetto ed e' citato apposta: il kill screen del livello 256 di Pac-Man e le
         * Far Lands di Minecraft.
         */
        public int anelliSani = 4;
        /**
         * In quanti anelli la parte rotta passa da appena accennata a completamente a pezzi.
         * Piu' piccolo = si sfascia subito; piu' grande = si degrada piano.
         */
        public int anelliDiDegrado = 6;

        /**
         * IL GLITCH: il quinto capo, quello che NON STA in nessuna Citta'.
         *
         * Appare da solo nella parte rotta, si teletrasporta e cambia forma e colore.
         *
         * Vita e danno in cuori.
         */
        public int glitchVita = 60;
        /**
         * Damage in hearts, 1 to 50.
         */
        public int glitchDanno = 8;
        /** Ogni quanti secondi si teletrasporta. 0 = mai. */
        public int glitchSalto = 4;
        /**
         * Quanto e' raro: una possibilita' su questo numero, provata ogni cinque secondi mentre
         * stai nella parte rotta. 0 = non appare mai.
         */
        public int glitchRarita = 40;

        /**
         * Quanti PUNTI vale un GETTONE ARCADE quando il gestore della sala giochi ti cambia il
         * punteggio.
         *
         * Si spende solo il punteggio INCASSATO, cioe' quello portato a casa uscendo vivo dal
         * portale. Il credito del giro in corso non si tocca.
         */
        public int puntiPerGettone = 1000;
        /**
         * Il massimo di fantasmi entro 48 blocchi da te nel Vuoto. Sotto questo numero ne nasce
         * uno su un anello. 0 = nessuno.
         */
        public int fantasmiIntornoATe = 10;

        /**
         * Le Citta' dei Fantasmi esistono? Una per anello, al posto di un quadro. Spegnerle
         * lascia una dimensione fatta solo di quadri: si gioca, ma non c'e' progressione e
         * nessun anello si apre piu'.
         */
        public boolean cittaAttive = true;

        /**
         * Il lato del QUARTIERE di una Citta', in blocchi. Se e' PARI viene alzato di uno: un
         * quartiere pari non ha un blocco centrale, e il Nido Madre deve stare esattamente in mezzo.
         */
        public int latoCitta = 61;
        /**
         * Il lato della CASETTA in mezzo al quartiere, in blocchi. L'edificio in cui entri, con
         * dentro la sala del capo.
         * Viene comunque tenuto almeno dodici blocchi piu' stretto del
         * quartiere, perche' se no le torri gli crescerebbero addosso.
         */
        public int latoCasetta = 31;
        /**
         * L'ALTEZZA della Casetta, in blocchi. Il capo e' alto tre blocchi e mezzo: sotto sei
         * non ci sta in piedi.
         */
        public int altezzaCasetta = 9;
        /**
         * La larghezza del CORRIDOIO DI RONDA, in blocchi: il giro fra il muro esterno della Casetta
         * e la sala del capo.
         *
         * La porta della sala e' alta due blocchi e il capo non ci passa, quindi qui si torna a
         * riprendere fiato. I fantasmini invece ti seguono anche qui.
         */
        public int corridoioCasetta = 4;
        /** Altezza minima delle torri del quartiere, in blocchi. */
        public int torreMinima = 5;
        /** Altezza massima delle torri del quartiere, in blocchi. Sono il faro della Citta': l'unico modo per trovarla. */
        public int torreMassima = 18;
    }

    // ================== I CAPI DELLE CITTA' ==================

    /**
     * I quattro capi delle Citta' - Blinky, Pinky, Inky, Clyde. Il Glitch sta nella sezione
     * del Vuoto.
     */
    public static final Capi capi = new Capi();
    /**
     * Life is in hearts: 120 hearts is 240 health points. Pinky gets 120 × 0.85 = 102 hearts and
     * Clyde 120 × 1.4 = 168. Clyde walks at 0.22 × 0.75 = 0.165.
     */
    public static class Capi {
        /**
         * Vita in CUORI.
         * Per confronto: il Fantasma Gigante ne ha 100. Un capo e' piu' duro perche' si combatte
         * in una sala chiusa con due Pilloloni.
         */
        public int vita = 120;
        /**
         * Cuori di danno.
         * Nove cuori sono circa 3,4 cuori veri contro un'armatura di diamante piena.
         */
        public int danno = 9;
        /**
         * Velocita' di BASE. Per confronto: un fantasma normale sta intorno a 0,30 e un giocatore
         * che corre a 0,28. Un capo e' piu' lento di te.
         */
        public double velocita = 0.22D;
        /**
         * Quanto accelera Blinky a vita zero (Cruise Elroy): moltiplicatore della velocita'
         * quando gli resta l'ultimo cuore. Con 1 la regola e' spenta.
         */
        public double elroyBlinky = 1.8D;
        /**
         * Da che distanza dal Nido Madre il capo schiude.
         * Va tenuto DENTRO la sala: se arriva fino al corridoio di ronda, il capo si sveglia mentre
         * stai ancora girando intorno alla sala.
         */
        public int raggioRisveglio = 10;
        /** Pinky: moltiplicatore della vita. Pinky e' l'imboscata: se la becchi allo scoperto deve durare meno. */
        public double pinkyPiuFragile = 0.85;
        /**
         * Pinky: quanti blocchi davanti a te punta.
         * Piu' alto = mira piu' avanti, quindi piu' facile spiazzarla cambiando direzione.
         * Con 0 diventa un secondo Blinky.
         */
        public int pinkyAnticipo = 7;
        /**
         * Pinky: durata di uno scatto, in tick. Si muove a strappi: tanti tick di corsa e meta'
         * tempo ferma. 20 tick = un secondo.
         */
        public int pinkyScattoTick = 14;
        /** Inky: secondi fra una sparizione e l'altra. */
        public int inkySecondiFraSalti = 7;
        /** Inky: quanto lontano ricompare, in blocchi. */
        public int inkyRaggioSalto = 6;
        /** Inky: quanti fantasmini puo' avere intorno al massimo. */
        public int inkyScortaMassima = 6;
        /** Inky: secondi fra una chiamata e l'altra. */
        public int inkySecondiFraChiamate = 14;
        /** Clyde: moltiplicatore della vita. */
        public double clydePiuDuro = 1.4D;
        /** Clyde: moltiplicatore della velocita' di base. E' il piu' grosso e il piu' lento. */
        public double clydePiuLento = 0.75D;
        /** Clyde: sotto quanti blocchi scappa invece di attaccare. */
        public int clydeRaggioFuga = 5;
        /**
         * Clyde: quanto accelera quando carica da lontano. Quando scappa torna alla velocita'
         * normale.
         */
        public double clydeCarica = 1.7D;
        /**
         * Quanto il capo puo' allontanarsi dal Nido prima di essere riportato al centro.
         */
        public int guinzaglioCapo = 16;
    }

    /** La musica d'ambiente dentro il labirinto. */
    public static boolean musicaLabirinto = true;

    /** Dai il Manuale Arcade a chi entra per la prima volta. */
    public static boolean manualeAllInizio = true;

    /**
     * SPEC is the object Forge registers and checks the .toml file against. M holds the typed
     * handles to the same entries, and only aggiorna reads it. Both are assigned once, in the
     * static block. That block runs after the public coniglietti above, because static
     * initializers run in declaration order.
     */
    public static final ForgeConfigSpec SPEC;
    /**
     * Private, so nothing outside this class can read the handles. Everything else goes through
     * the coniglietti.
     */
    private static final Manopole M;

    static {
        // configure runs the Manopole constructor on a fresh builder and returns two things from
        // the same build. The left side is the Manopole holding the typed handles, and the right
        // side is the finished spec. Because they come from one build, every handle in M belongs
        // to SPEC. A Manopole built a second time would hold handles tied to a spec Forge never
        // loads.
        Pair<Manopole, ForgeConfigSpec> coppia = new ForgeConfigSpec.Builder().configure(Manopole::new);
        M = coppia.getLeft();
        SPEC = coppia.getRight();
    }

    // ================== LA CONFIGURAZIONE VERA ==================

    private static class Manopole {

        /**
         * One handle per setting. The prefix before the underscore only mirrors the section: the
         * real path comes from push and the key string in the define. IntValue and DoubleValue
         * return boxed values, which aggiorna unboxes into the plain fields.
         */
        final ForgeConfigSpec.IntValue spawn_pesoFantasmi;
        final ForgeConfigSpec.IntValue spawn_pesoPacManPianura;
        final ForgeConfigSpec.IntValue spawn_pesoPacManAltrove;
        final ForgeConfigSpec.DoubleValue spawn_probabilitaPacMan;
        final ForgeConfigSpec.DoubleValue spawn_distanzaMinimaPacMan;
        final ForgeConfigSpec.DoubleValue spawn_raggioQuartetto;

        final ForgeConfigSpec.DoubleValue pacman_vita;
        final ForgeConfigSpec.DoubleValue pacman_danno;
        final ForgeConfigSpec.IntValue pacman_fantasmiPerAddomesticare;
        final ForgeConfigSpec.IntValue pacman_bacchePerLivello;
        final ForgeConfigSpec.BooleanValue pacman_mangiaBlocchi;
        final ForgeConfigSpec.IntValue pacman_scaglieMassime;
        final ForgeConfigSpec.IntValue pacman_livelloPerCavalcare;
        final ForgeConfigSpec.DoubleValue pacman_velocitaCavalcata;
        final ForgeConfigSpec.BooleanValue pacman_rotolaQuandoCavalcato;
        final ForgeConfigSpec.DoubleValue pacman_altezzaSaltoCavalcata;
        final ForgeConfigSpec.BooleanValue pacman_pacmanFerisceIBoss;

        final ForgeConfigSpec.DoubleValue fantasmi_vita;
        final ForgeConfigSpec.DoubleValue fantasmi_danno;
        final ForgeConfigSpec.ConfigValue<List<? extends Double>> fantasmi_probabilitaFrammenti;
        final ForgeConfigSpec.IntValue fantasmi_frammentiDaAltriMob;
        final ForgeConfigSpec.DoubleValue fantasmi_velocita;
        final ForgeConfigSpec.DoubleValue fantasmi_velocitaInFuga;
        final ForgeConfigSpec.DoubleValue fantasmi_velocitaPerPiano;
        final ForgeConfigSpec.DoubleValue fantasmi_raggioOstilita;
        final ForgeConfigSpec.BooleanValue fantasmi_sempreOstili;
        final ForgeConfigSpec.DoubleValue fantasmi_raggioAVista;

        final ForgeConfigSpec.BooleanValue boss_attivo;
        final ForgeConfigSpec.DoubleValue boss_vita;
        final ForgeConfigSpec.DoubleValue boss_danno;
        final ForgeConfigSpec.DoubleValue boss_velocita;
        final ForgeConfigSpec.DoubleValue boss_raggioDiCasa;
        final ForgeConfigSpec.IntValue boss_secondiFraChiamate;
        final ForgeConfigSpec.IntValue boss_fantasminiPerChiamata;
        final ForgeConfigSpec.IntValue boss_fantasminiMassimi;
        final ForgeConfigSpec.IntValue boss_raggioArena;
        final ForgeConfigSpec.IntValue boss_altezzaArena;
        final ForgeConfigSpec.IntValue boss_larghezzaCorridoioArena;

        final ForgeConfigSpec.DoubleValue bacche_bonusPerBacca;
        final ForgeConfigSpec.DoubleValue bacche_curaPerBacca;
        final ForgeConfigSpec.IntValue bacche_durataPotenziamento;
        final ForgeConfigSpec.DoubleValue bacche_raggioPotenziamento;
        final ForgeConfigSpec.IntValue bacche_frequenzaFrutta;
        final ForgeConfigSpec.IntValue bacche_durataFrutta;

        final ForgeConfigSpec.IntValue arcade_postiInClassifica;
        final ForgeConfigSpec.IntValue arcade_puntiPerObiettivo;
        final ForgeConfigSpec.BooleanValue arcade_trasformaVillici;
        final ForgeConfigSpec.DoubleValue arcade_raggioGestore;
        final ForgeConfigSpec.IntValue arcade_secondiPerGestore;
        final ForgeConfigSpec.BooleanValue arcade_soloSenzaMestiere;
        final ForgeConfigSpec.IntValue arcade_probabilitaSalaGiochi;
        final ForgeConfigSpec.IntValue arcade_pesoSalaGiochi;

        final ForgeConfigSpec.BooleanValue pellet_attivo;
        final ForgeConfigSpec.DoubleValue pellet_raggioRicerca;
        final ForgeConfigSpec.DoubleValue pellet_raggioGuinzaglio;
        final ForgeConfigSpec.DoubleValue pellet_valoreInBacche;

        final ForgeConfigSpec.IntValue fischietto_usi;
        final ForgeConfigSpec.DoubleValue fischietto_raggioRichiamo;

        final ForgeConfigSpec.DoubleValue armatura_cuoriSetCompleto;

        final ForgeConfigSpec.BooleanValue labirinto_attivo;
        final ForgeConfigSpec.IntValue labirinto_spaziatura;
        final ForgeConfigSpec.IntValue labirinto_scostamento;
        final ForgeConfigSpec.IntValue labirinto_celle;
        final ForgeConfigSpec.IntValue labirinto_celleSuperficie;
        final ForgeConfigSpec.IntValue labirinto_larghezzaCorridoio;
        final ForgeConfigSpec.IntValue labirinto_altezzaMuri;
        final ForgeConfigSpec.ConfigValue<List<? extends Integer>> labirinto_coloriDeiPiani;
        final ForgeConfigSpec.IntValue labirinto_quotaSuperficie;
        final ForgeConfigSpec.IntValue labirinto_pianiSotterranei;
        final ForgeConfigSpec.IntValue labirinto_staccoPrimoPiano;
        final ForgeConfigSpec.IntValue labirinto_distanzaFraPiani;
        final ForgeConfigSpec.IntValue labirinto_pozziPerPiano;
        final ForgeConfigSpec.IntValue labirinto_cellePerCovo;
        final ForgeConfigSpec.IntValue labirinto_cellePerFantasma;
        final ForgeConfigSpec.IntValue labirinto_cellePerPacMan;
        final ForgeConfigSpec.DoubleValue labirinto_casseVicolo;
        final ForgeConfigSpec.IntValue labirinto_salettePillolone;
        final ForgeConfigSpec.IntValue labirinto_saletteArcade;
        final ForgeConfigSpec.IntValue labirinto_chiaviPerPiano;
        final ForgeConfigSpec.DoubleValue labirinto_fischiettoNelBaule;

        final ForgeConfigSpec.BooleanValue vuoto_attivo;
        final ForgeConfigSpec.IntValue vuoto_quotaIsole;
        final ForgeConfigSpec.IntValue vuoto_passoFraQuadri;
        final ForgeConfigSpec.IntValue vuoto_larghezzaAnello;
        final ForgeConfigSpec.IntValue vuoto_vuotoFraAnelli;
        final ForgeConfigSpec.IntValue vuoto_raggioPrimoAnello;
        final ForgeConfigSpec.IntValue vuoto_ondaBordo;
        final ForgeConfigSpec.BooleanValue vuoto_laghiDiVuoto;
        final ForgeConfigSpec.IntValue vuoto_raggioLago;
        final ForgeConfigSpec.IntValue vuoto_luminosita;
        final ForgeConfigSpec.BooleanValue vuoto_isoleAttive;
        final ForgeConfigSpec.IntValue vuoto_scalaQuadri;
        final ForgeConfigSpec.IntValue vuoto_altezzaMuriQuadri;
        final ForgeConfigSpec.IntValue vuoto_vite;
        final ForgeConfigSpec.IntValue vuoto_profonditaCaduta;
        final ForgeConfigSpec.IntValue vuoto_altezzaRientro;
        final ForgeConfigSpec.IntValue vuoto_puntiPellet;
        final ForgeConfigSpec.IntValue vuoto_puntiPillolone;
        final ForgeConfigSpec.IntValue vuoto_puntiQuadroRipulito;
        final ForgeConfigSpec.BooleanValue vuoto_fantasmiNeiQuadri;
        final ForgeConfigSpec.IntValue vuoto_dislivelloIsole;
        final ForgeConfigSpec.IntValue vuoto_profonditaCrosta;
        final ForgeConfigSpec.IntValue vuoto_collineVuoto;
        final ForgeConfigSpec.IntValue vuoto_anelliSani;
        final ForgeConfigSpec.IntValue vuoto_anelliDiDegrado;
        final ForgeConfigSpec.IntValue vuoto_glitchVita;
        final ForgeConfigSpec.IntValue vuoto_glitchDanno;
        final ForgeConfigSpec.IntValue vuoto_glitchSalto;
        final ForgeConfigSpec.IntValue vuoto_glitchRarita;
        final ForgeConfigSpec.IntValue vuoto_puntiPerGettone;
        final ForgeConfigSpec.IntValue vuoto_fantasmiIntornoATe;
        final ForgeConfigSpec.BooleanValue vuoto_cittaAttive;
        final ForgeConfigSpec.IntValue vuoto_latoCitta;
        final ForgeConfigSpec.IntValue vuoto_latoCasetta;
        final ForgeConfigSpec.IntValue vuoto_altezzaCasetta;
        final ForgeConfigSpec.IntValue vuoto_corridoioCasetta;
        final ForgeConfigSpec.IntValue vuoto_torreMinima;
        final ForgeConfigSpec.IntValue vuoto_torreMassima;

        final ForgeConfigSpec.IntValue capi_vita;
        final ForgeConfigSpec.IntValue capi_danno;
        final ForgeConfigSpec.DoubleValue capi_velocita;
        final ForgeConfigSpec.DoubleValue capi_elroyBlinky;
        final ForgeConfigSpec.IntValue capi_raggioRisveglio;
        final ForgeConfigSpec.DoubleValue capi_pinkyPiuFragile;
        final ForgeConfigSpec.IntValue capi_pinkyAnticipo;
        final ForgeConfigSpec.IntValue capi_pinkyScattoTick;
        final ForgeConfigSpec.IntValue capi_inkySecondiFraSalti;
        final ForgeConfigSpec.IntValue capi_inkyRaggioSalto;
        final ForgeConfigSpec.IntValue capi_inkyScortaMassima;
        final ForgeConfigSpec.IntValue capi_inkySecondiFraChiamate;
        final ForgeConfigSpec.DoubleValue capi_clydePiuDuro;
        final ForgeConfigSpec.DoubleValue capi_clydePiuLento;
        final ForgeConfigSpec.IntValue capi_clydeRaggioFuga;
        final ForgeConfigSpec.DoubleValue capi_clydeCarica;
        final ForgeConfigSpec.IntValue capi_guinzaglioCapo;

        final ForgeConfigSpec.BooleanValue musicaLabirinto;
        final ForgeConfigSpec.BooleanValue manualeAllInizio;

        /**
         * Each comment call attaches to the next define or push. Each push opens a section whose
         * name prefixes the keys until the matching pop. Keys repeat across sections ("vita",
         * "danno", "velocita", "attivo"), so every define must stay between its own push and pop.
         * Moved outside, it lands under another path and either collides with an existing key or
         * leaves old files with an orphaned value. Renaming a key has the same effect on files
         * already written.
         */
        Manopole(ForgeConfigSpec.Builder b) {

            // "spawn" and the key strings are the paths in the .toml file. The defaults and ranges
            // passed here are the ones Forge enforces. The initializers in Spawn matter only until
            // aggiorna runs.
            b.comment("Quanto spesso compaiono i mob.").push("spawn");
            spawn_pesoFantasmi = b.comment("Peso dei fantasmi",
                            "Quanto spesso i fantasmi vincono la lotteria degli spawn dei mostri.",
                            "Per confronto: zombie 100, enderman 10, strega 5.")
                    .defineInRange("pesoFantasmi", 40, 0, 1000);
            spawn_pesoPacManPianura = b.comment("Peso di Pac-Man nelle praterie",
                            "Per confronto: pecora 12, mucca 8, coniglio 4. Zero disattiva.")
                    .defineInRange("pesoPacManPianura", 3, 0, 1000);
            spawn_pesoPacManAltrove = b.comment("Peso di Pac-Man negli altri biomi")
                    .defineInRange("pesoPacManAltrove", 1, 0, 1000);
            spawn_probabilitaPacMan = b.comment("Probabilita' che un Pac-Man appena comparso resti",
                            "Filtro in piu' dopo la lotteria dei biomi: 0.12 = ne resta uno su otto.",
                            "Serve perche' Minecraft prova sempre a far comparire le creature",
                            "in gruppetti da 1 a 4, ignorando i limiti di gruppo della mod.")
                    .defineInRange("probabilitaPacMan", 0.12D, 0.0D, 1.0D);
            spawn_distanzaMinimaPacMan = b.comment("Distanza minima fra due Pac-Man selvatici",
                            "Un Pac-Man non compare se ce n'e' gia' un altro entro questo raggio.",
                            "E' questo che impedisce i gruppetti. Zero disattiva il controllo.")
                    .defineInRange("distanzaMinimaPacMan", 256.0D, 0.0D, 1024.0D);
            spawn_raggioQuartetto = b.comment("Raggio del quartetto",
                            "Se nasce un fantasma e c'e' un Pac-Man entro questa distanza,",
                            "ne compaiono quattro, uno per colore. Zero disattiva.")
                    .defineInRange("raggioQuartetto", 24.0D, 0.0D, 64.0D);
            // Each push needs its pop before the next section opens. Otherwise the next section
            // nests inside this one and all its paths change.
            b.pop();

            b.comment("Pac-Man: quanto e' forte, cosa chiede per farsi", "addomesticare, come si comporta da cavalcatura.").push("pacman");
            pacman_vita = b.comment("Cuori").defineInRange("vita", 20.0D, 1.0D, 200.0D);
            pacman_danno = b.comment("Cuori di danno").defineInRange("danno", 3.0D, 0.0D, 100.0D);
            pacman_fantasmiPerAddomesticare = b.comment("Massimo di Fantasmi per addomesticarlo",
                            "Ogni esemplare ne chiede un numero casuale da 1 a questo valore.")
                    .defineInRange("fantasmiPerAddomesticare", 10, 1, 64);
            pacman_bacchePerLivello = b.comment("Bacche per salire di livello")
                    .defineInRange("bacchePerLivello", 20, 1, 1000);
            pacman_mangiaBlocchi = b.comment("Mangia i blocchi quando e' bloccato").define("mangiaBlocchi", true);
            pacman_scaglieMassime = b.comment("Scaglie lasciate alla morte (massimo)")
                    .defineInRange("scaglieMassime", 5, 0, 64);
            pacman_livelloPerCavalcare = b.comment("Livello che serve per cavalcarlo",
                            "Col passo normale, livello 10 vuol dire 200 bacche: e' il",
                            "traguardo di fine partita. Zero o uno lo rendono cavalcabile subito.")
                    .defineInRange("livelloPerCavalcare", 10, 1, 100);
            pacman_velocitaCavalcata = b.comment("Velocita' quando lo cavalchi",
                            "Per confronto: il suo passo normale e' 0.30, quello di inseguimento",
                            "0.42, un cavallo va da 0.20 a 0.34. 0.50 e' una bella corsa.")
                    .defineInRange("velocitaCavalcata", 0.5D, 0.1D, 2.0D);
            pacman_rotolaQuandoCavalcato = b.comment("Rotola mentre lo cavalchi",
                            "Se in gioco l'effetto non ti piace, spegnilo qui.")
                    .define("rotolaQuandoCavalcato", true);
            pacman_altezzaSaltoCavalcata = b.comment("Altezza del salto quando lo cavalchi (blocchi)",
                            "Premi la barra spaziatrice e salta di colpo, sempre di questa altezza.",
                            "2.2 = ti POSI sopra due blocchi impilati. A 2.0 netti li sfiori e",
                            "basta: resti appeso al bordo e ricadi, percio' il default e' un dito",
                            "piu' alto.",
                            "Per confronto: un giocatore salta 1.25, un cavallo forte arriva a 5.",
                            "Zero toglie il salto. La spinta che serve non e' scritta a mano: la",
                            "calcola EntityPacMan simulando la caduta di Minecraft, cosi' se cambi",
                            "questo numero l'altezza che ottieni e' davvero quella.")
                    .defineInRange("altezzaSaltoCavalcata", 2.2D, 0.0D, 6.0D);
            pacman_pacmanFerisceIBoss = b.comment("Il tuo Pac-Man ferisce anche i boss",
                            "I capi del Vuoto e il Fantasma Gigante di serie si scalfiscono",
                            "SOLO da potenziati: e' la regola che rende i Pilloloni la soluzione",
                            "dello scontro invece di una comodita'. Il tuo Pac-Man pero' non puo'",
                            "mangiare un Pillolone, quindi con quella regola i suoi morsi sui boss",
                            "non arrivavano mai - e in gioco sembra semplicemente rotto.",
                            "Acceso, i suoi morsi valgono su qualunque cosa, boss compresi.",
                            "Il permesso degli anelli resta: davanti al capo di un anello chiuso il",
                            "tuo Pac-Man e' respinto come te, perche' conta il TUO permesso.",
                            "Spegnilo se vuoi che i boss restino roba da Pillolone e da te.")
                    .define("pacmanFerisceIBoss", true);
            b.pop();

            b.comment("I fantasmi normali, quelli che nascono di notte e", "riempiono i labirinti.")
                    .push("fantasmi");
            fantasmi_vita = b.comment("Cuori").defineInRange("vita", 5.0D, 1.0D, 200.0D);
            fantasmi_danno = b.comment("Cuori di danno").defineInRange("danno", 3.0D, 0.0D, 100.0D);
            // The validator checks each element only for being a Number. The length of the list
            // and the descending order the comment asks for are not checked by this define. With
            // the defaults, the chance of exactly k fragments is 0.25 for one, 0.25 for two, 0.25
            // for three, 0.10 for four, 0.10 for five and 0.05 for six. That averages 1 + 0.75 +
            // 0.5 + 0.25 + 0.15 + 0.05 = 2.7 fragments.
            fantasmi_probabilitaFrammenti = b.comment("Probabilita' dei frammenti",
                            "Probabilita' di ottenere ALMENO 2, 3, 4, 5, 6 frammenti.",
                            "Uno e' sempre garantito. Devono essere in ordine decrescente.")
                    .defineList("probabilitaFrammenti",
                            Arrays.asList(0.75D, 0.5D, 0.25D, 0.15D, 0.05D),
                            o -> o instanceof Number);
            fantasmi_frammentiDaAltriMob = b.comment(
                            "Una possibilita' su N che un mob qualsiasi lasci un frammento")
                    .defineInRange("frammentiDaAltriMob", 25, 1, 1000);
            fantasmi_velocita = b.comment("Velocita' di base",
                            "Per confronto: zombie 0.23, giocatore che cammina circa 0.25.")
                    .defineInRange("velocita", 0.25D, 0.05D, 1.0D);
            fantasmi_velocitaInFuga = b.comment("Quanto vanno veloci quando sono blu",
                            "Moltiplicatore della velocita' mentre scappano dalla",
                            "pillola. In Pac-Man col Pillolone i fantasmi RALLENTANO e",
                            "diventano prede: sotto 1 e' quello che succede qui.",
                            "Con 0,75 un fantasma blu va a 0,19 contro i 0,25 di un giocatore",
                            "che cammina e i 0,28 di uno che sprinta: si prende, ma bisogna",
                            "andargli dietro.")
                    .defineInRange("velocitaInFuga", 0.75D, 0.3D, 3.0D);
            fantasmi_velocitaPerPiano = b.comment("Quanto vanno piu' veloci a ogni piano di profondita'",
                            "Dentro il labirinto, un fantasma va piu' svelto mano a mano che scendi.",
                            "0.10 = +10% per piano: in superficie normali, al piano -5 meta' piu' veloci.",
                            "Vale solo dentro il labirinto: fuori sono sempre uguali. Zero disattiva.")
                    .defineInRange("velocitaPerPiano", 0.10D, 0.0D, 1.0D);
            fantasmi_raggioOstilita = b.comment("Raggio di ostilita' col Pac-Man addomesticato")
                    .defineInRange("raggioOstilita", 15.0D, 0.0D, 64.0D);
            fantasmi_sempreOstili = b.comment("Sempre ostili",
                            "true = ti attaccano a vista, sempre, come nell'arcade.",
                            "false = neutrali: solo se li colpisci o se hai un Pac-Man addomesticato vicino.",
                            "Anche da ostili scappano lo stesso quando sei potenziato (bacca o Pillolone),",
                            "e la Corona continua a tenerli alla larga.")
                    .define("sempreOstili", true);
            fantasmi_raggioAVista = b.comment("Raggio a vista",
                            "Da quanti blocchi ti puntano. E' il campo visivo del fantasma",
                            "(FOLLOW_RANGE): conta sia per l'inseguimento sia per la scelta del bersaglio.")
                    .defineInRange("raggioAVista", 20.0D, 4.0D, 64.0D);
            b.pop();

            b.comment("Il Fantasma Gigante: il boss dell'arena in fondo al labirinto.").push("boss");
            boss_attivo = b.comment("Genera l'arena e il boss",
                            "Spegnendolo, l'arena non viene piu' costruita nei labirinti nuovi.",
                            "Quelle gia' generate restano dove sono.")
                    .define("attivo", true);
            boss_vita = b.comment("Cuori",
                            "Per confronto: il Wither ne ha 150, l'Ender Dragon 100.",
                            "Ricorda che lo puoi ferire solo mentre sei potenziato: 100 cuori",
                            "sono circa tre o quattro finestre di Pillolone.")
                    .defineInRange("vita", 100.0D, 10.0D, 1000.0D);
            boss_danno = b.comment("Cuori di danno",
                            "Contro un'armatura di diamante piena ne arrivano circa un terzo:",
                            "9 cuori diventano 3,4 veri. Per confronto, il Warden (che nella 1.12.2",
                            "non esiste) ne fa 15, cioe' 7,5 con il diamante addosso.")
                    .defineInRange("danno", 9.0D, 1.0D, 100.0D);
            boss_velocita = b.comment("Velocita'",
                            "Per confronto: un fantasma normale va a 0.25, tu cammini a 0.25.",
                            "0.15 e' volutamente lento: e' grosso, e devi poter scappare in giro",
                            "per l'arena mentre aspetti che il Pillolone si ricarichi.")
                    .defineInRange("velocita", 0.15D, 0.05D, 1.0D);
            boss_raggioDiCasa = b.comment("Quanto si allontana dall'arena",
                            "Oltre questa distanza dal centro torna indietro di colpo.",
                            "Un boss che ti insegue per il labirinto lo perdi dietro un angolo",
                            "e non lo ritrovi piu'.")
                    .defineInRange("raggioDiCasa", 28.0D, 8.0D, 128.0D);
            boss_secondiFraChiamate = b.comment("Secondi fra una chiamata di fantasmini e l'altra")
                    .defineInRange("secondiFraChiamate", 12, 1, 600);
            boss_fantasminiPerChiamata = b.comment("Quanti fantasmini per chiamata")
                    .defineInRange("fantasminiPerChiamata", 2, 0, 12);
            boss_fantasminiMassimi = b.comment("Quanti fantasmini al massimo intorno a lui",
                            "Il tetto conta i fantasmi entro 24 blocchi. Senza, dopo",
                            "cinque minuti l'arena e' un muro di fantasmi e il gioco arranca.")
                    .defineInRange("fantasminiMassimi", 8, 0, 40);
            boss_raggioArena = b.comment("Raggio dell'arena",
                            "In blocchi, dal centro. 16 = una sala di 33 per 33.",
                            "Piu' e' grande, piu' lontano dal bordo del labirinto deve cadere la",
                            "sala del tesoro che le sta sopra: se non c'e' posto, quel labirinto",
                            "resta senza boss e il cimelio torna nella cassa del tesoro.",
                            "Vale solo per i labirinti non ancora generati.")
                    .defineInRange("raggioArena", 16, 5, 24);
            boss_altezzaArena = b.comment("Altezza dell'arena",
                            "Il soffitto della sala, in blocchi. Il boss e' alto tre:",
                            "sotto i cinque non ci sta comodo. L'arena e' scavata SOTTO l'ultimo",
                            "piano del labirinto, quindi l'altezza vera e' quella che ci sta fra",
                            "la roccia madre e il pavimento di quel piano: il codice la taglia da",
                            "solo, non c'e' bisogno di fare il conto.")
                    .defineInRange("altezzaArena", 7, 5, 12);
            boss_larghezzaCorridoioArena = b.comment("Larghezza del corridoio intorno all'arena",
                            "Il giro di ronda che circonda la sala del boss, in blocchi.",
                            "Ci si arriva con la scaletta dalla sala del tesoro, e da li' si entra",
                            "dalla porta. Il boss non ci passa: la porta e' alta due e lui tre.")
                    .defineInRange("larghezzaCorridoioArena", 2, 1, 5);
            b.pop();

            b.comment("Bacche Galattiche e frutta bonus.").push("bacche");
            bacche_bonusPerBacca = b.comment("Bonus per bacca",
                            "Quanto salgono vita e danno di Pac-Man per ogni bacca.")
                    .defineInRange("bonusPerBacca", 0.05D, 0.0D, 10.0D);
            bacche_curaPerBacca = b.comment("Cuori curati da una bacca",
                            "Se Pac-Man e' ferito la bacca lo cura e basta.",
                            "Il bonus permanente arriva solo se lo nutri quando e' gia' pieno.")
                    .defineInRange("curaPerBacca", 2.0D, 0.0D, 50.0D);
            bacche_durataPotenziamento = b.comment("Durata della modalita' potenziata (secondi)",
                            "Quando mangi una bacca i fantasmi scappano e muoiono in un colpo.")
                    .defineInRange("durataPotenziamento", 10, 0, 600);
            bacche_raggioPotenziamento = b.comment("Raggio della modalita' potenziata")
                    .defineInRange("raggioPotenziamento", 20.0D, 1.0D, 64.0D);
            bacche_frequenzaFrutta = b.comment("Una possibilita' su N per tick che un Pac-Man faccia comparire un frutto",
                            "6000 = in media un frutto ogni 5 minuti per ogni Pac-Man addomesticato.")
                    .defineInRange("frequenzaFrutta", 6000, 20, 200000);
            bacche_durataFrutta = b.comment("Secondi prima che un frutto sparisca")
                    .defineInRange("durataFrutta", 30, 5, 600);
            b.pop();

            b.comment("Il Cabinato, la classifica condivisa e il villico gestore.").push("arcade");
            arcade_postiInClassifica = b.comment("Quanti posti ha la classifica",
                            "Una riga per PARTITA, non per giocatore: se sei bravo e ci",
                            "giochi tanto la top 10 puo' essere tutta tua.")
                    .defineInRange("postiInClassifica", 10, 1, 50);
            arcade_puntiPerObiettivo = b.comment("Punti che valgono l'obiettivo")
                    .defineInRange("puntiPerObiettivo", 10000, 100, 10000000);
            arcade_trasformaVillici = b.comment("Il cabinato e' il posto di lavoro del gestore",
                            "Come il leggio o la fucina nelle versioni nuove di Minecraft:",
                            "un villico senza mestiere che gira attorno a un Cabinato Arcade lo",
                            "prende come posto di lavoro e diventa gestore. Un cabinato per",
                            "villico - due gestori non possono dividersi lo stesso mobile - e",
                            "finche' il cabinato resta al suo posto il gestore non perde il",
                            "lavoro. Se lo rompi, torna senza mestiere e il posto si libera.")
                    .define("trasformaVillici", true);
            arcade_raggioGestore = b.comment("Entro quanti blocchi dal cabinato")
                    .defineInRange("raggioGestore", 5.0D, 1.0D, 16.0D);
            arcade_secondiPerGestore = b.comment("Quanti secondi deve restarci vicino")
                    .defineInRange("secondiPerGestore", 8, 1, 600);
            arcade_soloSenzaMestiere = b.comment("Solo i villici senza mestiere possono diventare gestori",
                            "In 1.12.2 il villico senza mestiere e' il nitwit, quello con la",
                            "tunica verde che non commercia - ed e' raro. Per questo nei villaggi",
                            "nuovi c'e' una sala giochi col suo gestore gia' dentro.",
                            "Se lo metti su false, il cabinato assume QUALSIASI villico gli passi",
                            "accanto: comodo, ma si prende anche il bibliotecario a cui tenevi.",
                            "Un gestore licenziato torna senza mestiere, quindi e' riassumibile.")
                    .define("soloSenzaMestiere", true);
            arcade_probabilitaSalaGiochi = b.comment("Su cento villaggi, in quanti puo' esserci la sala giochi",
                            "E' il dado che decide, villaggio per villaggio, se ammetterla.",
                            "Non e' ancora la percentuale finale: dopo il si' deve anche",
                            "trovare il posto, e li' entra in gioco il peso qui sotto.",
                            "Con 70 e peso 20 vengono circa 60 villaggi piccoli su 100 e 70",
                            "grandi su 100. Zero la toglie del tutto.")
                    .defineInRange("probabilitaSalaGiochi", 70, 0, 100);
            arcade_pesoSalaGiochi = b.comment("Quanto spesso esce una sala giochi nei villaggi",
                            "Il peso della struttura, come per le case di vanilla:",
                            "casa piccola 20, biblioteca 20, fucina 15, campo 3. NON e' una",
                            "percentuale: e' un biglietto della lotteria fra le case, e conta",
                            "solo dopo che il dado qui sopra ha detto si'. Piu' e' alto, piu'",
                            "e' probabile che il villaggio le trovi un posto - e piu' spesso",
                            "prende il posto di una casa di vanilla.",
                            "Zero la toglie del tutto. Vale solo per i villaggi non ancora",
                            "generati: in quelli che hai gia' visitato non comparira'.")
                    .defineInRange("pesoSalaGiochi", 20, 0, 100);
            b.pop();

            b.comment("Le lanterne incastonate nel pavimento dei corridoi.").push("pellet");
            pellet_attivo = b.comment("Pac-Man mangia i pellet",
                            "Solo i tuoi, e solo dentro il labirinto: i Pac-Man selvatici",
                            "non li toccano. Non ricrescono: sono una risorsa che finisce.")
                    .define("attivo", true);
            pellet_raggioRicerca = b.comment("Quanto lontano li cerca",
                            "Raggio in blocchi entro cui Pac-Man si accorge di un pellet.")
                    .defineInRange("raggioRicerca", 10.0D, 2.0D, 32.0D);
            pellet_raggioGuinzaglio = b.comment("Guinzaglio: quanto puo' allontanarsi da te",
                            "Oltre questa distanza dal padrone smette di inseguire i pellet",
                            "e torna indietro. E' quello che gli impedisce di sparire per i corridoi.")
                    .defineInRange("raggioGuinzaglio", 16.0D, 4.0D, 64.0D);
            pellet_valoreInBacche = b.comment("Quanto vale un pellet, in bacche",
                            "0.01 = cento pellet fanno una bacca.",
                            "Attenzione a questo numero: un piano da 101x101 contiene circa 330",
                            "pellet, non una trentina. Con 0.01 un piano ripulito vale poco piu'",
                            "di tre bacche e il dungeon intero una ventina - aiuta e non",
                            "sostituisce il campo. Con 0.1 sarebbero 33 bacche a piano e 200 per",
                            "dungeon, cioe' un Pac-Man da zero a livello 10 con un labirinto solo.")
                    .defineInRange("valoreInBacche", 0.01D, 0.0D, 1.0D);
            b.pop();

            b.comment("Il fischietto che richiama il tuo Pac-Man.").push("fischietto");
            fischietto_usi = b.comment("Usi prima di rompersi", "Zero = non si consuma mai.")
                    .defineInRange("usi", 40, 0, 10000);
            // Zero reaches the whole world. Any positive value limits the recall to that many
            // blocks.
            fischietto_raggioRichiamo = b.comment("Raggio del richiamo",
                            "Fin dove arriva il fischio, in blocchi. Zero = tutto il mondo,",
                            "ed e' il valore di serie: il fischietto va a caricare il pezzo di",
                            "mondo dove hai lasciato il Pac-Man e te lo riporta comunque.",
                            "Se ti sembra che pesi, mettilo per esempio a 512.")
                    .defineInRange("raggioRichiamo", 0.0D, 0.0D, 100000.0D);
            b.pop();

            b.comment("L'armatura di Pac-Man.").push("armatura");
            armatura_cuoriSetCompleto = b.comment("Cuori in piu' col set completo")
                    .defineInRange("cuoriSetCompleto", 5.0D, 0.0D, 50.0D);
            b.pop();

            b.comment("Il labirinto-dungeon dell'Overworld: quanti piani, come",
                    "sono fatti, cosa ci sta dentro.").push("labirinto");
            labirinto_attivo = b.comment("Genera il labirinto").define("attivo", true);
            // 160 chunks × 16 blocks = 2560 blocks between region edges. The range 40 to 1024
            // spans 640 to 16,384 blocks.
            labirinto_spaziatura = b.comment("Distanza fra un labirinto e l'altro (in chunk)",
                            "Il mondo e' diviso in riquadri di questo lato e in OGNI riquadro",
                            "nasce esattamente un dungeon. 160 chunk = uno ogni 2560 blocchi.")
                    .defineInRange("spaziatura", 160, 40, 1024);
            labirinto_scostamento = b.comment("Quanto puo' spostarsi dal centro del riquadro (in chunk)")
                    .defineInRange("scostamento", 40, 0, 400);
            // Worked size: 25 × (3 + 1) + 1 = 101 blocks per side. At the limits, 250 cells with
            // corridors of 6 give 250 × 7 + 1 = 1751 blocks. The range is 5 to 250.
            labirinto_celle = b.comment("Celle per lato dei piani sotterranei",
                            "Il lato in blocchi e' celle * (larghezza corridoio + 1) + 1.",
                            "Con 25 e corridoi da 3 viene 101x101, come il piano in superficie.",
                            "Il dungeon si costruisce un chunk alla volta mentre esplori,",
                            "quindi non c'e' una pausa: puoi alzarlo senza paura di bloccare",
                            "il gioco, ma diventa un labirinto in cui ci si perde davvero.")
                    .defineInRange("celle", 25, 5, 250);
            labirinto_celleSuperficie = b.comment("Celle per lato del piano in superficie",
                            "Il piano d'ingresso, molto piu' piccolo. 25 = 101x101.")
                    .defineInRange("celleSuperficie", 25, 5, 250);
            labirinto_larghezzaCorridoio = b.comment("Larghezza dei corridoi",
                            "In blocchi. Sotto 2 Pac-Man non ci passa: e' largo 2 blocchi",
                            "e resterebbe incastrato nei muri.")
                    .defineInRange("larghezzaCorridoio", 3, 2, 6);
            labirinto_altezzaMuri = b.comment("Altezza dei muri")
                    .defineInRange("altezzaMuri", 4, 3, 10);
            // The same validator: any Number passes and aInt truncates decimals. The tints listed
            // in the comment and the list length are not bounded by this define. With six colours,
            // a seventh floor would take the first colour again.
            labirinto_coloriDeiPiani = b.comment("Colore dei muri, piano per piano",
                            "La tinta del cemento dei muri, dalla superficie al piano piu' fondo.",
                            "Serve a capire a colpo d'occhio quanto sei sceso, come i quadri di Ms. Pac-Man.",
                            "Di serie: 11 blu, 6 rosa, 1 arancione, 9 ciano, 5 verde acceso, 14 rosso.",
                            "Le altre tinte: 0 bianco, 2 magenta, 3 azzurro, 4 giallo, 7 grigio,",
                            "8 grigio chiaro, 10 viola, 12 marrone, 13 verde scuro, 15 nero.",
                            "Il 15 (nero) e' del pavimento: meglio non usarlo per i muri.",
                            "Se i piani sono piu' dei colori elencati, si ricomincia dal primo.")
                    .defineList("coloriDeiPiani",
                            Arrays.asList(11, 6, 1, 9, 5, 14),
                            o -> o instanceof Number);
            labirinto_quotaSuperficie = b.comment("Quota del piano in superficie",
                            "Fissa, non segue il terreno: serve perche' ogni chunk deve",
                            "sapere a che altezza costruire senza guardare i chunk vicini.",
                            "Dove il terreno e' piu' basso il labirinto poggia su piloni neri",
                            "e si vede da lontano; dove e' piu' alto ci passa attraverso.")
                    .defineInRange("quotaSuperficie", 72, 40, 200);
            labirinto_pianiSotterranei = b.comment("Piani sotterranei",
                            "Oltre a quello in superficie. Con 5 il dungeon ha sei livelli.")
                    .defineInRange("pianiSotterranei", 5, 0, 8);
            labirinto_staccoPrimoPiano = b.comment("Quanto sta sotto il primo piano sotterraneo",
                            "Distanza in blocchi fra il piano in superficie e quello sotto.",
                            "Piu' e' alto, piu' il primo sotterraneo e' sepolto in profondita'.")
                    .defineInRange("staccoPrimoPiano", 20, 8, 60);
            labirinto_distanzaFraPiani = b.comment("Distanza fra un piano sotterraneo e il successivo")
                    .defineInRange("distanzaFraPiani", 9, 7, 40);
            labirinto_pozziPerPiano = b.comment("Pozzi per scendere di un piano",
                            "Uno solo rende la discesa una vera ricerca. Se in gioco ti accorgi",
                            "che e' troppo, alzalo qui senza ricompilare niente.")
                    .defineInRange("pozziPerPiano", 1, 1, 20);
            // A floor of 25 by 25 has 625 cells. 625 / 45 ≈ 14 nests, the "dozen" in the comment.
            labirinto_cellePerCovo = b.comment("Una cella ogni N ospita un nido con lo spawner",
                            "Gli spawner stanno in vista, su un piedistallo in mezzo al",
                            "corridoio: chiusi in una stanzetta si intasavano e non usciva",
                            "piu' nessuno. 45 = una dozzina di nidi in un piano da 25 celle.")
                    .defineInRange("cellePerCovo", 45, 10, 100000);
            // 625 / 15 ≈ 42 ghosts already in place on a 25-cell floor, the "forty or so" in the
            // comment.
            labirinto_cellePerFantasma = b.comment("Una cella ogni N ospita un fantasma gia' piazzato",
                            "Questi ci sono gia' quando arrivi; gli altri li mandano",
                            "gli spawner. 15 = una quarantina per piano.")
                    .defineInRange("cellePerFantasma", 15, 5, 100000);
            // 625 / 600 ≈ 1 wild Pac-Man per 25-cell floor with the default.
            labirinto_cellePerPacMan = b.comment("Una cella ogni N ospita un Pac-Man selvatico")
                    .defineInRange("cellePerPacMan", 600, 100, 200000);
            // About fifty dead ends × 0.3 gives roughly fifteen chests per 25-cell floor.
            labirinto_casseVicolo = b.comment("Probabilita' di una cassa in fondo a un vicolo cieco",
                            "In un piano da 25 celle di lato ci sono una cinquantina di vicoli ciechi.")
                    .defineInRange("casseVicolo", 0.3D, 0.0D, 1.0D);
            labirinto_salettePillolone = b.comment("Quante salette del Pillolone per piano sotterraneo")
                    .defineInRange("salettePillolone", 1, 0, 20);
            labirinto_saletteArcade = b.comment("Quanti arcade abbandonati per piano sotterraneo")
                    .defineInRange("saletteArcade", 1, 0, 20);
            labirinto_chiaviPerPiano = b.comment("Quante chiavi per piano",
                            "Ogni chiave apre una porta e si consuma. Due per non restare bloccati.")
                    .defineInRange("chiaviPerPiano", 2, 1, 10);
            labirinto_fischiettoNelBaule = b.comment("Probabilita' del fischietto nel baule",
                            "0.25 = una cassa su quattro. 1.0 = sempre.")
                    .defineInRange("fischiettoNelBaule", 0.25D, 0.0D, 1.0D);
            b.pop();

            b.comment("IL VUOTO ARCADE: la dimensione che si apre col portale.",
                    "Gli anelli, i quadri, le Citta' dei Fantasmi, le vite e il punteggio.").push("vuoto");
            vuoto_attivo = b.comment("Il Vuoto Arcade esiste",
                            "Se lo spegni, il portale non si accende e la dimensione",
                            "non viene nemmeno registrata. Va cambiato prima di aprire il mondo.")
                    .define("attivo", true);
            vuoto_quotaIsole = b.comment("Quota base degli anelli",
                            "L'altezza intorno a cui galleggia tutto. Ogni anello si scosta",
                            "da qui in su o in giu' (vedi il dislivello); la piattaforma del",
                            "portale sta sempre esattamente a questa quota.")
                    .defineInRange("quotaIsole", 64, 16, 200);
            // A rough check of the comment's "about twenty": the middle of the first ring is at
            // 160 + 320 / 2 = 320 blocks. Its circumference is about 2011 blocks, which holds
            // about 10 mazes at 200 per row, or about 20 across two rows.
            vuoto_passoFraQuadri = b.comment("Distanza fra un labirinto e l'altro",
                            "200 vuol dire un labirinto ogni duecento blocchi lungo l'anello,",
                            "cioe' una ventina nel primo anello invece di venticinque: e' la",
                            "richiesta di Gianni di diradarli un po' e lasciare piu' terra da",
                            "attraversare fra un quadro e l'altro.")
                    .defineInRange("passoFraQuadri", 200, 96, 512);
            vuoto_larghezzaAnello = b.comment("Larghezza di un anello",
                            "In blocchi: quanto e' larga la fascia di terra, dal bordo",
                            "interno a quello esterno. Con 320 ci stanno DUE file di labirinti",
                            "attraverso l'anello, e camminandoci in mezzo ne hai sempre uno da",
                            "una parte e uno dall'altra.",
                            "Con 160 resta una fila sola e l'anello diventa una strada; con 480",
                            "diventa una regione in cui il vuoto non si vede piu' da meta'",
                            "fascia - e allora le tre vite non servono quasi a niente.")
                    .defineInRange("larghezzaAnello", 320, 128, 640);
            vuoto_vuotoFraAnelli = b.comment("Vuoto fra un anello e il successivo",
                            "In blocchi. E' il salto che si attraversa sui ponti, e l'unico",
                            "posto dove un anello finisce davvero.",
                            "Sotto 64 i bordi ondulati dei due anelli rischiano di toccarsi e",
                            "il salto sparisce in qualche punto.")
                    .defineInRange("vuotoFraAnelli", 120, 64, 400);
            vuoto_raggioPrimoAnello = b.comment("Raggio del primo anello",
                            "Quanto vuoto c'e' fra la piattaforma del portale e l'inizio",
                            "del primo anello. E' il primo ponte che si attraversa entrando.")
                    .defineInRange("raggioPrimoAnello", 160, 48, 400);
            // The range stops at 24 while vuotoFraAnelli starts at 64. Two facing edges can close
            // the gap by at most 2 × 24 = 48 blocks, which still leaves at least 16 blocks of
            // void.
            vuoto_ondaBordo = b.comment("Quanto e' ondulato il bordo di un anello",
                            "In blocchi, di quanto il bordo si scosta dal cerchio perfetto.",
                            "0 = una ciambella disegnata col compasso; 16 = lingue di terra e",
                            "insenature di vuoto, che e' quello che rende l'anello smussato",
                            "invece che geometrico.",
                            "Non conviene alzarlo troppo: i labirinti stanno a una distanza",
                            "fissa dal bordo, e un'insenatura troppo profonda arriverebbe a",
                            "mangiarne uno.")
                    .defineInRange("ondaBordo", 16, 0, 24);
            vuoto_laghiDiVuoto = b.comment("Laghi di vuoto dentro l'anello",
                            "Pozzi di vuoto sparsi nella fascia: ci si gira intorno, o si",
                            "passa sulla passerella se quel lago ce l'ha. Servono a tenere il",
                            "vuoto sotto i piedi anche in mezzo alla terra - senza, le tre",
                            "vite e il riavvolgimento non entrano mai in gioco finche' non si",
                            "arriva a un ponte.",
                            "Spegnerli rende l'anello una fascia piena.")
                    .define("laghiDiVuoto", true);
            // The range of 8 to 60 allows lakes up to 120 blocks across inside a ring 320 wide.
            vuoto_raggioLago = b.comment("Raggio massimo di un lago di vuoto",
                            "In blocchi. Sotto i 30 si scavalcano quasi sempre girandoci",
                            "intorno in pochi passi; sopra i 50 l'anello comincia a spezzarsi",
                            "in pezzi che non si raggiungono piu'.")
                    .defineInRange("raggioLago", 30, 8, 60);
            // A percentage from 0 to 100. 100 is the top, since every light level is already drawn
            // at full.
            vuoto_luminosita = b.comment("Luminosita' del Vuoto (da 0 a 100)",
                            "Quanto si vede dove non c'e' nessuna lampada, in percento.",
                            "Il Vuoto non ha luce dal cielo: senza questo numero tutto quello",
                            "che non e' un pellet o una lanterna e' nero pece - i ponti, le",
                            "torri delle Citta', e i corridoi appena li hai ripuliti.",
                            "100 e' il MASSIMO VERO, non un numero scelto da noi: a 100 ogni",
                            "livello di luce e' gia' al massimo che Minecraft sa disegnare, e",
                            "sopra non esiste niente. Per confronto: il Nether sta a 10, l'End",
                            "a poco piu' di 20.",
                            "Il prezzo di stare in alto: piu' si sale, meno i pellet e le",
                            "lanterne si staccano dal pavimento, perche' e' tutto illuminato",
                            "uguale e le righe del Vetro dello Schermo si appiattiscono. Se in",
                            "gioco il quadro sembra piatto, e' questo numero: 70 lascia ancora",
                            "vedere le lampade e la grana del vetro.")
                    .defineInRange("luminosita", 100, 0, 100);
            vuoto_isoleAttive = b.comment("Gli anelli esistono",
                            "Se lo spegni resta solo il vuoto e la piattaforma del portale:",
                            "serve per guardare la dimensione nuda, o se qualcosa va storto",
                            "nella generazione.")
                    .define("isoleAttive", true);
            // Worked size: 19 × 4 = 76 by 21 × 4 = 84 blocks. At the maximum of 8 a board is 152
            // by 168. This applies only to boards not yet generated.
            vuoto_scalaQuadri = b.comment("Larghezza di una cella del quadro",
                            "Ogni casella della mappa del cabinato diventa un quadrato",
                            "di tanti blocchi. Con 4, la mappa da 19x21 caselle viene un quadro",
                            "di 76x84 blocchi e i corridoi sono larghi 4: per ripulirlo dai",
                            "pellet sono circa cinque minuti di corsa.",
                            "Piu' grande vuol dire quadri monumentali e partite lunghissime:",
                            "con 6 si arriva a venti minuti a quadro, e un GAME OVER a venti",
                            "minuti dall'inizio fa smettere di giocare.", "Vale solo per i quadri non ancora generati.")
                    .defineInRange("scalaQuadri", 4, 2, 8);
            vuoto_altezzaMuriQuadri = b.comment("Altezza dei muri dei quadri",
                            "I quadri non hanno soffitto: sopra c'e' il cielo nero.",
                            "Con 4 dentro i corridoi non vedi oltre l'angolo, ma dall'alto",
                            "riconosci tutta la mappa.")
                    .defineInRange("altezzaMuriQuadri", 4, 2, 10);
            // One to nine lives. The extra life adds one more when it is carried, not used.
            vuoto_vite = b.comment("Vite", "Quante vite si comincia, come al cabinato. La VITA EXTRA,",
                            "il cimelio dei labirinti, ne aggiunge una se ce l'hai in tasca:",
                            "non serve usarla, basta portarla.")
                    .defineInRange("vite", 3, 1, 9);
            // With the defaults the return is triggered 64 − 24 = 40 blocks above the world
            // bottom, measured from quotaIsole.
            vuoto_profonditaCaduta = b.comment("Quanto si cade prima di essere riportati su",
                            "In blocchi sotto la quota delle isole. Cadere nel Vuoto",
                            "Arcade non uccide: si ricompare dal cielo sopra l'isola piu'",
                            "vicina, e costa una vita.")
                    .defineInRange("profonditaCaduta", 24, 8, 64);
            vuoto_altezzaRientro = b.comment("Da che altezza si rientra",
                            "Quanto sopra le isole ricompare chi e' caduto.")
                    .defineInRange("altezzaRientro", 20, 4, 60);
            vuoto_puntiPellet = b.comment("Punti per un pellet",
                            "Come nell'arcade: dieci. I pellet si mangiano camminandoci",
                            "sopra, e il punteggio finisce nella classifica dei cabinati - ma",
                            "solo se esci vivo dal portale.")
                    .defineInRange("puntiPellet", 10, 0, 1000);
            vuoto_puntiPillolone = b.comment("Punti per un Pillolone")
                    .defineInRange("puntiPillolone", 50, 0, 5000);
            // The prize is this number times the ring number, divided by the lap on the same
            // board. On the third ring, second lap, 1000 × 3 / 2 = 1500 points.
            vuoto_puntiQuadroRipulito = b.comment("Premio per un quadro ripulito",
                            "Il premio per aver mangiato l'ULTIMO pellet di un labirinto.",
                            "Si moltiplica per il numero dell'anello: nel primo vale questo",
                            "numero, nel secondo il doppio, nel terzo il triplo. Piu' vai",
                            "lontano, piu' vali.",
                            "Finito il quadro i pellet tornano, come al cabinato, ma ogni giro",
                            "successivo sullo STESSO labirinto paga di meno: il secondo la",
                            "meta', il terzo un terzo. Cosi' correre in tondo sul quadro",
                            "vicino a casa rende meno che andare a cercarne uno nuovo.",
                            "0 spegne il premio.")
                    .defineInRange("puntiQuadroRipulito", 1000, 0, 100000);
            vuoto_fantasmiNeiQuadri = b.comment("I fantasmi nascono nei quadri",
                            "Quattro per quadro, uno per colore, nella casetta al",
                            "centro. Nascono una volta sola quando il quadro si genera: non",
                            "c'e' nessuno spawner, altrimenti dopo mezz'ora il quadro sarebbe",
                            "un muro di fantasmi.")
                    .define("fantasmiNeiQuadri", true);
            // Each ring sits up to this many blocks above or below quotaIsole. With 16 and a base
            // of 64, rings range from 48 to 80. The range is 0 to 48.
            vuoto_dislivelloIsole = b.comment("Dislivello fra un anello e l'altro",
                            "In blocchi, sopra e sotto la quota base. Ogni anello galleggia",
                            "alla sua altezza: cosi' dal bordo di uno si vede il successivo",
                            "piu' in alto o piu' in basso, e l'orizzonte non e' una riga sola.",
                            "Dentro un anello invece e' tutto in piano, perche' un anello e' un",
                            "posto in cui si cammina.", "0 = tutti gli anelli allo stesso livello. Sopra 24 i ponti fra un",
                            "anello e l'altro diventano ripidi, e nel Vuoto un ponte ripido e'",
                            "un posto dove si cade.")
                    .defineInRange("dislivelloIsole", 16, 0, 48);
            vuoto_profonditaCrosta = b.comment("Profondita' della crosta",
                            "Quanto arriva a essere profonda la terra di un anello nel suo",
                            "punto piu' spesso, cioe' in mezzo alla fascia. Verso i bordi e",
                            "verso le rive dei laghi si assottiglia da sola fino a una lama:",
                            "una PIRAMIDE ROVESCIATA, non una lastra.",
                            "Piu' grande = anelli piu' imponenti visti dal ponte e dal vuoto,",
                            "e qualche blocco in piu' da generare per ogni chunk.")
                    .defineInRange("profonditaCrosta", 40, 4, 80);
            vuoto_collineVuoto = b.comment("Altezza delle colline",
                            "Di quanto si alza al massimo il terreno di un anello sopra la",
                            "sua quota. Le colline sono larghe e basse apposta: si salgono",
                            "camminando, senza saltare.",
                            "Non ce ne sono MAI sui labirinti e sul loro contorno (sono",
                            "disegnati in piano) ne' sui bordi della fascia, dove attaccano i",
                            "ponti.",
                            "0 = anelli piatti come prima.")
                    .defineInRange("collineVuoto", 10, 0, 40);
            vuoto_anelliSani = b.comment("Anelli sani prima della corruzione",
                            "Quanti anelli sono fatti bene. Oltre l'ultimo comincia LA PARTE",
                            "ROTTA, e non finisce piu': i quadri si spezzano, i muri finiscono",
                            "a meta', le righe scivolano di lato e i colori sbagliano.",
                            "Quattro perche' i capi sono quattro: finita la progressione,",
                            "finisce anche il mondo che sta in piedi.",
                            "Non e' un difetto ed e' citato apposta: al livello 256 il",
                            "Pac-Man vero va in tilt e mezzo schermo diventa spazzatura (il",
                            "kill screen), e in Minecraft camminando abbastanza si arrivava",
                            "alle Far Lands. Sono la stessa idea, nate a vent'anni di",
                            "distanza.")
                    .defineInRange("anelliSani", 4, 1, 32);
            // With anelliSani 4 and this set to 6, ring 5 is the first corrupted one, broken by
            // one sixth, and ring 10 is broken completely.
            vuoto_anelliDiDegrado = b.comment("Quanto in fretta peggiora la corruzione",
                            "In quanti anelli la parte rotta passa da appena accennata a",
                            "completamente a pezzi. Con 6, il primo anello corrotto e' rotto",
                            "per un sesto e il sesto lo e' del tutto.",
                            "Piu' piccolo = si sfascia subito; piu' grande = si degrada piano",
                            "e si cammina piu' a lungo prima che diventi un posto ostile.")
                    .defineInRange("anelliDiDegrado", 6, 1, 24);
            // In hearts, so 60 means 120 health points. The range is 10 to 500.
            vuoto_glitchVita = b.comment("Il Glitch: vita",
                            "Il quinto capo, quello che non sta in nessuna Citta': appare da",
                            "solo nella parte rotta, si teletrasporta e cambia forma e",
                            "colore. In cuori: 60 vuol dire 120 punti vita.",
                            "Per confronto: un capo normale ne ha 50, il Fantasma Gigante", "100.")
                    .defineInRange("glitchVita", 60, 10, 500);
            vuoto_glitchDanno = b.comment("Il Glitch: danno",
                            "In cuori. Contro un'armatura di diamante piena ne arriva circa", "un terzo.")
                    .defineInRange("glitchDanno", 8, 1, 50);
            vuoto_glitchSalto = b.comment("Il Glitch: ogni quanti secondi salta",
                            "Si teletrasporta intorno a chi sta inseguendo. E' tutta la sua",
                            "difficolta': non e' immune come gli altri capi - lo puoi ferire",
                            "sempre - ma devi riuscire a colpirlo.",
                            "0 = non salta mai, e diventa un fantasma grosso e basta.")
                    .defineInRange("glitchSalto", 4, 0, 60);
            // A 1-in-40 chance tried every 5 seconds averages 40 × 5 = 200 seconds between
            // appearances, a little over three minutes. The range is 0 to 10000, and zero means
            // never.
            vuoto_glitchRarita = b.comment("Il Glitch: quanto e' raro",
                            "Una possibilita' su questo numero, provata ogni cinque secondi",
                            "mentre stai nella parte rotta e non ce n'e' gia' uno entro 128",
                            "blocchi. Con 40 ne incontri uno ogni tre o quattro minuti di",
                            "cammino.", "0 = non appare mai.")
                    .defineInRange("glitchRarita", 40, 0, 10000);
            // A cleared board is about 1900 points, so with 1000 per token it buys 1.9 tokens.
            // Sixteen tokens, the most changed at once, cost 16,000 banked points.
            vuoto_puntiPerGettone = b.comment("Punti per un Gettone Arcade",
                            "Quanto costa un Gettone quando il gestore della sala giochi",
                            "ti cambia il punteggio. Si spende solo il punteggio INCASSATO,",
                            "cioe' quello portato a casa uscendo vivo dal portale: il credito",
                            "del giro in corso non si tocca, se no la domanda che tiene in",
                            "piedi il Vuoto - ne faccio un altro o torno indietro col", "malloppo? - non esisterebbe piu'.",
                            "Per farsi un'idea: un quadro ripulito sono circa 1900 punti fra",
                            "pellet e Pilloloni, quindi con 1000 un quadro vale quasi due",
                            "gettoni. Il gestore ne cambia al massimo sedici per volta.")
                    .defineInRange("puntiPerGettone", 1000, 1, 100000);
            vuoto_fantasmiIntornoATe = b.comment("Quanti fantasmi ti girano intorno nel Vuoto",
                            "Il massimo di fantasmi entro 48 blocchi da te. Sotto questo",
                            "numero, ogni tre secondi ne nasce uno su un anello, fra i venti e",
                            "i quaranta blocchi di distanza e mai dentro un muro.",
                            "NON e' la lotteria degli spawn di Minecraft: e' un conto nostro,",
                            "e la ragione e' che nel Vuoto la lotteria di vanilla non faceva",
                            "nascere niente. Un numero che si controlla e' anche un numero che",
                            "si vede, e questo si vede subito in gioco.",
                            "0 = nessuno, e restano solo i quattro che ogni quadro si porta",
                            "dietro dalla nascita.")
                    .defineInRange("fantasmiIntornoATe", 10, 0, 60);
            vuoto_cittaAttive = b.comment("Le Citta' dei Fantasmi esistono",
                            "Una per anello, al posto di un quadro. Se le spegni resta",
                            "una dimensione di soli quadri: si gioca, ma non c'e' progressione",
                            "e nessun anello si apre piu'.")
                    .define("cittaAttive", true);
            // An even side is raised by one, so 60 becomes 61 and the centre block sits 30 blocks
            // from each edge. The range is 31 to 120.
            vuoto_latoCitta = b.comment("Lato del quartiere di una Citta'",
                            "In blocchi. Se e' pari viene alzato di uno: un quartiere",
                            "pari non ha un blocco centrale, e il Nido Madre deve stare",
                            "esattamente in mezzo alla sala.")
                    .defineInRange("latoCitta", 61, 31, 120);
            // It is kept at least twelve blocks narrower than the quarter. With the default
            // quarter of 61, that caps the Casetta at 49 whatever is written here.
            vuoto_latoCasetta = b.comment("Lato della Casetta al centro della Citta'",
                            "L'edificio in cui si entra, con dentro la sala del capo.",
                            "Viene comunque tenuto almeno dodici blocchi piu' stretto del",
                            "quartiere, se no le torri gli crescerebbero addosso.")
                    .defineInRange("latoCasetta", 31, 21, 60);
            vuoto_altezzaCasetta = b.comment("Altezza della Casetta",
                            "Il capo e' alto tre blocchi e mezzo: sotto sei qui dentro",
                            "non ci sta in piedi.")
                    .defineInRange("altezzaCasetta", 9, 6, 20);
            vuoto_corridoioCasetta = b.comment("Larghezza del corridoio di ronda dentro la Casetta",
                            "Il giro fra il muro esterno e la sala del capo. E' il",
                            "rifugio: la porta della sala e' alta due e il capo non ci passa,",
                            "quindi qui dentro si torna a riprendere fiato. I fantasmini",
                            "invece ti seguono anche qui.")
                    .defineInRange("corridoioCasetta", 4, 2, 8);
            vuoto_torreMinima = b.comment("Altezza minima delle torri del quartiere")
                    .defineInRange("torreMinima", 5, 3, 40);
            vuoto_torreMassima = b.comment("Altezza massima delle torri del quartiere",
                            "Sono il faro della Citta': si vedono da un'isola lontana",
                            "e sono l'unico modo di trovarla, perche' le Citta' non le segnala",
                            "niente. Piu' alte si vedono da piu' lontano e si cerca di meno.")
                    .defineInRange("torreMassima", 18, 4, 60);
            b.pop();

            b.comment("I quattro capi delle Citta' dei Fantasmi - Blinky, Pinky, Inky,",
                    "Clyde - e il quinto, il Glitch, che sta nella sezione del Vuoto.").push("capi");
            capi_vita = b.comment("Vita di un capo, in cuori",
                            "Per confronto: il Fantasma Gigante del labirinto ne ha 100.",
                            "Un capo e' piu' duro perche' si combatte in una sala chiusa con",
                            "due Pilloloni, non in un'arena in cui si scappa.")
                    .defineInRange("vita", 120, 10, 500);
            capi_danno = b.comment("Danno di un capo, in cuori",
                            "Nove cuori sono circa 3,4 cuori veri contro un'armatura di",
                            "diamante piena: e' il numero del Fantasma Gigante, tenuto uguale",
                            "perche' era stato tarato in gioco e funzionava.")
                    .defineInRange("danno", 9, 1, 60);
            capi_velocita = b.comment("Velocita' di base di un capo",
                            "Per confronto: un fantasma normale sta intorno a 0,30 e un",
                            "giocatore che corre a 0,28. A 0,22 un capo e' piu' lento di te, e",
                            "deve esserlo: da qui in poi e' Blinky che accelera.")
                    .defineInRange("velocita", 0.22D, 0.05D, 1.0D);
            // With base speed 0.22, Blinky on his last heart moves at 0.22 × 1.8 = 0.396. A value
            // of 1 leaves his speed unchanged.
            capi_elroyBlinky = b.comment("Quanto accelera Blinky a vita zero (Cruise Elroy)",
                            "Il moltiplicatore della velocita' quando gli resta l'ultimo",
                            "cuore. Con 1,8 parte piu' lento di te e finisce piu' veloce: e' la",
                            "regola vera dell'arcade, dove Blinky accelera quando nel quadro",
                            "restano pochi pellet.",
                            "Con 1 la regola e' spenta e Blinky corre sempre uguale.")
                    .defineInRange("elroyBlinky", 1.8D, 1.0D, 4.0D);
            // The boss hall is 19 blocks wide, so its walls are 9.5 blocks from the nest. A value
            // of 10 just reaches the doorway without spilling far into the patrol corridor.
            capi_raggioRisveglio = b.comment("Da che distanza il Nido Madre schiude",
                            "In blocchi dal Nido. Va tenuto DENTRO la sala: se arriva",
                            "fino al corridoio di ronda, il capo si sveglia mentre stai ancora",
                            "girando intorno alla sala, e il corridoio smette di essere il",
                            "posto in cui ci si prepara.",
                            "Con una sala da 19 blocchi di lato il numero giusto sta fra 9 e",
                            "10: piu' basso e non schiude nemmeno entrando dalla porta.")
                    .defineInRange("raggioRisveglio", 10, 4, 40);
            capi_pinkyPiuFragile = b.comment("Pinky: quanto e' piu' fragile degli altri",
                            "Moltiplicatore della vita. Pinky e' un'imboscata, non un",
                            "muro: se la becchi allo scoperto deve durare meno.")
                    .defineInRange("pinkyPiuFragile", 0.85D, 0.2D, 3.0D);
            capi_pinkyAnticipo = b.comment("Pinky: quanti blocchi davanti a te punta",
                            "Nell'arcade Pinky non punta Pac-Man, punta quattro caselle",
                            "DAVANTI a Pac-Man: e' la differenza fra un inseguimento e",
                            "un'imboscata, e il motivo per cui scappare in linea retta da lei",
                            "e' il modo piu' veloce di finire in un angolo.",
                            "Piu' alto = mira piu' avanti, quindi piu' facile spiazzarla",
                            "cambiando direzione. Con 0 diventa un secondo Blinky.")
                    .defineInRange("pinkyAnticipo", 7, 0, 20);
            // At 20 ticks per second, 14 ticks is 0.7 seconds of running followed by 7 ticks of
            // standing still.
            capi_pinkyScattoTick = b.comment("Pinky: durata di uno scatto, in tick",
                            "Si muove a strappi: tanti tick di corsa e meta' tempo",
                            "ferma. La media resta la velocita' del config - non e' un",
                            "potenziamento mascherato - ma a occhio non si riesce a misurare",
                            "quanto ci mette ad arrivare, ed e' meta' del problema di Pinky.",
                            "20 tick = un secondo.")
                    .defineInRange("pinkyScattoTick", 14, 5, 60);
            capi_inkySecondiFraSalti = b.comment("Inky: secondi fra una sparizione e l'altra")
                    .defineInRange("inkySecondiFraSalti", 7, 1, 120);
            capi_inkyRaggioSalto = b.comment("Inky: quanto lontano ricompare",
                            "In blocchi. Va tenuto dentro la sala: ogni destinazione",
                            "viene comunque provata prima, e se non c'e' posto resta dov'e' -",
                            "ma un raggio piu' largo della sala vuol dire solo tanti salti che",
                            "non partono.")
                    .defineInRange("inkyRaggioSalto", 6, 2, 20);
            capi_inkyScortaMassima = b.comment("Inky: quanti fantasmini puo' avere intorno",
                            "Il tetto della scorta. Senza, dopo cinque minuti la sala e'",
                            "un muro di fantasmi e il capo non si vede piu'.")
                    .defineInRange("inkyScortaMassima", 6, 0, 20);
            capi_inkySecondiFraChiamate = b.comment("Inky: secondi fra una chiamata e l'altra")
                    .defineInRange("inkySecondiFraChiamate", 14, 2, 300);
            capi_clydePiuDuro = b.comment("Clyde: quanto e' piu' duro degli altri",
                            "Moltiplicatore della vita. Clyde e' quello che devi",
                            "rincorrere: una preda che scappa e muore in tre colpi non e' una",
                            "caccia, e' una seccatura.")
                    .defineInRange("clydePiuDuro", 1.4D, 0.2D, 4.0D);
            capi_clydePiuLento = b.comment("Clyde: quanto e' piu' lento degli altri",
                            "Moltiplicatore della velocita' di base. E' il piu' grosso e il piu' lento.")
                    .defineInRange("clydePiuLento", 0.75D, 0.2D, 2.0D);
            // In a 19-block hall no point is more than about 13.4 blocks from the centre. A radius
            // of 9 or more leaves Clyde almost nowhere to charge from. With 5, he charges from
            // anywhere past five blocks.
            capi_clydeRaggioFuga = b.comment("Clyde: sotto quanti blocchi scappa invece di attaccare",
                            "Nell'arcade Clyde insegue finche' e' lontano e torna nel suo",
                            "angolo appena arriva a otto caselle. Sembra timido ed e' il",
                            "contrario: e' l'unico che non puoi risolvere scappando, perche'",
                            "scappare e' quello che vuole lui.",
                            "ATTENZIONE alla misura della SALA: la sala del capo e' larga",
                            "diciannove blocchi, quindi un raggio di nove vuol dire che dentro",
                            "quella stanza Clyde scappa SEMPRE e non attacca mai. Con 5 resta",
                            "un angolo di stanza in cui carica.")
                    .defineInRange("clydeRaggioFuga", 5, 3, 30);
            // The multiplier applies on top of the reduced speed: 0.22 × 0.75 = 0.165 walking and
            // 0.165 × 1.7 ≈ 0.28 charging.
            capi_clydeCarica = b.comment("Clyde: quanto accelera quando carica da lontano",
                            "Moltiplicatore, applicato sopra la sua velocita' gia'",
                            "ridotta. Quando scappa torna a quella normale: se scappasse alla",
                            "velocita' della carica non lo prenderebbe piu' nessuno.")
                    .defineInRange("clydeCarica", 1.7D, 1.0D, 4.0D);
            // The half diagonal of a 19-block hall is 9.5 × √2 ≈ 13.4. The default of 16 clears
            // it, so a boss fighting in a corner is not pulled back.
            capi_guinzaglioCapo = b.comment("Guinzaglio del capo",
                            "Quanto puo' allontanarsi dal Nido prima di essere",
                            "riportato al centro. Deve essere piu' LARGO della meta' diagonale",
                            "della sala - se no il capo viene strappato via mentre sta",
                            "combattendo in un angolo - e piu' stretto della Casetta, cosi' se",
                            "un colpo o una perla lo buttano nel corridoio torna dentro.",
                            "Non dovrebbe servire mai: la porta della sala e' alta due e lui",
                            "e' alto piu' di tre. Ma un capo perso per il quartiere non lo",
                            "ritrova piu' nessuno, e questo e' il paracadute.")
                    .defineInRange("guinzaglioCapo", 16, 8, 60);
            // After this pop the builder is back at the top level. The two settings below
            // therefore sit outside every section, keyed only by their own names.
            b.pop();

            // Top-level key, outside every section.
            musicaLabirinto = b.comment("Musica d'ambiente dentro il labirinto",
                            "Il giro arcade che parte quando sei nei corridoi del dungeon.")
                    .define("musicaLabirinto", true);

            // Top-level key. With it off, the manual can still be crafted from a book and a
            // fragment.
            manualeAllInizio = b.comment("Dai il Manuale Arcade a chi entra per la prima volta",
                            "Se lo spegni, il manuale resta craftabile con un libro e un frammento.")
                    .define("manualeAllInizio", true);
        }
    }

    /** Ricarica i coniglietti dai valori della configurazione, poi fa dimenticare
     *  al Piano del Vuoto la sua memoria. */
    public static void aggiorna() {
        // Copies every entry of the spec into the plain fields, one at a time. Call it only after
        // Forge has loaded the file into SPEC. Until then the fields keep their own initializers,
        // which is why those repeat the defaults given to define and defineInRange. If the two
        // defaults ever differ, code that runs before the first call sees the field's value, not
        // the file's. A new setting needs three matching edits: the field in its class above, the
        // handle and its define in Manopole, and a line in this list. A handle left out of this
        // list is still written to the file but never reaches the game.
        spawn.pesoFantasmi = M.spawn_pesoFantasmi.get();
        spawn.pesoPacManPianura = M.spawn_pesoPacManPianura.get();
        spawn.pesoPacManAltrove = M.spawn_pesoPacManAltrove.get();
        spawn.probabilitaPacMan = M.spawn_probabilitaPacMan.get();
        spawn.distanzaMinimaPacMan = M.spawn_distanzaMinimaPacMan.get();
        spawn.raggioQuartetto = M.spawn_raggioQuartetto.get();

        pacman.vita = M.pacman_vita.get();
        pacman.danno = M.pacman_danno.get();
        pacman.fantasmiPerAddomesticare = M.pacman_fantasmiPerAddomesticare.get();
        pacman.bacchePerLivello = M.pacman_bacchePerLivello.get();
        pacman.mangiaBlocchi = M.pacman_mangiaBlocchi.get();
        pacman.scaglieMassime = M.pacman_scaglieMassime.get();
        pacman.livelloPerCavalcare = M.pacman_livelloPerCavalcare.get();
        pacman.velocitaCavalcata = M.pacman_velocitaCavalcata.get();
        pacman.rotolaQuandoCavalcato = M.pacman_rotolaQuandoCavalcato.get();
        pacman.altezzaSaltoCavalcata = M.pacman_altezzaSaltoCavalcata.get();
        pacman.pacmanFerisceIBoss = M.pacman_pacmanFerisceIBoss.get();

        fantasmi.vita = M.fantasmi_vita.get();
        fantasmi.danno = M.fantasmi_danno.get();
        // aDouble builds a new array on every call. Code that kept a reference to the previous
        // array keeps the old probabilities, so read fantasmi.probabilitaFrammenti again rather
        // than caching it.
        fantasmi.probabilitaFrammenti = aDouble(M.fantasmi_probabilitaFrammenti.get());
        fantasmi.frammentiDaAltriMob = M.fantasmi_frammentiDaAltriMob.get();
        fantasmi.velocita = M.fantasmi_velocita.get();
        fantasmi.velocitaInFuga = M.fantasmi_velocitaInFuga.get();
        fantasmi.velocitaPerPiano = M.fantasmi_velocitaPerPiano.get();
        fantasmi.raggioOstilita = M.fantasmi_raggioOstilita.get();
        fantasmi.sempreOstili = M.fantasmi_sempreOstili.get();
        fantasmi.raggioAVista = M.fantasmi_raggioAVista.get();

        boss.attivo = M.boss_attivo.get();
        boss.vita = M.boss_vita.get();
        boss.danno = M.boss_danno.get();
        boss.velocita = M.boss_velocita.get();
        boss.raggioDiCasa = M.boss_raggioDiCasa.get();
        boss.secondiFraChiamate = M.boss_secondiFraChiamate.get();
        boss.fantasminiPerChiamata = M.boss_fantasminiPerChiamata.get();
        boss.fantasminiMassimi = M.boss_fantasminiMassimi.get();
        boss.raggioArena = M.boss_raggioArena.get();
        boss.altezzaArena = M.boss_altezzaArena.get();
        boss.larghezzaCorridoioArena = M.boss_larghezzaCorridoioArena.get();

        bacche.bonusPerBacca = M.bacche_bonusPerBacca.get();
        bacche.curaPerBacca = M.bacche_curaPerBacca.get();
        bacche.durataPotenziamento = M.bacche_durataPotenziamento.get();
        bacche.raggioPotenziamento = M.bacche_raggioPotenziamento.get();
        bacche.frequenzaFrutta = M.bacche_frequenzaFrutta.get();
        bacche.durataFrutta = M.bacche_durataFrutta.get();

        arcade.postiInClassifica = M.arcade_postiInClassifica.get();
        arcade.puntiPerObiettivo = M.arcade_puntiPerObiettivo.get();
        arcade.trasformaVillici = M.arcade_trasformaVillici.get();
        arcade.raggioGestore = M.arcade_raggioGestore.get();
        arcade.secondiPerGestore = M.arcade_secondiPerGestore.get();
        arcade.soloSenzaMestiere = M.arcade_soloSenzaMestiere.get();
        arcade.probabilitaSalaGiochi = M.arcade_probabilitaSalaGiochi.get();
        arcade.pesoSalaGiochi = M.arcade_pesoSalaGiochi.get();

        pellet.attivo = M.pellet_attivo.get();
        pellet.raggioRicerca = M.pellet_raggioRicerca.get();
        pellet.raggioGuinzaglio = M.pellet_raggioGuinzaglio.get();
        pellet.valoreInBacche = M.pellet_valoreInBacche.get();

        fischietto.usi = M.fischietto_usi.get();
        fischietto.raggioRichiamo = M.fischietto_raggioRichiamo.get();

        armatura.cuoriSetCompleto = M.armatura_cuoriSetCompleto.get();

        labirinto.attivo = M.labirinto_attivo.get();
        labirinto.spaziatura = M.labirinto_spaziatura.get();
        labirinto.scostamento = M.labirinto_scostamento.get();
        labirinto.celle = M.labirinto_celle.get();
        labirinto.celleSuperficie = M.labirinto_celleSuperficie.get();
        labirinto.larghezzaCorridoio = M.labirinto_larghezzaCorridoio.get();
        labirinto.altezzaMuri = M.labirinto_altezzaMuri.get();
        // The colour array is also replaced, not refilled. Its length follows the list in the
        // file, so an empty list gives an array of length zero.
        labirinto.coloriDeiPiani = aInt(M.labirinto_coloriDeiPiani.get());
        labirinto.quotaSuperficie = M.labirinto_quotaSuperficie.get();
        labirinto.pianiSotterranei = M.labirinto_pianiSotterranei.get();
        labirinto.staccoPrimoPiano = M.labirinto_staccoPrimoPiano.get();
        labirinto.distanzaFraPiani = M.labirinto_distanzaFraPiani.get();
        labirinto.pozziPerPiano = M.labirinto_pozziPerPiano.get();
        labirinto.cellePerCovo = M.labirinto_cellePerCovo.get();
        labirinto.cellePerFantasma = M.labirinto_cellePerFantasma.get();
        labirinto.cellePerPacMan = M.labirinto_cellePerPacMan.get();
        labirinto.casseVicolo = M.labirinto_casseVicolo.get();
        labirinto.salettePillolone = M.labirinto_salettePillolone.get();
        labirinto.saletteArcade = M.labirinto_saletteArcade.get();
        labirinto.chiaviPerPiano = M.labirinto_chiaviPerPiano.get();
        labirinto.fischiettoNelBaule = M.labirinto_fischiettoNelBaule.get();

        vuoto.attivo = M.vuoto_attivo.get();
        vuoto.quotaIsole = M.vuoto_quotaIsole.get();
        vuoto.passoFraQuadri = M.vuoto_passoFraQuadri.get();
        vuoto.larghezzaAnello = M.vuoto_larghezzaAnello.get();
        vuoto.vuotoFraAnelli = M.vuoto_vuotoFraAnelli.get();
        vuoto.raggioPrimoAnello = M.vuoto_raggioPrimoAnello.get();
        vuoto.ondaBordo = M.vuoto_ondaBordo.get();
        vuoto.laghiDiVuoto = M.vuoto_laghiDiVuoto.get();
        vuoto.raggioLago = M.vuoto_raggioLago.get();
        vuoto.luminosita = M.vuoto_luminosita.get();
        vuoto.isoleAttive = M.vuoto_isoleAttive.get();
        vuoto.scalaQuadri = M.vuoto_scalaQuadri.get();
        vuoto.altezzaMuriQuadri = M.vuoto_altezzaMuriQuadri.get();
        vuoto.vite = M.vuoto_vite.get();
        vuoto.profonditaCaduta = M.vuoto_profonditaCaduta.get();
        vuoto.altezzaRientro = M.vuoto_altezzaRientro.get();
        vuoto.puntiPellet = M.vuoto_puntiPellet.get();
        vuoto.puntiPillolone = M.vuoto_puntiPillolone.get();
        vuoto.puntiQuadroRipulito = M.vuoto_puntiQuadroRipulito.get();
        vuoto.fantasmiNeiQuadri = M.vuoto_fantasmiNeiQuadri.get();
        vuoto.dislivelloIsole = M.vuoto_dislivelloIsole.get();
        vuoto.profonditaCrosta = M.vuoto_profonditaCrosta.get();
        vuoto.collineVuoto = M.vuoto_collineVuoto.get();
        vuoto.anelliSani = M.vuoto_anelliSani.get();
        vuoto.anelliDiDegrado = M.vuoto_anelliDiDegrado.get();
        vuoto.glitchVita = M.vuoto_glitchVita.get();
        vuoto.glitchDanno = M.vuoto_glitchDanno.get();
        vuoto.glitchSalto = M.vuoto_glitchSalto.get();
        vuoto.glitchRarita = M.vuoto_glitchRarita.get();
        vuoto.puntiPerGettone = M.vuoto_puntiPerGettone.get();
        vuoto.fantasmiIntornoATe = M.vuoto_fantasmiIntornoATe.get();
        vuoto.cittaAttive = M.vuoto_cittaAttive.get();
        vuoto.latoCitta = M.vuoto_latoCitta.get();
        vuoto.latoCasetta = M.vuoto_latoCasetta.get();
        vuoto.altezzaCasetta = M.vuoto_altezzaCasetta.get();
        vuoto.corridoioCasetta = M.vuoto_corridoioCasetta.get();
        vuoto.torreMinima = M.vuoto_torreMinima.get();
        vuoto.torreMassima = M.vuoto_torreMassima.get();

        capi.vita = M.capi_vita.get();
        capi.danno = M.capi_danno.get();
        capi.velocita = M.capi_velocita.get();
        capi.elroyBlinky = M.capi_elroyBlinky.get();
        capi.raggioRisveglio = M.capi_raggioRisveglio.get();
        capi.pinkyPiuFragile = M.capi_pinkyPiuFragile.get();
        capi.pinkyAnticipo = M.capi_pinkyAnticipo.get();
        capi.pinkyScattoTick = M.capi_pinkyScattoTick.get();
        capi.inkySecondiFraSalti = M.capi_inkySecondiFraSalti.get();
        capi.inkyRaggioSalto = M.capi_inkyRaggioSalto.get();
        capi.inkyScortaMassima = M.capi_inkyScortaMassima.get();
        capi.inkySecondiFraChiamate = M.capi_inkySecondiFraChiamate.get();
        capi.clydePiuDuro = M.capi_clydePiuDuro.get();
        capi.clydePiuLento = M.capi_clydePiuLento.get();
        capi.clydeRaggioFuga = M.capi_clydeRaggioFuga.get();
        capi.clydeCarica = M.capi_clydeCarica.get();
        capi.guinzaglioCapo = M.capi_guinzaglioCapo.get();

        musicaLabirinto = M.musicaLabirinto.get();
        manualeAllInizio = M.manualeAllInizio.get();

        // Runs only after every field has been copied. Whatever the Piano del Vuoto rebuilds
        // afterwards is therefore computed from the new values, not from a mix of old and new.
        PianoDelVuoto.dimenticaLaMemoria();
    }

    /**
     * Converts the list one element at a time. The validator only asks for a Number, so whole
     * numbers written in the file are accepted and widened to double here. An empty list gives an
     * empty array.
     */
    private static double[] aDouble(List<? extends Number> elenco) {
        double[] v = new double[elenco.size()];
        for (int i = 0; i < v.length; i++) v[i] = elenco.get(i).doubleValue();
        return v;
    }

    /**
     * intValue truncates toward zero, so a colour written as 2.7 becomes 2 and -0.5 becomes 0.
     * Length and order are taken from the file as they are.
     */
    private static int[] aInt(List<? extends Number> elenco) {
        int[] v = new int[elenco.size()];
        for (int i = 0; i < v.length; i++) v[i] = elenco.get(i).intValue();
        return v;
    }
}
