package it.stefano.pacmanmod.handler;

import it.stefano.pacmanmod.client.gui.GuiPacManStatus;
import it.stefano.pacmanmod.entity.EntityPacMan;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;

/**
 * Apre il popup di stato di PacMan quando il giocatore lo colpisce da accovacciato.
 */
@Mod.EventBusSubscriber(modid = "pacmanmod")
public class PacManStatusHandler {

    @SubscribeEvent
    public static void colpito(AttackEntityEvent evento) {
        if (!(evento.getTarget() instanceof EntityPacMan)) return;

        Player giocatore = evento.getEntity();
        if (giocatore != null && giocatore.m_6144_()) {
            // Sneak-click su PacMan: niente colpo, sul client si apre lo stato.
            evento.setCanceled(true);

            if (giocatore.m_9236_().f_46443_) {
                EntityPacMan pac = (EntityPacMan) evento.getTarget();
                // The nested supplier means GuiPacManStatus is only touched on the client
                // distribution.
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> GuiPacManStatus.apri(pac));
            }
        }
    }
}
