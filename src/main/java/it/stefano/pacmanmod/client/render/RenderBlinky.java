/*
 * Draws Blinky with the ghost model, scaled up uniformly, and picks its texture from the entity's
 * weakened state.
 */
package it.stefano.pacmanmod.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import it.stefano.pacmanmod.client.model.ModelGhost;
import it.stefano.pacmanmod.entity.EntityBlinky;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Blinky: usa la texture debole quando è indebolito.
 */
public class RenderBlinky extends MobRenderer<EntityBlinky, ModelGhost<EntityBlinky>> {

    private static final ResourceLocation NORMALE =
            new ResourceLocation("pacmanmod", "textures/entity/blinky.png");
    private static final ResourceLocation DEBOLE =
            new ResourceLocation("pacmanmod", "textures/entity/blinky_debole.png");

    /**
     * Multiplied by ModelGhost.SCALA, this gives 1.625 × 2.2 = 3.575 on every axis.
     */
    private static final float INGRANDIMENTO = 2.2F;

    public RenderBlinky(EntityRendererProvider.Context gestore) {
        // The last argument is the shadow radius.
        super(gestore, new ModelGhost<>(), 1.3F);
    }

    @Override
    protected void m_7546_(EntityBlinky capo, PoseStack pila, float parziale) {
        float s = ModelGhost.SCALA * INGRANDIMENTO;
        pila.m_85841_(s, s, s);
    }

    @Override
    public ResourceLocation m_5478_(EntityBlinky capo) {
        // isDebole is checked on every call, so the texture swaps as soon as the entity's state
        // changes.
        return capo.isDebole() ? DEBOLE : NORMALE;
    }
}
