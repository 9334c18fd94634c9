/*
 * Wires the mod into the Forge loader when the class is constructed: every content registry is
 * attached to the mod event bus, a COMMON config file is registered, and listeners are added for
 * entity attributes, common setup, command registration and villager trades. The mod bus carries
 * load-time events, while MinecraftForge.EVENT_BUS carries game events such as command
 * registration. Work that needs finished registries is deferred to avvioComune, which queues it
 * instead of running it during the event.
 */
package it.stefano.pacmanmod;

import it.stefano.pacmanmod.command.ComandoClassifica;
import it.stefano.pacmanmod.command.ComandoLabirinto;
import it.stefano.pacmanmod.command.ComandoPremi;
import it.stefano.pacmanmod.command.ComandoVuoto;
import it.stefano.pacmanmod.entity.VillicoGestore;
import it.stefano.pacmanmod.init.ModBlocks;
import it.stefano.pacmanmod.init.ModEffetti;
import it.stefano.pacmanmod.init.ModEntities;
import it.stefano.pacmanmod.init.ModFeatures;
import it.stefano.pacmanmod.init.ModItems;
import it.stefano.pacmanmod.init.ModSounds;
import it.stefano.pacmanmod.init.ModTab;
import it.stefano.pacmanmod.init.ModTiles;
import it.stefano.pacmanmod.init.ModVillici;
import it.stefano.pacmanmod.net.RetePacMan;
import it.stefano.pacmanmod.world.ComparsePacMan;
import it.stefano.pacmanmod.world.vuoto.DimensioneArcade;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Punto d'ingresso della mod: collega i registri, la configurazione, i comandi e gli
 * ascoltatori degli eventi.
 */
@Mod("pacmanmod")
public class PacManMod {

    /**
     * Shared logger under the mod id, reachable from any class as PacManMod.LOG.
     */
    public static final Logger LOG = LogManager.getLogger("pacmanmod");

    public PacManMod() {
        // The annotation silences the removal warning on FMLJavaModLoadingContext.get(), which is
        // still used here to reach the mod bus.
        @SuppressWarnings("removal")
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        bus.addListener(ModEntities::registraAttributi);

        // Registries are attached during construction, before the bus fires the registration
        // events they depend on.
        ModBlocks.REGISTRO.register(bus);
        ModItems.REGISTRO.register(bus);
        ModTab.REGISTRO.register(bus);
        ModEffetti.REGISTRO.register(bus);
        ModSounds.REGISTRO.register(bus);
        ModEntities.REGISTRO.register(bus);
        ModFeatures.REGISTRO.register(bus);
        ComparsePacMan.REGISTRO.register(bus);
        ModVillici.POSTI.register(bus);
        ModVillici.MESTIERI.register(bus);
        ModTiles.REGISTRO.register(bus);

        // Registered as COMMON under the file name pacmanmod_v2.toml, so the same settings load on
        // both client and server.
        ModLoadingContext.get().registerConfig(
                ModConfig.Type.COMMON,
                it.stefano.pacmanmod.config.ModConfig.SPEC, "pacmanmod_v2.toml");

        bus.addListener(this::avvioComune);

        // Runs on every RegisterCommandsEvent, so the four command trees are added again whenever
        // the game rebuilds its command dispatcher.
        MinecraftForge.EVENT_BUS.addListener((RegisterCommandsEvent evento) -> {
            ComandoLabirinto.registra(evento.getDispatcher());
            ComandoClassifica.registra(evento.getDispatcher());
            ComandoPremi.registra(evento.getDispatcher());
            ComandoVuoto.registra(evento.getDispatcher());
        });

        // Trade handling listens on the game bus, not the mod bus, because trades are a game event
        // rather than a loading step.
        MinecraftForge.EVENT_BUS.addListener(VillicoGestore::onBaratti);

        LOG.info("Pac-Man Mod per Minecraft 1.20.1 avviata.");
    }

    /**
     * Registered on the mod bus in the constructor; the method itself only hands the setup steps
     * to enqueueWork.
     */
    private void avvioComune(FMLCommonSetupEvent evento) {
        // Lavoro accodato al thread principale, a registri ormai pronti.
        evento.enqueueWork(() -> {
            it.stefano.pacmanmod.config.ModConfig.aggiorna();
            ModEntities.registraComparse();
            ModFeatures.dimentica();
            ModVillici.collegaIlPostoDiLavoro();
            DimensioneArcade.registra();
            RetePacMan.registra();
        });
    }
}
