/*
 * Tests a villager that takes the manager profession beside a placed arcade cabinet, its two
 * trades, losing that profession when the cabinet breaks, the /premi prize counter and the
 * one-villager-per-cabinet rule. Each test starts a seeded game and stops it in finally, and any
 * config field it changes is restored there too. assumi is the shared setup: it places the
 * cabinet, spawns a villager next to it and waits for the hiring. listino and compra rebuild the
 * exact lines the player should read, so /premi output can be compared whole.
 */
package it.stefano.pacmanmod.entity;

import static org.junit.jupiter.api.Assertions.*;

import it.stefano.pacmanmod.Avvio;
import it.stefano.pacmanmod.Gesti;
import it.stefano.pacmanmod.config.ModConfig;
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

    /**
     * Ticks to wait for a hiring: the configured seconds, clamped to at least 1, times 20 ticks
     * per second; e.g. 0 gives 20 ticks and 5 gives 100.
     */
    private static int attesa() { return Math.max(1, ModConfig.arcade.secondiPerGestore) * 20; }

    /**
     * True only while the villager's profession is the registered manager one.
     */
    private static boolean gestore(Villager v) { return v.m_7141_().m_35571_() == ModVillici.GESTORE.get(); }

    private static Villager villico(Main gioco, int dx, int dz) {
        // Spawns a villager at the given offset from the player, on the player's level, with the
        // COMMAND spawn reason.
        return EntityType.f_20492_.spawn(gioco.player.m_284548_(), gioco.player.m_20183_().m_7918_(dx, 0, dz), MobSpawnType.COMMAND);
    }

    /** Il giocatore posa un cabinato a (4, 2) da se'; accanto nasce un villico, che si aspetta finche' non e' assunto. */
    static Villager assumi(Main gioco) {
        Creature.tieni(gioco, new ItemStack(ModItems.ARCADE.get()));
        // Using the item on the block at (4, -1, 2) with face UP places the cabinet at (4, 0, 2),
        // the block that the first test later breaks.
        gioco.useItemOn(gioco.player.m_20183_().m_7918_(4, -1, 2), Direction.UP);
        Villager villico = villico(gioco, 3, 0);
        // The hiring must not come too early: with attesa() = 100, the villager must still not be
        // a manager after 60 ticks.
        assertFalse(Creature.finche(gioco, attesa() - 40, () -> gestore(villico)));
        // It must then come within 81 more ticks, so it is expected around attesa(), give or take
        // 40 ticks.
        assertTrue(Creature.finche(gioco, 81, () -> gestore(villico)));
        return villico;
    }

    @Test
    void ilVillicoDiventaGestoreConISuoiBarattiEPerdeIlPostoConLaCabina() {
        Main gioco = Avvio.partita(30L);
        try {
            Villager gestore = assumi(gioco);
            // The hiring is announced on the action bar, hence the prefix.
            assertTrue(gioco.newMessages().contains("[action bar] " + Gesti.testo("pacmanmod.gestore.assunto")));
            assertTrue(Gesti.fatto(gioco, "gestore"));

            // I baratti del Gestore, costruiti all'avvio: frammenti per smeraldi e smeraldi per bacche.
            Creature.tieni(gioco, ItemStack.f_41583_);
            // The hand was emptied just before, so the click opens trading rather than using an
            // item on the villager.
            gioco.interact(gestore);
            assertSame(gioco.player, gestore.m_7962_());
            List<MerchantOffer> offerte = gestore.m_6616_();
            // Exactly two offers are expected; the fragment one is found by its first cost item,
            // and its count must lie between 14 and 20.
            assertEquals(2, offerte.size());
            MerchantOffer frammenti = offerte.stream().filter(o -> o.m_45352_().m_41720_() == ModItems.GHOST_FRAGMENT.get()).findFirst().orElseThrow();
            assertTrue(frammenti.m_45352_().m_41613_() >= 14 && frammenti.m_45352_().m_41613_() <= 20);
            assertEquals(Items.f_42616_, frammenti.m_45368_().m_41720_());
            assertTrue(offerte.stream().anyMatch(o -> o.m_45352_().m_41720_() == Items.f_42616_ && o.m_45368_().m_41720_() == ModItems.GALAXY_BERRY.get()));

            // Rotta la cabina, il Gestore perde il lavoro.
            gioco.breakBlock(gioco.player.m_20183_().m_7918_(4, 0, 2));
            // Once the cabinet at (4, 0, 2) is broken, the profession must drop within 41 ticks
            // and go back to the plain profession checked next.
            assertTrue(Creature.finche(gioco, 41, () -> !gestore(gestore)));
            assertEquals(VillagerProfession.f_35585_, gestore.m_7141_().m_35571_());
            assertTrue(gioco.newMessages().contains("[action bar] " + Gesti.testo("pacmanmod.gestore.licenziato")));
        } finally {
            gioco.stop();
        }
    }

    /** Il listino come lo legge il giocatore col suo borsellino. */
    private static List<String> listino(Main gioco) {
        // The title carries the current wallet balance, so this must be rebuilt after each
        // purchase.
        List<String> righe = new ArrayList<>(List.of(Gesti.testo("pacmanmod.premi.titolo", PartitaVuoto.borsellino(gioco.player))));
        for (String voce : PremiVuoto.VOCI) {
            int prezzo = PremiVuoto.prezzo(gioco.player, voce);
            // A negative price marks an item as sold out, and the line then shows the sold-out
            // text instead of the price.
            righe.add(Gesti.testo("pacmanmod.premi." + voce) + (prezzo < 0 ? Gesti.testo("pacmanmod.premi.esaurito")
                    : " - " + prezzo + " " + Gesti.testo("pacmanmod.premi.compra")));
        }
        righe.add(Gesti.testo("pacmanmod.premi.coda"));
        return righe;
    }

    /** Compra la voce e dice se il giocatore si e' sentito dire l'acquisto col borsellino che resta. */
    private static boolean compra(Main gioco, String voce) {
        // The remainder is computed before buying because the price can change after a purchase;
        // each extra life costs more.
        int resta = PartitaVuoto.borsellino(gioco.player) - PremiVuoto.prezzo(gioco.player, voce);
        // Only the first reply line of the command is compared.
        return Avvio.comando(gioco, "/premi " + voce).get(0)
                .equals(Gesti.testo("pacmanmod.premi.preso", Gesti.testo("pacmanmod.premi." + voce), resta));
    }

    @Test
    void alBanconeDelGestoreSiVedonoESiCompranoICinquePremi() {
        Main gioco = Avvio.partita(5L);
        try {
            Villager gestore = assumi(gioco);
            gioco.newMessages();
            assertEquals(listino(gioco), Avvio.comando(gioco, "/premi"));
            // With an empty wallet, the reply names the balance 0 and the price of a life.
            assertEquals(List.of(Gesti.testo("pacmanmod.premi.pochi_punti", 0, PremiVuoto.prezzo(gioco.player, PremiVuoto.VITA))),
                    Avvio.comando(gioco, "/premi vita"));

            PartitaVuoto.incassa(gioco.player, 100_000);
            // Tre vite, ognuna piu' cara, poi sono esaurite; il Pillolone piu' lungo e il fischietto eterno.
            for (int i = 0; i < PremiVuoto.MASSIMO_VITE; i++) assertTrue(compra(gioco, PremiVuoto.VITA));
            // Once MASSIMO_VITE lives have been bought, a further request returns gia_preso with
            // the balance and 0.
            assertEquals(List.of(Gesti.testo("pacmanmod.premi.gia_preso", PartitaVuoto.borsellino(gioco.player), 0)), Avvio.comando(gioco, "/premi vita"));
            assertTrue(compra(gioco, PremiVuoto.PILLOLONE) && compra(gioco, PremiVuoto.FISCHIETTO));
            assertEquals(PremiVuoto.MASSIMO_VITE, PremiVuoto.viteInPiu(gioco.player));
            assertEquals(5, PremiVuoto.secondiPillolone(gioco.player));
            assertTrue(PremiVuoto.fischiettoEterno(gioco.player));

            // Il livello vuole un Pac-Man addomesticato vicino.
            assertEquals(List.of(Gesti.testo("pacmanmod.premi.niente_pacman", PartitaVuoto.borsellino(gioco.player),
                    PremiVuoto.prezzo(gioco.player, PremiVuoto.LIVELLO))), Avvio.comando(gioco, "/premi livello"));
            EntityPacMan pac = Creature.uovo(gioco, ModItems.UOVO_PACMAN, gioco.player.m_20183_().m_7918_(-4, -1, 0));
            // The stack holds exactly the number of ghosts needed to tame, and the loop feeds one
            // per click until tamed; the level purchase requires a tamed Pac-Man nearby.
            Creature.tieni(gioco, new ItemStack(ModItems.GHOST.get(), ModConfig.pacman.fantasmiPerAddomesticare));
            while (!pac.m_21824_()) gioco.interact(pac);
            gioco.newMessages();
            assertTrue(compra(gioco, PremiVuoto.LIVELLO));
            assertEquals(2, pac.getLivello());

            // Il gettone finisce nell'inventario.
            Creature.tieni(gioco, ItemStack.f_41583_);
            assertTrue(compra(gioco, PremiVuoto.GETTONI));
            assertTrue(gioco.player.m_150109_().f_35974_.stream().anyMatch(s -> s.m_41720_() == ModItems.GETTONE_ARCADE.get()));

            // Accucciato, il clic sul Gestore mostra lo stesso listino invece dei baratti.
            gioco.player.m_20260_(true);
            // One tick lets the crouch state take effect before the click.
            gioco.tick(1);
            gioco.interact(gestore);
            assertEquals(listino(gioco), gioco.newMessages());
            // A crouched click shows the price list in chat and opens no trade, so no trading
            // player is set.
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
            Creature.tieni(gioco, new ItemStack(ModItems.ARCADE.get()));
            gioco.useItemOn(gioco.player.m_20183_().m_7918_(4, -1, 2), Direction.UP);
            // Two villagers stand near the same cabinet, so only the limit of one manager per
            // cabinet decides which is hired.
            List<Villager> villici = List.of(villico(gioco, 3, 0), villico(gioco, 3, 4));
            ModConfig.arcade.trasformaVillici = false;
            // Waiting attesa() plus 80 ticks covers the full hiring window from assumi, so with
            // the flag off neither villager may change.
            gioco.tick(attesa() + 80);
            assertTrue(villici.stream().allMatch(v -> v.m_7141_().m_35571_() == VillagerProfession.f_35585_));
            // Il posto di lavoro accoglie un villico solo.
            ModConfig.arcade.trasformaVillici = true;
            gioco.tick(attesa() + 80);
            assertEquals(1, villici.stream().filter(GestoreTest::gestore).count());
        } finally {
            ModConfig.arcade.trasformaVillici = trasforma;
            gioco.stop();
        }
    }
}
