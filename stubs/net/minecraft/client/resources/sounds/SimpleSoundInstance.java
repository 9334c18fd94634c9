// Stand-in for Minecraft's SimpleSoundInstance: a sound with its place, volume and pitch.
package net.minecraft.client.resources.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public record SimpleSoundInstance(ResourceLocation sound, SoundSource source, float volume, float pitch,
                                  double x, double y, double z, boolean relative) implements SoundInstance {
    /** forUI: a GUI sound at volume 0.25, heard everywhere. */
    public static SimpleSoundInstance m_263171_(Holder<SoundEvent> sound, float pitch) {
        return new SimpleSoundInstance(sound.m_203334_().m_11660_(), SoundSource.MASTER, 0.25F, pitch, 0, 0, 0, true);
    }
}
