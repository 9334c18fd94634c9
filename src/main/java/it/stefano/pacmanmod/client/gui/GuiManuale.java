/*
 * Builds the in-game manual screen from a fixed list of pages, each tied to translation keys and
 * optionally to icons or a 3x3 recipe. The constructor fills the page list once. The screen-setup
 * override then wraps each page's translated paragraphs to the text column and splits them into
 * fixed-size sheets. The renderer draws the current sheet: sheet 0 shows a two-column index of
 * chapter starts, and later sheets show wrapped text followed by icons or a recipe. The click
 * handler and the index renderer share the same layout arithmetic, so a change to one must be
 * mirrored in the other.
 */
package it.stefano.pacmanmod.client.gui;

import it.stefano.pacmanmod.block.BlockMuroSchermo;
import it.stefano.pacmanmod.init.ModBlocks;
import it.stefano.pacmanmod.init.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.RegistryObject;

import org.lwjgl.glfw.GLFW;

/**
 * Il manuale in gioco. Il primo foglio e' l'indice; un clic su una voce salta
 * al capitolo, i bottoni e le frecce della tastiera sfogliano i fogli.
 */
public class GuiManuale extends Screen {
    
    // palette
    private static final int SFONDO  = 0xF00B0B1E; // sfondo scuro
    private static final int BORDO   = 0xFFFCD720; // bordo dorato
    private static final int PANNELLO = 0xFF15153A; // fondo del titolo
    private static final int RIGA     = 0xFF2121DE; // riga sotto il titolo
    private static final int TITOLO   = 0xFFFCD720; // oro
    private static final int TESTO    = 0xFFD8D8E8; // testo corpo
    private static final int SPENTO   = 0xFF8A8AA0; // numeri di pagina
    private static final int CASELLA  = 0xFF23234E; // riquadro degli slot
    
    /**
     * Panel size in pixels; the panel is centred on the screen, and every layout offset below is
     * relative to its top-left corner (x, y).
     */
    private static final int LARG = 340;
    private static final int ALT  = 232;

    // =====================================================================
    // Data model
    // =====================================================================

    private static class Pagina {
        /**
         * Base of the translation keys: the title is read from "pacmanmod.manuale.<chiave>.titolo"
         * and paragraphs from ".1" up to ".8".
         */
        final String chiave;
        final ItemStack[] ricetta;   // 9 slot di una griglia 3x3, oppure null
        final ItemStack risultato;   // oppure null
        final ItemStack[] icone;     // riga di icone decorative (capitoli senza ricetta)
        final boolean capitolo;      // capitolo dell'indice
        /**
         * The layout code treats recipe and icon pages as exclusive: pagination reserves the
         * recipe frame whenever ricetta is non-null, and the helpers at 136-145 always leave one
         * of the two null.
         */
        Pagina(String chiave, boolean capitolo, ItemStack[] r, ItemStack ris, ItemStack[] icone) {
            this.chiave = chiave; this.capitolo = capitolo; this.ricetta = r; this.risultato = ris; this.icone = icone;
        }
    }

    /** Un foglio ({@link #LARG} x {@link #ALT}). Una pagina lunga si divide su piu' fogli. */
    private static class Foglio {
        /**
         * Shared reference to the source page; capitoliDellIndice compares it by identity to tell
         * the first sheet of a page from its continuations.
         */
        final Pagina capitolo;
        final List<String> righe = new ArrayList<>();
        /**
         * True only on a page's final sheet; icons and the recipe are drawn only there, so
         * pagination leaves room for them on that sheet alone.
         */
        boolean ultimo;
        Foglio(Pagina capitolo) { this.capitolo = capitolo; }
    }

    private final List<Pagina> pagine = new ArrayList<>();
    private final List<Foglio> fogli = new ArrayList<>();
    /**
     * Indexes fogli, not pagine, so it counts sheets; the buttons, the arrow keys and the index
     * clicks all move it within 0..fogli.size()-1.
     */
    private int pagina;       // 0 = indice
    
    /**
     * Non-null only while the render override runs; disegnaIndice, disegnaIcone, disegnaRicetta
     * and oggetto draw through it, so they must only be called from inside that method.
     */
    private GuiGraphics pennello; // disponibile durante il disegno

    public GuiManuale() {
        super(Component.m_237115_("pacmanmod.manuale.titolo"));
        // Only the page list is built here; sheets depend on the screen font and are produced
        // later by impagina.
        costruisci();
    }

    // =====================================================================
    // Content
    // =====================================================================

    /** Spezza un testo, parola per parola, in righe che non superano {@code maxPx}. */
    private static List<String> spezza(Font font, String testo, int maxPx) {
        // Greedy word wrap: each word is tried on the current line and starts a new line only when
        // the trial is wider than maxPx.
        List<String> out = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        for (String parola : testo.split(" ")) {
            String prova = cur.length() == 0 ? parola : cur + " " + parola;
            // The cur.length() > 0 check keeps a single word wider than maxPx on a line of its own
            // instead of emitting an empty line before it.
            if (font.m_92895_(prova) > maxPx && cur.length() > 0) {
                out.add(cur.toString());
                cur = new StringBuilder(parola);
            } else {
                cur = new StringBuilder(prova);
            }
        }
        // Flushes the last partial line; an empty input yields no lines because the only word is
        // an empty string.
        if (cur.length() > 0) out.add(cur.toString());
        return out;
    }

    /**
     * Taglia un testo in modo che stia in {@code maxPx} pixel (senza aggiungere
     * i puntini, che la chiamata fa se serve). Per l'indice: titoli lunghi non
     * devono andare a sovrapporsi ai numeri di pagina.
     */
    private static String taglia(Font font, String testo, int maxPx) {
        // Returns the longest prefix whose measured width stays within maxPx, adding one character
        // at a time; text that already fits is returned unchanged.
        if (font.m_92895_(testo) <= maxPx) return testo;
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < testo.length(); i++) {
            if (font.m_92895_(out.toString() + testo.charAt(i)) > maxPx) break;
            out.append(testo.charAt(i));
        }
        return out.toString();
    }

    private static ItemStack st(RegistryObject<Item> i) {
        // A null registry object becomes an empty stack, which the icon and recipe renderers skip,
        // so the slot or icon simply does not appear.
        return i == null ? ItemStack.f_41583_ : new ItemStack(i.get());
    }

    private static ItemStack bl(RegistryObject<Block> b) {
        return b == null ? ItemStack.f_41583_ : new ItemStack(b.get());
    }

    /** I 9 slot di una griglia 3x3, riga per riga; i mancanti sono vuoti. */
    private static ItemStack[] griglia(ItemStack... nove) {
        ItemStack[] g = new ItemStack[9];
        // Pads short or null entries with empty stacks so the renderer can always read nine slots
        // in row-major order, index r*3+c.
        for (int i = 0; i < 9; i++) g[i] = i < nove.length && nove[i] != null ? nove[i] : ItemStack.f_41583_;
        return g;
    }

    /** Pagina di solo testo, senza icone ne' ricetta. */
    private void aggiungi(String chiave, boolean capitolo) {
        // A page with no icons and no recipe reserves no frame space during pagination, so its
        // sheets hold the most text lines.
        pagine.add(new Pagina(chiave, capitolo, null, null, null));
    }

    private void aggiungi(String chiave, boolean capitolo, ItemStack[] icone) {
        pagine.add(new Pagina(chiave, capitolo, null, null, icone));
    }

    /** Pagina di ricetta: griglia 3x3 + risultato, in calce al capitolo. */
    private void ricetta(String chiave, boolean capitolo, ItemStack[] griglia, ItemStack risultato) {
        pagine.add(new Pagina(chiave, capitolo, griglia, risultato, null));
    }

    /**
     * The order of the calls below is the reading order of the manual; pages added with
     * capitolo=false continue the previous chapter and get no index entry of their own.
     */
    private void costruisci() {
        final ItemStack VUOTO = ItemStack.f_41583_;
        
        final ItemStack SCAGLIA = st(ModItems.PACMAN_SCALE);
        
        final ItemStack FRAMM    = st(ModItems.GHOST_FRAGMENT);
        final ItemStack GOLD_I   = new ItemStack(Items.f_42417_);
        final ItemStack REDST    = new ItemStack(Items.f_42451_);
        final ItemStack IRON     = new ItemStack(Items.f_42416_);
        final ItemStack GLASS    = new ItemStack(Blocks.f_50058_);
        final ItemStack GLASS_BK = new ItemStack(Blocks.f_50215_);
        final ItemStack GOLDB    = new ItemStack(Blocks.f_50074_);
        final ItemStack REDSTB   = new ItemStack(Blocks.f_50330_);
        final ItemStack PLATE    = st(ModItems.PACMAN_PLATE);
        final ItemStack GETTONE  = st(ModItems.GETTONE_ARCADE);
        final ItemStack EYE      = st(ModItems.OCCHIO_FANTASMA);

        // The cover is sheet 0, which is rendered as the index instead of its text, so its title
        // key heads the index sheet.
        aggiungi("copertina", false);
        ricetta("r_manuale", false,
                griglia(VUOTO, VUOTO, VUOTO, new ItemStack(Items.f_42517_), FRAMM, VUOTO, VUOTO, VUOTO, VUOTO),
                st(ModItems.MANUALE));
           
        aggiungi("pacman",   true,  new ItemStack[]{ st(ModItems.GHOST), st(ModItems.PACMAN_SCALE) });
        aggiungi("pacman2",  false, new ItemStack[]{ st(ModItems.GALAXY_BERRY) });
        aggiungi("fantasmi", true,  new ItemStack[]{ st(ModItems.GHOST_FRAGMENT), st(ModItems.GHOST) });
        ricetta("r_ghost", false,
                griglia(FRAMM, FRAMM, FRAMM, FRAMM, FRAMM, FRAMM, FRAMM, FRAMM, FRAMM),
                st(ModItems.GHOST));
        aggiungi("bacca",    true,  new ItemStack[]{ st(ModItems.GALAXY_BERRY) });
        // The icon row for this chapter has as many entries as the list returned by frutta();
        // disegnaIcone centres whatever number of non-empty stacks it gets.
        var fruta = ModItems.frutta();
        ItemStack[] fruti = new ItemStack[fruta.size()];
        for (int i = 0; i < fruta.size(); i++) fruti[i] = st(fruta.get(i));
        aggiungi("frutta",   true,  fruti);

        aggiungi("scaglia",  true,  new ItemStack[]{ st(ModItems.PACMAN_SCALE), st(ModItems.PACMAN_PLATE), st(ModItems.GETTONE_ARCADE) });
        ricetta("r_placca", false,
                griglia(VUOTO, SCAGLIA, VUOTO,
                        VUOTO, GOLD_I,    VUOTO,
                        SCAGLIA, VUOTO, SCAGLIA),
                st(ModItems.PACMAN_PLATE));
        ricetta("r_gettone", false,
                griglia(REDST,   SCAGLIA, REDST,
                        SCAGLIA, GOLD_I,    SCAGLIA,
                        REDST,   SCAGLIA, REDST),
                st(ModItems.GETTONE_ARCADE));

        // armatura
        ricetta("r_elmo", true,
                griglia(PLATE, PLATE, PLATE,
                        PLATE, VUOTO, PLATE,
                        VUOTO, VUOTO, VUOTO),
                st(ModItems.PACMAN_HELMET));
        ricetta("r_corazza", false,
                griglia(PLATE, VUOTO, PLATE,
                        PLATE, PLATE, PLATE,
                        PLATE, PLATE, PLATE),
                st(ModItems.PACMAN_CHESTPLATE));
        ricetta("r_gambali", false,
                griglia(PLATE, PLATE, PLATE,
                        PLATE, VUOTO, PLATE,
                        PLATE, VUOTO, PLATE),
                st(ModItems.PACMAN_LEGGINGS));
        ricetta("r_stivali", false,
                griglia(VUOTO, VUOTO, VUOTO,
                        PLATE, VUOTO, PLATE,
                        PLATE, VUOTO, PLATE),
                st(ModItems.PACMAN_BOOTS));
        
        ricetta("r_fischietto", true,
                griglia(VUOTO, GOLD_I, VUOTO,
                        GOLD_I, GETTONE, GOLD_I,
                        VUOTO, GOLD_I, VUOTO),
                st(ModItems.FISCHIETTO));
        ricetta("r_occhio_fantasma", false,
                griglia(REDST, FRAMM, REDST,
                        FRAMM, new ItemStack(Items.f_42545_), FRAMM,
                        REDST, FRAMM, REDST),
                st(ModItems.OCCHIO_FANTASMA));
        ricetta("r_bussola", false,
                griglia(GOLDB, EYE, GOLDB,
                        EYE, new ItemStack(Items.f_42522_), EYE,
                        GOLDB, GETTONE, GOLDB),
                st(ModItems.BUSSOLA));
        aggiungi("dungeon",  true,  new ItemStack[]{ st(ModItems.BUSSOLA) });
        aggiungi("dungeon2", false,
                new ItemStack[]{ bl(ModBlocks.MURO_TESORO), st(ModItems.CHIAVE_LABIRINTO), bl(ModBlocks.PILLOLONE) });
        aggiungi("pellet",   true,  new ItemStack[]{ new ItemStack(Blocks.f_50386_), st(ModItems.GALAXY_BERRY) });
        aggiungi("cimeli",   true,  new ItemStack[]{
                st(ModItems.VITA_EXTRA), st(ModItems.CORONA), st(ModItems.OCCHIO_BLINKY) });

        aggiungi("boss",     true,  new ItemStack[]{
                bl(ModBlocks.NIDO_GIGANTE), bl(ModBlocks.PILLOLONE), st(ModItems.GALAXY_BERRY) });
        aggiungi("arcade",   true,  new ItemStack[]{
                bl(ModBlocks.ARCADE), st(ModItems.CHIP_ARCADE), st(ModItems.JOYSTICK) });
        ricetta("r_chip", false,
                griglia(REDST, SCAGLIA, REDST,
                        SCAGLIA, new ItemStack(Items.f_42415_), SCAGLIA,
                        REDST, SCAGLIA, REDST),
                st(ModItems.CHIP_ARCADE));
        ricetta("r_arcade", false,
                griglia(IRON, GLASS, IRON,
                        IRON, st(ModItems.CHIP_ARCADE), IRON,
                        IRON, REDSTB, IRON),
                bl(ModBlocks.ARCADE));
        aggiungi("classifica", true,  new ItemStack[]{ st(ModItems.TABELLONE) });
        ricetta("r_tabellone", false,
                griglia(IRON, GLASS, IRON,
                        GLASS, st(ModItems.CHIP_ARCADE), GLASS,
                        IRON, REDSTB, IRON),
                st(ModItems.TABELLONE));
        aggiungi("gestore",  true,  new ItemStack[]{
                new ItemStack(Items.f_42616_), st(ModItems.GHOST_FRAGMENT), st(ModItems.PACMAN_PLATE) });
        ricetta("r_joystick", false,
                griglia(VUOTO, REDSTB, VUOTO,
                        VUOTO, new ItemStack(Items.f_42398_), VUOTO,
                        SCAGLIA, GETTONE, SCAGLIA),
                st(ModItems.JOYSTICK));
        aggiungi("vuoto",    true,  new ItemStack[]{
                st(ModItems.GETTONE_ARCADE), new ItemStack(Blocks.f_50501_) });
        aggiungi("citta",       true,  new ItemStack[]{
                bl(ModBlocks.NIDO_MADRE),
                st(ModItems.OCCHIO_BLINKY), st(ModItems.OCCHIO_PINKY), st(ModItems.OCCHIO_INKY), st(ModItems.OCCHIO_CLYDE) });
        // These two stacks come straight from the per-colour block maps rather than through bl, so
        // the st/bl empty-stack fallback does not apply to them.
        aggiungi("corruzione",  true,  new ItemStack[]{
                new ItemStack(ModBlocks.MURO_LUMINOSO.get(BlockMuroSchermo.Tinta.BLU).get()),
                new ItemStack(ModBlocks.MURO_CORROTTO.get(BlockMuroSchermo.Tinta.ARANCIONE).get()),
                st(ModItems.SALTO_GLITCH) });
        aggiungi("bottino",     true,  new ItemStack[]{
                bl(ModBlocks.SCHERMO_ROTTO), st(ModItems.SCHEGGIA_SCHERMO), st(ModItems.LASTRA_SCHERMO) });
        ItemStack SCH = st(ModItems.SCHEGGIA_SCHERMO);
        ricetta("r_lastra", false,
                griglia(SCH, GLASS_BK, SCH,
                        GLASS_BK, VUOTO, GLASS_BK,
                        SCH, GLASS_BK, SCH),
                st(ModItems.LASTRA_SCHERMO));
        ItemStack LASTRA = st(ModItems.LASTRA_SCHERMO);
        ricetta("r_tubo", false,
                griglia(LASTRA, LASTRA, LASTRA,
                        LASTRA, EYE, VUOTO,
                        REDSTB, new ItemStack(Items.f_42585_), VUOTO),
                st(ModItems.TUBO_CATODICO));
        ricetta("r_bobina", false,
                griglia(st(ModItems.TUBO_CATODICO), GOLDB, new ItemStack(Items.f_42584_),
                        FRAMM, FRAMM, FRAMM,
                        FRAMM, new ItemStack(Items.f_42586_), new ItemStack(Items.f_42586_)),
                st(ModItems.BOBINA_DEFLESSIONE));
        aggiungi("bottino2",    false, new ItemStack[]{
                st(ModItems.SCHEGGIA_VUOTO), st(ModItems.TUNNEL_TASCABILE) });
        ItemStack BOBINA = st(ModItems.BOBINA_DEFLESSIONE);
        ItemStack SCHV = st(ModItems.SCHEGGIA_VUOTO);
        ricetta("r_tunnel", false,
                griglia(BOBINA, BOBINA, st(ModItems.CHIP_ARCADE),
                        SCHV, SCHV, SCHV,
                        SCHV, new ItemStack(Blocks.f_50090_), new ItemStack(Items.f_42545_)),
                st(ModItems.TUNNEL_TASCABILE));
        aggiungi("continue",    true,  new ItemStack[]{
                st(ModItems.GETTONE_CONTINUE), st(ModItems.GETTONE_ARCADE) });
        ricetta("r_continue", false,
                griglia(st(ModItems.OCCHIO_BLINKY), st(ModItems.OCCHIO_PINKY), st(ModItems.OCCHIO_INKY),
                        st(ModItems.OCCHIO_CLYDE), GETTONE, GOLDB,
                        VUOTO, VUOTO, VUOTO),
                st(ModItems.GETTONE_CONTINUE));
        aggiungi("cambio",      true, new ItemStack[]{ st(ModItems.GETTONE_ARCADE) });
        aggiungi("obiettivi",   true, new ItemStack[]{ st(ModItems.MANUALE) });
        
        // Text-only final chapter with no icons, so its last sheet needs no reserved frame.
        aggiungi("comandi",     true);
    }

    // =====================================================================
    // Interaction
    // =====================================================================

    @Override
    protected void m_7856_() {
        // Sheets are rebuilt here on every setup because line wrapping depends on the screen font;
        // the three buttons are then laid out along the bottom edge of the centred panel.
        impagina();
        int x = (f_96543_ - LARG) / 2, y = (f_96544_ - ALT) / 2;
        // Previous sheet, clamped at 0; the lambda only changes the index, and the next frame
        // redraws.
        m_142416_(Button.m_253074_(Component.m_237113_("<"), b ->
                pagina = Math.max(0, pagina - 1))
                .m_252987_(x + 8, y + ALT - 24, 40, 18).m_253136_());
        // Next sheet, clamped at the last sheet; the bound is read when the button is pressed, so
        // it follows the current sheet list.
        m_142416_(Button.m_253074_(Component.m_237113_(">"), b ->
                pagina = Math.min(fogli.size() - 1, pagina + 1))
                .m_252987_(x + LARG - 48, y + ALT - 24, 40, 18).m_253136_());
        // Returns to sheet 0, which is always drawn as the index.
        m_142416_(Button.m_253074_(Component.m_237115_("pacmanmod.manuale.indice"), b ->
                pagina = 0)
                .m_252987_(x + LARG / 2 - 40, y + ALT - 24, 80, 18).m_253136_());
    }

    /**
     * Spezza le pagine in fogli. Una pagina corta resta un foglio solo; una pagina
     * che non ci sta viene divisa su piu' fogli consecutivi.
     */
    private void impagina() {
        fogli.clear();
        Font font = f_96547_;
        // Must equal the text column used when drawing (x + 16 inside a 340px panel, leaving 16px
        // on each side) or wrapped lines would overflow the panel.
        final int W = LARG - 32; // la stessa colonna del disegno
        // Vertical space for text in pixels; with 10px per line this is 16 lines on a sheet that
        // needs no frame.
        final int UTILE = 164;   // ALT meno titolo, filetto e comandi di pagina
        for (Pagina p : pagine) {
            List<String> righe = new ArrayList<>();
            // Paragraphs are read in order and reading stops at the first missing key, so a gap
            // (e.g. keys .1, .2, .4) hides every paragraph after the gap.
            for (int i = 1; i <= 8; i++) {
                String k = "pacmanmod.manuale." + p.chiave + "." + i;
                if (!I18n.m_118936_(k)) break;
                righe.addAll(spezza(font, I18n.m_118938_(k), W));
                // A blank line separates paragraphs; the loop below removes the trailing ones so
                // that no sheet ends in empty lines.
                righe.add("");
            }
            while (!righe.isEmpty() && righe.get(righe.size() - 1).isEmpty())
                righe.remove(righe.size() - 1);

            // Pixels reserved on the last sheet: 66 for the 3x3 grid, 26 for the 20px icon row, 0
            // for plain text.
            int cornice = p.ricetta != null ? 66 : p.icone != null ? 26 : 0;
            // Lines allowed on a page's last sheet: 9 with a recipe ((164-66)/10), 13 with icons,
            // 16 otherwise; never fewer than 4.
            int perFoglio        = Math.max(4, (UTILE - cornice) / 10);
            int perFoglioIntero  = Math.max(4, UTILE / 10);

            // A page without any translated paragraphs still produces one sheet, marked last, so
            // its icons or recipe are still shown.
            if (righe.isEmpty()) {
                Foglio f = new Foglio(p);
                f.ultimo = true;
                fogli.add(f);
                continue;
            }

            List<List<String>> gruppi = new ArrayList<>();
            List<String> rimaste = new ArrayList<>(righe);
            // Earlier sheets take at most 16 lines, but only as many as needed to leave exactly
            // perFoglio lines for the last sheet. Example: 20 lines on a recipe page gives nimp =
            // min(16, 20-9) = 11, so the sheets hold 11 and 9 lines. With 30 lines the sheets hold
            // 16, 5 and 9.
            while (rimaste.size() > perFoglio) {
                int nimp = Math.min(perFoglioIntero, rimaste.size() - perFoglio);
                gruppi.add(new ArrayList<>(rimaste.subList(0, nimp)));
                rimaste = new ArrayList<>(rimaste.subList(nimp, rimaste.size()));
            }
            gruppi.add(rimaste);

            for (int i = 0; i < gruppi.size(); i++) {
                Foglio f = new Foglio(p);
                f.righe.addAll(gruppi.get(i));
                // Only the final group is marked last, and it is the only sheet sized to leave
                // room for the frame.
                f.ultimo = (i == gruppi.size() - 1);
                fogli.add(f);
            }
        }
        // Keeps the current sheet valid if a rebuild produces fewer sheets, e.g. after re-wrapping
        // with a different font; otherwise the renderer's fogli.get(pagina) would go out of range.
        if (pagina >= fogli.size()) pagina = Math.max(0, fogli.size() - 1);
    }

    /**
     * Left clicks on the index sheet are hit-tested against the same grid that disegnaIndice
     * draws; a hit jumps to that chapter's first sheet, plays a click sound and consumes the
     * event, and any other click goes to the buttons.
     */
    @Override
    public boolean m_6375_(double mx, double my, int btn) {
        // clic su una voce dell'indice: si salta al capitolo
        if (pagina == 0 && btn == 0) {
            int x = (f_96543_ - LARG) / 2, y = (f_96544_ - ALT) / 2;
            int yy = y + 34;
            List<Integer> capitoli = capitoliDellIndice();
            final int colonne = 2;
            // Entries fill the first column top to bottom and then the second; perCol is the
            // rounded-up half. Example: 25 entries gives perCol 13, so entry 13 is row 0 of column
            // 1.
            int perCol = (capitoli.size() + colonne - 1) / colonne;
            for (int i = 0; i < capitoli.size(); i++) {
                int row = yy + (i % perCol) * 12;
                // Column 1 starts 158px to the right of column 0 ((340-24)/2), and each entry is
                // 146px wide; these numbers must stay identical to those in disegnaIndice.
                int col = x + 16 + (i / perCol) * (LARG - 24) / colonne;
                int w = (LARG - 24) / colonne - 12;
                // The hit box spans from 1px above the text baseline row to 9px below it, matching
                // the hover test used for highlighting.
                if (mx >= col && mx <= col + w && my >= row - 1 && my <= row + 9) {
                    pagina = capitoli.get(i);
                    Minecraft.m_91087_().m_91106_()
                            .m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
                    return true;
                }
            }
        }
        return super.m_6375_(mx, my, btn);
    }

    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        // The left and right arrows turn the sheet. The key is consumed in
        // both cases.
        if (key == GLFW.GLFW_KEY_LEFT) { pagina = Math.max(0, pagina - 1); return true; }    // <-
        // With an empty sheet list the upper bound would be -1, but the constructor always adds
        // pages and impagina always emits at least one sheet per page.
        if (key == GLFW.GLFW_KEY_RIGHT) { pagina = Math.min(fogli.size() - 1, pagina + 1); return true; } // ->
        return super.m_7933_(key, scan, mods);
    }

    /**
     * The superclass reports whether the screen pauses the game; returning false keeps the world
     * running while the manual is open.
     */
    @Override
    public boolean m_7043_() { return false; } // il gioco continua

    // =====================================================================
    // Drawing
    // =====================================================================

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        // Stored first because the drawing helpers read the field instead of taking the graphics
        // object as a parameter; it is cleared at the end of this method.
        pennello = g;
        m_280273_(g);

        int x = (f_96543_ - LARG) / 2, y = (f_96544_ - ALT) / 2;
        // cornice e sfondo
        GuiCompat.fill(g, x - 2, y - 2, x + LARG + 2, y + ALT + 2, BORDO);
        GuiCompat.fill(g, x, y, x + LARG, y + ALT, SFONDO);
        // titolo
        GuiCompat.fill(g, x + 6, y + 6, x + LARG - 6, y + 24, PANNELLO);

        // Reads the sheet chosen by pagina; the title always comes from the sheet's source page,
        // so continuation sheets repeat their chapter title.
        Foglio fg = fogli.get(pagina);
        Pagina p = fg.capitolo;
        Font font = f_96547_;
        String titolo = I18n.m_118938_("pacmanmod.manuale." + p.chiave + ".titolo");
        // Centred horizontally using the measured title width, with the result divided as a float.
        GuiCompat.drawShadow(font, g, titolo,
                x + (LARG - font.m_92895_(titolo)) / 2F, y + 12, TITOLO);
        GuiCompat.fill(g, x + 6, y + 26, x + LARG - 6, y + 27, RIGA);

        int yy = y + 34;
        if (pagina == 0) {
            disegnaIndice(x, yy, mx, my);
        } else {
            // 1) il testo
            for (String riga : fg.righe) {
                GuiCompat.draw(font, g, riga, x + 16, yy, TESTO);
                yy += 10;
            }
            // 2) icone decorative o ricetta (solo a fine capitolo), separate dal testo
            yy += 4;
            if (fg.ultimo && p.icone != null) disegnaIcone(x, yy, p, mx, my);
            if (fg.ultimo && p.ricetta != null) disegnaRicetta(x, yy, p, mx, my);
        }

        // numero di pagina
        if (pagina > 0) {
            // Shown as a 1-based number out of the total sheet count and omitted on the index
            // sheet; the index entries use the same idx+1 numbering.
            String num = I18n.m_118938_("pacmanmod.manuale.pagina", pagina + 1, fogli.size());
            GuiCompat.draw(font, g, num, x + LARG - 6 - font.m_92895_(num), y + ALT - 40, SPENTO);
        }

        // Drawn after the panel so the buttons appear on top of it.
        super.m_88315_(g, mx, my, pt); // bottoni
        pennello = null;
    }

    /**
     * The index draws through pennello, so it only works during rendering; y is the top of the
     * text area, 34px below the panel top.
     */
    private void disegnaIndice(int x, int y, int mx, int my) {
        Font font = f_96547_;
        List<Integer> capitoli = capitoliDellIndice();
        final int colonne = 2;
        int perCol = (capitoli.size() + colonne - 1) / colonne;
        for (int i = 0; i < capitoli.size(); i++) {
            int idx = capitoli.get(i);
            int col = i / perCol;
            int row = y + (i % perCol) * 12;
            int colX = x + 16 + col * (LARG - 24) / colonne;
            int w = (LARG - 24) / colonne - 12;

            Pagina p = fogli.get(idx).capitolo;
            // A local that shadows the pagina field: here it is the 1-based sheet number of the
            // entry, printed right-aligned in the entry's box.
            String pagina = String.valueOf(idx + 1);
            String titolo = "> " + I18n.m_118938_("pacmanmod.manuale." + p.chiave + ".titolo");
            // Tronca con i puntini se non c'entra, per non sovrapporsi
            // al numero di pagina di destra.
            int spazio = w - font.m_92895_(pagina) - 6;
            if (font.m_92895_(titolo) > spazio) {
                titolo = taglia(font,titolo, spazio - 8) + "...";
            }
            // Same hit box as the click handler, so the highlighted entry is always the one a
            // click would open.
            boolean sopra = mx >= colX && mx <= colX + w && my >= row - 1 && my <= row + 9;
            // The colour comes from the formatting code put in front of the text, so the 0xFFFFFF
            // argument does not decide yellow or grey.
            GuiCompat.draw(font, pennello, (sopra ? ChatFormatting.YELLOW : ChatFormatting.GRAY) + titolo,
                    colX + 4, row, 0xFFFFFF);
            GuiCompat.draw(font, pennello, pagina, colX + w - font.m_92895_(pagina), row, SPENTO);
        }
    }

    /** Il primo foglio di ogni capitolo: le voci dell'indice. */
    private List<Integer> capitoliDellIndice() {
        // An entry is added for each sheet whose page is a chapter and whose previous sheet
        // belongs to a different page, so a chapter split over several sheets is listed once, at
        // its first sheet.
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < fogli.size(); i++) {
            Pagina p = fogli.get(i).capitolo;
            if (!p.capitolo) continue;
            if (i > 0 && fogli.get(i - 1).capitolo == p) continue; // seguito del fascicolo
            out.add(i);
        }
        return out;
    }

    /** Riga di icone decorative (capitoli senza ricetta), centrata. */
    private void disegnaIcone(int x, int yy, Pagina p, int mx, int my) {
        // Only non-empty stacks are counted and placed, so a missing item shrinks the row instead
        // of leaving a hole, and the row stays centred.
        int n = 0;
        for (ItemStack s : p.icone) if (s != null && !s.m_41619_()) n++;
        if (n == 0) return;
        final int PASSO = 26;
        // Icons are 26px apart and centred in the panel. Example: 3 icons give x0 = x + (340-78)/2
        // = x + 131.
        int x0 = x + (LARG - n * PASSO) / 2, i = 0;
        for (ItemStack s : p.icone) {
            if (s == null || s.m_41619_()) continue;
            int sx = x0 + i++ * PASSO;
            // The 20x20 box extends 2px beyond each side of the 16x16 item; the tooltip hit area
            // covers only the item itself.
            GuiCompat.fill(pennello, sx - 2, yy - 2, sx + 18, yy + 18, CASELLA);
            oggetto(s, sx, yy);
            if (mx >= sx && mx < sx + 16 && my >= yy && my < yy + 16)
                GuiCompat.tooltip(f_96547_, pennello, s, mx, my);
        }
    }

    /** Griglia 3x3 di crafting, freccia e risultato. */
    private void disegnaRicetta(int x, int yy, Pagina p, int mx, int my) {
        Font font = f_96547_;
        final int PASSO = 20;
        // Total width is 110px (60 for the grid, 30 for the arrow, 20 for the result), centred so
        // that the grid starts at x + 115.
        int lw = 3 * PASSO + 30 + PASSO; // griglia + freccia + risultato
        int gx = x + (LARG - lw) / 2, gy = yy;

        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                int sx = gx + c * PASSO, sy = gy + r * PASSO;
                // Empty slots still get their box drawn, so the grid keeps its 3x3 shape.
                GuiCompat.fill(pennello, sx - 1, sy - 1, sx + 17, sy + 17, CASELLA);
                ItemStack s = p.ricetta[r * 3 + c];
                if (s == null || s.m_41619_()) continue;
                oggetto(s, sx, sy);
                if (mx >= sx && mx < sx + 16 && my >= sy && my < sy + 16)
                    GuiCompat.tooltip(f_96547_, pennello, s, mx, my);
            }
        }
        // The arrow and the result sit level with the middle grid row (gy + 20), 6px past the
        // grid's right edge.
        int fx = gx + 3 * PASSO + 6, fy = gy + PASSO;
        GuiCompat.drawShadow(font, pennello, "\u2192", fx, fy, TITOLO);

        int rx = gx + 3 * PASSO + 30;
        // The result box is 20x20 and shifted up so that the item, drawn at fy-1, lines up with
        // the middle-row slots; the tooltip area uses the same 1px offset.
        GuiCompat.fill(pennello, rx - 2, fy - 3, rx + 18, fy + 17, CASELLA);
        if (p.risultato != null && !p.risultato.m_41619_()) {
            oggetto(p.risultato, rx, fy - 1);
            if (mx >= rx && mx < rx + 16 && my >= fy - 1 && my < fy + 15)
                GuiCompat.tooltip(f_96547_, pennello, p.risultato, mx, my);
        }
    }

    /**
     * Draws a stack through the stored graphics object; valid only while pennello is set during
     * rendering.
     */
    private void oggetto(ItemStack s, int sx, int sy) {
        GuiCompat.item(f_96547_, pennello, s, sx, sy);
    }

    /**
     * Builds a new screen, so the page list and the sheets are rebuilt each time and the manual
     * always opens on the index.
     */
    public static void apri() {
        Minecraft.m_91087_().m_91152_(new GuiManuale());
    }
}
