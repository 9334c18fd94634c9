// Stand-in for Minecraft's KeyMapping: a named action bound to a key; down while that key is held.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final String name;
    private int key;

    public KeyMapping(String name, int key, String category) {
        this.name = name;
        this.key = key;
    }

    public boolean m_90857_() { return InputConstants.isHeld(key); }   // isDown

    /** Host: the GLFW key it is bound to, and rebinding it. */
    public int key() { return key; }
    public void bind(int key) { this.key = key; }
}
