/*
 * Registers each of the mod's sound events through one DeferredRegister, with one static field per
 * sound made by the suono helper. The events exist only once the register is attached to the mod
 * event bus and the sound registry is filled, and callers reach them through get().
 */
package it.stefano.pacmanmod.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Suoni e musiche di PAC-MAN Mod. */
public class ModSounds {

    public static final DeferredRegister<SoundEvent> REGISTRO =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "pacmanmod");

    /**
     * Uses nome twice: as the registry name, and as the path of the event's ResourceLocation in
     * the same "pacmanmod" namespace. So "pacman_eat" is pacmanmod:pacman_eat both ways. The event
     * is built inside the supplier, at registration.
     */
    private static RegistryObject<SoundEvent> suono(final String nome) {
        return REGISTRO.register(nome, () -> SoundEvent.m_262824_(new ResourceLocation("pacmanmod", nome)));
    }

    // Le voci di PAC-MAN
    public static final RegistryObject<SoundEvent> PACMAN_EAT = suono("pacman_eat");
    public static final RegistryObject<SoundEvent> PACMAN_CHOMP = suono("pacman_chomp");
    public static final RegistryObject<SoundEvent> PACMAN_TAMED = suono("pacman_tamed");
    public static final RegistryObject<SoundEvent> PACMAN_AMBIENT = suono("pacman_ambient");
    public static final RegistryObject<SoundEvent> PACMAN_DEATH = suono("pacman_death");

    // Le voci dei fantasmi
    public static final RegistryObject<SoundEvent> GHOST_AMBIENT = suono("ghost_ambient");
    public static final RegistryObject<SoundEvent> GHOST_HURT = suono("ghost_hurt");
    public static final RegistryObject<SoundEvent> GHOST_DEATH = suono("ghost_death");
    public static final RegistryObject<SoundEvent> GHOST_SIRENA = suono("ghost_sirena");

    // Il resto
    public static final RegistryObject<SoundEvent> FISCHIETTO = suono("fischietto");
    public static final RegistryObject<SoundEvent> FRUTTO_APPARE = suono("frutto_appare");
    public static final RegistryObject<SoundEvent> LABIRINTO_MUSICA = suono("labirinto_musica");

    // Il boss
    public static final RegistryObject<SoundEvent> BOSS_RUGGITO = suono("boss_ruggito");
    public static final RegistryObject<SoundEvent> BOSS_RESPINTO = suono("boss_respinto");

    // Lo schermo
    public static final RegistryObject<SoundEvent> QUADRO_RIPULITO = suono("quadro_ripulito");
    public static final RegistryObject<SoundEvent> SEGNALE_GUASTO = suono("segnale_guasto");

    // Il Glitch
    public static final RegistryObject<SoundEvent> GLITCH_APPARE = suono("glitch_appare");
    public static final RegistryObject<SoundEvent> GLITCH_SALTO = suono("glitch_salto");
}
