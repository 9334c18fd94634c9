// Stand-in for Minecraft's Options: the key mappings and settings the client reads.
package net.minecraft.client;

import org.lwjgl.glfw.GLFW;

public class Options {
    public final KeyMapping f_92089_ = new KeyMapping("key.jump", GLFW.GLFW_KEY_SPACE, "key.categories.movement");    // keyJump
    public boolean f_92062_;   // hideGui
}
