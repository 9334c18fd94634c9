/*
 * Client-side proxy that extends CommonProxy. preInit first runs the common registration, then
 * binds one renderer factory per entity class and a special renderer for TileEntityTabellone. The
 * screen-opening methods, which are empty in the base proxy, open GUIs here. riceviClassifica
 * wraps the received list in a Runnable that is scheduled on the Minecraft client instead of
 * running at once, so ClassificaClient is updated later by that task.
 */
package it.stefano.pacmanmod;

import it.stefano.pacmanmod.client.ClassificaClient;
import it.stefano.pacmanmod.client.gui.GuiArcade;
import it.stefano.pacmanmod.client.gui.GuiClassifica;
import it.stefano.pacmanmod.client.gui.GuiManuale;
import it.stefano.pacmanmod.client.render.RenderBlinky;
import it.stefano.pacmanmod.client.render.RenderClyde;
import it.stefano.pacmanmod.client.render.RenderFantasmaGigante;
import it.stefano.pacmanmod.client.render.RenderGhost;
import it.stefano.pacmanmod.client.render.RenderGlitch;
import it.stefano.pacmanmod.client.render.RenderInky;
import it.stefano.pacmanmod.client.render.RenderPacMan;
import it.stefano.pacmanmod.client.render.RenderPinky;
import it.stefano.pacmanmod.client.render.RenderTabellone;
import it.stefano.pacmanmod.entity.EntityBlinky;
import it.stefano.pacmanmod.entity.EntityClyde;
import it.stefano.pacmanmod.entity.EntityFantasmaGigante;
import it.stefano.pacmanmod.entity.EntityGhost;
import it.stefano.pacmanmod.entity.EntityGlitch;
import it.stefano.pacmanmod.entity.EntityInky;
import it.stefano.pacmanmod.entity.EntityPacMan;
import it.stefano.pacmanmod.entity.EntityPinky;
import it.stefano.pacmanmod.tile.TileEntityTabellone;
import it.stefano.pacmanmod.world.ClassificaArcade;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

/**
 * Il lato client: oltre a quello che fa il lato comune, registra i
 * renderer delle entità e del tabellone e apre le schermate grafiche.
 */
public class ClientProxy extends CommonProxy {

    @Override
    public void preInit(FMLPreInitializationEvent event) {
        // Runs the common setup first (network, dimension and tile entity registration), so
        // TileEntityTabellone is already registered before its renderer is bound below.
        super.preInit(event);
        /* Un renderer per ogni tipo di entità. */
        RenderingRegistry.registerEntityRenderingHandler(EntityPacMan.class, RenderPacMan::new);
        RenderingRegistry.registerEntityRenderingHandler(EntityGhost.class, RenderGhost::new);
        RenderingRegistry.registerEntityRenderingHandler(EntityFantasmaGigante.class, RenderFantasmaGigante::new);
        RenderingRegistry.registerEntityRenderingHandler(EntityBlinky.class, RenderBlinky::new);
        RenderingRegistry.registerEntityRenderingHandler(EntityPinky.class, RenderPinky::new);
        RenderingRegistry.registerEntityRenderingHandler(EntityInky.class, RenderInky::new);
        RenderingRegistry.registerEntityRenderingHandler(EntityClyde.class, RenderClyde::new);
        RenderingRegistry.registerEntityRenderingHandler(EntityGlitch.class, RenderGlitch::new);
        /* Renderer speciale della tile entity del tabellone. */
        ClientRegistry.bindTileEntitySpecialRenderer(TileEntityTabellone.class, new RenderTabellone());
    }

    @Override
    public void apriArcade() {
        // A new GuiArcade instance is built on every call.
        Minecraft.func_71410_x().func_147108_a(new GuiArcade());
    }

    @Override
    public void apriManuale() {
        // Unlike the other screens, the manual is opened through GuiManuale's static method rather
        // than being constructed here.
        GuiManuale.apri();
    }

    @Override
    public void riceviClassifica(List<ClassificaArcade.Voce> voci) {
        /* L'aggiornamento viene eseguito sul thread principale del client. */
        Minecraft.func_71410_x().func_152344_a(new AggiornaClassifica(voci));
    }

    @Override
    public void apriClassifica() {
        Minecraft.func_71410_x().func_147108_a(new GuiClassifica(null));
    }

    /** Passa la classifica ricevuta a {@link ClassificaClient}. */
    private static class AggiornaClassifica implements Runnable {
        /**
         * Holds the reference handed over by riceviClassifica without copying it, so the list must
         * not be changed before run executes.
         */
        private final List<ClassificaArcade.Voce> voci;

        AggiornaClassifica(List<ClassificaArcade.Voce> voci) {
            this.voci = voci;
        }

        @Override
        public void run() {
            // This runs only when the scheduled task executes, not inside riceviClassifica, so
            // aggiorna sees the list as it is at that moment.
            ClassificaClient.aggiorna(voci);
        }
    }
}
