/*
 * Registers a non-harmful yellow status effect that does nothing by itself each tick and draws its
 * own icon texture in the inventory and on the HUD.
 */
package it.stefano.pacmanmod.potion;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class PotionPotenziamento extends Potion {

    private static final ResourceLocation ICONA =
            new ResourceLocation("pacmanmod", "textures/gui/potenziamento.png");

    public PotionPotenziamento() {
        // false marks the effect as not harmful; the second value is its RGB color.
        super(false, 0xFFE100);
        func_76390_b("effect.pacmanmod.potenziamento");
        setRegistryName("pacmanmod", "potenziamento");
    }

    @Override
    public boolean func_76397_a(int durata, int ampiezza) {
        // Returning false for any duration and amplifier keeps the per-tick effect hook from ever
        // running.
        return false;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void renderInventoryEffect(int x, int y, PotionEffect effetto, Minecraft mc) {
        mc.func_110434_K().func_110577_a(ICONA);
        GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
        // Draws the whole 18x18 texture at offset (6, 7) inside the inventory entry.
        Gui.func_146110_a(x + 6, y + 7, 0f, 0f, 18, 18, 18f, 18f);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void renderHUDEffect(int x, int y, PotionEffect effetto, Minecraft mc, float alpha) {
        mc.func_110434_K().func_110577_a(ICONA);
        GlStateManager.func_179131_c(1f, 1f, 1f, alpha);
        Gui.func_146110_a(x + 3, y + 3, 0f, 0f, 18, 18, 18f, 18f);
        // The color is reset to opaque white so the fading alpha used for this icon does not carry
        // into later drawing.
        GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
    }
}
