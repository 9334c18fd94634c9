package it.stefano.pacmanmod.client.handler;

import it.stefano.pacmanmod.client.SchermoGuastoClient;
import it.stefano.pacmanmod.world.vuoto.DimensioneArcade;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Nel Vuoto, quando il guasto e' attivo, il mondo si vede attraverso lo shader di post-processing
 * "ntsc" del gioco, come da un vecchio monitor; fuori dal Vuoto l'effetto viene tolto.
 */
@Mod.EventBusSubscriber(modid = "pacmanmod", value = Dist.CLIENT)
public final class SchermoGuasto {

    private static final ResourceLocation GUASTO = new ResourceLocation("shaders/post/ntsc.json");

    /**
     * This tracks only the effect this class applied. Work is done only when the wanted state
     * changes, so no shader is cleared or reapplied on every tick.
     */
    private static boolean nostro = false;

    private SchermoGuasto() {}

    @SubscribeEvent
    public static void onTick(TickEvent.ClientTickEvent evento) {
        if (evento.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc == null || mc.f_91063_ == null) return;

        boolean voluto = mc.f_91073_ != null
                && DimensioneArcade.qui(mc.f_91073_)
                && SchermoGuastoClient.guasto();
        if (voluto == nostro) return;

        // I post-processor possono fallire su certe configurazioni: meglio restare senza effetto
        // che far cadere il gioco. Se l'effetto e' voluto, si riprova al tick successivo.
        try {
            if (voluto) {
                mc.f_91063_.m_109128_(GUASTO);
                nostro = true;
            } else {
                mc.f_91063_.m_109086_();
                nostro = false;
            }
        } catch (Throwable guaio) {
            // After a failed removal the flag already matches the unwanted state, so the removal
            // is not retried.
            nostro = false;
        }
    }
}
