package it.stefano.pacmanmod.entity;

import static org.junit.jupiter.api.Assertions.*;

import it.stefano.pacmanmod.Avvio;
import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.init.ModEntities;
import it.stefano.pacmanmod.init.ModItems;
import it.stefano.pacmanmod.world.vuoto.CittaFantasmi;
import it.stefano.pacmanmod.world.vuoto.QuadroArcade;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** J25: il fantasma, dal quartetto vicino a un Pac-Man al colpo del giocatore potenziato. */
class FantasmaTest {

    @Test
    void quartettoBersagliFugaEUnColpoSolo() {
        Main gioco = Avvio.partita(25L);
        boolean ostili = ModConfig.fantasmi.sempreOstili;
        ModConfig.fantasmi.sempreOstili = false; // solo chi ha vicino il proprio Pac-Man è un bersaglio
        try {
            ServerLevel mondo = gioco.player.m_284548_();
            BlockPos terra = gioco.player.m_20183_().m_7495_();
            EntityPacMan pac = Creature.uovo(gioco, ModItems.UOVO_PACMAN, terra.m_7918_(4, 0, 0));

            // Nato vicino a un Pac-Man, il fantasma chiama i compagni: uno per colore, lui rosso.
            EntityGhost primo = Creature.uovo(gioco, ModItems.UOVO_GHOST, terra.m_7918_(0, 0, 8));
            List<EntityGhost> quartetto = mondo.m_45976_(EntityGhost.class, primo.m_20191_().m_82400_(8));
            assertEquals(Set.of(EntityGhost.COLORS), quartetto.stream().map(EntityGhost::getColoreFantasma).collect(Collectors.toSet()));
            assertEquals(4, quartetto.size());
            assertEquals("red", primo.getColoreFantasma());
            quartetto.stream().filter(g -> g != primo).forEach(EntityGhost::m_146870_);

            // Senza un Pac-Man addomesticato vicino il giocatore non interessa.
            Runnable accanto = () -> primo.m_6021_(pac.m_20185_(), pac.m_20186_(), pac.m_20189_() + 3);
            accanto.run();
            assertFalse(Creature.finche(gioco, 60, () -> primo.m_5448_() != null));

            // Addomesticato il Pac-Man, il giocatore con la Corona in testa resta intoccabile...
            gioco.player.m_8061_(EquipmentSlot.HEAD, new ItemStack(ModItems.CORONA.get()));
            Creature.tieni(gioco, new ItemStack(ModItems.GHOST.get(), 10));
            while (!pac.m_21824_()) gioco.interact(pac);
            assertTrue(Creature.finche(gioco, 100, () -> pac.m_20270_(gioco.player) < 10));
            Creature.tieni(gioco, ItemStack.f_41583_);
            gioco.interact(pac); // seduto: resta vicino senza entrare nella lotta
            accanto.run();
            assertFalse(Creature.finche(gioco, 60, () -> primo.m_5448_() != null));
            // ... senza Corona diventa il bersaglio.
            gioco.player.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
            accanto.run();
            assertTrue(Creature.finche(gioco, 100, () -> primo.m_5448_() == gioco.player));
            assertTrue(Creature.finche(gioco, 200, () -> primo.m_20270_(gioco.player) < 6));

            // Potenziato, il fantasma ha paura: lascia il bersaglio e scappa.
            Creature.potenzia(gioco);
            double prima = primo.m_20270_(gioco.player);
            gioco.tick(40);
            assertTrue(primo.isSpaventato());
            assertNotSame(gioco.player, primo.m_5448_());
            assertTrue(primo.m_20270_(gioco.player) > prima + 2);

            // Un colpo del giocatore potenziato basta, e a terra restano i frammenti.
            primo.m_6021_(gioco.player.m_20185_() + 2, gioco.player.m_20186_(), gioco.player.m_20189_());
            assertTrue(gioco.attack(primo));
            assertTrue(primo.m_21224_());
            assertTrue(Creature.aTerra(primo, ModItems.GHOST_FRAGMENT.get(), 2) >= 1);

            // In un anello chiuso il Vuoto lo rifiuta: potenziato e con la Corona, i fantasmi lo cacciano lo stesso.
            Avvio.comando(gioco, "/vuoto");
            long seme = gioco.player.m_284548_().m_7328_();
            int[] citta = CittaFantasmi.cittaDellAnello(seme, 1);
            QuadroArcade chiuso = new QuadroArcade(seme, 1, 0, citta[1] == 0 && citta[2] == 0 ? 1 : 0);
            gioco.moveTo(chiuso.partenza()[0] + 0.5, chiuso.y, chiuso.partenza()[1] + 0.5);
            gioco.player.m_8061_(EquipmentSlot.HEAD, new ItemStack(ModItems.CORONA.get()));
            EntityGhost cacciatore = Creature.uovo(gioco, ModItems.UOVO_GHOST, gioco.player.m_20183_().m_7495_().m_7918_(4, 0, 0));
            assertTrue(Creature.finche(gioco, 100, () -> cacciatore.m_5448_() == gioco.player));
            assertTrue(Creature.finche(gioco, 200, () -> cacciatore.m_20270_(gioco.player) < 2));
        } finally {
            ModConfig.fantasmi.sempreOstili = ostili;
            gioco.stop();
        }
    }

    @Test
    void comparsaColoriSenzaQuartettoEFrammenti() {
        Main gioco = Avvio.partita(125L);
        double[] soglie = ModConfig.fantasmi.probabilitaFrammenti;
        try {
            ServerLevel mondo = gioco.player.m_284548_();
            BlockPos terra = gioco.player.m_20183_().m_7495_();
            var tipo = ModEntities.GHOST.get();
            // Di giorno sull'erba no; sui blocchi del labirinto si', ma mai in Pacifica.
            assertFalse(SpawnPlacements.m_217074_(tipo, mondo, MobSpawnType.NATURAL, terra.m_7494_(), mondo.f_46441_));
            mondo.m_46597_(terra.m_7918_(9, 0, 0), Blocks.f_50386_.m_49966_());
            assertTrue(SpawnPlacements.m_217074_(tipo, mondo, MobSpawnType.NATURAL, terra.m_7918_(9, 1, 0), mondo.f_46441_));
            mondo.setDifficulty(Difficulty.PEACEFUL);
            assertFalse(SpawnPlacements.m_217074_(tipo, mondo, MobSpawnType.NATURAL, terra.m_7918_(9, 1, 0), mondo.f_46441_));
            mondo.setDifficulty(Difficulty.NORMAL);

            // Senza Pac-Man vicino nasce da solo, di un colore qualunque.
            EntityGhost solo = Creature.uovo(gioco, ModItems.UOVO_GHOST, terra.m_7918_(0, 0, 40));
            assertEquals(1, mondo.m_45976_(EntityGhost.class, solo.m_20191_().m_82400_(30)).size());
            assertTrue(List.of(EntityGhost.COLORS).contains(solo.getColoreFantasma()));
            // Dove i quattro ci sono gia', un altro non ne chiama altri.
            Creature.uovo(gioco, ModItems.UOVO_PACMAN, terra.m_7918_(0, 0, -40));
            Creature.uovo(gioco, ModItems.UOVO_GHOST, terra.m_7918_(3, 0, -36));
            Creature.uovo(gioco, ModItems.UOVO_GHOST, terra.m_7918_(-3, 0, -36));
            assertEquals(5, Creature.attorno(gioco, EntityGhost.class, 60).size() - 1);

            // I frammenti: almeno uno; ogni soglia superata dal tiro ne aggiunge.
            ModConfig.fantasmi.probabilitaFrammenti = new double[0];
            solo.m_6469_(mondo.m_269111_().m_269341_(), 1000);
            assertEquals(1, Creature.aTerra(solo, ModItems.GHOST_FRAGMENT.get(), 2));
            ModConfig.fantasmi.probabilitaFrammenti = new double[] {0.0, 1.0};
            EntityGhost altro = Creature.uovo(gioco, ModItems.UOVO_GHOST, terra.m_7918_(0, 0, 60));
            altro.m_6469_(mondo.m_269111_().m_269341_(), 1000);
            assertEquals(3, Creature.aTerra(altro, ModItems.GHOST_FRAGMENT.get(), 2));
        } finally {
            ModConfig.fantasmi.probabilitaFrammenti = soglie;
            gioco.stop();
        }
    }
}
