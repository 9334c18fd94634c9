package it.stefano.pacmanmod.handler;

import it.stefano.pacmanmod.command.ComandoPremi;
import it.stefano.pacmanmod.entity.VillicoGestore;
import it.stefano.pacmanmod.init.ModVillici;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.npc.Villager;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The arcade manager.
 *
 * Offers are completed whenever a villager is interacted with; sneaking and
 * interacting with a manager shows the prizes instead of opening trading.
 */
@Mod.EventBusSubscriber(modid = "pacmanmod")
public class GestoreHandler {

    @SubscribeEvent
    public static void preparaBaratti(PlayerInteractEvent.EntityInteract evento) {
        // Server side only.
        if (evento.getLevel().f_46443_) {
            return;
        }
        if (evento.getTarget() instanceof Villager villager) {
            // Offers are completed for every villager, not only managers, before trading opens.
            VillicoGestore.completaOfferte(villager);
        }
    }

    @SubscribeEvent
    public static void onCambioPunti(PlayerInteractEvent.EntityInteractSpecific evento) {
        // Only for sneaking players interacting with a manager, on both sides: the client must
        // stop too, or it goes on to send the plain interaction that opens trading.
        if (!evento.getEntity().m_6144_()) {
            return;
        }
        if (!(evento.getTarget() instanceof Villager villico)) {
            return;
        }
        if (villico.m_7141_().m_35571_() != ModVillici.GESTORE.get()) {
            return;
        }
        // Cancelling with a consumed result keeps the interaction from going on to the trading
        // screen.
        evento.setCanceled(true);
        evento.setCancellationResult(InteractionResult.SUCCESS);
        if (evento.getLevel().f_46443_) {
            return;
        }
        ComandoPremi.mostra(evento.getEntity());
        villico.m_9236_().m_5594_(null, villico.m_20183_(), SoundEvents.f_12508_,
                SoundSource.NEUTRAL, 0.7F, 1.4F);
    }
}
