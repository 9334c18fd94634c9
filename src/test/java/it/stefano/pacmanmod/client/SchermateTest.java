/*
 * Drives the client's screens as a player would and reads back what they draw: the leaderboard
 * screen opened from a placed board and from the item, the manual's index, paging and recipe page,
 * and the status window of one's own Pac-Man. Each test gets a fresh game from 11L. mano holds an
 * item and runs a tick, clicca presses a button found by its label, and disegnato lists the plain
 * texts of one render. Expected strings are built with testo from translation keys, so they follow
 * the language file.
 */
package it.stefano.pacmanmod.client;

import static it.stefano.pacmanmod.Gesti.testo;
import static org.junit.jupiter.api.Assertions.*;

import it.stefano.pacmanmod.Avvio;
import it.stefano.pacmanmod.Gesti;
import it.stefano.pacmanmod.client.gui.GuiClassifica;
import it.stefano.pacmanmod.client.gui.GuiManuale;
import it.stefano.pacmanmod.client.gui.GuiPacManStatus;
import it.stefano.pacmanmod.entity.EntityPacMan;
import it.stefano.pacmanmod.init.ModItems;
import it.stefano.pacmanmod.world.ClassificaArcade;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.Main;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J41, J42, J43: le schermate del client, lette da quello che disegnano. */
class SchermateTest {

    private Main gioco;
    private Minecraft mc;

    @BeforeEach
    void avvia() {
        gioco = Avvio.partita(11L);
        mc = gioco.client;
    }

    @AfterEach
    void ferma() { gioco.stop(); }

    /** L'oggetto in mano, anche nella copia del giocatore che ha il client. */
    private void mano(Item oggetto) {
        // Passing null selects ItemStack.f_41583_ as the main-hand stack.
        gioco.player.m_21008_(InteractionHand.MAIN_HAND, oggetto == null ? ItemStack.f_41583_ : new ItemStack(oggetto));
        gioco.tick(1);
    }

    private List<String> disegnato() { return mc.render(0F).plainTexts(); }

    private void clicca(String etichetta) {
        // Takes the first widget of the current screen whose label matches exactly, and fails if
        // there is none. It clicks with button 0 two pixels inside the point given by m_252754_
        // and m_252907_.
        Button b = mc.f_91080_.widgets().stream().filter(w -> w.m_6035_().getString().equals(etichetta)).findFirst().orElseThrow();
        mc.click(b.m_252754_() + 2, b.m_252907_() + 2, 0);
    }

    @Test
    void classificaDalTabelloneEDalSuoOggetto() {
        // Il client appena rientrato non ha ancora nessuna classifica.
        mc.logOut();
        mc.logIn(gioco.player);
        // The board goes on the ground two blocks away, so tabellone is the block above that
        // ground.
        BlockPos tabellone = Gesti.suolo(gioco, 2, 0).m_7494_();
        // The board is placed with m_20260_(true), then used with it false and an empty hand,
        // which opens the leaderboard screen.
        gioco.player.m_20260_(true);
        mano(ModItems.TABELLONE.get());
        gioco.useItemOn(tabellone.m_7495_(), Direction.UP);

        gioco.player.m_20260_(false);
        mano(null);
        gioco.useItemOn(tabellone, Direction.NORTH);
        assertInstanceOf(GuiClassifica.class, mc.f_91080_);
        // Before the reply the screen shows the waiting text. One tick later it shows the empty
        // text, since nothing has been registered yet.
        assertTrue(disegnato().contains(testo("pacmanmod.classifica.attendi")));
        gioco.tick(1);
        assertTrue(disegnato().contains(testo("pacmanmod.classifica.vuota")));
        clicca(testo("gui.done"));
        assertNull(mc.f_91080_);

        ClassificaArcade classifica = ClassificaArcade.dammi(gioco.player.m_9236_());
        classifica.registra("Anna", 1200, 3, 0);
        classifica.registra("Dev", 300, 1, 0);
        // /classifica runs after registering, and using the item itself opens the same screen.
        Avvio.comando(gioco, "/classifica");
        mano(ModItems.TABELLONE.get());
        gioco.useItem(InteractionHand.MAIN_HAND);
        GuiGraphics g = mc.render(0F);
        List<String> righe = g.plainTexts();
        // Rows are found from Anna's index. Each row is rank, name, short level and score, so the
        // eight strings from anna-1 hold both rows.
        int anna = righe.indexOf("Anna");
        assertEquals(List.of("1.", "Anna", testo("pacmanmod.classifica.livello_breve", 3), "1200", "2.", "Dev",
                testo("pacmanmod.classifica.livello_breve", 1), "300"), righe.subList(anna - 1, anna + 7));
        // La propria riga e' verde.
        assertEquals(0xFF33FF66, g.texts().get(righe.indexOf("Dev")).colour());
        // Escape must close the screen.
        mc.pressKey(GLFW.GLFW_KEY_ESCAPE);
        assertNull(mc.f_91080_);
    }

    @Test
    void manualeIndicePagineERicetta() {
        mano(ModItems.MANUALE.get());
        gioco.useItem(InteractionHand.MAIN_HAND);
        assertInstanceOf(GuiManuale.class, mc.f_91080_);
        GuiGraphics g = mc.render(0F);
        assertTrue(g.plainTexts().contains(testo("pacmanmod.manuale.copertina.titolo")));
        // Una voce dell'indice porta al suo capitolo, alla pagina che l'indice indica.
        GuiGraphics.Text voce = g.texts().stream()
                .filter(t -> t.plain().equals("> " + testo("pacmanmod.manuale.pacman.titolo"))).findFirst().orElseThrow();
        // The page number is the text drawn right after the index entry.
        String numero = g.plainTexts().get(g.texts().indexOf(voce) + 1);
        mc.click(voce.x() + 2, voce.y() + 2, 0);
        g = mc.render(0F);
        assertTrue(g.plainTexts().contains(testo("pacmanmod.manuale.pacman.titolo")));
        String pagina = pagina(g);
        // The second argument is left empty, so the page label is only checked as a prefix.
        assertTrue(pagina.startsWith(testo("pacmanmod.manuale.pagina", numero, "")), pagina);
        // Il testo e' il primo paragrafo del file di lingua, andato a capo parola per parola.
        StringBuilder corpo = new StringBuilder();
        for (GuiGraphics.Text t : g.texts()) {
            // Body lines sit 4 pixels left of the entry's x. Collection stops at the first empty
            // text, and lines are joined with single spaces to rebuild the wrapped paragraph.
            if (t.x() != voce.x() - 4) continue;
            if (t.text().isEmpty()) break;
            corpo.append(corpo.length() == 0 ? "" : " ").append(t.text());
        }
        assertEquals(testo("pacmanmod.manuale.pacman.1"), corpo.toString());

        // Frecce e bottoni sfogliano; l'indice riporta al primo foglio.
        mc.pressKey(GLFW.GLFW_KEY_RIGHT);
        String dopo = pagina(mc.render(0F));
        // The right arrow advances exactly one page. The < and > buttons and the left arrow must
        // then land on the same labels again.
        assertTrue(dopo.startsWith(testo("pacmanmod.manuale.pagina", Integer.parseInt(numero) + 1, "")), dopo);
        clicca("<");
        assertEquals(pagina, pagina(mc.render(0F)));
        clicca(">");
        assertEquals(dopo, pagina(mc.render(0F)));
        mc.pressKey(GLFW.GLFW_KEY_LEFT);
        assertEquals(pagina, pagina(mc.render(0F)));
        clicca(testo("pacmanmod.manuale.indice"));
        assertTrue(disegnato().contains(testo("pacmanmod.manuale.copertina.titolo")));

        // Il secondo foglio e' la ricetta del manuale: libro e frammento, la freccia, il manuale.
        mc.pressKey(GLFW.GLFW_KEY_RIGHT);
        g = mc.render(0F);
        assertTrue(g.plainTexts().contains(testo("pacmanmod.manuale.r_manuale.titolo")));
        List<GuiGraphics.ItemDrawn> oggetti = g.items();
        // Items drawn in order: f_42517_, the ghost fragment, the manual.
        assertEquals(List.of(Items.f_42517_, ModItems.GHOST_FRAGMENT.get(), ModItems.MANUALE.get()),
                oggetti.stream().map(o -> o.stack().m_41720_()).toList());
        GuiGraphics.ItemDrawn libro = oggetti.get(0), risultato = oggetti.get(2);
        // Layout: the fragment is 20 pixels right of the first item, the result is 90 right, and
        // the arrow character is on the first item's y.
        assertEquals(libro.x() + 20, oggetti.get(1).x());
        assertEquals(libro.x() + 90, risultato.x());
        assertEquals(libro.y(), g.texts().stream().filter(t -> t.text().equals("\u2192")).findFirst().orElseThrow().y());
        // Col mouse sopra il risultato compare il suo nome.
        mc.moveMouse(risultato.x() + 4, risultato.y() + 4);
        assertEquals(ModItems.MANUALE.get(), mc.render(0F).tooltips().get(0).stack().m_41720_());
    }

    private static String pagina(GuiGraphics g) {
        // The label is formatted with # placeholders and cut at the first #, leaving the fixed
        // prefix. The first drawn text starting with it is returned, or an empty string when there
        // is none.
        String prefisso = testo("pacmanmod.manuale.pagina", "#", "#");
        prefisso = prefisso.substring(0, prefisso.indexOf('#'));
        for (String t : g.plainTexts()) if (t.startsWith(prefisso)) return t;
        return "";
    }

    @Test
    void statoDelProprioPacManChiusoLontanoOQuandoMuore() {
        EntityPacMan pac = Gesti.nasce(gioco, ModItems.UOVO_PACMAN, EntityPacMan.class, 3, 0);
        while (!pac.m_21824_()) {
            Gesti.inMano(gioco, ModItems.GHOST.get());
            gioco.interact(pac);
        }
        // Exactly 45 berries, the count that the berries row must show later.
        for (int i = 0; i < 45; i++) {
            Gesti.inMano(gioco, ModItems.GALAXY_BERRY.get());
            gioco.interact(pac);
        }
        gioco.player.m_20260_(true);
        gioco.tick(1);
        float vita = pac.m_21223_();
        // Attacking one's own Pac-Man with m_20260_(true) returns false, leaves its health
        // unchanged and opens the status screen.
        assertFalse(gioco.attack(pac));
        assertEquals(vita, pac.m_21223_());
        assertInstanceOf(GuiPacManStatus.class, mc.f_91080_);

        // Ogni etichetta col suo valore, sulla stessa riga 92 pixel piu' in la'.
        GuiGraphics g = mc.render(0F);
        Map<String, String> righe = new HashMap<>();
        // Pairs every text with any text on the same y exactly 92 pixels to its right, keyed by
        // the label's plain text.
        for (GuiGraphics.Text etichetta : g.texts())
            for (GuiGraphics.Text valore : g.texts())
                if (valore.y() == etichetta.y() && valore.x() == etichetta.x() + 92) righe.put(etichetta.plain(), valore.plain());
        assertEquals(cuori(pac.m_21223_()) + " / " + cuori(pac.m_21233_()), righe.get(testo("pacmanmod.status.vita")));
        assertEquals(cuori((float) (EntityPacMan.dannoBase() + pac.getBonusDanno())), righe.get(testo("pacmanmod.status.danno")));
        assertEquals(String.valueOf(pac.getLivello()), righe.get(testo("pacmanmod.status.livello")));
        assertEquals("45", righe.get(testo("pacmanmod.status.bacche")));
        assertEquals("Dev", righe.get(testo("pacmanmod.status.padrone")));
        assertEquals(testo("pacmanmod.status.stato.seguito"), righe.get(testo("pacmanmod.status.stato")));
        // At this point the Pac-Man is still not rideable.
        assertEquals(testo("pacmanmod.status.cavalcabile.no", 10), righe.get(testo("pacmanmod.status.cavalcabile")));
        // The first entity drawn on the screen is this Pac-Man.
        assertEquals(pac, g.entities().get(0).entity());

        // Seduto resta dov'e': lontano da lui la finestra si chiude; riaperta, si chiude quando muore.
        mc.pressKey(GLFW.GLFW_KEY_ESCAPE);
        gioco.player.m_20260_(false);
        gioco.player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        // An empty-handed interact without m_20260_ makes it sit, as the seduto text then shows.
        // Reopening needs m_20260_ again.
        gioco.interact(pac);
        gioco.player.m_20260_(true);
        gioco.tick(1);
        gioco.attack(pac);
        assertTrue(disegnato().contains(testo("pacmanmod.status.stato.seduto")));
        // Moving 30 blocks away closes the screen. Coming back within 2 and attacking reopens it,
        // and m_6074_ plus one tick close it again.
        gioco.moveTo(gioco.player.m_20185_() + 30, gioco.player.m_20186_(), gioco.player.m_20189_());
        gioco.tick(1);
        assertNull(mc.f_91080_);
        gioco.moveTo(pac.m_20185_() + 2, pac.m_20186_(), pac.m_20189_());
        gioco.tick(1);
        gioco.attack(pac);
        assertInstanceOf(GuiPacManStatus.class, mc.f_91080_);
        pac.m_6074_();
        gioco.tick(1);
        assertNull(mc.f_91080_);
    }

    /** I punti vita in cuori, come li scrive la finestra: interi se tondi, se no con due decimali. */
    private static String cuori(float punti) {
        // Half the points. Within 0.001 of an integer it prints as that integer, otherwise with
        // two decimals: 20 gives "10", 7 gives "3.50".
        float c = punti / 2f;
        return Math.abs(c - Math.round(c)) < 0.001f ? String.valueOf(Math.round(c)) : String.format("%.2f", c);
    }
}
