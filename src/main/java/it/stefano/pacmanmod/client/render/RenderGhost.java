/*
 * Draws the arcade ghosts at the base model scale. The texture comes from a per-colour map filled
 * once when the class loads, or from a shared scared texture.
 */
package it.stefano.pacmanmod.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import it.stefano.pacmanmod.client.model.ModelGhost;
import it.stefano.pacmanmod.entity.EntityGhost;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/** Fantasmi arcade con la stessa silhouette e colori distinti. */
public class RenderGhost extends MobRenderer<EntityGhost, ModelGhost<EntityGhost>> {

    /**
     * Keys are the strings in EntityGhost.COLORS, each mapped to
     * textures/entity/ghost_<colour>.png in the pacmanmod namespace.
     */
    private static final Map<String, ResourceLocation> TEXTURE = new HashMap<>();
    private static final ResourceLocation SPAVENTATO =
            new ResourceLocation("pacmanmod", "textures/entity/ghost_scared.png");

    static {
        for (String colore : EntityGhost.COLORS) {
            TEXTURE.put(colore, new ResourceLocation("pacmanmod",
                    "textures/entity/ghost_" + colore + ".png"));
        }
    }

    public RenderGhost(EntityRendererProvider.Context gestore) {
        // The shadow radius is 0.4.
        super(gestore, new ModelGhost<>(), 0.4F);
    }

    @Override
    protected void m_7546_(EntityGhost fantasma, PoseStack pila, float parziale) {
        pila.m_85841_(ModelGhost.SCALA, ModelGhost.SCALA, ModelGhost.SCALA);
    }

    @Override
    public ResourceLocation m_5478_(EntityGhost fantasma) {
        // The scared state is checked before colour, so every scared ghost gets the same texture.
        if (fantasma.isSpaventato()) return SPAVENTATO;
        ResourceLocation dove = TEXTURE.get(fantasma.getColoreFantasma());
        // A colour that is not in the map falls back to the texture of the first entry in COLORS.
        return dove != null ? dove : TEXTURE.get(EntityGhost.COLORS[0]);
    }
}
