/*
 * Runs a Pac-Man game on the client through MotoreArcade and draws it with plain rectangles and
 * circles. Each call of m_86600_ polls the keys, appends one byte (direction plus one, so 0 means
 * none) to comandi and advances the engine by one step. Every 40 bytes the buffer goes to the
 * server in a PacchettoPunteggio tagged with the offset inviati, and spedisciPunteggio sends one
 * last batch flagged as finished at most once. m_88315_ stores the GuiGraphics in pennello for the
 * helpers rett, scrivi and cerchio. It lays out a grid of square cells centred on screen and
 * interpolates character positions between steps with the partial value. Key presses write the
 * same direzioneVoluta that the step reads.
 */
package it.stefano.pacmanmod.client.gui;

import com.mojang.blaze3d.platform.InputConstants;

import it.stefano.pacmanmod.arcade.MotoreArcade;
import it.stefano.pacmanmod.client.ClassificaClient;
import it.stefano.pacmanmod.net.PacchettoAvviaArcade;
import it.stefano.pacmanmod.net.PacchettoPunteggio;
import it.stefano.pacmanmod.net.RetePacMan;
import it.stefano.pacmanmod.world.ClassificaArcade;
import it.stefano.pacmanmod.world.vuoto.MappeQuadri;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.registries.ForgeRegistries;

import org.lwjgl.glfw.GLFW;

/**
 * La partita: Pac-Man disegnato a rettangoli. I comandi vengono
 * spediti al server a blocchi durante la partita.
 * Direzioni: 0 su, 1 destra, 2 giù, 3 sinistra, -1 nessuna.
 */
public class GuiArcade extends Screen {

    // mappa e palette
    private static final String[] MAPPA = MappeQuadri.CABINATO;
    /**
     * Grid size in cells; disegnaLabirinto reads partita.griglia as [row][column] within these
     * bounds, so the engine's grid must be at least this large.
     */
    private static final int COL = 19, RIG = 21;
    /**
     * Cell codes compared with partita.griglia; any other value draws nothing.
     */
    private static final int VUOTO = 0, MURO = 1, PILLOLA = 2, PILLOLONE = 3;

    /**
     * ARGB colours with full alpha; cerchio draws nothing for a colour whose alpha byte is zero.
     */
    private static final int NERO = 0xFF000000;
    private static final int BLU = 0xFF2121DE;
    private static final int BLU_SCURO = 0xFF10105E;
    private static final int GIALLO = 0xFFFCD720;
    private static final int BIANCO = 0xFFFFFFFF;
    private static final int PALLINO = 0xFFFFB897;
    /**
     * Picked by ghost index modulo the array length, so a fifth ghost would reuse the first
     * colour.
     */
    private static final int[] COLORI_FANTASMA = {0xFFED1C24, 0xFFFFAEC9,
            0xFF00C8FF, 0xFFFF7F27};
    /**
     * Alternates with BIANCO_PAURA when a frightened ghost blinks near the end of the fright.
     */
    private static final int BLU_PAURA = 0xFF2121DE;
    private static final int BIANCO_PAURA = 0xFFF0F0F8;

    private static final int PASSO_PACMAN = 3, PASSO_FANTASMA = 4,
            PASSO_FUGA = 7, DURATA_PAURA = 140;

    /**
     * Owns the grid, the characters, score, lives, tick counter and the finita and pausa flags
     * that this screen reads.
     */
    private final MotoreArcade partita;
    /**
     * Sent with every batch of input.
     */
    private final UUID sessione;
    /**
     * Sent back in PacchettoAvviaArcade when the player asks for another game.
     */
    private final BlockPos cabinato;
    /**
     * Input bytes not yet sent, one per game step.
     */
    private final ByteArrayOutputStream comandi = new ByteArrayOutputStream();
    /**
     * Bytes already sent, used as the starting offset of the next batch; for example, after two
     * full batches of 40 the third starts at 80.
     */
    private int inviati;
    /**
     * Wanted direction, -1 for none; written by key handling, then replaced by the engine's own
     * value after each step.
     */
    private int direzioneVoluta = -1;
    /**
     * Makes spedisciPunteggio send the finished batch at most once, whether the game ends or the
     * screen is left early.
     */
    private boolean punteggioSpedito;
    private GuiGraphics pennello; // valido solo dentro render

    /**
     * Builds the engine from the seed with a sound callback that looks names up under the
     * pacmanmod namespace. It also requests the leaderboard, which the end overlay reads through
     * ClassificaClient.voci.
     */
    public GuiArcade(UUID sessione, long seed, BlockPos cabinato) {
        super(Component.m_237113_("Pac-Man"));
        this.sessione = sessione;
        this.cabinato = cabinato;
        this.partita = new MotoreArcade(seed, (nome, tono) ->
                this.suono(ForgeRegistries.SOUND_EVENTS
                        .getValue(new ResourceLocation(
                                "pacmanmod", nome)), tono));
        ClassificaClient.chiedi();
    }

    // === il tempo === //

    @Override
    public void m_86600_() { // un passo della partita per tick
        // Once finished the engine is no longer advanced, but tick keeps counting so the
        // power-pellet blink still runs on the end screen.
        if (partita.finita) {
            ++partita.tick;
            spedisciPunteggio();
            return;
        }
        // Keys are polled only outside the pause; during the pause the last wanted direction stays
        // and is still recorded.
        if (partita.pausa == 0) leggiTasti();
        // Recorded before avanza, shifted by one so the range -1..3 is stored as 0..4.
        comandi.write(direzioneVoluta + 1);
        partita.avanza(direzioneVoluta);
        // Takes back the engine's wanted direction, which may differ from what was passed in; the
        // next recorded byte uses this value.
        direzioneVoluta = partita.direzioneVoluta;
        // The ending step flushes through spedisciPunteggio with the finished flag set; otherwise
        // a batch leaves once 40 steps have piled up.
        if (partita.finita) spedisciPunteggio();
        else if (comandi.size() >= 40) invia(false);
    }

    /**
     * Sends the whole buffer with its starting offset, then moves inviati forward and empties the
     * buffer. The batch can be empty when the screen closes right after a flush.
     */
    private void invia(boolean finita) {
        byte[] input = comandi.toByteArray();
        RetePacMan.alServer(new PacchettoPunteggio(sessione, inviati,
                input, finita));
        inviati += input.length;
        comandi.reset();
    }

    /**
     * Sending the last batch before delegating means that leaving mid-game still reports the steps
     * played, flagged as finished.
     */
    @Override
    public void m_7379_() {
        spedisciPunteggio();
        super.m_7379_();
    }

    // === disegno: rettangoli === //

    private void rett(int x1, int y1, int x2, int y2, int colore) {
        // Draws into pennello, so it may only be called while m_88315_ is running.
        GuiCompat.fill(this.pennello, x1, y1, x2, y2, colore);
    }

    private void scrivi(Font f, String testo,
                        float x, float y, int colore) {
        GuiCompat.drawShadow(f, this.pennello, testo, x, y, colore);
    }

    /**
     * Reads the current state of the key in the client's window, through its handle.
     */
    private boolean premuto(int tasto) {
        return InputConstants.m_84830_(
                Minecraft.m_91087_().m_91268_().m_85439_(), tasto);
    }

    /**
     * Priority is up, right, down, left: with several keys held the first match wins, and with
     * none held direzioneVoluta is left unchanged.
     */
    private void leggiTasti() {
        // stato diretto dei tasti, senza attendere l'auto-ripetizione
        if (premuto(GLFW.GLFW_KEY_UP) || premuto(GLFW.GLFW_KEY_W))
            direzioneVoluta = 0;
        else if (premuto(GLFW.GLFW_KEY_RIGHT) || premuto(GLFW.GLFW_KEY_D))
            direzioneVoluta = 1;
        else if (premuto(GLFW.GLFW_KEY_DOWN) || premuto(GLFW.GLFW_KEY_S))
            direzioneVoluta = 2;
        else if (premuto(GLFW.GLFW_KEY_LEFT) || premuto(GLFW.GLFW_KEY_A))
            direzioneVoluta = 3;
    }

    private void spedisciPunteggio() {
        if (punteggioSpedito) return;
        invia(true);
        punteggioSpedito = true;
    }

    /**
     * Plays at the player's position at a fixed volume of 0.35 in the player category; nothing is
     * played with no event, world or player.
     */
    private void suono(SoundEvent evento, float tono) {
        Minecraft mc = Minecraft.m_91087_();
        if (evento == null || mc.f_91073_ == null || mc.f_91074_ == null) return;
        mc.f_91073_.m_5594_(mc.f_91074_, mc.f_91074_.m_20183_(), evento,
                SoundSource.PLAYERS, 0.35F, tono);
    }

    @SuppressWarnings("null")
    private Font font() {
        return this.f_96547_;
    }

    /**
     * Centres by subtracting half the text width; for example, a width of 60 at cx 100 starts at x
     * 70.
     */
    private void scrittaCentrata(String testo, int cx, int y) {
        Font f = font();
        scrivi(f, testo,
                cx - f.m_92895_(testo) / 2f, y, 0xFFFFFF);
    }

    // === tastiera === //

    @Override
    public boolean m_7933_(int codice, int scansione, int modificatori) {
        // Escape goes through m_7379_ so the last batch is sent.
        if (codice == GLFW.GLFW_KEY_ESCAPE) {
            m_7379_();
            return true;
        }
        // Passing this screen lets GuiClassifica come back here when it closes.
        if (codice == GLFW.GLFW_KEY_TAB) { // classifica a sguardo
            Minecraft.m_91087_().m_91152_(new GuiClassifica(this));
            return true;
        }
        // The restart is only requested from the server; nothing local is reset here.
        if (partita.finita && (codice == GLFW.GLFW_KEY_ENTER
                || codice == GLFW.GLFW_KEY_SPACE)) {
            RetePacMan.alServer(new PacchettoAvviaArcade(cabinato));
            return true;
        }
        // Setting the direction on the key event keeps a tap shorter than a step, which polling
        // alone could miss. Other keys go to the superclass and its result is returned.
        switch (codice) {
            case GLFW.GLFW_KEY_RIGHT, GLFW.GLFW_KEY_D ->
                    this.direzioneVoluta = 1;
            case GLFW.GLFW_KEY_DOWN, GLFW.GLFW_KEY_S ->
                    this.direzioneVoluta = 2;
            case GLFW.GLFW_KEY_LEFT, GLFW.GLFW_KEY_A ->
                    this.direzioneVoluta = 3;
            case GLFW.GLFW_KEY_UP, GLFW.GLFW_KEY_W ->
                    this.direzioneVoluta = 0;
            default -> {
                return super.m_7933_(codice, scansione, modificatori);
            }
        }
        return true;
    }

    @Override
    public boolean m_7043_() {
        return true;
    }

    @Override
    public void m_88315_(GuiGraphics grafica, int mouseX, int mouseY, float parziale) {
        // Kept only for this call and cleared at the end.
        this.pennello = grafica;
        m_280273_(grafica);

        // The cell size fits both dimensions, keeping 46 pixels of height and 20 of width for
        // margins, and is never below 4. Example: a 480x320 screen gives min((320-46)/21,
        // (480-20)/19) = min(13, 24) = 13.
        int cella = Math.max(4, Math.min(
                (f_96544_ - 46) / RIG, (f_96543_ - 20) / COL));
        int larghezza = cella * COL;
        int altezza = cella * RIG;
        int x0 = (f_96543_ - larghezza) / 2;
        // Moved 8 pixels down to leave room for the score line drawn 16 pixels above the maze.
        int y0 = (f_96544_ - altezza) / 2 + 8;

        // Two frames: a dark outer one 4 pixels out and a black inner one 2 pixels out.
        rett(x0 - 4, y0 - 4, x0 + larghezza + 4, y0 + altezza + 4,
                0xFF101018);
        rett(x0 - 2, y0 - 2, x0 + larghezza + 2, y0 + altezza + 2, NERO);

        // Order sets layering: ghosts over the maze, Pac-Man over ghosts, text and overlays on
        // top.
        disegnaLabirinto(x0, y0, cella);
        disegnaFantasmi(x0, y0, cella, parziale);
        disegnaPacMan(x0, y0, cella, parziale);
        disegnaTesto(x0, y0, larghezza, altezza, cella);
        this.pennello = null;
    }

    private void disegnaLabirinto(int x0, int y0, int cella) {
        for (int y = 0; y < RIG; y++) {
            for (int x = 0; x < COL; x++) {
                int px = x0 + x * cella, py = y0 + y * cella;
                int contenuto = partita.griglia[y][x];
                // A wall is a dark square with a lighter inset; the inset is a fifth of the cell
                // and at least 1 pixel, e.g. 2 at cella 13.
                if (contenuto == MURO) {
                    rett(px, py, px + cella, py + cella, BLU_SCURO);
                    int bordo = Math.max(1, cella / 5);
                    rett(px + bordo, py + bordo, px + cella - bordo,
                            py + cella - bordo, BLU);
                } else if (contenuto == PILLOLA) {
                    // A pellet is a square of half-side cella/6, at least 1 pixel.
                    int r = Math.max(1, cella / 6);
                    int cxp = px + cella / 2, cyp = py + cella / 2;
                    rett(cxp - r, cyp - r, cxp + r, cyp + r, PALLINO);
                } else if (contenuto == PILLOLONE
                        && (partita.tick / 6) % 2 == 0) {
                    // Reached only on the visible half of a 12-tick blink; the radius is a third
                    // of the cell and at least 2.
                    int r = Math.max(2, cella / 3);
                    cerchio(px + cella / 2, py + cella / 2, r, PALLINO);
                }
            }
        }
    }

    private void disegnaPacMan(int x0, int y0, int cella, float parziale) {
        MotoreArcade.Personaggio p = partita.pac;
        // Fraction of the current move: steps into the move plus the partial value, over its
        // length (at least 1, so no division by zero), capped at 1. Example: avanzamento 1,
        // parziale 0.5, durata 3 gives 0.5.
        float t = Math.min(1F, (p.avanzamento + parziale)
                / Math.max(1, p.durata));
        // Slides from (cx, cy) towards (dx, dy), in cell units.
        float fx = p.cx + (p.dx - p.cx) * t;
        float fy = p.cy + (p.dy - p.cy) * t;
        // Only the column is checked: a jump of more than one column snaps straight to the target.
        if (Math.abs(p.dx - p.cx) > 1) fx = p.dx; // ponte wrap: niente lampi
        // Pixel centre of the interpolated cell.
        int cx = x0 + Math.round(fx * cella) + cella / 2;
        int cy = y0 + Math.round(fy * cella) + cella / 2;
        int r = Math.max(2, cella / 2 - 1);

        // The mouth toggles every 3 ticks and stays closed while paused or after the end.
        boolean bocca = !partita.finita && partita.pausa == 0
                && (partita.tick / 3) % 2 == 0;
        cerchio(cx, cy, r, GIALLO);
        if (bocca) { // "mangio", copro a V verso la direzione di marcia
            // For each distance i from the centre it blacks out a strip whose half-width is about
            // two thirds of i, on the facing side, forming a wedge; at i = 3 the half-width is 2.
            for (int i = 0; i <= r; i++) {
                int spessore = Math.max(1, i * 2 / 3);
                // Direction 3 and any other value open the mouth to the left.
                switch (p.direzione) {
                    case 0 -> rett(cx - spessore,
                            cy - i, cx + spessore, cy - i + 1, NERO);
                    case 1 -> rett(cx + i - 1,
                            cy - spessore, cx + i, cy + spessore, NERO);
                    case 2 -> rett(cx - spessore,
                            cy + i - 1, cx + spessore, cy + i, NERO);
                    default -> rett(cx - i, cy - spessore,
                            cx - i + 1, cy + spessore, NERO);
                }
            }
        }
    }

    private void disegnaFantasmi(int x0, int y0, int cella, float parziale) {
        for (int i = 0; i < partita.fantasmi.length; i++) {
            MotoreArcade.Personaggio f = partita.fantasmi[i];
            // Same interpolation and wrap snap as disegnaPacMan.
            float t = Math.min(1F, (f.avanzamento + parziale)
                    / Math.max(1, f.durata));
            float fx = f.cx + (f.dx - f.cx) * t;
            float fy = f.cy + (f.dy - f.cy) * t;
            if (Math.abs(f.dx - f.cx) > 1) fx = f.dx;
            // Unlike Pac-Man these are the cell's top-left corner; the body is inset by cella/8 on
            // every side.
            int px = x0 + Math.round(fx * cella);
            int py = y0 + Math.round(fy * cella);
            int m = Math.max(1, cella / 8);
            int sinistra = px + m, destra = px + cella - m;
            int alto = py + m, basso = py + cella - m;

            int colore;
            // An eaten ghost gets colour 0: the body is skipped below and only the normal eyes
            // remain.
            if (f.mangiato) {
                colore = 0;
            } else if (f.spaventato) {
                // Blinks, switching every 4 ticks, once paura drops under 60.
                boolean lampeggia = partita.paura < 60
                        && (partita.tick / 4) % 2 == 0;
                colore = lampeggia ? BIANCO_PAURA : BLU_PAURA;
            } else {
                colore = COLORI_FANTASMA[i % COLORI_FANTASMA.length];
            }
            // corpo: cupola più gambe a frange
            if (!f.mangiato) {
                // Dome: a circle half the body width in radius, centred that far below the top, so
                // its lower half lies over the rectangle.
                cerchio((sinistra + destra) / 2, alto
                        + (destra - sinistra) / 2, (destra - sinistra) / 2, colore);
                rett(sinistra, alto + (destra - sinistra) / 2, destra, basso, colore);
                // The bottom is split into three notches; only the middle one (d = 1) is cut out
                // in black, cella/6 high.
                int denti = 3;
                int larghezzaDente = Math.max(1, (destra - sinistra) / denti);
                for (int d = 0; d < denti; d++)
                    if (d % 2 == 1) rett(sinistra + d * larghezzaDente,
                            basso - Math.max(1, cella / 6),
                            sinistra + (d + 1) * larghezzaDente, basso, NERO);
            }
            // occhi: bianchi con pupilla che guarda dove va
            if (f.spaventato && !f.mangiato) {
                // faccia impaurita: bocca a zigzag
                int ro = Math.max(1, cella / 8);
                // Eyes a third of the way down, without pupils; the mouth is 1-pixel dots every 2
                // pixels, each dot one pixel up or down from the last.
                int oy = alto + (basso - alto) / 3;
                cerchio(sinistra + (destra - sinistra) / 3, oy, ro, BIANCO);
                cerchio(destra - (destra - sinistra) / 3, oy, ro, BIANCO);
                int by = basso - Math.max(2, cella / 4);
                for (int k = 0; k < (destra - sinistra); k += 2)
                    rett(sinistra + k, by + (k / 2) % 2,
                            sinistra + k + 1, by + 1 + (k / 2) % 2, BIANCO);
            } else {
                int ro = Math.max(1, cella / 6);
                int oy = alto + (basso - alto) / 3;
                int ox1 = sinistra + (destra - sinistra) / 3;
                int ox2 = destra - (destra - sinistra) / 3;
                cerchio(ox1, oy, ro, BIANCO);
                cerchio(ox2, oy, ro, BIANCO);
                int pupilla = Math.max(1, ro / 2);
                // Pupils move half an eye radius along the facing direction from the engine's
                // DIR_X and DIR_Y tables; direzione must be a valid index into them.
                int sx = MotoreArcade.DIR_X[f.direzione] * pupilla;
                int sy = MotoreArcade.DIR_Y[f.direzione] * pupilla;
                cerchio(ox1 + sx, oy + sy, pupilla, 0xFF2020C0);
                cerchio(ox2 + sx, oy + sy, pupilla, 0xFF2020C0);
            }
        }
    }

    private void disegnaTesto(int x0, int y0, int larghezza, int altezza,
                              int cella) {
        String punteggio = I18n.m_118938_("pacmanmod.arcade.punti",
                partita.punti);
        String livelloTesto = I18n.m_118938_("pacmanmod.arcade.livello",
                partita.livello);
        Font f = font();
        scrivi(f, ChatFormatting.YELLOW + punteggio, x0, y0 - 16, 0xFFFFFF);
        scrivi(f, ChatFormatting.AQUA + livelloTesto,
                x0 + larghezza - f.m_92895_(livelloTesto), y0 - 16, 0xFFFFFF);
        // One yellow circle per life left, 14 pixels apart, below the maze.
        for (int i = 0; i < partita.vite; i++) // vite rimaste
            cerchio(x0 + 6 + i * 14, y0 + altezza + 10, 5, GIALLO);
        String aiuto = I18n.m_118938_("pacmanmod.arcade.comandi");
        scrivi(f, ChatFormatting.DARK_GRAY + aiuto,
                x0 + larghezza - f.m_92895_(aiuto), y0 + altezza + 6, 0xFFFFFF);

        // End overlay: a translucent box with the win or loss title, the restart hint, up to three
        // leaderboard entries and the Tab hint.
        if (partita.finita) {
            String titolo = I18n.m_118938_(partita.vinta
                    ? "pacmanmod.arcade.vinto" : "pacmanmod.arcade.perso");
            String ripeti = I18n.m_118938_("pacmanmod.arcade.ancora");
            String tabella = I18n.m_118938_("pacmanmod.arcade.classifica_tasto");
            int cy = y0 + altezza / 2;
            rett(x0, cy - 34, x0 + larghezza, cy + 46, 0xE0000000);
            scrittaCentrata(ChatFormatting.RED + titolo, x0 + larghezza / 2, cy - 26);
            scrittaCentrata(ChatFormatting.GRAY + ripeti, x0 + larghezza / 2, cy - 12);
            scrittaCentrata(ChatFormatting.DARK_GRAY + tabella, x0 + larghezza / 2, cy + 34);
            // il podio
            List<ClassificaArcade.Voce> voci = ClassificaClient.voci();
            int riga = cy + 2;
            // Shows at most three entries; with an empty list only the box and hints appear.
            for (int i = 0; i < Math.min(3, voci.size()); i++) {
                ClassificaArcade.Voce v = voci.get(i);
                String testo = (i + 1) + ".  " + v.chi + "   " + v.punti;
                ChatFormatting colore = i == 0 ? ChatFormatting.GOLD
                        : i == 1 ? ChatFormatting.WHITE : ChatFormatting.GRAY;
                scrittaCentrata(colore + testo, x0 + larghezza / 2, riga);
                riga += 10;
            }
        } else if (partita.pausa > 0) {
            String pronti = I18n.m_118938_("pacmanmod.arcade.pronti");
            scrittaCentrata(ChatFormatting.YELLOW + pronti, x0 + larghezza / 2,
                    y0 + altezza / 2 + cella);
        }
    }

    /** Cerchio pieno a righe orizzontali. */
    private void cerchio(int cx, int cy, int raggio, int colore) {
        // Nothing is drawn for a non-positive radius or a colour whose alpha byte is 0.
        if (raggio <= 0 || (colore >>> 24) == 0) return;
        for (int dy = -raggio; dy <= raggio; dy++) {
            // Half-width of each row by Pythagoras; e.g. radius 5 at dy 3 gives sqrt(25-9) = 4, a
            // row from cx-4 to cx+4. Rows of half-width 0, the very top and bottom, are skipped.
            int mezzo = (int) Math.round(Math.sqrt((double) raggio * raggio
                    - (double) dy * dy));
            if (mezzo > 0)
                rett(cx - mezzo, cy + dy, cx + mezzo, cy + dy + 1, colore);
        }
    }
}
