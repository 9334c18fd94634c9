/*
 * Chooses the size and texture used to draw Inky. The constructor sets up a shared ghost model,
 * and the scaling hook makes it slightly taller than wide. The texture lookup runs on every draw
 * and picks one of three images from the entity's state and its tick counter.
 */
package it.stefano.pacmanmod.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import it.stefano.pacmanmod.client.model.ModelGhost;
import it.stefano.pacmanmod.entity.EntityInky;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Il rendering di Inky: stessa impalcatura degli altri fantasmini, con
 * la differenza della texture a seconda del suo umore.
 */
public class RenderInky extends MobRenderer<EntityInky, ModelGhost<EntityInky>> {

  private static final ResourceLocation NORMALE =
      new ResourceLocation("pacmanmod", "textures/entity/inky.png");
  private static final ResourceLocation LAMPO =
      new ResourceLocation("pacmanmod", "textures/entity/inky_lampo.png");
  private static final ResourceLocation DEBOLE =
      new ResourceLocation("pacmanmod", "textures/entity/inky_debole.png");

  public RenderInky(EntityRendererProvider.Context gestore) {
    super(gestore, new ModelGhost<>(), 1.2F);
  }

  @Override
  protected void m_7546_(EntityInky capo, PoseStack pila, float parziale) {
    float s = ModelGhost.SCALA;
    pila.m_85841_(s * 2.0F, s * 2.1F, s * 2.0F);
  }

  @Override
  public ResourceLocation m_5478_(EntityInky capo) {
    // The weak state is checked first, so a weak Inky never blinks, even on a tick that would
    // otherwise select LAMPO.
    if (capo.isDebole()) return DEBOLE;
    // Lampeggia nei tick multipli di 7 o di 11.
    int t = capo.f_19797_;
    // For example, t = 14 or t = 22 gives LAMPO and t = 15 gives NORMALE. Tick 0 and common
    // multiples such as 77 also give LAMPO, so the blinking pattern is irregular rather than
    // periodic.
    return (t % 7 == 0 || t % 11 == 0) ? LAMPO : NORMALE;
  }
}
