package it.stefano.pacmanmod.client.gui;

import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.entity.EntityPacMan;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

/**
 * La finestra di stato di Pac-Man: salute, danno, livello, bacche mangiate, padrone, stato
 * (seguito, in caccia, seduto), cavalcabilita' o avanzamento dell'addomesticamento, e immunita'.
 * Si chiude da sola se Pac-Man muore o il giocatore si allontana troppo.
 */
public class GuiPacManStatus extends Screen {

    private static final int LARGHEZZA = 230;
    private static final int ALTEZZA = 184;
    private static final int SFONDO = 0xEE12121A;
    private static final int BORDO = 0xFFFCD720;
    private static final int RIGA = 0x22FFFFFF;
    private static final int TITOLO = 0xFFFCD720;
    private static final int ETICHETTA = 0xFF9A9AA8;
    private static final int VALORE = 0xFFFFFFFF;
    private static final int ACCENTO = 0xFF7BE38B;

    private final EntityPacMan pacman;
    /** Il pennello degli strati mentre disegniamo, finche' siamo dentro a render: cosi' le voci spezzate
     *  in piu' metodi non devono portarsi il pennello dietro ad ogni riga. */
    private GuiGraphics pennello;

    public GuiPacManStatus(EntityPacMan pacman) {
        super(Component.m_237115_("pacmanmod.status.titolo"));
        this.pacman = pacman;
    }

    /** Apre la finestra di stato sul Pac-Man indicato (da usare solo dal lato client). */
    public static void apri(EntityPacMan pacman) {
        Minecraft.m_91087_().m_91152_(new GuiPacManStatus(pacman));
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_86600_() {
        Minecraft mc = Minecraft.m_91087_();
        // Chiudiamo la finestra se il Pac-Man se n'e' andato o se il giocatore si e' allontanato troppo.
        if (pacman == null || !pacman.m_6084_()
                || mc.f_91074_ == null || pacman.m_20280_(mc.f_91074_) > 400D) {
            mc.m_91152_(null);
        }
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // The graphics are kept only for this call and cleared again at the end, so voce may be
        // called only while render is running.
        pennello = g;
        m_280273_(g);

        // The panel is centred on screen; with a width of 480 the left edge is (480 - 230) / 2 =
        // 125.
        int x = (this.f_96543_ - LARGHEZZA) / 2;
        int y = (this.f_96544_ - ALTEZZA) / 2;

        // Cornice e fondo.
        GuiCompat.fill(g, x - 1, y - 1, x + LARGHEZZA + 1, y + ALTEZZA + 1, BORDO);
        GuiCompat.fill(g, x, y, x + LARGHEZZA, y + ALTEZZA, SFONDO);
        GuiCompat.fill(g, x, y + 16, x + LARGHEZZA, y + 17, BORDO);
        Font f = this.f_96547_;
        GuiCompat.draw(f, g, I18n.m_118938_("pacmanmod.status.titolo"), x + 8, y + 5, TITOLO);

        // Il modellino di Pac-Man, che segue il mouse con lo sguardo.
        InventoryScreen.m_274545_(g, x + LARGHEZZA - 46, y + 112, 26,
                (float) (x + LARGHEZZA - 46) - mouseX, (float) (y + 60) - mouseY, pacman);

        // Le voci dello stato, una riga ciascuna.
        int riga = y + 26;
        // Each row moves 16 px down from y + 26. A tamed Pac-Man shows eight rows, so the last one
        // is at y + 138 with its underline at y + 150, which stays clear of the help text at y +
        // 170.
        riga = voce(x, riga, "pacmanmod.status.vita",
                cuori(pacman.m_21223_()) + " / " + cuori(pacman.m_21233_()), VALORE);
        riga = voce(x, riga, "pacmanmod.status.danno",
                cuori((float) (EntityPacMan.dannoBase() + pacman.getBonusDanno())), VALORE);
        riga = voce(x, riga, "pacmanmod.status.livello", String.valueOf(pacman.getLivello()), TITOLO);
        int bacche = pacman.getBaccheMangiate();
        riga = voce(x, riga, "pacmanmod.status.bacche", String.valueOf(bacche),
                bacche > 0 ? ACCENTO : VALORE);

        // Quello che dipende dal fatto che Pac-Man sia addomesticato o no.
        if (pacman.m_21824_()) {
            LivingEntity padrone = pacman.m_269323_();
            riga = voce(x, riga, "pacmanmod.status.padrone",
                    padrone != null ? padrone.m_7755_().getString() : "?", VALORE);
            riga = voce(x, riga, "pacmanmod.status.stato", I18n.m_118938_(stato()), ACCENTO);
            boolean pronto = pacman.cavalcabile();
            // The required level shown is never below 1, even if the config holds zero or a
            // negative value.
            riga = voce(x, riga, "pacmanmod.status.cavalcabile",
                    pronto ? I18n.m_118938_("pacmanmod.status.cavalcabile.si")
                            : I18n.m_118938_("pacmanmod.status.cavalcabile.no",
                                    Math.max(1, ModConfig.pacman.livelloPerCavalcare)),
                    pronto ? TITOLO : VALORE);
        } else {
            // Ancora selvatico: si mostra quanto manca all'addomesticamento.
            riga = voce(x, riga, "pacmanmod.status.stato",
                    I18n.m_118938_("pacmanmod.status.stato.selvatico"), VALORE);
            riga = voce(x, riga, "pacmanmod.status.addomesticamento",
                    I18n.m_118938_("pacmanmod.status.fantasmi_dati", pacman.getAvanzamentoTame()), VALORE);
        }

        riga = voce(x, riga, "pacmanmod.status.immunita",
                I18n.m_118938_("pacmanmod.status.immunita.valore"), VALORE);

        GuiCompat.draw(f, g, I18n.m_118938_("pacmanmod.status.aiuto"), x + 8, y + ALTEZZA - 14, ETICHETTA);

        // This is called after all the custom drawing, so anything it draws goes on top of the
        // panel.
        super.m_88315_(g, mouseX, mouseY, partialTick);
        pennello = null;
    }

    /** Una riga: etichetta a sinistra, valore in colonna poco dopo, sottile riga sotto. */
    private int voce(int x, int y, String chiave, String valore, int coloreValore) {
        String etichetta = I18n.m_118938_(chiave);

        GuiCompat.draw(this.f_96547_, pennello, etichetta, x + 8, y, ETICHETTA);
        // The value column starts 92 px after the label, so a translated label wider than that
        // overlaps its value.
        GuiCompat.draw(this.f_96547_, pennello, valore, x + 8 + 92, y, coloreValore);
        // The underline stops 74 px short of the right edge, leaving the model's column free.
        GuiCompat.fill(pennello, x + 6, y + 11, x + LARGHEZZA - 74, y + 12, RIGA);
        return y + 16;
    }

    /**
     * Sitting is checked first, so a seated Pac-Man reads as sitting even while attacking.
     */
    private String stato() {
        if (pacman.m_21825_()) return "pacmanmod.status.stato.seduto";
        if (pacman.isAttacking()) return "pacmanmod.status.stato.caccia";
        return "pacmanmod.status.stato.seguito";
    }

    /** Converte i punti in cuori (due punti per cuore): intero se tondo, altrimenti con due decimali. */
    private static String cuori(float punti) {
        float c = punti / 2f;
        // Whole numbers print without decimals, so 20 points gives "10". Otherwise two decimals
        // are used, so 7 points gives "3.50", with the separator taken from the default locale.
        if (Math.abs(c - Math.round(c)) < 0.001f) return String.valueOf(Math.round(c));
        return String.format("%.2f", c);
    }
}
