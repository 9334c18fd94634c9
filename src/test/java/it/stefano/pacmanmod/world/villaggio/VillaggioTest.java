/*
 * Checks, on a game started with seed 7, that the village found in the region around the origin
 * holds an arcade house, galaxy crops and chests with a berry, and that its placement repeats.
 * Each test gets a fresh game from avvia, which asks the generator for the structure start at 0, 0
 * and moves the player beside its starting chunk; ferma stops that game afterwards. The checks
 * read fixed offsets from the corner of the starting chunk, so they depend on the layout this seed
 * produces. The last test starts a second game itself and compares its village with the first.
 */
package it.stefano.pacmanmod.world.villaggio;

import static org.junit.jupiter.api.Assertions.*;

import it.stefano.pacmanmod.Avvio;
import it.stefano.pacmanmod.block.BlockArcade;
import it.stefano.pacmanmod.init.ModBlocks;
import it.stefano.pacmanmod.init.ModItems;
import it.stefano.pacmanmod.init.ModVillici;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.StructureTags;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J32, J33: la sala giochi nei villaggi, le piante galassia nei campi e la bacca nei bauli. */
class VillaggioTest {

    /**
     * Replaced before every test by avvia and, in the last test, by a second game; ferma stops
     * whichever game is current.
     */
    private Main gioco;
    private ServerLevel mondo;
    /** Il villaggio del riquadro attorno all'origine: con il seme 7 ha la sala giochi. */
    private StructureStart villaggio;

    @BeforeEach
    void avvia() {
        gioco = Avvio.partita(7L);
        mondo = gioco.server.m_129783_();
        // The tests use this start with no null check, so seed 7 must give a village at 0, 0.
        villaggio = mondo.generator().structureIn(mondo, 0, 0);
        // The player is put at y 64, 8.5 blocks along x from the chunk corner and 4.5 blocks
        // before it along z.
        ChunkPos c = villaggio.m_163625_();
        // Il giocatore arriva al villaggio.
        gioco.moveTo(c.m_45604_() + 8.5, 64, c.m_45605_() - 4.5);
    }

    @AfterEach
    void ferma() { gioco.stop(); }

    @Test
    void salaGiochiConCabinatiTabelloneEGestore() {
        ChunkPos c = villaggio.m_163625_();
        // Called with the starting chunk's coordinates before any block of the house is read.
        mondo.m_6325_(c.f_45578_, c.f_45579_);
        // La casetta sta a quattro blocchi dall'angolo del chunk di partenza, col pavimento un blocco sotto il suolo.
        int x0 = c.m_45604_() + 4, y0 = 63, z0 = c.m_45605_() + 4;
        // The two cabinets stand at x offsets 2 and 4 on the back row z0 + 5, each two blocks
        // tall: the lower half must have ALTO false and the upper half ALTO true.
        for (int dx : new int[] {2, 4}) {
            BlockState basso = mondo.m_8055_(new BlockPos(x0 + dx, y0 + 1, z0 + 5));
            BlockState alto = mondo.m_8055_(new BlockPos(x0 + dx, y0 + 2, z0 + 5));
            assertSame(ModBlocks.ARCADE.get(), basso.m_60734_());
            assertSame(ModBlocks.ARCADE.get(), alto.m_60734_());
            assertFalse(basso.m_61143_(BlockArcade.ALTO));
            assertTrue(alto.m_61143_(BlockArcade.ALTO));
        }
        assertSame(ModBlocks.TABELLONE.get(), mondo.m_8055_(new BlockPos(x0 + 3, y0 + 2, z0 + 5)).m_60734_());
        // The door is on the front row z0 at x offset 3, one block above the floor, so the block
        // there must be the lower half.
        BlockState porta = mondo.m_8055_(new BlockPos(x0 + 3, y0 + 1, z0));
        assertSame(Blocks.f_50154_, porta.m_60734_());
        assertEquals(DoubleBlockHalf.LOWER, porta.m_61143_(DoorBlock.f_52730_));
        // The box spans 7 blocks in x and z and 6 in height from the floor corner; exactly one
        // villager inside, and it must carry the GESTORE profession from ModVillici.
        List<Villager> dentro = mondo.m_45976_(Villager.class, new AABB(x0, y0, z0, x0 + 7, y0 + 6, z0 + 7));
        assertEquals(1, dentro.size());
        assertSame(ModVillici.GESTORE.get(), dentro.get(0).m_7141_().m_35571_());
    }

    @Test
    void piantePoiBaccheNeiBauli() {
        ChunkPos c = villaggio.m_163625_();
        // Covers the 7 by 7 chunks centred on the starting one; the scan below, 112 blocks per
        // side from 48 before the corner, stays inside that area.
        for (int x = c.f_45578_ - 3; x <= c.f_45578_ + 3; x++) {
            for (int z = c.f_45579_ - 3; z <= c.f_45579_ + 3; z++) mondo.m_6325_(x, z);
        }
        int piante = 0, bauli = 0;
        for (int x = c.m_45604_() - 48; x < c.m_45604_() + 64; x++) {
            for (int z = c.m_45605_() - 48; z < c.m_45605_() + 64; z++) {
                // Only the y 64 layer is scanned, so plants or chests at any other height are not
                // counted.
                BlockState sopra = mondo.m_8055_(new BlockPos(x, 64, z));
                if (sopra.m_60713_(ModBlocks.GALAXY_PLANT.get())) {
                    // Mature, piantate sulla terra arata dei campi.
                    assertSame(Blocks.f_50093_, mondo.m_8055_(new BlockPos(x, 63, z)).m_60734_());
                    assertEquals(7, sopra.m_61143_(CropBlock.f_52244_));
                    piante++;
                }
                if (mondo.m_7702_(new BlockPos(x, 64, z)) instanceof ChestBlockEntity baule) {
                    // Una Galaxy Berry in ogni baule delle case, oltre al solito bottino.
                    int bacche = 0, altro = 0;
                    // Berries are summed by stack size, so a stack of two fails the exact count of
                    // one, while each other non-empty slot adds one to altro.
                    for (int i = 0; i < baule.m_6643_(); i++) {
                        if (baule.m_8020_(i).m_150930_(ModItems.GALAXY_BERRY.get())) bacche += baule.m_8020_(i).m_41613_();
                        else if (!baule.m_8020_(i).m_41619_()) altro++;
                    }
                    assertEquals(1, bacche);
                    assertTrue(altro > 0);
                    bauli++;
                }
            }
        }
        // Both counts must be positive, so a scan that finds nothing fails instead of passing with
        // no checks made.
        assertTrue(piante > 0, "piante galassia nei campi");
        assertTrue(bauli > 0, "bauli nelle case");
    }

    @Test
    void villaggiSullaGrigliaDelSemeColTagEIlPoolDelleCase() {
        ChunkPos c = villaggio.m_163625_();
        // This registry serves both to test each start's tag and to look up the village's registry
        // name.
        var strutture = mondo.m_9598_().m_175515_(Registries.f_256944_);
        // Il chunk di partenza ha il suo villaggio, con il tag dei villaggi e il nome del registro.
        List<StructureStart> qui = mondo.m_215010_().m_220477_(c,
                s -> strutture.m_263177_(s).m_203656_(StructureTags.f_215889_));
        // Exactly one tagged start covers the starting chunk, and it equals the one the generator
        // returned.
        assertEquals(List.of(villaggio), qui);
        assertEquals(new ResourceLocation("village_plains"), strutture.m_7981_(villaggio.m_226861_()));
        assertTrue(villaggio.m_73603_() && villaggio.m_73602_().size() >= 4);
        StructureTemplatePool case_ = mondo.m_9598_().m_175515_(Registries.f_256948_)
                .m_7745_(new ResourceLocation("minecraft", "village/plains/houses"));
        assertTrue(case_ != null && case_.m_210590_() > 0);
        // Lontano dai pezzi nessun villaggio.
        assertEquals(List.of(), mondo.m_215010_().m_220477_(new ChunkPos(c.f_45578_ + 4, c.f_45579_ - 4), s -> true));
        // Un'altra partita con lo stesso seme mette il villaggio nello stesso posto, con gli stessi pezzi.
        gioco.stop();
        // Stopping the first game before starting this one leaves gioco on the new game, which
        // ferma then stops.
        gioco = Avvio.partita(7L);
        ServerLevel altro = gioco.server.m_129783_();
        StructureStart ancora = altro.generator().structureIn(altro, 0, 0);
        // The same seed must give the same starting chunk and the same piece values, compared in
        // order.
        assertEquals(c, ancora.m_163625_());
        assertEquals(villaggio.m_73602_().stream().map(p -> p.m_73547_()).toList(),
                ancora.m_73602_().stream().map(p -> p.m_73547_()).toList());
    }
}
