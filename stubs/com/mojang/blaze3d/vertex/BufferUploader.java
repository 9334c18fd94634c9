// Stand-in for Minecraft's BufferUploader: "draws" a finished buffer by recording it with the
// shader and depth-write state of the moment; the host reads and clears the list.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

public class BufferUploader {
    public record Draw(BufferBuilder.RenderedBuffer buffer, String shader, boolean depthWrite) {}

    private static final List<Draw> DRAWN = new ArrayList<>();

    /** drawWithShader */
    public static synchronized void m_231202_(BufferBuilder.RenderedBuffer buffer) {
        DRAWN.add(new Draw(buffer, String.valueOf(RenderSystem.shader()), RenderSystem.depthWrite()));
    }

    /** Host: what was drawn since the last clear. */
    public static synchronized List<Draw> drawn() { return List.copyOf(DRAWN); }

    public static synchronized void clear() { DRAWN.clear(); }
}
