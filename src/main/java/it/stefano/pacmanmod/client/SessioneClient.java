package it.stefano.pacmanmod.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Svuota lo stato del client a ogni ingresso e uscita da un mondo, perché
 * nulla di quello precedente resti in giro.
 */
@Mod.EventBusSubscriber(modid = "pacmanmod", value = Dist.CLIENT)
public final class SessioneClient {

    @SubscribeEvent
    public static void entra(ClientPlayerNetworkEvent.LoggingIn event) {
        // Clearing on both login and logout keeps one world's leaderboard, dashboard and
        // broken-screen state out of the next.
        azzera();
    }

    @SubscribeEvent
    public static void esce(ClientPlayerNetworkEvent.LoggingOut event) {
        azzera();
    }

    /**
     * Riporta a zero classifica, cruscotto e schermo guasto.
     */
    private static void azzera() {
        ClassificaClient.azzera();
        // ClassificaClient.azzera also resets the request timer, so a new world can ask for the
        // leaderboard right away.
        CruscottoClient.aggiorna(0, 0, false);
        SchermoGuastoClient.imposta(false);
    }
}
