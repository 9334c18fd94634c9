// Stand-in for Minecraft's Font: a fixed-width measure (6 px a character, formatting codes take no
// room, 9 px a line); text drawn into the stand-in's recording BufferSource is recorded there.
package net.minecraft.client.gui;

import net.minecraft.client.renderer.MultiBufferSource;

import org.joml.Matrix4f;

public class Font {
    public static final int CHAR_WIDTH = 6;

    /** width: 6 px a character; a section sign and the code after it take none. */
    public int m_92895_(String text) {
        if (text == null) return 0;
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00a7') i++;
            else width += CHAR_WIDTH;
        }
        return width;
    }

    /** drawInBatch: records the text in the buffer source; returns the x after the text. */
    public int m_271703_(String text, float x, float y, int colour, boolean shadow, Matrix4f pose,
                         MultiBufferSource buffers, DisplayMode mode, int background, int light) {
        if (buffers instanceof MultiBufferSource.BufferSource recorder) {
            recorder.addText(new MultiBufferSource.BufferSource.Text(text, x, y, colour, shadow, new Matrix4f(pose), light));
        }
        return (int) (x + m_92895_(text)) + (shadow ? 1 : 0);
    }

    /** Host helper: the text without its formatting codes. */
    public static String plain(String text) { return text.replaceAll("\u00a7.", ""); }

    public enum DisplayMode { NORMAL, SEE_THROUGH, POLYGON_OFFSET }
}
