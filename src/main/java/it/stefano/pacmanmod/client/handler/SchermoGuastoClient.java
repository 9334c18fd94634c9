package it.stefano.pacmanmod.client.handler;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Fa "impazzire" il monitor: applica sopra al gioco il post-effect {@code ntsc}, quello della
 * TV a tubo.
 *
 * <p>{@link #nostro} ricorda se l'effetto attivo l'abbiamo messo noi; quando il mondo non c'è
 * più, l'effetto viene tolto.</p>
 */
@SideOnly(Side.CLIENT)
@Mod.EventBusSubscriber(modid = "pacmanmod", value = Side.CLIENT)
public final class SchermoGuastoClient {

    /** Il post-effect della TV. */
    private static final ResourceLocation GUASTO =
            new ResourceLocation("shaders/post/ntsc.json");

    /** L'effetto attivo è roba nostra? */
    private static boolean nostro;

    private SchermoGuastoClient() {}

    /**
     * Accende o spegne l'effetto; non fa nulla se è già nello stato chiesto.
     */
    public static void imposta(boolean guasto) {
        Minecraft mc = Minecraft.func_71410_x();
        // The renderer is absent early in startup. Calls made then are dropped, not queued.
        if (mc == null || mc.field_71460_t == null) return;
        // Compared against our own flag only, so imposta(false) never removes a post-effect loaded
        // by someone else. Repeated calls with the same state do not reload the shader.
        if (guasto == nostro) return;
        // Any failure leaves the flag false, so the next imposta(true) tries again.
        try {
            if (guasto) {
                mc.field_71460_t.func_175069_a(GUASTO);
                nostro = true;
            } else {
                mc.field_71460_t.func_181022_b();
                nostro = false;
            }
        } catch (Throwable guaio) {
            // un effetto rotto non deve far cadere il gioco: lo si considera spento.
            nostro = false;
        }
    }

    /** Spegne l'effetto. */
    public static void spegni() {
        imposta(false);
    }

    @SubscribeEvent
    public static void guardaSeCEAncoraUnMondo(TickEvent.ClientTickEvent evento) {
        // Runs only in the END phase, and is skipped entirely unless our effect is on.
        if (evento.phase != TickEvent.Phase.END || !nostro) return;
        Minecraft mc = Minecraft.func_71410_x();
        if (mc == null || mc.field_71441_e == null) {
            // nessun mondo: l'effetto resterebbe acceso senza motivo, si toglie.
            imposta(false);
        }
    }
}
