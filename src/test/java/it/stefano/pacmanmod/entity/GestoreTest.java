package it.stefano.pacmanmod.entity;

import static org.junit.jupiter.api.Assertions.*;

import it.stefano.pacmanmod.Avvio;
import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.init.ModBlocks;
import it.stefano.pacmanmod.init.ModItems;
import it.stefano.pacmanmod.init.ModVillici;
import it.stefano.pacmanmod.util.PartitaVuoto;
import it.stefano.pacmanmod.util.PremiVuoto;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.Main;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;

import org.junit.jupiter.api.Test;

/** J30 e J05: il villico che diventa Gestore accanto a una cabina libera, e il suo bancone dei premi. */
class GestoreTest {

    /** Il cabinato posato dal giocatore a {@code dx, dz} da lui (la parte bassa). */
    static BlockPos cabinato(Main gioco, int dx, int dz) {
        BlockPos terra = gioco.player.m_20183_().m_7495_().m_7918_(dx, 0, dz);
        Creature.tieni(gioco, new ItemStack(ModItems.ARCADE.get()));
        gioco.useItemOn(terra, Direction.UP);
        assertTrue(gioco.player.m_9236_().m_8055_(terra.m_7494_()).m_60713_(ModBlocks.ARCADE.get()));
        return terra.m_7494_();
    }

    /** Un villico accanto a un cabinato libero: aspetta finché non è assunto. */
    static Villager assumi(Main gioco) {
        cabinato(gioco, 4, 2);
        Villager villico = EntityType.f_20492_.spawn(gioco.player.m_284548_(), gioco.player.m_20183_().m_7918_(3, 0, 0), MobSpawnType.COMMAND);
        int tempo = Math.max(1, ModConfig.arcade.secondiPerGestore) * 20;
        assertFalse(Creature.finche(gioco, tempo - 40, () -> villico.m_7141_().m_35571_() == ModVillici.GESTORE.get()));
        assertTrue(Creature.finche(gioco, 81, () -> villico.m_7141_().m_35571_() == ModVillici.GESTORE.get()));
        return villico;
    }

    @Test
    void ilVillicoDiventaGestoreConISuoiBarattiEPerdeIlPostoConLaCabina() {
        Main gioco = Avvio.partita(30L);
        try {
            Villager gestore = assumi(gioco);
            assertTrue(gioco.newMessages().contains("[action bar] " + Creature.testo("pacmanmod.gestore.assunto")));
            assertTrue(Creature.obiettivo(gioco, "gestore"));

            // I baratti del Gestore, costruiti all'avvio: frammenti per smeraldi e smeraldi per bacche.
            Creature.tieni(gioco, ItemStack.f_41583_);
            gioco.interact(gestore);
            List<MerchantOffer> offerte = gestore.m_6616_();
            assertEquals(2, offerte.size());
            MerchantOffer frammenti = offerte.stream().filter(o -> o.m_45352_().m_41720_() == ModItems.GHOST_FRAGMENT.get()).findFirst().orElseThrow();
            assertTrue(frammenti.m_45352_().m_41613_() >= 14 && frammenti.m_45352_().m_41613_() <= 20);
            assertEquals(Items.f_42616_, frammenti.m_45368_().m_41720_());
            MerchantOffer bacca = offerte.stream().filter(o -> o.m_45368_().m_41720_() == ModItems.GALAXY_BERRY.get()).findFirst().orElseThrow();
            assertEquals(Items.f_42616_, bacca.m_45352_().m_41720_());
            assertSame(gioco.player, gestore.m_7962_());

            // Rotta la cabina, il Gestore perde il lavoro.
            BlockPos cabina = gioco.player.m_20183_().m_7918_(4, 0, 2);
            gioco.breakBlock(cabina);
            assertTrue(Creature.finche(gioco, 41, () -> gestore.m_7141_().m_35571_() != ModVillici.GESTORE.get()));
            assertEquals(VillagerProfession.f_35596_, gestore.m_7141_().m_35571_());
            assertTrue(gioco.newMessages().contains("[action bar] " + Creature.testo("pacmanmod.gestore.licenziato")));
        } finally {
            gioco.stop();
        }
    }

    /** Il listino come lo legge il giocatore con quel borsellino. */
    private static List<String> listino(Main gioco) {
        List<String> righe = new ArrayList<>();
        righe.add(Creature.testo("pacmanmod.premi.titolo", PartitaVuoto.borsellino(gioco.player)));
        for (String voce : PremiVuoto.VOCI) {
            int prezzo = PremiVuoto.prezzo(gioco.player, voce);
            righe.add(prezzo < 0 ? Creature.testo("pacmanmod.premi." + voce) + Creature.testo("pacmanmod.premi.esaurito")
                    : Creature.testo("pacmanmod.premi." + voce) + " - " + prezzo + " " + Creature.testo("pacmanmod.premi.compra"));
        }
        righe.add(Creature.testo("pacmanmod.premi.coda"));
        return righe;
    }

    /** Compra la voce e restituisce la prima cosa che il giocatore si sente dire. */
    private static String compra(Main gioco, String voce) { return Avvio.comando(gioco, "/premi " + voce).get(0); }

    @Test
    void alBanconeDelGestoreSiVedonoESiCompranoICinquePremi() {
        Main gioco = Avvio.partita(5L);
        try {
            Villager gestore = assumi(gioco);
            gioco.newMessages();
            int prezzoVita = PremiVuoto.prezzo(gioco.player, PremiVuoto.VITA);
            assertEquals(listino(gioco), Avvio.comando(gioco, "/premi"));
            assertEquals(Creature.testo("pacmanmod.premi.pochi_punti", 0, prezzoVita), compra(gioco, PremiVuoto.VITA));

            PartitaVuoto.incassa(gioco.player, 100_000);
            int borsa = 100_000;
            // Le vite: tre, ognuna piu' cara; poi e' esaurita.
            for (int i = 0; i < PremiVuoto.MASSIMO_VITE; i++) {
                borsa -= PremiVuoto.prezzo(gioco.player, PremiVuoto.VITA);
                assertEquals(Creature.testo("pacmanmod.premi.preso", Creature.testo("pacmanmod.premi.vita"), borsa), compra(gioco, PremiVuoto.VITA));
            }
            assertEquals(Creature.testo("pacmanmod.premi.gia_preso", borsa, 0), compra(gioco, PremiVuoto.VITA));
            assertEquals(PremiVuoto.MASSIMO_VITE, PremiVuoto.viteInPiu(gioco.player));

            for (String voce : List.of(PremiVuoto.PILLOLONE, PremiVuoto.FISCHIETTO)) {
                borsa -= PremiVuoto.prezzo(gioco.player, voce);
                assertEquals(Creature.testo("pacmanmod.premi.preso", Creature.testo("pacmanmod.premi." + voce), borsa), compra(gioco, voce));
            }
            assertEquals(5, PremiVuoto.secondiPillolone(gioco.player));
            assertTrue(PremiVuoto.fischiettoEterno(gioco.player));

            // Il livello vuole un Pac-Man addomesticato vicino.
            int prezzoLivello = PremiVuoto.prezzo(gioco.player, PremiVuoto.LIVELLO);
            assertEquals(Creature.testo("pacmanmod.premi.niente_pacman", borsa, prezzoLivello), compra(gioco, PremiVuoto.LIVELLO));
            EntityPacMan pac = Creature.uovo(gioco, ModItems.UOVO_PACMAN, gioco.player.m_20183_().m_7495_().m_7918_(-4, 0, 0));
            Creature.tieni(gioco, new ItemStack(ModItems.GHOST.get(), ModConfig.pacman.fantasmiPerAddomesticare));
            while (!pac.m_21824_()) gioco.interact(pac);
            gioco.newMessages();
            borsa -= prezzoLivello;
            assertEquals(Creature.testo("pacmanmod.premi.preso", Creature.testo("pacmanmod.premi.livello"), borsa), compra(gioco, PremiVuoto.LIVELLO));
            assertEquals(2, pac.getLivello());

            // Il gettone finisce nell'inventario.
            Creature.tieni(gioco, ItemStack.f_41583_);
            borsa -= PremiVuoto.prezzo(gioco.player, PremiVuoto.GETTONI);
            assertEquals(Creature.testo("pacmanmod.premi.preso", Creature.testo("pacmanmod.premi.gettoni"), borsa), compra(gioco, PremiVuoto.GETTONI));
            assertTrue(gioco.player.m_150109_().f_35974_.stream().anyMatch(s -> s.m_41720_() == ModItems.GETTONE_ARCADE.get()));

            // Accucciato, il clic sul Gestore mostra lo stesso listino invece dei baratti.
            gioco.player.m_20260_(true);
            gioco.interact(gestore);
            assertEquals(listino(gioco), gioco.newMessages());
            assertNull(gestore.m_7962_());
        } finally {
            gioco.stop();
        }
    }

    @Test
    void unaCabinaPerUnGestoreESoloSeLaConfigurazioneLoConsente() {
        Main gioco = Avvio.partita(130L);
        boolean trasforma = ModConfig.arcade.trasformaVillici;
        try {
            cabinato(gioco, 4, 2);
            List<Villager> villici = List.of(
                    EntityType.f_20492_.spawn(gioco.player.m_284548_(), gioco.player.m_20183_().m_7918_(3, 0, 0), MobSpawnType.COMMAND),
                    EntityType.f_20492_.spawn(gioco.player.m_284548_(), gioco.player.m_20183_().m_7918_(3, 0, 4), MobSpawnType.COMMAND));
            int tempo = Math.max(1, ModConfig.arcade.secondiPerGestore) * 20 + 80;
            ModConfig.arcade.trasformaVillici = false;
            gioco.tick(tempo);
            assertTrue(villici.stream().allMatch(v -> v.m_7141_().m_35571_() == VillagerProfession.f_35585_));
            // Il posto di lavoro accoglie un villico solo.
            ModConfig.arcade.trasformaVillici = true;
            gioco.tick(tempo);
            assertEquals(1, villici.stream().filter(v -> v.m_7141_().m_35571_() == ModVillici.GESTORE.get()).count());
        } finally {
            ModConfig.arcade.trasformaVillici = trasforma;
            gioco.stop();
        }
    }
}
