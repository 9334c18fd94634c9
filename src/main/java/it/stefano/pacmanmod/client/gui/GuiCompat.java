/*
 * Thin static wrappers over GuiGraphics, so screens in this package draw filled rectangles, text
 * with or without shadow, item tooltips and items through one place.
 */
package it.stefano.pacmanmod.client.gui;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;

/** Piccoli aiuti per disegnare con GuiGraphics. */
final class GuiCompat {

    private GuiCompat() {
    }

    static void fill(GuiGraphics grafica, int x1, int y1, int x2, int y2, int colore) {
        grafica.m_280509_(x1, y1, x2, y2, colore);
    }

    static int draw(Font font, GuiGraphics grafica, String testo, float x, float y, int colore) {
        // Coordinates are truncated to int, so a centred x of 70.5 draws at 70.
        return grafica.m_280056_(font, testo, (int) x, (int) y, colore, false);
    }

    static int drawShadow(Font font, GuiGraphics grafica, String testo, float x, float y, int colore) {
        return grafica.m_280056_(font, testo, (int) x, (int) y, colore, true);
    }

    static void tooltip(Font font, GuiGraphics grafica, ItemStack stack, int x, int y) {
        grafica.m_280153_(font, stack, x, y);
    }

    static void item(Font font, GuiGraphics grafica, ItemStack stack, int x, int y) {
        grafica.m_280480_(stack, x, y);
        grafica.m_280370_(font, stack, x, y);
    }
}
