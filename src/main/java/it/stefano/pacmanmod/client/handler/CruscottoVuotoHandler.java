package it.stefano.pacmanmod.client.handler;

import it.stefano.pacmanmod.client.CruscottoClient;
import it.stefano.pacmanmod.world.vuoto.DimensioneArcade;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Il cruscotto dell'arcade nel Vuoto: il punteggio ombreggiato in alto al centro e, sotto,
 * le vite rimaste come palline gialle.
 */
@Mod.EventBusSubscriber(modid = "pacmanmod", value = Dist.CLIENT)
public final class CruscottoVuotoHandler {

    private static final int GIALLO = 0xFFFFD640;
    private static final int OMBRA = 0xFF503C00;

    private CruscottoVuotoHandler() {}

    @SubscribeEvent
    public static void disegna(RenderGuiEvent.Post evento) {
        if (!CruscottoClient.dentro()) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc == null || mc.f_91074_ == null || mc.f_91066_.f_92062_) return;
        if (!DimensioneArcade.qui(mc.f_91073_)) return;      // fuori dal Vuoto non si disegna nulla
        GuiGraphics g = evento.getGuiGraphics();
        int larghezza = mc.m_91268_().m_85445_();

        // 1) Il punteggio, ombreggiato, in alto al centro.
        String punti = String.format("%06d", Math.max(0, CruscottoClient.punti()));
        // The text is centred on its measured width, because the padded string can still grow.
        int xp = larghezza / 2 - mc.f_91062_.m_92895_(punti) / 2;
        // The shadow is drawn first, one pixel lower and to the right, so the yellow text covers
        // it.
        g.m_280056_(mc.f_91062_, punti, xp + 1, 5, OMBRA, false);
        g.m_280056_(mc.f_91062_, punti, xp, 4, GIALLO, false);

        // 2) Le vite (al massimo 9): palline gialle, centrate sotto il punteggio.
        int quante = Math.min(9, Math.max(0, CruscottoClient.vite()));
        int larghe = quante * 12;
        int px = larghezza / 2 - larghe / 2;
        for (int i = 0; i < quante; i++) {
            pallina(g, px + i * 12, 16);
        }
    }

    /** Una pallina gialla piena di 8x8 pixel. */
    private static void pallina(GuiGraphics g, int x, int y) {
        // The five rectangles stack into a rounded 8x8 shape: they are 4, 6, 8, 6 and 4 pixels
        // wide.
        g.m_280509_(x + 2, y + 0, x + 6, y + 1, GIALLO);
        g.m_280509_(x + 1, y + 1, x + 7, y + 2, GIALLO);
        g.m_280509_(x + 0, y + 2, x + 8, y + 6, GIALLO);
        g.m_280509_(x + 1, y + 6, x + 7, y + 7, GIALLO);
        g.m_280509_(x + 2, y + 7, x + 6, y + 8, GIALLO);
    }
}
