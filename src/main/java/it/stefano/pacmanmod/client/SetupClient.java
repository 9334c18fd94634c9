/*
 * Registers client-only resources on the mod event bus. These are the sky effects for the
 * vuoto_arcade dimension, a renderer for each mod entity and for the board's tile entity, render
 * layers for two blocks that are not full cubes, and one tint handler for the spawn eggs. The
 * three methods share no state and each depends only on its own event.
 */
package it.stefano.pacmanmod.client;

import it.stefano.pacmanmod.client.render.CieloArcade;
import it.stefano.pacmanmod.client.render.RenderBlinky;
import it.stefano.pacmanmod.client.render.RenderClyde;
import it.stefano.pacmanmod.client.render.RenderFantasmaGigante;
import it.stefano.pacmanmod.client.render.RenderGhost;
import it.stefano.pacmanmod.client.render.RenderGlitch;
import it.stefano.pacmanmod.client.render.RenderInky;
import it.stefano.pacmanmod.client.render.RenderPacMan;
import it.stefano.pacmanmod.client.render.RenderPinky;
import it.stefano.pacmanmod.client.render.RenderTabellone;
import it.stefano.pacmanmod.init.ModBlocks;
import it.stefano.pacmanmod.init.ModEntities;
import it.stefano.pacmanmod.init.ModItems;
import it.stefano.pacmanmod.init.ModTiles;

import net.minecraft.client.color.item.ItemColor;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Registrazioni solo client: cielo della dimensione, renderer, livelli di
 * rendering dei blocchi e colori delle uova.
 */
@Mod.EventBusSubscriber(modid = "pacmanmod", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class SetupClient {

    /**
     * Il cielo particolare della dimensione vuoto_arcade.
     */
    @SubscribeEvent
    public static void dimensione(RegisterDimensionSpecialEffectsEvent event) {
        // A dimension type whose effects id matches this key draws its sky through CieloArcade.
        event.register(new ResourceLocation("pacmanmod", "vuoto_arcade"), new CieloArcade());
    }

    /**
     * Renderer delle entità e del tabellone, e livelli di rendering dei
     * blocchi non pieni.
     */
    @SubscribeEvent
    public static void avvio(FMLClientSetupEvent evento) {
        // Each entity type is paired with a renderer factory. The game calls the factory with a
        // renderer context whenever it builds its entity renderers.
        EntityRenderers.m_174036_(ModEntities.GHOST.get(), RenderGhost::new);
        EntityRenderers.m_174036_(ModEntities.PACMAN.get(), RenderPacMan::new);
        EntityRenderers.m_174036_(ModEntities.FANTASMA_GIGANTE.get(), RenderFantasmaGigante::new);
        EntityRenderers.m_174036_(ModEntities.BLINKY.get(), RenderBlinky::new);
        EntityRenderers.m_174036_(ModEntities.PINKY.get(), RenderPinky::new);
        EntityRenderers.m_174036_(ModEntities.INKY.get(), RenderInky::new);
        EntityRenderers.m_174036_(ModEntities.CLYDE.get(), RenderClyde::new);
        EntityRenderers.m_174036_(ModEntities.GLITCH.get(), RenderGlitch::new);

        // La pianta usa il ritaglio, il portale la trasparenza.
        ItemBlockRenderTypes.setRenderLayer(ModBlocks.GALAXY_PLANT.get(), RenderType.m_110463_());
        // Cutout draws each pixel either fully or not at all, which suits a plant texture with
        // holes. Translucent blends partly transparent pixels, which suits the glowing portal
        // slab.
        ItemBlockRenderTypes.setRenderLayer(ModBlocks.PORTALE_ARCADE.get(), RenderType.m_110466_());

        // Renderer del tabellone.
        BlockEntityRenderers.m_173590_(ModTiles.TABELLONE.get(), RenderTabellone::new);
    }

    /**
     * Ogni uovo prende il colore di ciascuno strato dal proprio SpawnEggItem.
     */
    @SubscribeEvent
    public static void coloriDelleUova(RegisterColorHandlersEvent.Item evento) {
        // The layer index chooses which of the egg's colours the SpawnEggItem returns. Because of
        // the unchecked cast, every item registered below must be a SpawnEggItem.
        ItemColor tinta = (pila, strato) -> ((SpawnEggItem) pila.m_41720_()).m_43211_(strato);

        // One handler instance colours all eight eggs.
        evento.register(tinta,
            ModItems.UOVO_GHOST.get(),
            ModItems.UOVO_PACMAN.get(),
            ModItems.UOVO_FANTASMA_GIGANTE.get(),
            ModItems.UOVO_BLINKY.get(),
            ModItems.UOVO_PINKY.get(),
            ModItems.UOVO_INKY.get(),
            ModItems.UOVO_CLYDE.get(),
            ModItems.UOVO_GLITCH.get());
    }
}
