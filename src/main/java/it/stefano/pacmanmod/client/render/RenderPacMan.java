/*
 * Draws PacMan with a single fixed texture and its own model. The scaling hook adds a rolling
 * rotation only when the entity is ridden by a rider who can steer it and the config option allows
 * it. The uniform model scale is then applied in every case.
 */
package it.stefano.pacmanmod.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import it.stefano.pacmanmod.client.model.ModelPacMan;
import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.entity.EntityPacMan;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Rendering di PacMan: il modello, la texture e la rotolata quando è
 * cavalcato.
 */
public class RenderPacMan extends MobRenderer<EntityPacMan, ModelPacMan> {

  private static final ResourceLocation TEXTURE =
      new ResourceLocation("pacmanmod", "textures/entity/pacman.png");

  public RenderPacMan(EntityRendererProvider.Context gestore) {
    super(gestore, new ModelPacMan(), 0.9F);
  }

  @Override
  protected void m_7546_(EntityPacMan pacman, PoseStack pila, float parziale) {
    // Se cavalcato e guidabile, rotola attorno all'asse X, con perno un blocco più in basso.
    if (ModConfig.pacman.rotolaQuandoCavalcato
        && pacman.m_20160_() && pacman.canBeControlledByRider()) {
      // Interpolates between the last two tick values using the partial tick. For example, prev =
      // 350, current = 370 and parziale = 0.5 give 360, which the modulo below turns into 0
      // degrees.
      float giro = pacman.prevGiroPalla
          + (pacman.giroPalla - pacman.prevGiroPalla) * parziale;
      // The downward shift, the rotation and the upward shift must stay in this order. Removing
      // either shift would make the ball spin around its own origin instead of the lower pivot.
      pila.m_85837_(0.0, -1.0, 0.0);
      pila.m_252781_(Axis.f_252529_.m_252977_(giro % 360.0F));
      pila.m_85837_(0.0, 1.0, 0.0);
    }
    // Scaling comes after the optional rotation, so the pivot offsets above are in unscaled block
    // units.
    pila.m_85841_(ModelPacMan.SCALA, ModelPacMan.SCALA, ModelPacMan.SCALA);
  }

  @Override
  public ResourceLocation m_5478_(EntityPacMan pacman) {
    return TEXTURE;
  }
}
