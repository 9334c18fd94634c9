package it.stefano.pacmanmod.item;

import static it.stefano.pacmanmod.Gesti.*;
import static org.junit.jupiter.api.Assertions.*;

import it.stefano.pacmanmod.Avvio;
import it.stefano.pacmanmod.init.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.Main;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J46: le ricette che il manuale mostra si fabbricano al banco da lavoro, dall'avvio. */
class FabbricazioneTest {

    private Main gioco;

    @BeforeEach
    void avvia() { gioco = Avvio.partita(5L); }

    @AfterEach
    void ferma() { gioco.stop(); }

    /** Le pagine di ricetta del manuale, lette da quello che disegna: le nove caselle, poi il risultato. */
    private List<Item[]> ricetteDelManuale() {
        inMano(gioco, ModItems.MANUALE.get());
        gioco.tick(1);
        gioco.useItem(InteractionHand.MAIN_HAND);
        Minecraft mc = gioco.client;
        List<Item[]> ricette = new ArrayList<>();
        List<String> prima = null;
        for (GuiGraphics g = mc.render(0F); !g.plainTexts().equals(prima); mc.pressKey(GLFW.GLFW_KEY_RIGHT), g = mc.render(0F)) {
            prima = g.plainTexts();
            GuiGraphics.Text freccia = g.texts().stream().filter(t -> t.text().equals("\u2192")).findFirst().orElse(null);
            if (freccia == null) continue;
            // La griglia ha caselle di 20 px e la freccia sulla riga di mezzo; il risultato sta 90 px a destra.
            int gx = freccia.x() - 66, gy = freccia.y() - 20;
            Item[] r = new Item[10];
            for (GuiGraphics.ItemDrawn o : g.items()) r[o.x() - gx == 90 ? 9 : (o.y() - gy) / 20 * 3 + (o.x() - gx) / 20] = o.stack().m_41720_();
            ricette.add(r);
        }
        return ricette;
    }

    @Test
    void ogniRicettaDelManualeSiFabbricaEIlTunnelDaLObiettivo() {
        List<Item[]> ricette = ricetteDelManuale();
        assertEquals(20, ricette.size());
        Inventory inventario = gioco.player.m_150109_();
        assertFalse(fatto(gioco, "tunnel"));
        for (Item[] r : ricette) {
            inventario.m_6211_();
            for (int i = 0; i < 9; i++) if (r[i] != null) inventario.m_36054_(new ItemStack(r[i]));
            assertEquals(r[9], gioco.craft(java.util.Arrays.copyOf(r, 9)).m_41720_(), "ricetta di " + r[9]);
            assertEquals(List.of(r[9]), inventario.f_35974_.stream().filter(s -> !s.m_41619_()).map(ItemStack::m_41720_).toList());
        }
        assertTrue(fatto(gioco, "tunnel"));

        // Una griglia che nessuna ricetta conosce non fa niente e i pezzi tornano nell'inventario.
        inventario.m_6211_();
        Item f = ModItems.GHOST_FRAGMENT.get();
        inventario.m_36054_(new ItemStack(f, 8));
        assertTrue(gioco.craft(f, f, f, f, null, f, f, f, f).m_41619_());
        assertEquals(8, inventario.f_35974_.get(0).m_41613_());
    }
}
