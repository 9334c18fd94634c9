/*
 * Draws the boss with the ghost model scaled uniformly by SCALA times 2. It picks the normal or
 * weakened texture from isDebole on each call.
 */
package it.stefano.pacmanmod.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import it.stefano.pacmanmod.client.model.ModelGhost;
import it.stefano.pacmanmod.entity.EntityFantasmaGigante;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/** Boss finale: fantasma ingrandito con texture normale o debole. */
public class RenderFantasmaGigante extends MobRenderer<EntityFantasmaGigante, ModelGhost<EntityFantasmaGigante>> {

    private static final ResourceLocation NORMALE =
            new ResourceLocation("pacmanmod", "textures/entity/fantasma_gigante.png");
    private static final ResourceLocation DEBOLE =
            new ResourceLocation("pacmanmod", "textures/entity/fantasma_gigante_debole.png");

    /**
     * Multiplied by SCALA this gives 1.625 × 2.0 = 3.25 on every axis.
     */
    private static final float INGRANDIMENTO = 2.0F;

    public RenderFantasmaGigante(EntityRendererProvider.Context gestore) {
        // The shadow radius is 1.2.
        super(gestore, new ModelGhost<>(), 1.2F);
    }

    @Override
    protected void m_7546_(EntityFantasmaGigante boss, PoseStack pila, float parziale) {
        float s = ModelGhost.SCALA * INGRANDIMENTO;
        // Using the same factor on all three axes keeps the model's proportions.
        pila.m_85841_(s, s, s);
    }

    @Override
    public ResourceLocation m_5478_(EntityFantasmaGigante boss) {
        // The check is made on every call, so the texture follows the entity's state with no
        // caching.
        return boss.isDebole() ? DEBOLE : NORMALE;
    }
}
