// Stand-in for Minecraft's EntityRendererProvider: makes an entity renderer from the context.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.Font;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> m_174009_(Context context);   // create

    class Context {
        private final Font font;

        public Context(Font font) { this.font = font; }

        public Font font() { return font; }
    }
}
