/*
 * Draws the glitch ghost, deriving both its size and its texture from the current forma value, so
 * the two change together as the form cycles.
 */
package it.stefano.pacmanmod.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import it.stefano.pacmanmod.client.model.ModelGhost;
import it.stefano.pacmanmod.entity.EntityGlitch;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/** Fantasma glitchato che cambia texture e scala secondo la forma corrente. */
public class RenderGlitch extends MobRenderer<EntityGlitch, ModelGhost<EntityGlitch>> {

    /**
     * Four ghost textures plus Blinky's weakened one; the five entries match the modulus used for
     * the scale.
     */
    private static final ResourceLocation[] PELLI = {
            new ResourceLocation("pacmanmod", "textures/entity/blinky.png"),
            new ResourceLocation("pacmanmod", "textures/entity/pinky.png"),
            new ResourceLocation("pacmanmod", "textures/entity/inky.png"),
            new ResourceLocation("pacmanmod", "textures/entity/clyde.png"),
            new ResourceLocation("pacmanmod", "textures/entity/blinky_debole.png")
    };

    public RenderGlitch(EntityRendererProvider.Context gestore) {
        super(gestore, new ModelGhost<>(), 0.9F);
    }

    @Override
    protected void m_7546_(EntityGlitch glitch, PoseStack pila, float parziale) {
        // Varia la scala in base alla forma corrente
        float ballo = 1.3F + (glitch.forma() % 5) * 0.15F;
        // For forma 0 to 4, ballo runs 1.3, 1.45, 1.6, 1.75 and 1.9. For forma 7, 7 % 5 = 2 gives
        // ballo 1.6, so s = 1.625 × 1.6 = 2.6.
        float s = ModelGhost.SCALA * ballo;
        pila.m_85841_(s, s, s);
    }

    @Override
    public ResourceLocation m_5478_(EntityGlitch glitch) {
        // floorMod keeps the index within 0..4 even for a negative forma; -1 gives 4. Forma 7
        // gives 2, the inky texture.
        return PELLI[Math.floorMod(glitch.forma(), PELLI.length)];
    }
}
