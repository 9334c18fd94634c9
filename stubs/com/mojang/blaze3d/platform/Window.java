// Stand-in for Minecraft's Window: a fixed-size window (GUI-scaled size) with its handle.
package com.mojang.blaze3d.platform;

public class Window {
    private final int width;
    private final int height;
    private final long handle;

    public Window(int guiScaledWidth, int guiScaledHeight, long handle) {
        this.width = guiScaledWidth;
        this.height = guiScaledHeight;
        this.handle = handle;
    }

    public int m_85445_() { return width; }   // getGuiScaledWidth
    public int m_85446_() { return height; }  // getGuiScaledHeight
    public long m_85439_() { return handle; } // getWindow (the GLFW handle)
}
