/*
 * Each test starts a fresh game with seed 7 and acts as the player through the Gesti helpers. It
 * places blocks on the ground near the player, uses or breaks them, changes game mode or ticks the
 * server, and then reads the level, the dropped items and the messages. The first group checks
 * what each block does. The last group checks where blocks may be placed and what happens to block
 * entities and plants when a block goes away. ferma stops the game after every test, including
 * failed ones.
 */
package it.stefano.pacmanmod.block;

import static it.stefano.pacmanmod.Gesti.*;
import static org.junit.jupiter.api.Assertions.*;

import it.stefano.pacmanmod.Avvio;
import it.stefano.pacmanmod.entity.EntityFantasmaGigante;
import it.stefano.pacmanmod.init.ModBlocks;
import it.stefano.pacmanmod.init.ModEffetti;
import it.stefano.pacmanmod.init.ModItems;
import it.stefano.pacmanmod.tile.TileEntityTunnel;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J16-J20, J23, J24, J47: i blocchi piazzati, usati e rotti dal giocatore, dall'avvio. */
class BlocchiTest {

    /**
     * Created before each test and stopped after it, so no block or message carries over between
     * tests.
     */
    private Main gioco;

    @BeforeEach
    void avvia() { gioco = Avvio.partita(7L); }

    @AfterEach
    void ferma() { gioco.stop(); }

    private ServerLevel livello() { return gioco.player.m_284548_(); }

    /** Il giocatore piazza il blocco dell'oggetto sopra il suolo, dx e dz blocchi piu' in la'. */
    private BlockPos piazza(net.minecraft.world.item.Item oggetto, int dx, int dz) {
        // Uses the held item on the top face of the ground block dx, dz away. The position above
        // it is returned even when nothing was placed there.
        inMano(gioco, oggetto);
        BlockPos sotto = suolo(gioco, dx, dz);
        gioco.useItemOn(sotto, Direction.UP);
        return sotto.m_7494_();
    }

    /** Quanti pezzi dell'oggetto sono caduti a terra vicino al punto. */
    private int caduti(BlockPos dove, net.minecraft.world.item.Item oggetto) {
        // Sums stack sizes rather than counting entities, so one stack of two and two stacks of
        // one both give 2. The box reaches two blocks around the point.
        return livello().m_45976_(ItemEntity.class, new AABB(dove).m_82400_(2)).stream()
                .filter(e -> e.m_32055_().m_150930_(oggetto)).mapToInt(e -> e.m_32055_().m_41613_()).sum();
    }

    @Test
    void cabinatoDueMetaRotteInsieme() {
        // The facing is set before placing because the test expects the monitor to face the
        // player: looking west yields EAST on the upper half.
        gioco.player.m_146922_(90.0F); // guarda a ovest
        BlockPos basso = piazza(ModItems.ARCADE.get(), 3, 0);
        BlockState giu = livello().m_8055_(basso), su = livello().m_8055_(basso.m_7494_());
        assertTrue(giu.m_60713_(ModBlocks.ARCADE.get()) && su.m_60713_(ModBlocks.ARCADE.get()));
        assertFalse(giu.m_61143_(BlockArcade.ALTO));
        assertTrue(su.m_61143_(BlockArcade.ALTO));
        assertEquals(Direction.EAST, su.m_61143_(BlockArcade.VERSO), "il monitor verso il giocatore");

        // Breaking the upper half must clear both halves and still drop only one cabinet.
        assertTrue(gioco.breakBlock(basso.m_7494_()));
        assertTrue(livello().m_8055_(basso).m_60795_());
        assertTrue(livello().m_8055_(basso.m_7494_()).m_60795_());
        assertEquals(1, caduti(basso, ModItems.ARCADE.get()), "un solo cabinato");
    }

    @Test
    void portaDelTesoroSoloConLaChiave() {
        BlockPos porta = piazza(ModItems.PORTA_TESORO.get(), 3, 0);
        inMano(gioco, ModItems.PORTA_TESORO.get());
        // Crouching makes the use place a second door on top of the first instead of acting on the
        // door.
        gioco.player.m_20260_(true); // accucciato, per piazzare sulla porta invece di usarla
        gioco.useItemOn(porta, Direction.UP);
        gioco.player.m_20260_(false);
        assertTrue(livello().m_8055_(porta.m_7494_()).m_60713_(ModBlocks.PORTA_TESORO.get()));

        // Without the key in hand, using the door only shows the closed message.
        inMano(gioco, Items.f_41852_);
        gioco.useItemOn(porta, Direction.WEST);
        assertEquals(List.of("[action bar] " + testo("pacmanmod.porta_tesoro.chiusa")), gioco.newMessages());
        // breakBlock returns false because the door cannot be broken.
        assertFalse(gioco.breakBlock(porta), "indistruttibile");

        ItemStack chiave = inMano(gioco, ModItems.CHIAVE_LABIRINTO.get());
        gioco.useItemOn(porta, Direction.WEST);
        assertEquals("[action bar] " + testo("pacmanmod.porta_tesoro.aperta"), gioco.newMessages().get(0));
        assertTrue(livello().m_8055_(porta).m_60795_() && livello().m_8055_(porta.m_7494_()).m_60795_());
        // Opening with the key removes both door blocks, empties the held key stack and grants
        // sala_tesoro.
        assertTrue(chiave.m_41619_());
        assertTrue(fatto(gioco, "sala_tesoro"));
    }

    @Test
    void pilloloneSiSpegneESiRiaccende() {
        BlockPos pillola = piazza(ModItems.PILLOLONE.get(), 2, 0);
        inMano(gioco, Items.f_41852_);
        gioco.useItemOn(pillola, Direction.WEST);
        assertEquals(List.of("[action bar] " + testo("pacmanmod.pillolone.preso")), gioco.newMessages());
        // Taking the big pill gives 800 ticks of the effect and switches the block off, and the
        // off state reads 3.
        assertEquals(800, gioco.player.m_21124_(ModEffetti.POTENZIAMENTO.get()).m_19557_());
        assertFalse(livello().m_8055_(pillola).m_61143_(BlockPillolone.ACCESO));
        assertEquals(3, livello().m_8055_(pillola).m_60791_());

        gioco.useItemOn(pillola, Direction.WEST);
        assertEquals(List.of("[action bar] " + testo("pacmanmod.pillolone.spento")), gioco.newMessages());
        // A second use while the block is off only reports that it is off. The block relights
        // exactly 12,000 ticks after it was taken: still off after 11,999 ticks, on after one
        // more.
        gioco.tick(11_999);
        assertFalse(livello().m_8055_(pillola).m_61143_(BlockPillolone.ACCESO));
        gioco.tick(1);
        assertTrue(livello().m_8055_(pillola).m_61143_(BlockPillolone.ACCESO));
    }

    @Test
    void tabelloneAppesoAlMuro() {
        BlockPos muro = suolo(gioco, 3, 0).m_7494_();
        // A block is set where the board will hang. The board must appear at the position west of
        // that block.
        livello().m_46597_(muro, Blocks.f_50069_.m_49966_());
        inMano(gioco, ModItems.TABELLONE.get());
        gioco.useItemOn(muro, Direction.WEST);
        // Without crouching, using the board on the block does not place it.
        assertTrue(livello().m_8055_(muro.m_122024_()).m_60795_(), "senza accucciarsi apre soltanto");

        gioco.player.m_20260_(true);
        gioco.useItemOn(muro, Direction.WEST);
        BlockState tabellone = livello().m_8055_(muro.m_122024_());
        assertTrue(tabellone.m_60713_(ModBlocks.TABELLONE.get()));
        assertEquals(Direction.WEST, tabellone.m_61143_(BlockTabellone.VERSO));
        assertNotNull(livello().m_7702_(muro.m_122024_()));
        // Sul pavimento guarda chi lo piazza: il giocatore guarda a sud, il tabellone a nord.
        inMano(gioco, ModItems.TABELLONE.get());
        // On the floor the board faces opposite to the player's view, so a player looking south
        // gives NORTH.
        gioco.useItemOn(suolo(gioco, 0, 3), Direction.UP);
        assertEquals(Direction.NORTH, livello().m_8055_(suolo(gioco, 0, 3).m_7494_()).m_61143_(BlockTabellone.VERSO));
    }

    @Test
    void nidoGiganteSiSchiudePerChiGiocaInSopravvivenza() {
        // In creative mode the nest stays intact for 40 ticks. After switching to survival it must
        // hatch within 20 ticks, leaving air and one giant ghost within four blocks that targets
        // the player.
        gioco.player.m_143403_(GameType.CREATIVE);
        BlockPos nido = piazza(ModItems.NIDO_GIGANTE.get(), 5, 0);
        gioco.tick(40);
        assertTrue(livello().m_8055_(nido).m_60713_(ModBlocks.NIDO_GIGANTE.get()), "in creativa dorme");

        gioco.player.m_143403_(GameType.SURVIVAL);
        gioco.tick(20);
        assertTrue(livello().m_8055_(nido).m_60795_());
        List<EntityFantasmaGigante> boss = livello().m_6443_(EntityFantasmaGigante.class, new net.minecraft.world.phys.AABB(nido).m_82400_(4), b -> true);
        assertEquals(1, boss.size());
        assertSame(gioco.player, boss.get(0).m_5448_());
        assertTrue(gioco.newMessages().contains(testo("pacmanmod.boss.risveglio")));
    }

    @Test
    void tunnelLegatiPortanoDallAltroCapoFinoAQuandoSeNeRompeUno() {
        // The first pocket tunnel reports that it is waiting. The second, placed elsewhere, links
        // to the first and reports the first tunnel's coordinates.
        BlockPos a = piazza(ModItems.TUNNEL_TASCABILE.get(), 3, 0);
        assertEquals(List.of(testo("pacmanmod.tunnel.in_attesa")), gioco.newMessages());
        BlockPos b = piazza(ModItems.TUNNEL_TASCABILE.get(), 12, 5);
        assertEquals(List.of(testo("pacmanmod.tunnel.legato", a.m_123341_(), a.m_123342_(), a.m_123343_())), gioco.newMessages());

        // Standing on a linked tunnel puts the player on top of its twin within two ticks.
        gioco.moveTo(a.m_123341_() + 0.5, a.m_123342_() + 1, a.m_123343_() + 0.5);
        gioco.tick(2);
        assertEquals(b.m_7494_(), gioco.player.m_20183_(), "sopra al gemello");

        // Breaking one end unlinks the other. After 60 ticks and a new step onto a, the player
        // stays above a.
        assertTrue(gioco.breakBlock(b));
        assertFalse(((TileEntityTunnel) livello().m_7702_(a)).legato());
        gioco.tick(60);
        gioco.moveTo(a.m_123341_() + 0.5, a.m_123342_() + 1, a.m_123343_() + 0.5);
        gioco.tick(2);
        assertEquals(a.m_7494_(), gioco.player.m_20183_(), "slegato resta dov'e'");
    }

    @Test
    void piantaGalatticaCresceConLaFarinaDOssa() {
        BlockPos campo = suolo(gioco, 2, 0);
        // The berry is planted on the field block set at the ground position.
        livello().m_46597_(campo, Blocks.f_50093_.m_49966_());
        inMano(gioco, ModItems.GALAXY_BERRY.get());
        gioco.useItemOn(campo, Direction.UP);
        BlockPos pianta = campo.m_7494_();
        CropBlock coltura = (CropBlock) ModBlocks.GALAXY_PLANT.get();

        ItemStack farina = inMano(gioco, Items.f_42499_);
        // A stack of 64 bone meal cannot run out. The loop keeps using it until the crop reports
        // maximum age.
        farina.m_41764_(64);
        int eta = 0;
        while (!coltura.m_52307_(livello().m_8055_(pianta))) {
            gioco.useItemOn(pianta, Direction.UP);
            int adesso = coltura.m_52305_(livello().m_8055_(pianta));
            // Each use must raise the age by one or two stages, or jump straight to 7. eta keeps
            // the previous age for the comparison.
            assertTrue(adesso - eta == 1 || adesso - eta == 2 || adesso == 7, "uno o due stadi");
            eta = adesso;
        }
        int usate = 64 - farina.m_41613_();
        // Going from age 0 to 7 at one or two stages per use takes between 4 and 7 uses.
        assertTrue(usate >= 4 && usate <= 7, "usate " + usate);
        gioco.useItemOn(pianta, Direction.UP);
        // A mature plant consumes no more bone meal, and breaking it must drop at least two
        // berries.
        assertEquals(usate, 64 - farina.m_41613_(), "matura non la prende piu'");
        gioco.breakBlock(pianta);
        assertTrue(caduti(pianta, ModItems.GALAXY_BERRY.get()) >= 2, "matura da' piu' bacche");
    }

    // --- Le regole: dove un blocco si puo' mettere, le entita' dei blocchi che se ne vanno ---

    @Test
    void cabinatoSenzaSpazioSopraNonSiPiazzaERottoDalBassoVaViaTutto() {
        // A block two above the ground leaves no room for the upper half. Placement fails, and the
        // single cabinet stays in the player's hand.
        livello().m_46597_(suolo(gioco, 3, 0).m_6630_(2), Blocks.f_50069_.m_49966_());
        inMano(gioco, ModItems.ARCADE.get());
        gioco.useItemOn(suolo(gioco, 3, 0), Direction.UP);
        assertTrue(livello().m_8055_(suolo(gioco, 3, 0).m_7494_()).m_60795_());
        assertEquals(1, gioco.player.m_21205_().m_41613_());

        BlockPos basso = piazza(ModItems.ARCADE.get(), 5, 0);
        // Breaking the lower half also removes the upper one and drops one cabinet.
        gioco.breakBlock(basso);
        assertTrue(livello().m_8055_(basso).m_60795_() && livello().m_8055_(basso.m_7494_()).m_60795_());
        assertEquals(1, caduti(basso, ModItems.ARCADE.get()), "un solo cabinato");
    }

    @Test
    void tunnelInAttesaRottoNonSiLega() {
        BlockPos a = piazza(ModItems.TUNNEL_TASCABILE.get(), 3, 0);
        // A waiting tunnel that is broken leaves no block entity, so the next tunnel waits instead
        // of linking. Messages are drained first, so only the new message is compared.
        gioco.breakBlock(a);
        assertNull(livello().m_7702_(a));
        gioco.newMessages();
        piazza(ModItems.TUNNEL_TASCABILE.get(), 6, 0);
        assertEquals(List.of(testo("pacmanmod.tunnel.in_attesa")), gioco.newMessages());
    }

    @Test
    void baccaSoloSulCampoELaPiantaCadeSenza() {
        ItemStack bacche = inMano(gioco, ModItems.GALAXY_BERRY.get());
        // The berry cannot be planted on the untouched ground, so the stack of 1 is unchanged.
        gioco.useItemOn(suolo(gioco, 2, 0), Direction.UP);
        assertTrue(livello().m_8055_(suolo(gioco, 2, 0).m_7494_()).m_60795_(), "sull'erba no");
        assertEquals(1, bacche.m_41613_());

        BlockPos campo = suolo(gioco, 2, 0);
        livello().m_46597_(campo, Blocks.f_50093_.m_49966_());
        gioco.useItemOn(campo, Direction.UP);
        assertTrue(livello().m_8055_(campo.m_7494_()).m_60713_(ModBlocks.GALAXY_PLANT.get()));
        // Replacing the field under the plant with another block makes the plant disappear.
        livello().m_46597_(campo, Blocks.f_50493_.m_49966_());
        assertTrue(livello().m_8055_(campo.m_7494_()).m_60795_(), "senza campo la pianta cade");
    }
}
