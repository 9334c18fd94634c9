package it.stefano.pacmanmod.world.villaggio;

import it.stefano.pacmanmod.block.BlockArcade;
import it.stefano.pacmanmod.block.BlockTabellone;
import it.stefano.pacmanmod.entity.VillicoGestore;
import it.stefano.pacmanmod.init.ModBlocks;

import java.util.List;
import java.util.Random;

import net.minecraft.block.BlockTorch;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.gen.structure.StructureBoundingBox;
import net.minecraft.world.gen.structure.StructureComponent;
import net.minecraft.world.gen.structure.StructureVillagePieces;
import net.minecraft.world.gen.structure.template.TemplateManager;
import net.minecraftforge.fml.common.registry.VillagerRegistry;

/**
 * Sala Giochi: un cubo con pareti blu, pavimento nero e soffitto giallo, con
 * lanterne nel pavimento e finestre sui muri laterali. Sul fondo ci sono due
 * cabinati e, tra loro, il Tabellone dei punteggi.
 */
public class ComponentSalaGiochi extends StructureVillagePieces.Village {

    // Dimensioni della struttura
    private static final int LARG = 7;      // asse Est-Ovest
    /**
     * Floor at y=0 and ceiling at y=5 leave an interior from y=1 to y=4.
     */
    private static final int ALT = 6;
    private static final int PROF = 7;      // asse Nord-Sud

    // Metadati dei colori del cemento
    private static final int META_BLU = 11;
    private static final int META_NERO = 15;
    private static final int META_GIALLO = 4;

    /**
     * Cabinets and Tabellone get this facing, so they point the same way as the door.
     */
    private static final EnumFacing VERSO_PORTA = EnumFacing.NORTH;

    /**
     * -1 means the ground level is not measured yet.
     */
    private int quotaTerreno = -1;

    /**
     * The no-argument constructor lets the piece be rebuilt from saved data once registered with
     * MapGenStructureIO.
     */
    public ComponentSalaGiochi() {
    }

    public ComponentSalaGiochi(StructureVillagePieces.Start inizio, int tipo, Random dado,
                               StructureBoundingBox riquadro, EnumFacing verso) {
        super(inizio, tipo);
        // Orientation must be set before any local coordinate is used, since all of them are
        // mapped through it.
        func_186164_a(verso);
        this.field_74887_e = riquadro;
    }

    public static ComponentSalaGiochi buildComponent(StructureVillagePieces.Start inizio,
                                                     List<StructureComponent> pezzi, Random dado,
                                                     int x, int y, int z, EnumFacing verso, int tipo) {
        StructureBoundingBox riquadro =
                StructureBoundingBox.func_175897_a(x, y, z, 0, 0, 0, LARG, ALT, PROF, verso);
        // Null when the box fails the check or overlaps an existing piece; the village generator
        // then has no room here.
        return func_74895_a(riquadro) && StructureComponent.func_74883_a(pezzi, riquadro) == null
                ? new ComponentSalaGiochi(inizio, tipo, dado, riquadro, verso) : null;
    }

    @Override
    protected void func_143012_a(NBTTagCompound dati) {
        super.func_143012_a(dati);
        // The ground level is saved with the piece, so a reloaded piece is not measured and
        // shifted a second time.
        dati.func_74768_a("QuotaTerreno", this.quotaTerreno);
    }

    @Override
    protected void func_143011_b(NBTTagCompound dati, TemplateManager modelli) {
        super.func_143011_b(dati, modelli);
        this.quotaTerreno = dati.func_74762_e("QuotaTerreno");
    }

    @Override
    public boolean func_74875_a(World mondo, Random dado, StructureBoundingBox riquadro) {
        // First build only: measure the ground in the box and move the piece onto it.
        if (this.quotaTerreno < 0) {
            this.quotaTerreno = this.func_74889_b(mondo, riquadro);
            // Still negative: nothing is built on this pass, and the -1 stays so a later call
            // measures again.
            if (this.quotaTerreno < 0) {
                return true;
            }
            // The shift puts the floor at the measured level. Box at y 64..69 with ground at 70:
            // 70 - 69 + 6 - 1 = 6, so the floor moves to 70.
            this.field_74887_e.func_78886_a(0, this.quotaTerreno - this.field_74887_e.field_78894_e + ALT - 1, 0);
        }

        // Materiali: cemento colorato per pareti, pavimento e soffitto.
        IBlockState blu = Blocks.field_192443_dR.func_176203_a(META_BLU);
        IBlockState nero = Blocks.field_192443_dR.func_176203_a(META_NERO);
        IBlockState giallo = Blocks.field_192443_dR.func_176203_a(META_GIALLO);
        IBlockState aria = Blocks.field_150350_a.func_176223_P();
        IBlockState vetro = Blocks.field_150410_aZ.func_176223_P();
        IBlockState lanterna = Blocks.field_180398_cJ.func_176223_P();

        // Guscio con pareti blu e interno d'aria.
        func_175804_a(mondo, riquadro, 0, 0, 0, LARG - 1, ALT - 1, PROF - 1, blu, aria, false);

        // Pavimento nero e soffitto giallo.
        func_175804_a(mondo, riquadro, 0, 0, 0, LARG - 1, 0, PROF - 1, nero, nero, false);
        // Floor and ceiling overwrite the shell's bottom and top layers, so they must come after
        // the shell fill.
        func_175804_a(mondo, riquadro, 0, ALT - 1, 0, LARG - 1, ALT - 1, PROF - 1, giallo, giallo, false);

        // Lanterne nel pavimento e finestre sui muri laterali.
        func_175811_a(mondo, lanterna, 2, 0, 2, riquadro);
        func_175811_a(mondo, lanterna, 4, 0, 2, riquadro);
        func_175811_a(mondo, lanterna, 2, 0, 4, riquadro);
        func_175811_a(mondo, lanterna, 4, 0, 4, riquadro);
        func_175811_a(mondo, vetro, 0, 2, 2, riquadro);
        func_175811_a(mondo, vetro, 0, 2, 4, riquadro);
        func_175811_a(mondo, vetro, LARG - 1, 2, 2, riquadro);
        func_175811_a(mondo, vetro, LARG - 1, 2, 4, riquadro);

        // Porta al centro della parete frontale.
        func_175811_a(mondo, aria, 3, 1, 0, riquadro);
        func_175811_a(mondo, aria, 3, 2, 0, riquadro);
        // The door goes in the opening cleared just above, at x=3, y=1 of the front wall.
        func_189927_a(mondo, riquadro, dado, 3, 1, 0, EnumFacing.NORTH);

        // Fiaccole interne ai lati sopra la porta.
        func_175811_a(mondo, Blocks.field_150478_aa.func_176223_P().func_177226_a(
                BlockTorch.field_176596_a, EnumFacing.SOUTH), 2, 3, 1, riquadro);
        // Both torches face SOUTH, so they hang from inside on the front wall at z=1.
        func_175811_a(mondo, Blocks.field_150478_aa.func_176223_P().func_177226_a(
                BlockTorch.field_176596_a, EnumFacing.SOUTH), 4, 3, 1, riquadro);

        // Lanterna al centro del soffitto.
        func_175811_a(mondo, lanterna, 3, 4, 3, riquadro);

        // Due cabinati verso il fondo della sala.
        piazzaCabinato(mondo, riquadro, 2, 1, 5);
        // Cabinets at x=2 and x=4 leave x=3 free for the Tabellone.
        piazzaCabinato(mondo, riquadro, 4, 1, 5);

        // Tabellone dei punteggi tra i cabinati.
        if (ModBlocks.TABELLONE != null) {
            func_175811_a(mondo, ModBlocks.TABELLONE.func_176223_P()
                            .func_177226_a(BlockTabellone.VERSO, VERSO_PORTA),
                    3, 2, 5, riquadro);
        }

        // Sgombra sopra il tetto e riempie le fondamenta sotto il pavimento.
        for (int x = 0; x < LARG; ++x) {
            for (int z = 0; z < PROF; ++z) {
                // One layer above the roof at y=ALT is cleared over the whole footprint.
                this.func_74871_b(mondo, x, ALT, z, riquadro);
                // The foundation is filled from y=-1 downward with black.
                this.func_175808_b(mondo, nero, x, -1, z, riquadro);
            }
        }

        // Un abitante all'interno della sala.
        func_74893_a(mondo, riquadro, 3, 1, 3, 1);
        return true;
    }

    /** Piazza un cabinato (due blocchi alti) rivolto come la porta. */
    private void piazzaCabinato(World mondo, StructureBoundingBox riquadro, int x, int y, int z) {
        // Nothing is placed if the block is not registered.
        if (ModBlocks.ARCADE == null) {
            return;
        }
        IBlockState basso = ModBlocks.ARCADE.func_176223_P()
                .func_177226_a(BlockArcade.VERSO, VERSO_PORTA)
                .func_177226_a(BlockArcade.ALTO, Boolean.FALSE);
        func_175811_a(mondo, basso, x, y, z, riquadro);
        // The top half reuses the bottom state with ALTO true, so both halves share the facing.
        func_175811_a(mondo, basso.func_177226_a(BlockArcade.ALTO, Boolean.TRUE),
                x, y + 1, z, riquadro);
    }

    /**
     * Falls back to the proposed profession when the Gestore one is not registered.
     */
    @Override
    protected VillagerRegistry.VillagerProfession chooseForgeProfession(
            int quanti, VillagerRegistry.VillagerProfession proposta) {
        // Gli abitanti della sala hanno la professione del Gestore, se registrata.
        return VillicoGestore.PROFESSIONE != null
                ? VillicoGestore.PROFESSIONE
                : proposta;
    }

    /**
     * Maps local piece coordinates to world ones through the orientation and bounding box; calls
     * made before the first build use the unshifted height.
     */
    public BlockPos puntoAssoluto(int x, int y, int z) {
        return new BlockPos(this.func_74865_a(x, z), this.func_74862_a(y), this.func_74873_b(x, z));
    }
}
