package it.stefano.pacmanmod.entity;

import static org.junit.jupiter.api.Assertions.*;

import it.stefano.pacmanmod.Avvio;
import it.stefano.pacmanmod.Gesti;
import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.init.ModEntities;
import it.stefano.pacmanmod.init.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J26: Pac-Man, da selvatico a cavalcatura, con le bacche, il suo inventario, i pellet e la morte. */
class PacManTest {

    @Test
    void addomesticatoNutritoCavalcatoSedutoMangiaPelletEMuore() {
        Main gioco = Avvio.partita(26L);
        try {
            ServerLevel mondo = gioco.player.m_284548_();
            BlockPos terra = gioco.player.m_20183_().m_7495_();
            EntityPacMan pac = Creature.uovo(gioco, ModItems.UOVO_PACMAN, terra.m_7918_(3, 0, 0));

            // Selvatico: mangia i fantasmi uno alla volta, finché non ne ha avuti abbastanza.
            int richiesti = pac.getFantasmiRichiesti();
            Creature.tieni(gioco, new ItemStack(ModItems.GHOST.get(), 12));
            for (int dati = 1; dati <= richiesti; dati++) {
                assertFalse(pac.m_21824_());
                gioco.interact(pac);
                assertEquals(dati, pac.getAvanzamentoTame());
            }
            assertTrue(pac.m_21824_());
            assertSame(gioco.player, pac.m_269323_());
            assertEquals(12 - richiesti, gioco.player.m_21205_().m_41613_());

            // Ferito, una bacca lo cura; a vita piena le bacche lo fanno crescere.
            for (int i = 0; i < 3; i++) gioco.attack(pac);
            float ferito = pac.m_21223_();
            assertTrue(ferito < pac.m_21233_());
            Creature.tieni(gioco, new ItemStack(ModItems.GALAXY_BERRY.get(), 64));
            gioco.interact(pac);
            assertEquals(Math.min(pac.m_21233_(), ferito + ModConfig.bacche.curaPerBacca * 2), pac.m_21223_(), 1e-4);
            while (pac.m_21223_() < pac.m_21233_()) gioco.interact(pac);

            // Sotto il livello di cavalcatura il joystick è rifiutato.
            Creature.tieni(gioco, new ItemStack(ModItems.JOYSTICK.get()));
            gioco.newMessages();
            gioco.interact(pac);
            assertFalse(gioco.player.m_20159_());
            assertEquals(List.of("[action bar] " + Gesti.testo("pacmanmod.cavalcatura.troppo_presto", 1, ModConfig.pacman.livelloPerCavalcare)),
                    gioco.newMessages());

            int bacche = 0;
            for (double vita = pac.m_21233_(); pac.getLivello() < ModConfig.pacman.livelloPerCavalcare; bacche++) {
                Creature.tieni(gioco, new ItemStack(ModItems.GALAXY_BERRY.get(), 64));
                gioco.interact(pac);
                assertEquals(vita + (bacche + 1) * ModConfig.bacche.bonusPerBacca, pac.m_21223_(), 1e-3);
            }
            assertEquals(ModConfig.pacman.bacchePerLivello * (ModConfig.pacman.livelloPerCavalcare - 1), bacche);

            // Al suo livello il proprietario col joystick sale in sella e lo guida.
            Creature.tieni(gioco, new ItemStack(ModItems.JOYSTICK.get()));
            gioco.interact(pac);
            assertSame(pac, gioco.player.m_20202_());
            gioco.tick(1);
            gioco.player.m_146922_(0F); // guarda verso +Z
            double z0 = pac.m_20189_();
            gioco.steer(0F, 1F, false, false);
            gioco.tick(20);
            assertTrue(pac.m_20189_() - z0 > 3, "avanti di " + (pac.m_20189_() - z0));
            assertEquals(0F, pac.m_146908_());
            assertEquals(ModConfig.pacman.velocitaCavalcata, pac.m_21133_(Attributes.f_22279_), 1e-6);

            // Il tasto del salto lo fa saltare.
            gioco.steer(0F, 0F, false, false);
            gioco.tick(5);
            double y0 = pac.m_20186_();
            double[] piuAlto = {y0};
            gioco.client.holdKey(GLFW.GLFW_KEY_SPACE, true);
            Creature.finche(gioco, 15, () -> (piuAlto[0] = Math.max(piuAlto[0], pac.m_20186_())) < 0);
            gioco.client.holdKey(GLFW.GLFW_KEY_SPACE, false);
            assertEquals(ModConfig.pacman.altezzaSaltoCavalcata, piuAlto[0] - y0, 0.1);

            // Accucciato scende; accucciato e col clic apre l'inventario da 36 posti.
            gioco.steer(0F, 0F, false, true);
            gioco.tick(1);
            assertFalse(gioco.player.m_20159_());
            gioco.player.m_20260_(true);
            gioco.interact(pac);
            ChestMenu menu = assertInstanceOf(ChestMenu.class, gioco.player.f_36096_);
            assertSame(pac.getInventarioPacMan(), menu.m_39261_());
            assertEquals(36, menu.m_39261_().m_6643_());
            menu.m_39261_().m_6836_(0, new ItemStack(Items.f_42416_, 5));
            gioco.player.m_6915_();
            gioco.player.m_20260_(false);

            // A mani vuote si siede, e di nuovo si alza.
            Creature.tieni(gioco, ItemStack.f_41583_);
            gioco.interact(pac);
            gioco.tick(2);
            assertTrue(pac.m_21827_() && pac.m_21825_());
            gioco.interact(pac);
            assertFalse(pac.m_21827_());

            // Sul pavimento del labirinto va a un pellet e se lo mangia.
            BlockPos qui = pac.m_20183_().m_7495_();
            for (int dx = -12; dx <= 12; dx++) for (int dz = -12; dz <= 12; dz++) mondo.m_46597_(qui.m_7918_(dx, 0, dz), Blocks.f_50505_.m_49966_());
            List<BlockPos> pellet = List.of(qui.m_7918_(5, 0, 0), qui.m_7918_(-5, 0, 0), qui.m_7918_(0, 0, 5), qui.m_7918_(0, 0, -5));
            pellet.forEach(p -> mondo.m_46597_(p, Blocks.f_50386_.m_49966_()));
            float bonus = pac.getBonusDanno();
            assertTrue(Creature.finche(gioco, 300, () -> pellet.stream().anyMatch(p -> mondo.m_8055_(p).m_60713_(Blocks.f_50505_))));
            assertTrue(pac.getBonusDanno() > bonus);

            // Morendo lascia le scaglie (da 0 al massimo) e quello che aveva nell'inventario.
            pac.m_6469_(mondo.m_269111_().m_269341_(), 10_000);
            assertTrue(pac.m_21224_());
            assertTrue(Creature.aTerra(pac, ModItems.PACMAN_SCALE.get(), 3) <= ModConfig.pacman.scaglieMassime);
            assertEquals(5, Creature.aTerra(pac, Items.f_42416_, 3));
            assertTrue(pac.getInventarioPacMan().m_7983_());
        } finally {
            gioco.stop();
        }
    }

    @Test
    void comparseLontaneBlocchiMangiatiFruttaEDatiSalvati() {
        Main gioco = Avvio.partita(126L);
        int frequenza = ModConfig.bacche.frequenzaFrutta;
        try {
            ServerLevel mondo = gioco.player.m_284548_();
            BlockPos terra = gioco.player.m_20183_().m_7495_();
            // La regola di comparsa vuole luce e terreno solido; un Pac-Man selvatico non nasce vicino a un altro.
            ModConfig.spawn.probabilitaPacMan = 1.0;
            var tipo = ModEntities.PACMAN.get();
            assertTrue(SpawnPlacements.m_217074_(tipo, mondo, MobSpawnType.NATURAL, terra.m_7494_(), mondo.f_46441_));
            assertFalse(SpawnPlacements.m_217074_(tipo, mondo, MobSpawnType.NATURAL, terra.m_6625_(5), mondo.f_46441_));
            EntityPacMan pac = Creature.uovo(gioco, ModItems.UOVO_PACMAN, terra.m_7918_(7, 0, 0));
            Creature.tieni(gioco, new ItemStack(ModItems.UOVO_PACMAN.get()));
            gioco.useItemOn(terra.m_7918_(-6, 0, 0), net.minecraft.core.Direction.UP);
            assertEquals(List.of(pac), mondo.m_45976_(EntityPacMan.class, gioco.player.m_20191_().m_82400_(50)));
            Creature.tieni(gioco, new ItemStack(ModItems.GHOST.get(), ModConfig.pacman.fantasmiPerAddomesticare));
            while (!pac.m_21824_()) gioco.interact(pac);

            // Chiuso in un recinto di pietra a 7 blocchi dal padrone fermo: non lo segue, quindi non e' bloccato e non morde.
            BlockPos piedi = pac.m_20183_();
            List<BlockPos> recinto = new java.util.ArrayList<>();
            for (int dx = -2; dx <= 2; dx++) for (int dz = -2; dz <= 2; dz++) for (int dy = 0; dy < 2; dy++)
                if (Math.max(Math.abs(dx), Math.abs(dz)) == 2) recinto.add(piedi.m_7918_(dx, dy, dz));
            recinto.forEach(p -> mondo.m_46597_(p, ((p.m_123341_() + p.m_123343_()) % 3 == 0 ? Blocks.f_50752_ : Blocks.f_50069_).m_49966_()));
            gioco.tick(100);
            assertTrue(recinto.stream().noneMatch(p -> mondo.m_8055_(p).m_60795_()));
            // Oltre i 10 blocchi da cui segue il padrone: fermo, si fa strada a morsi (la roccia madre resta),
            // ma solo se la regola del mob griefing lo permette.
            gioco.moveTo(gioco.player.m_20185_() - 4, gioco.player.m_20186_(), gioco.player.m_20189_());
            mondo.m_46469_().set(GameRules.f_46132_, false);
            gioco.tick(100);
            assertTrue(recinto.stream().noneMatch(p -> mondo.m_8055_(p).m_60795_()));
            mondo.m_46469_().set(GameRules.f_46132_, true);
            assertTrue(Creature.finche(gioco, 200, () -> recinto.stream().anyMatch(p -> mondo.m_8055_(p).m_60795_())));
            assertTrue(recinto.stream().filter(p -> (p.m_123341_() + p.m_123343_()) % 3 == 0).allMatch(p -> mondo.m_8055_(p).m_60713_(Blocks.f_50752_)));

            // Addomesticato, ogni tanto fa comparire un frutto e lo dice al padrone.
            ModConfig.bacche.frequenzaFrutta = 20;
            mondo.m_45976_(ItemEntity.class, pac.m_20191_().m_82400_(8)).forEach(ItemEntity::m_146870_);
            gioco.newMessages();
            List<String> detto = new java.util.ArrayList<>();
            assertTrue(Creature.finche(gioco, 400, () -> detto.addAll(gioco.newMessages())));
            ItemEntity frutto = mondo.m_45976_(ItemEntity.class, pac.m_20191_().m_82400_(4)).stream()
                    .filter(e -> ModItems.frutta().stream().anyMatch(f -> f.get() == e.m_32055_().m_41720_())).findFirst().orElseThrow();
            assertEquals(List.of("[action bar] " + Gesti.testo("pacmanmod.frutto.comparso", frutto.m_32055_().m_41786_())), detto);
            ModConfig.bacche.frequenzaFrutta = frequenza;

            // Salvato col suo pezzo di mondo e ricaricato, resta lo stesso: padrone, bonus, zaino.
            pac.setBonusDanno(1.5F);
            pac.getInventarioPacMan().m_6836_(7, new ItemStack(Items.f_42416_, 3));
            java.util.UUID chi = pac.m_20148_();
            gioco.moveTo(400, 64, 0);
            gioco.tick(2);
            assertTrue(pac.m_213877_());
            gioco.moveTo(0.5, 64, 0.5);
            gioco.tick(2);
            EntityPacMan tornato = (EntityPacMan) mondo.m_8791_(chi);
            assertNotSame(pac, tornato);
            assertSame(gioco.player, tornato.m_269323_());
            assertEquals(1.5F, tornato.getBonusDanno());
            assertEquals(pac.getFantasmiRichiesti(), tornato.getAvanzamentoTame());
            assertEquals(3, tornato.getInventarioPacMan().m_8020_(7).m_41613_());
        } finally {
            ModConfig.bacche.frequenzaFrutta = frequenza;
            ModConfig.spawn.probabilitaPacMan = 0.12;
            gioco.player.m_284548_().m_46469_().set(GameRules.f_46132_, true);
            gioco.stop();
        }
    }
}
