package it.stefano.pacmanmod.world.vuoto;

import it.stefano.pacmanmod.block.BlockPortaleArcade;
import it.stefano.pacmanmod.init.ModBlocks;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;

/**
 * Porto il giocatore nel vuoto e lo riporto a casa.
 */
public final class TeleporterArcade {

    /**
     * Every block write of the island uses this flag, so changing it changes them all.
     */
    private static final int BANDIERA = 18;

    private TeleporterArcade() {}

    /**
     * Qui prendo il giocatore e lo trasporto nel vuoto, davanti al portale di
     * arrivo.
     */
    public static void portaNelVuoto(ServerPlayerEntity giocatore, ServerWorld vuoto) {
        int y = DimensioneArcade.quota();
        BlockPos centro = new BlockPos(0, y, 0);

        costruisciIsolaDelPortale(vuoto, centro);

        // The portal stands in the plane z = 0. The player lands at z + 3.5, three blocks in front
        // of it and still inside the cleared radius of 5.
        giocatore.func_200619_a(vuoto,
                centro.func_177958_n() + 0.5, y, centro.func_177952_p() + 3.5,
                0.0F, giocatore.field_70125_A);
        fermalo(giocatore);
    }

    /**
     * Creo una piccola isola attorno al portale di arrivo. Solo la prima volta:
     * dopo resta lì, e la rifaccio solo se vedo che il portale non c'è.
     */
    private static void costruisciIsolaDelPortale(ServerWorld mondo, BlockPos centro) {
        // The check looks only at the centre block. If the centre portal block survives, a broken
        // floor or frame is not rebuilt.
        if (mondo.func_180495_p(centro).func_177230_c() == ModBlocks.PORTALE_ARCADE.get()) return;

        BlockState pavimento = Blocks.field_196858_iR.func_176223_P();
        BlockState muro = Blocks.field_196850_iN.func_176223_P();
        BlockState aria = Blocks.field_150350_a.func_176223_P();
        BlockState schermo = ModBlocks.PORTALE_ARCADE.get().func_176223_P()
                .func_206870_a(BlockPortaleArcade.ASSE, Direction.Axis.X);

        final int y = centro.func_177956_o();
        final int raggio = 5;

        // This clears an 11×11 floor at y - 1 and six air layers from y to y + 5. It must run
        // before the frame and screens, or the air would erase them.
        for (int dx = -raggio; dx <= raggio; dx++) {
            for (int dz = -raggio; dz <= raggio; dz++) {
                mondo.func_180501_a(new BlockPos(centro.func_177958_n() + dx, y - 1, centro.func_177952_p() + dz),
                        pavimento, BANDIERA);
                for (int su = 0; su < 6; su++) {
                    mondo.func_180501_a(new BlockPos(centro.func_177958_n() + dx, y + su, centro.func_177952_p() + dz),
                            aria, BANDIERA);
                }
            }
        }

        // Questa è la cornice attorno al portale: sopra, sotto e i lati.
        for (int dx = -2; dx <= 1; dx++) {
            for (int su = -1; su <= 4; su++) {
                boolean bordo = dx == -2 || dx == 1 || su == -1 || su == 4;
                if (bordo) {
                    mondo.func_180501_a(new BlockPos(centro.func_177958_n() + dx, y + su, centro.func_177952_p()),
                            muro, BANDIERA);
                }
            }
        }

        // E qui gli schermi del portale.
        for (int dx = -1; dx <= 0; dx++) {
            for (int su = 0; su <= 3; su++) {
                mondo.func_180501_a(new BlockPos(centro.func_177958_n() + dx, y + su, centro.func_177952_p()),
                        schermo, BANDIERA);
            }
        }
    }


    /**
     * Lo riporto a casa: sopra dove era prima. Se lì non trovo posto, provo
     * sopra lo spawn; se nemmeno lì, uso lo spawn così com'è.
     */
    public static void riportaACasa(ServerPlayerEntity giocatore, ServerWorld casa) {
        BlockPos dove = RegistroVuoto.puntoDiPartenza(giocatore);
        BlockPos buono = postoBuono(casa, dove);
        if (buono == null) buono = postoBuono(casa, casa.func_241135_u_());
        // As a last resort the player goes to spawn without any free-space check.
        if (buono == null) buono = casa.func_241135_u_();

        giocatore.func_200619_a(casa,
                buono.func_177958_n() + 0.5, buono.func_177956_o(), buono.func_177952_p() + 0.5,
                giocatore.field_70177_z, giocatore.field_70125_A);
        fermalo(giocatore);
    }

    /**
     * Cerco, fino a 32 blocchi sopra il punto dato, il primo posto con due
     * blocchi d'aria sopra un blocco pieno.
     */
    private static BlockPos postoBuono(ServerWorld mondo, BlockPos da) {
        if (da == null) return null;
        for (int su = 0; su < 32; su++) {
            BlockPos p = da.func_177981_b(su);
            // The search stops above y 250, so p and the block over it stay low enough.
            if (p.func_177956_o() > 250) break;
            // Any non-air block below counts as the floor.
            if (mondo.func_175623_d(p) && mondo.func_175623_d(p.func_177984_a())
                    && !mondo.func_175623_d(p.func_177977_b())) return p;
        }
        return null;
    }


    private static void fermalo(ServerPlayerEntity giocatore) {
        // Motion and the float field are reset after every jump, so nothing from before the
        // teleport carries over.
        giocatore.func_213293_j(0.0, 0.0, 0.0);
        giocatore.field_70143_R = 0.0F;
    }
}
