// Stand-in for Minecraft's SoundInstance: a sound to play, where, how loud and at what pitch.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public interface SoundInstance {
    ResourceLocation sound();
    SoundSource source();
    float volume();
    float pitch();
    double x();
    double y();
    double z();
    /** True for a sound heard the same everywhere (the GUI's). */
    boolean relative();
}
