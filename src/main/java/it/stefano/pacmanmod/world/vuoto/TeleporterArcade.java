package it.stefano.pacmanmod.world.vuoto;

import it.stefano.pacmanmod.block.BlockPortaleArcade;
import it.stefano.pacmanmod.init.ModBlocks;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.core.Direction;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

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
    public static void portaNelVuoto(ServerPlayer giocatore, ServerLevel vuoto) {
        int y = DimensioneArcade.quota();
        BlockPos centro = new BlockPos(0, y, 0);

        costruisciIsolaDelPortale(vuoto, centro);

        // The portal stands in the plane z = 0. The player lands at z + 3.5, three blocks in front
        // of it and still inside the cleared radius of 5.
        giocatore.m_8999_(vuoto,
                centro.m_123341_() + 0.5, y, centro.m_123343_() + 3.5,
                0.0F, giocatore.m_146909_());
        fermalo(giocatore);
    }

    /**
     * Creo una piccola isola attorno al portale di arrivo. Solo la prima volta:
     * dopo resta lì, e la rifaccio solo se vedo che il portale non c'è.
     */
    private static void costruisciIsolaDelPortale(ServerLevel mondo, BlockPos centro) {
        // The check looks only at the centre block. If the centre portal block survives, a broken
        // floor or frame is not rebuilt.
        if (mondo.m_8055_(centro).m_60734_() == ModBlocks.PORTALE_ARCADE.get()) return;

        BlockState pavimento = Blocks.f_50505_.m_49966_();
        BlockState muro = Blocks.f_50501_.m_49966_();
        BlockState aria = Blocks.f_50016_.m_49966_();
        BlockState schermo = ModBlocks.PORTALE_ARCADE.get().m_49966_()
                .m_61124_(BlockPortaleArcade.ASSE, Direction.Axis.X);

        final int y = centro.m_123342_();
        final int raggio = PontiArcade.RAGGIO_ISOLA_PORTALE;

        // This clears an 11×11 floor at y - 1 and six air layers from y to y + 5. It must run
        // before the frame and screens, or the air would erase them.
        for (int dx = -raggio; dx <= raggio; dx++) {
            for (int dz = -raggio; dz <= raggio; dz++) {
                mondo.m_7731_(new BlockPos(centro.m_123341_() + dx, y - 1, centro.m_123343_() + dz),
                        pavimento, BANDIERA);
                for (int su = 0; su < 6; su++) {
                    mondo.m_7731_(new BlockPos(centro.m_123341_() + dx, y + su, centro.m_123343_() + dz),
                            aria, BANDIERA);
                }
            }
        }

        // Questa è la cornice attorno al portale: sopra, sotto e i lati.
        for (int dx = -2; dx <= 1; dx++) {
            for (int su = -1; su <= 4; su++) {
                boolean bordo = dx == -2 || dx == 1 || su == -1 || su == 4;
                if (bordo) {
                    mondo.m_7731_(new BlockPos(centro.m_123341_() + dx, y + su, centro.m_123343_()),
                            muro, BANDIERA);
                }
            }
        }

        // E qui gli schermi del portale.
        for (int dx = -1; dx <= 0; dx++) {
            for (int su = 0; su <= 3; su++) {
                mondo.m_7731_(new BlockPos(centro.m_123341_() + dx, y + su, centro.m_123343_()),
                        schermo, BANDIERA);
            }
        }
    }


    /**
     * Lo riporto a casa: sopra dove era prima. Se lì non trovo posto, provo
     * sopra lo spawn; se nemmeno lì, uso lo spawn così com'è.
     */
    public static void riportaACasa(ServerPlayer giocatore, ServerLevel casa) {
        BlockPos dove = RegistroVuoto.puntoDiPartenza(giocatore);
        BlockPos buono = postoBuono(casa, dove);
        if (buono == null) buono = postoBuono(casa, casa.m_220360_());
        // As a last resort the player goes to spawn without any free-space check.
        if (buono == null) buono = casa.m_220360_();

        giocatore.m_8999_(casa,
                buono.m_123341_() + 0.5, buono.m_123342_(), buono.m_123343_() + 0.5,
                giocatore.m_146908_(), giocatore.m_146909_());
        fermalo(giocatore);
    }

    /**
     * Cerco, fino a 32 blocchi sopra il punto dato, il primo posto con due
     * blocchi d'aria sopra un blocco pieno.
     */
    private static BlockPos postoBuono(ServerLevel mondo, BlockPos da) {
        if (da == null) return null;
        for (int su = 0; su < 32; su++) {
            BlockPos p = da.m_6630_(su);
            // The search stops above y 250, so p and the block over it stay low enough.
            if (p.m_123342_() > 250) break;
            // Any non-air block below counts as the floor.
            if (mondo.m_46859_(p) && mondo.m_46859_(p.m_7494_())
                    && !mondo.m_46859_(p.m_7495_())) return p;
        }
        return null;
    }


    private static void fermalo(ServerPlayer giocatore) {
        // Motion and the float field are reset after every jump, so nothing from before the
        // teleport carries over.
        giocatore.m_20334_(0.0, 0.0, 0.0);
        giocatore.f_19789_ = 0.0F;
    }
}
