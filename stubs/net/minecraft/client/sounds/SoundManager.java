// Stand-in for Minecraft's SoundManager: records each sound played (nothing is heard); the host
// reads the list.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    private final List<SoundInstance> played = new ArrayList<>();

    public synchronized void m_120367_(SoundInstance sound) { played.add(sound); }   // play

    /** Host: the sounds played so far, oldest first. */
    public synchronized List<SoundInstance> played() { return List.copyOf(played); }

    public synchronized void clear() { played.clear(); }
}
