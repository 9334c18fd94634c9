/*
 * Registers the mod's three world-generation features: the labyrinth, the arcade hall, and the
 * berries in the fields. All three are built with the same NoneFeatureConfiguration argument. Each
 * feature keeps a memory of what it has already generated. The labyrinth exposes that memory
 * through a static method, and the other two through a static FATTI object. dimentica is the
 * single point that clears all three memories at once.
 */
package it.stefano.pacmanmod.init;

import it.stefano.pacmanmod.world.GeneratoreLabirinto;
import it.stefano.pacmanmod.world.villaggio.BaccheNeiCampi;
import it.stefano.pacmanmod.world.villaggio.SalaGiochi;

import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Le feature di generazione del mondo della mod: il labirinto, la Sala Giochi
 * e le bacche nei campi.
 */
public final class ModFeatures
{
    public static final DeferredRegister<Feature<?>> REGISTRO =
            DeferredRegister.create(ForgeRegistries.FEATURES, "pacmanmod");

    public static final RegistryObject<Feature<NoneFeatureConfiguration>> LABIRINTO =
            REGISTRO.register("labirinto", () -> new GeneratoreLabirinto(NoneFeatureConfiguration.f_67815_));

    public static final RegistryObject<Feature<NoneFeatureConfiguration>> SALA_GIOCHI =
            REGISTRO.register("sala_giochi", () -> new SalaGiochi(NoneFeatureConfiguration.f_67815_));

    public static final RegistryObject<Feature<NoneFeatureConfiguration>> BACCHE_NEI_CAMPI =
            REGISTRO.register("bacche_nei_campi", () -> new BaccheNeiCampi(NoneFeatureConfiguration.f_67815_));

    /**
     * Svuota la memoria di quanto le feature avevano già generato.
     */
    public static void dimentica()
    {
        // Each feature keeps its own store, so leaving out any of these three calls would leave
        // that feature's earlier marks in place.
        GeneratoreLabirinto.dimentica();

        SalaGiochi.FATTI.dimentica();

        BaccheNeiCampi.FATTI.dimentica();
    }

    /**
     * The private constructor blocks instantiation; the class holds only static members and is
     * used without instances.
     */
    private ModFeatures() { }
}
