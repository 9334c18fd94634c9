// Stand-in for Minecraft's GuiGraphics: records what a screen or the HUD draws, in order: strings
// (text, x, y, colour, shadow), fills (x1, y1, x2, y2, colour; two colours for a gradient), items and
// their decorations, tooltips, entities (also drawn into its buffer source). Tests read the lists.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class GuiGraphics {
    public record Text(String text, int x, int y, int colour, boolean shadow) {
        /** The text without formatting codes. */
        public String plain() { return Font.plain(text); }
    }
    public record Fill(int x1, int y1, int x2, int y2, int colour, int bottomColour) {}
    public record ItemDrawn(ItemStack stack, int x, int y) {}
    public record Tooltip(ItemStack stack, List<String> lines, int x, int y) {}
    public record EntityDrawn(LivingEntity entity, int x, int y, int size, float lookX, float lookY) {}

    private final Minecraft minecraft;
    private final MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
    private final List<Text> texts = new ArrayList<>();
    private final List<Fill> fills = new ArrayList<>();
    private final List<ItemDrawn> items = new ArrayList<>();
    private final List<Tooltip> tooltips = new ArrayList<>();
    private final List<EntityDrawn> entities = new ArrayList<>();

    public GuiGraphics(Minecraft minecraft) { this.minecraft = minecraft; }

    public MultiBufferSource.BufferSource m_280091_() { return buffers; } // bufferSource

    /** fill: the corners in any order. */
    public void m_280509_(int x1, int y1, int x2, int y2, int colour) { m_280024_(x1, y1, x2, y2, colour, colour); }

    /** fillGradient: from the top colour to the bottom one. */
    public void m_280024_(int x1, int y1, int x2, int y2, int top, int bottom) {
        fills.add(new Fill(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), top, bottom));
    }

    /** drawString: returns the x after the text (one more with a shadow). */
    public int m_280056_(Font font, String text, int x, int y, int colour, boolean shadow) {
        if (text == null) return 0;
        texts.add(new Text(text, x, y, colour, shadow));
        return x + font.m_92895_(text) + (shadow ? 1 : 0);
    }

    /** renderItem */
    public void m_280480_(ItemStack stack, int x, int y) {
        if (!stack.m_41619_()) items.add(new ItemDrawn(stack, x, y));
    }

    /** renderItemDecorations: the count when not 1, and the durability bar of a damaged item. */
    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        if (stack.m_41619_()) return;
        if (stack.m_41613_() != 1) {
            String count = String.valueOf(stack.m_41613_());
            m_280056_(font, count, x + 19 - 2 - font.m_92895_(count), y + 6 + 3, 0xFFFFFF, true);
        }
        if (stack.m_41720_().m_142522_(stack)) {
            float left = Math.max(0.0F, (float) (stack.m_41776_() - stack.m_41773_()) / stack.m_41776_());
            int width = Math.round(13.0F * left);
            m_280509_(x + 2, y + 13, x + 15, y + 15, 0xFF000000);
            m_280509_(x + 2, y + 13, x + 2 + width, y + 14, 0xFF000000 | java.awt.Color.HSBtoRGB(left / 3.0F, 1.0F, 1.0F));
        }
    }

    /** renderTooltip: the item's name and the lines its item adds. */
    public void m_280153_(Font font, ItemStack stack, int x, int y) {
        List<Component> lines = new ArrayList<>();
        lines.add(stack.m_41786_());
        stack.m_41720_().m_7373_(stack, minecraft.f_91073_, lines, TooltipFlag.f_256752_);
        tooltips.add(new Tooltip(stack, lines.stream().map(Component::getString).toList(), x, y));
    }

    /** Host: records an entity drawn on the GUI (InventoryScreen does). */
    public void addEntity(EntityDrawn drawn) { entities.add(drawn); }

    public List<Text> texts() { return List.copyOf(texts); }
    public List<Fill> fills() { return List.copyOf(fills); }
    public List<ItemDrawn> items() { return List.copyOf(items); }
    public List<Tooltip> tooltips() { return List.copyOf(tooltips); }
    public List<EntityDrawn> entities() { return List.copyOf(entities); }

    /** Host helper: the plain text of every string drawn, in order. */
    public List<String> plainTexts() { return texts.stream().map(Text::plain).toList(); }
}
