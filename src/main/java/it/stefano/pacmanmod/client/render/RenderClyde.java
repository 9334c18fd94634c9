/*
 * Draws Clyde with the ghost model, stretched more across than up, and uses the weakened texture
 * while isDebole returns true.
 */
package it.stefano.pacmanmod.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import it.stefano.pacmanmod.client.model.ModelGhost;
import it.stefano.pacmanmod.entity.EntityClyde;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Clyde: mole larga e altezza contenuta. Usa ModelGhost senza modifiche al modello.
 */
public class RenderClyde extends MobRenderer<EntityClyde, ModelGhost<EntityClyde>> {

    private static final ResourceLocation NORMALE =
            new ResourceLocation("pacmanmod", "textures/entity/clyde.png");
    private static final ResourceLocation DEBOLE =
            new ResourceLocation("pacmanmod", "textures/entity/clyde_debole.png");

    public RenderClyde(EntityRendererProvider.Context gestore) {
        // A shadow radius of 1.4, the widest among these ghost renderers.
        super(gestore, new ModelGhost<>(), 1.4F);
    }

    @Override
    protected void m_7546_(EntityClyde capo, PoseStack pila, float parziale) {
        // 2.7×1.9×2.7: mole larga, altezza contenuta.
        float s = ModelGhost.SCALA;
        // With SCALA at 1.625 this gives about 4.39 on x and z and 3.09 on y.
        pila.m_85841_(s * 2.7F, s * 1.9F, s * 2.7F);
    }

    @Override
    public ResourceLocation m_5478_(EntityClyde capo) {
        // The texture is chosen afresh on every call from isDebole.
        return capo.isDebole() ? DEBOLE : NORMALE;
    }
}
