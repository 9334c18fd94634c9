/*
 * Shows the arcade leaderboard held by ClassificaClient in a fixed 300x200 panel centred on
 * screen, with a done button. Opening it requests fresh data, and closing by button or Escape puts
 * back the screen given at construction, which may be null. disegnaTabella is static so other
 * screens can draw the same table; it highlights rows whose name matches the given player.
 */
package it.stefano.pacmanmod.client.gui;

import it.stefano.pacmanmod.client.ClassificaClient;
import it.stefano.pacmanmod.world.ClassificaArcade;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

/** Tabellone della classifica arcade. */
@SuppressWarnings("null")
public class GuiClassifica extends Screen {

    // palette
    private static final int SFONDO = 0xF00B0B1E;
    /**
     * ARGB colours: gold, silver and bronze for the first three rows, TUO for the local player's
     * rows.
     */
    private static final int BORDO = 0xFFFCD720, RIGA_PARI = 0xFF15153A,
        ORO = 0xFFFCD720, ARGENTO = 0xFFD8D8E8,
        BRONZO = 0xFFE0A060, TESTO = 0xFFB8B8D0,
        TUO = 0xFF33FF66;
    /**
     * Panel width and height in pixels, used by m_7856_ and m_88315_ alike so the button lines up
     * with the panel.
     */
    private static final int LARG = 300, ALT = 200;

    /**
     * Screen put back on close; a null value is passed on as is.
     */
    private final Screen precedente;

    public GuiClassifica(@Nullable Screen precedente) {
        super(Component.m_237115_("pacmanmod.classifica.titolo"));
        this.precedente = precedente;
    }

    @Override
    protected void m_7856_() {
        ClassificaClient.chiedi(); // chiede la classifica aggiornata a ogni apertura
        // Button 80 by 18, centred horizontally, 24 pixels above the panel's bottom edge.
        int x = (f_96543_ - LARG) / 2, y = (f_96544_ - ALT) / 2;
        m_142416_(Button.m_253074_(Component.m_237113_(
                        I18n.m_118938_("gui.done")), b -> chiudi())
                .m_252987_(x + LARG / 2 - 40, y + ALT - 24, 80, 18).m_253136_());
    }

    @Override
    public boolean m_7933_(int codice, int scansione, int modificatori) {
        if (codice == GLFW.GLFW_KEY_ESCAPE) {
            chiudi();
            return true;
        }
        return super.m_7933_(codice, scansione, modificatori);
    }

    private void chiudi() {
        Minecraft.m_91087_().m_91152_(precedente);
    }

    @Override
    @SuppressWarnings("null")
    public void m_88315_(GuiGraphics grafica, int mouseX, int mouseY, float parziale) {
        m_280273_(grafica);
        int x = (f_96543_ - LARG) / 2, y = (f_96544_ - ALT) / 2;
        // pannello con bordo
        GuiCompat.fill(grafica, x - 1, y - 1, x + LARG + 1, y + ALT + 1, BORDO);
        GuiCompat.fill(grafica, x, y, x + LARG, y + ALT, SFONDO);
        // One-pixel divider under the title.
        GuiCompat.fill(grafica, x, y + 16, x + LARG, y + 17, BORDO);

        Font f = this.f_96547_;
        String titolo = I18n.m_118938_("pacmanmod.classifica.titolo");
        GuiCompat.draw(f, grafica, titolo,
                x + (LARG - f.m_92895_(titolo)) / 2f, y + 5, ORO);

        Minecraft mc = Minecraft.m_91087_();
        // With no local player an empty name is passed, so the own-row colour is not applied by
        // name.
        disegnaTabella(grafica, f, x, y + 22, LARG, mc.f_91074_ == null ? ""
                : mc.f_91074_.m_36316_().getName());
        super.m_88315_(grafica, mouseX, mouseY, parziale); // i pulsanti
    }

    /** Disegna la tabella; riusabile anche da altre schermate. */
    public static void disegnaTabella(GuiGraphics grafica, Font f, int x, int y,
                                      int larghezza, String io) {
        List<ClassificaArcade.Voce> voci = ClassificaClient.voci();
        // With no entries a single message is shown; which key is used depends on maiRicevuta.
        if (voci.isEmpty()) {
            String vuoto = I18n.m_118938_(ClassificaClient.maiRicevuta()
                    ? "pacmanmod.classifica.attendi"
                    : "pacmanmod.classifica.vuota");
            GuiCompat.draw(f, grafica, vuoto,
                    x + (larghezza - f.m_92895_(vuoto)) / 2f, y + 20, TESTO);
            return;
        }
        int riga = y;
        // Rows are 14 pixels apart and every entry in the list is drawn.
        for (int i = 0; i < voci.size(); i++) {
            ClassificaArcade.Voce v = voci.get(i);
            if (i % 2 == 0) // zebratura delle righe pari
                GuiCompat.fill(grafica, x + 6, riga - 2, x + larghezza - 6, riga + 10, RIGA_PARI);
            int colore = TESTO;
            if (i == 0) colore = ORO;
            else if (i == 1) colore = ARGENTO;
            else if (i == 2) colore = BRONZO;
            // The player's own name overrides the podium colour; the match is exact and
            // case-sensitive.
            if (io != null && io.equals(v.chi)) colore = TUO;
            String posto = (i + 1) + ".";
            String punti = String.valueOf(v.punti);
            String livello = I18n.m_118938_("pacmanmod.classifica.livello_breve",
                    v.livello);
            // Columns: rank at 12, name at 34, level 100 pixels from the right edge, score
            // right-aligned 14 pixels from it.
            GuiCompat.draw(f, grafica, posto, x + 12, riga, colore);
            GuiCompat.draw(f, grafica, v.chi, x + 34, riga, colore);
            GuiCompat.draw(f, grafica, livello, x + larghezza - 100, riga, TESTO);
            GuiCompat.draw(f, grafica, punti, x + larghezza - 14
                    - f.m_92895_(punti), riga, colore);
            riga += 14;
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
