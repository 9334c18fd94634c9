/*
 * Tests the Arcade Void of the mod on a game started with seed 11: lighting a blue concrete frame
 * with the arcade token, crossing the portal both ways, the /vuoto command, and what the
 * dimension's generator places. Each test gets a fresh game in avvia, and ferma stops it. The
 * helper cornice builds the frame and attraversa walks the player through a portal until the
 * dimension changes. The generator checks compute positions from the Void's seed through
 * CittaFantasmi, QuadroArcade, PontiArcade and PianoDelVuoto, then read the blocks found there, so
 * they do not depend on fixed coordinates.
 */
package it.stefano.pacmanmod.world.vuoto;

import static it.stefano.pacmanmod.Gesti.testo;
import static org.junit.jupiter.api.Assertions.*;

import it.stefano.pacmanmod.Avvio;
import it.stefano.pacmanmod.block.BlockNidoMadre;
import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.entity.EntityGhost;
import it.stefano.pacmanmod.init.ModBlocks;
import it.stefano.pacmanmod.init.ModItems;
import it.stefano.pacmanmod.tile.TileEntityNidoMadre;
import it.stefano.pacmanmod.util.PartitaVuoto;
import it.stefano.pacmanmod.world.ClassificaArcade;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J06, J09, J22, J35, J37: il Vuoto Arcade, come ci si entra e come esce dal generatore. */
class VuotoTest {

    /**
     * Replaced in avvia before each test and stopped in ferma.
     */
    private Main gioco;

    @BeforeEach
    void avvia() { gioco = Avvio.partita(11L); }

    @AfterEach
    void ferma() { gioco.stop(); }

    /** Il giocatore entra nel portale e ci resta finché non passa: la grazia dopo un passaggio dura 80 tick. */
    private void attraversa(double x, double y, double z) {
        Level da = gioco.player.m_9236_();
        gioco.moveTo(x, y, z);
        // Levels are compared by identity, so any change of dimension ends the loop; 100 ticks
        // leave room for the 80-tick grace, and the assertion fails if no change came.
        for (int i = 0; i < 100 && gioco.player.m_9236_() == da; i++) gioco.tick(1);
        assertNotSame(da, gioco.player.m_9236_(), "passato dal portale");
    }

    /** Una cornice di cemento blu a x 3..6, y 64..68, z 5: l'interno 2 per 3; senza l'angolo in alto, storta. */
    private void cornice(boolean storta) {
        Level mondo = gioco.player.m_9236_();
        // Only the border of the 4 by 5 rectangle is placed, leaving x 4..5, y 65..67 empty as the
        // inside; the crooked variant leaves out the top-edge block at x 5, y 68.
        for (int x = 3; x <= 6; x++) for (int y = 64; y <= 68; y++) {
            boolean bordo = x == 3 || x == 6 || y == 64 || y == 68;
            if (bordo && !(storta && x == 5 && y == 68)) mondo.m_46597_(new BlockPos(x, y, 5), Blocks.f_50501_.m_49966_());
        }
    }

    @Test
    void gettoneAccendeLaCorniceMaNonQuellaStorta() {
        // The token must be in the main hand, because the frame is lit by using the held item on
        // the bottom edge at 4, 64, 5 from above.
        gioco.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.GETTONE_ARCADE.get()));
        cornice(true);
        gioco.useItemOn(new BlockPos(4, 64, 5), Direction.UP);
        // A crooked frame gives only the cornice_storta message and leaves the inside empty,
        // checked at 4, 65, 5.
        assertEquals(List.of(testo("pacmanmod.portale.cornice_storta")), gioco.newMessages());
        assertEquals(Blocks.f_50016_, gioco.player.m_9236_().m_8055_(new BlockPos(4, 65, 5)).m_60734_());

        // Placing the missing block completes the frame; the next use then sends no message and
        // fills all six inside blocks with arcade portal.
        gioco.player.m_9236_().m_46597_(new BlockPos(5, 68, 5), Blocks.f_50501_.m_49966_());
        gioco.useItemOn(new BlockPos(4, 64, 5), Direction.UP);
        assertEquals(List.of(), gioco.newMessages());
        for (int x = 4; x <= 5; x++) for (int y = 65; y <= 67; y++)
            assertEquals(ModBlocks.PORTALE_ARCADE.get(), gioco.player.m_9236_().m_8055_(new BlockPos(x, y, 5)).m_60734_());
    }

    @Test
    void dalPortaleSiEntraSiGiocaESiIncassa() {
        gioco.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.GETTONE_ARCADE.get()));
        cornice(false);
        gioco.useItemOn(new BlockPos(4, 64, 5), Direction.UP);
        // The player steps into the lower inside block, and the start point recorded afterwards is
        // that same block, 4, 65, 5.
        attraversa(4.5, 65, 5.5);
        assertTrue(DimensioneArcade.qui(gioco.player.m_9236_()));
        // Il benvenuto, e dietro l'obiettivo del primo ingresso.
        assertEquals(testo("pacmanmod.vuoto.benvenuto"), gioco.newMessages().get(0));
        assertEquals(new BlockPos(4, 65, 5), RegistroVuoto.puntoDiPartenza(gioco.player));
        assertEquals(3, PartitaVuoto.vite(gioco.player));
        assertEquals(0, PartitaVuoto.punti(gioco.player));

        // Un pellet del primo quadro, poi di nuovo nel portale d'arrivo.
        ServerLevel vuoto = gioco.player.m_284548_();
        int[] c = CittaFantasmi.cittaDellAnello(vuoto.m_7328_(), 0);
        // When entries 1 and 2 of the city result are both zero, board 1 is taken instead of board
        // 0, so the board used is not the city.
        QuadroArcade q = new QuadroArcade(vuoto.m_7328_(), 0, 0, c[1] == 0 && c[2] == 0 ? 1 : 0);
        BlockPos pellet = RegistroQuadri.postiDeiPellet(q).get(0);
        // Standing on the first pellet position at the board's height for one tick adds 10 points.
        gioco.moveTo(pellet.m_123341_() + 0.5, q.y, pellet.m_123343_() + 0.5);
        gioco.tick(1);
        assertEquals(10, PartitaVuoto.punti(gioco.player));
        // The arrival portal is at the Void origin at height quota; crossing it banks the run: 10
        // cashed, rank 1, borsellino at 10 and the run's points back to 0.
        attraversa(0.5, DimensioneArcade.quota(), 0.5);
        assertEquals(Level.f_46428_, gioco.player.m_9236_().m_46472_());
        assertEquals(List.of(testo("pacmanmod.vuoto.incassato", 10), testo("pacmanmod.vuoto.in_classifica", 1)),
                gioco.newMessages());
        assertEquals(10, PartitaVuoto.borsellino(gioco.player));
        assertEquals(0, PartitaVuoto.punti(gioco.player));
        ClassificaArcade.Voce prima = ClassificaArcade.dammi(gioco.player.m_9236_()).getVoci().get(0);
        assertEquals("Dev", prima.chi);
        assertEquals(10, prima.punti);
        // Sopra la cornice da cui era entrato.
        assertEquals(new BlockPos(4, 69, 5), gioco.player.m_20183_());
    }

    @Test
    void vuotoDentroEFuori() {
        BlockPos casa = gioco.player.m_20183_();
        // From the overworld the command sends no feedback and puts the player at 0, quota, 3,
        // three blocks along z from the portal at the origin.
        assertEquals(List.of(), Avvio.comando(gioco, "/vuoto"));
        assertTrue(DimensioneArcade.qui(gioco.player.m_9236_()));
        int y = DimensioneArcade.quota();
        assertEquals(new BlockPos(0, y, 3), gioco.player.m_20183_());
        // L'isola d'arrivo: pavimento nero, il portale nella sua cornice blu.
        ServerLevel vuoto = gioco.player.m_284548_();
        // Samples the arrival island: floor one below quota, portal at the origin and at x -1
        // three blocks up, blue frame at x 1 and on top at y + 4.
        assertEquals(Blocks.f_50505_, blocco(vuoto, 5, y - 1, -5));
        assertEquals(ModBlocks.PORTALE_ARCADE.get(), blocco(vuoto, 0, y, 0));
        assertEquals(ModBlocks.PORTALE_ARCADE.get(), blocco(vuoto, -1, y + 3, 0));
        assertEquals(Blocks.f_50501_, blocco(vuoto, 1, y + 2, 0));
        assertEquals(Blocks.f_50501_, blocco(vuoto, 0, y + 4, 0));
        // Run again from inside, the command goes back to the overworld and to the exact starting
        // block.
        assertEquals(List.of(), Avvio.comando(gioco, "/vuoto"));
        assertEquals(Level.f_46428_, gioco.player.m_9236_().m_46472_());
        assertEquals(casa, gioco.player.m_20183_());

        // Spento nella configurazione, il Vuoto non c'è.
        ModConfig.vuoto.attivo = false;
        // The flag is static config shared by every test, so finally restores it even when an
        // assertion fails.
        try {
            assertEquals(List.of(testo("pacmanmod.vuoto.spento")), Avvio.comando(gioco, "/vuoto"));
            assertEquals(Level.f_46428_, gioco.player.m_9236_().m_46472_());
        } finally {
            ModConfig.vuoto.attivo = true;
        }
    }

    /** Il blocco in (x, y, z) del Vuoto. */
    private static Block blocco(ServerLevel vuoto, int x, int y, int z) {
        return vuoto.m_8055_(new BlockPos(x, y, z)).m_60734_();
    }

    @Test
    void ilGeneratoreStendeQuadriCittaEPonti() {
        // The Void level is fetched by its key without the player entering, so the checks read
        // what the generator placed for this seed.
        ServerLevel vuoto = gioco.server.m_129880_(DimensioneArcade.MONDO);
        assertNotNull(vuoto, "il Vuoto nasce dai dati della mod");
        // The height range 0 to 256 is what the column scans below rely on, with h from 0 to 255.
        assertEquals(0, vuoto.m_141937_());
        assertEquals(256, vuoto.m_141928_());
        long seme = vuoto.m_7328_();
        Block vetro = ModBlocks.VETRO_SCHERMO.get();

        // Un quadro del primo anello che non sia la città: la mappa del cabinato, a scala 4.
        int[] c = CittaFantasmi.cittaDellAnello(seme, 0);
        int posto = c[1] == 0 && c[2] == 0 ? 1 : 0;
        QuadroArcade q = new QuadroArcade(seme, 0, 0, posto);
        int y = q.y;
        // The board is drawn at scale 4, so cell (i, j) has its centre at offset 4i + 2, 4j + 2:
        // cell (1,1) at +6, +6, cell (1,2) at +6, +10, cell (9,8) at +38, +34.
        assertEquals(Blocks.f_50501_, blocco(vuoto, q.x0, y + 3, q.z0), "muro '#' nell'angolo, alto 4");
        assertEquals(Blocks.f_50016_, blocco(vuoto, q.x0, y + 4, q.z0));
        assertEquals(Blocks.f_50386_, blocco(vuoto, q.x0 + 6, y - 1, q.z0 + 6), "pellet '.' al centro della cella (1,1)");
        assertEquals(ModBlocks.PILLOLONE.get(), blocco(vuoto, q.x0 + 6, y, q.z0 + 10), "pillolone 'o' nella cella (1,2)");
        assertEquals(Blocks.f_50333_, blocco(vuoto, q.x0 + 6, y - 1, q.z0 + 10));
        assertEquals(Blocks.f_50544_, blocco(vuoto, q.x0 + 38, y - 1, q.z0 + 34), "casetta 'G' nella cella (9,8)");
        // Tutti i pellet da contare ci sono, anche a cavallo dei chunk.
        assertEquals(RegistroQuadri.postiDeiPellet(q).size(), RegistroQuadri.conta(vuoto, q));
        assertTrue(RegistroQuadri.conta(vuoto, q) > 100);
        // Nella casetta, un fantasma compagno per colore.
        List<EntityGhost> casetta = vuoto.m_45976_(EntityGhost.class,
                new AABB(q.x0, y - 2, q.z0, q.x0 + q.larghezza, y + 4, q.z0 + q.profondita));
        // Set equality with COLORS plus a count of 4 means one ghost per colour when COLORS holds
        // four colours.
        assertEquals(Set.of(EntityGhost.COLORS), casetta.stream().map(EntityGhost::getColoreFantasma).collect(Collectors.toSet()));
        assertEquals(4, casetta.size());

        // La città dell'anello: il nido acceso sull'oro, con la sua memoria, e la cornice spenta.
        CittaFantasmi citta = new CittaFantasmi(seme, c[0], c[1], c[2]);
        BlockPos nido = citta.nido();
        assertEquals(ModBlocks.NIDO_MADRE.get(), vuoto.m_8055_(nido).m_60734_());
        assertTrue(vuoto.m_8055_(nido).m_61143_(BlockNidoMadre.ACCESO));
        assertInstanceOf(TileEntityNidoMadre.class, vuoto.m_7702_(nido));
        assertEquals(Blocks.f_50074_, vuoto.m_8055_(nido.m_7495_()).m_60734_());
        BlockPos dentro = citta.corniceDelRitorno();
        // The return frame must be complete along the X axis yet have air inside, so it is unlit.
        assertTrue(new CorniceArcade(vuoto, dentro, Direction.Axis.X).valida());
        assertEquals(Blocks.f_50016_, vuoto.m_8055_(dentro).m_60734_());

        // I quattro ponti partono dall'isola del portale: il primo a 30 blocchi dal centro.
        double angolo = PontiArcade.angoloPonte(seme, 0, 0);
        // The angle of bridge 0 gives a point 30 blocks out; exactly one glass block in the whole
        // column there is the slab.
        int px = (int) Math.floor(30 * Math.cos(angolo)), pz = (int) Math.floor(30 * Math.sin(angolo));
        int piani = 0;
        for (int h = 0; h < 256; h++) if (blocco(vuoto, px, h, pz) == vetro) piani++;
        assertEquals(1, piani, "la lastra del ponte");
        // Lungo il ponte, ogni 6 blocchi, un anello di lanterne sul bordo della lastra.
        Set<BlockPos> lanterne = new java.util.HashSet<>();
        // Sweeps radius 8 to 40 and side offset -2.5 to 2.5 in half-block steps, rotating each (r,
        // l) by the bridge angle into world x and z; the set drops samples that floor to the same
        // block.
        for (double r = 8; r <= 40; r += 0.5) {
            for (double l = -2.5; l <= 2.5; l += 0.5) {
                int x = (int) Math.floor(r * Math.cos(angolo) - l * Math.sin(angolo)), z = (int) Math.floor(r * Math.sin(angolo) + l * Math.cos(angolo));
                for (int h = 0; h < 256; h++) if (blocco(vuoto, x, h, z) == Blocks.f_50386_) lanterne.add(new BlockPos(x, h, z));
            }
        }
        assertTrue(lanterne.size() >= 64, "lanterne del ponte: " + lanterne.size());
        // 0.7 radians off the bridge at the same radius every block of the column must be air.
        int vx = (int) Math.floor(30 * Math.cos(angolo + 0.7)), vz = (int) Math.floor(30 * Math.sin(angolo + 0.7));
        for (int h = 0; h < 256; h++) assertEquals(Blocks.f_50016_, blocco(vuoto, vx, h, vz), "fuori dai ponti c'e' il vuoto");

        // La terra dell'anello: vetro in superficie fra un quadro e l'altro.
        for (double a = 0; a < 6.28; a += 0.05) {
            // Walks the circle of radius 320 in 0.05 radian steps and checks only the first point
            // with land: glass just under its surface height, air at it; return ends the test
            // there, and fail is reached only when no sampled point has land.
            int x = (int) Math.round(320 * Math.cos(a)), z = (int) Math.round(320 * Math.sin(a));
            if (!PianoDelVuoto.terra(seme, x, z)) continue;
            int cima = PianoDelVuoto.superficie(seme, x, z);
            assertEquals(vetro, blocco(vuoto, x, cima - 1, z));
            assertEquals(Blocks.f_50016_, blocco(vuoto, x, cima, z));
            return;
        }
        fail("nessuna terra sull'anello");
    }
}
