// Stand-in for Minecraft's InputConstants: whether a key is held, from the keys the host says are held.
package com.mojang.blaze3d.platform;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class InputConstants {
    private static final Set<Integer> HELD = ConcurrentHashMap.newKeySet();

    /** isKeyDown: the stand-in has one window, so only the key counts. */
    public static boolean m_84830_(long window, int key) { return HELD.contains(key); }

    /** Host: presses or releases a key (GLFW key code). */
    public static void setHeld(int key, boolean held) {
        if (held) HELD.add(key);
        else HELD.remove(key);
    }

    public static boolean isHeld(int key) { return HELD.contains(key); }

    public static void releaseAll() { HELD.clear(); }
}
