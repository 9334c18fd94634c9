// Stand-in for Minecraft's Button: a clickable box with a label; a left click inside it plays the
// click sound and runs its action; drawn as a fill with the label centred.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

public class Button {
    @FunctionalInterface
    public interface OnPress { void m_93750_(Button button); }

    public boolean f_93623_ = true;   // active
    public boolean f_93624_ = true;   // visible
    private final Component message;
    private final OnPress onPress;
    private final int x, y, width, height;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
        this.onPress = onPress;
    }

    public static Builder m_253074_(Component message, OnPress onPress) { return new Builder(message, onPress); }   // builder

    public Component m_6035_() { return message; }   // getMessage
    public int m_252754_() { return x; }             // getX
    public int m_252907_() { return y; }             // getY

    public boolean m_5953_(double mx, double my) {   // isMouseOver
        return f_93623_ && f_93624_ && mx >= x && my >= y && mx < x + width && my < y + height;
    }

    public boolean m_6375_(double mx, double my, int button) {   // mouseClicked
        if (button != 0 || !m_5953_(mx, my)) return false;
        Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
        onPress.m_93750_(this);
        return true;
    }

    public void m_88315_(GuiGraphics g, int mx, int my, float partialTick) {   // render
        if (!f_93624_) return;
        // Drawn as a flat fill with the label text centred, unlike Minecraft's Button, which draws
        // its textured button sprite. The fill is dark grey when inactive, bluish when hovered and
        // mid grey otherwise.
        g.m_280509_(x, y, x + width, y + height, !f_93623_ ? 0xFF2A2A2A : m_5953_(mx, my) ? 0xFF7F7FB0 : 0xFF6F6F6F);
        var font = Minecraft.m_91087_().f_91062_;
        String text = message.getString();
        g.m_280056_(font, text, x + (width - font.m_92895_(text)) / 2, y + (height - 8) / 2, f_93623_ ? 0xFFFFFF : 0xA0A0A0, true);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x, y, width = 150, height = 20;

        Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder m_252987_(int x, int y, int width, int height) {   // bounds
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Button m_253136_() { return new Button(x, y, width, height, message, onPress); }   // build
    }
}
