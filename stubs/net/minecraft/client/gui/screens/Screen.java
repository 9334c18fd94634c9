// Stand-in for Minecraft's Screen: size, font and buttons set on init; Escape closes it; clicks go to
// its buttons; renders its buttons.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public abstract class Screen {
    protected final Component f_96539_;   // title
    protected Minecraft f_96541_;         // minecraft
    protected Font f_96547_;              // font
    public int f_96543_;                  // width
    public int f_96544_;                  // height
    private final List<Button> widgets = new ArrayList<>();

    protected Screen(Component title) { this.f_96539_ = title; }

    /** init(minecraft, width, height): sets the size and font and lays the screen out afresh. */
    public final void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        widgets.clear();
        m_7856_();
    }

    protected void m_7856_() {}                  // init
    public void m_86600_() {}                    // tick
    public void m_7861_() {}                     // removed
    public boolean m_7043_() { return true; }    // isPauseScreen
    public boolean m_6913_() { return true; }    // shouldCloseOnEsc

    public void m_7379_() {                      // onClose
        (f_96541_ != null ? f_96541_ : Minecraft.m_91087_()).m_91152_(null);
    }

    public boolean m_7933_(int key, int scanCode, int modifiers) {   // keyPressed
        if (key == GLFW.GLFW_KEY_ESCAPE && m_6913_()) {
            m_7379_();
            return true;
        }
        return false;
    }

    public boolean m_6375_(double mx, double my, int button) {       // mouseClicked
        for (Button b : List.copyOf(widgets)) if (b.m_6375_(mx, my, button)) return true;
        return false;
    }

    public void m_88315_(GuiGraphics g, int mx, int my, float partialTick) {   // render
        for (Button b : List.copyOf(widgets)) b.m_88315_(g, mx, my, partialTick);
    }

    /** renderBackground: the dark veil over the world, or plain dark without one. */
    public void m_280273_(GuiGraphics g) {
        if (f_96541_ != null && f_96541_.f_91073_ != null) g.m_280024_(0, 0, f_96543_, f_96544_, 0xC0101010, 0xD0101010);
        else g.m_280509_(0, 0, f_96543_, f_96544_, 0xFF202020);
    }

    protected <T extends Button> T m_142416_(T widget) {   // addRenderableWidget
        widgets.add(widget);
        return widget;
    }

    /** Host reader: the buttons, in the order added. */
    public List<Button> widgets() { return List.copyOf(widgets); }
}
