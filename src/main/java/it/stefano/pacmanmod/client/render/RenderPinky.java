/*
 * Draws Pinky with the shared ghost model, stretched differently from Inky and with a smaller
 * shadow radius. The texture is chosen on each draw from whether the entity is weak.
 */
package it.stefano.pacmanmod.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import it.stefano.pacmanmod.client.model.ModelGhost;
import it.stefano.pacmanmod.entity.EntityPinky;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Il rendering di Pinky: stessa impalcatura di Inky, più stretto e più
 * alto. Quando è debole cambia texture.
 */
public class RenderPinky extends MobRenderer<EntityPinky, ModelGhost<EntityPinky>> {

  private static final ResourceLocation NORMALE =
      new ResourceLocation("pacmanmod", "textures/entity/pinky.png");
  private static final ResourceLocation DEBOLE =
      new ResourceLocation("pacmanmod", "textures/entity/pinky_debole.png");

  public RenderPinky(EntityRendererProvider.Context gestore) {
    super(gestore, new ModelGhost<>(), 1.1F);
  }

  @Override
  protected void m_7546_(EntityPinky capo, PoseStack pila, float parziale) {
    float s = ModelGhost.SCALA;
    // Horizontal factors of 1.6 against a vertical 2.6 make Pinky about 1.6 times as tall as it is
    // wide. Inky uses 2.0 and 2.1.
    pila.m_85841_(s * 1.6F, s * 2.6F, s * 1.6F);
  }

  @Override
  public ResourceLocation m_5478_(EntityPinky capo) {
    // There is no blinking frame here, unlike Inky. Only two textures are possible.
    return capo.isDebole() ? DEBOLE : NORMALE;
  }
}
