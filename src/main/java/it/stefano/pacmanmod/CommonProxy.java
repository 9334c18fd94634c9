package it.stefano.pacmanmod;

import it.stefano.pacmanmod.init.ModEntities;
import it.stefano.pacmanmod.net.RetePacMan;
import it.stefano.pacmanmod.tile.TileEntityNidoGigante;
import it.stefano.pacmanmod.tile.TileEntityNidoMadre;
import it.stefano.pacmanmod.tile.TileEntityTabellone;
import it.stefano.pacmanmod.tile.TileEntityTunnel;
import it.stefano.pacmanmod.world.ClassificaArcade;
import it.stefano.pacmanmod.world.GeneratoreLabirinto;
import it.stefano.pacmanmod.world.villaggio.CreatoreSalaGiochi;
import it.stefano.pacmanmod.world.vuoto.DimensioneArcade;

import java.util.List;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.registry.GameRegistry;

/**
 * Il codice comune a server e client: rete, dimensione, tile entity,
 * spawn e generazione del mondo. Le parti grafiche stanno in
 * {@link ClientProxy}.
 */
public class CommonProxy {

    /**
     * Runs on both sides; ClientProxy calls it through super before registering its renderers.
     */
    public void preInit(FMLPreInitializationEvent event) {
        RetePacMan.registra();
        DimensioneArcade.registra();
        // These resource names are the saved IDs of the tile entities, so renaming one stops
        // existing worlds from reloading that tile entity's data.
        GameRegistry.registerTileEntity(TileEntityTabellone.class, new ResourceLocation("pacmanmod", "tabellone"));
        GameRegistry.registerTileEntity(TileEntityNidoGigante.class, new ResourceLocation("pacmanmod", "nido_gigante"));
        GameRegistry.registerTileEntity(TileEntityTunnel.class, new ResourceLocation("pacmanmod", "tunnel"));
        GameRegistry.registerTileEntity(TileEntityNidoMadre.class, new ResourceLocation("pacmanmod", "nido_madre"));
    }

    public void init(FMLInitializationEvent event) {
        /* Spawn, generatore del labirinto e sala giochi nei villaggi. */
        ModEntities.registerSpawns();
        // The 10 is the generation weight; Forge runs generators with lower weights before those
        // with higher ones.
        GameRegistry.registerWorldGenerator(new GeneratoreLabirinto(), 10);
        CreatoreSalaGiochi.registra();
    }

    /**
     * Nothing happens in postInit on either side, and ClientProxy does not override it.
     */
    public void postInit(FMLPostInitializationEvent event) {
    }

    /** Apre la schermata dell'arcade; implementato solo lato client. */
    public void apriArcade() {}

    /**
     * Apre il manuale; implementato solo lato client.
     */
    public void apriManuale() {}

    /** Riceve la classifica; lato client la mostra, qui non fa nulla. */
    public void riceviClassifica(java.util.List<ClassificaArcade.Voce> voci) {}

    /** Apre la schermata della classifica; solo lato client. */
    public void apriClassifica() {}
}
