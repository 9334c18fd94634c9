package it.stefano.pacmanmod.handler;

import it.stefano.pacmanmod.arcade.SessioniArcade;
import it.stefano.pacmanmod.init.ModFeatures;
import it.stefano.pacmanmod.net.RetePacMan;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Azzera lo stato del mod all'avvio e alla chiusura del server, e lo tiene in ordine per ogni giocatore che entra,
 * cambia dimensione, rinasce o esce.
 */
@Mod.EventBusSubscriber(modid = "pacmanmod")
public final class SessioneServer {

    @SubscribeEvent
    public static void avvio(ServerAboutToStartEvent event) {
        // The state is reset both before start and after stop, so static data does not carry over
        // between worlds run in the same process.
        azzera();
    }

    @SubscribeEvent
    public static void fine(ServerStoppedEvent event) {
        azzera();
    }

    private static void azzera() {
        ModFeatures.dimentica();
        HandlerVuoto.azzera();
        SessioniArcade.azzera();
    }

    @SubscribeEvent
    public static void entra(PlayerEvent.PlayerLoggedInEvent event) {
        // Login, dimension change and respawn all go through the same path: the old state is
        // discarded, then the dashboard and leaderboard are sent again.
        sincronizza(event);
    }

    @SubscribeEvent
    public static void cambia(PlayerEvent.PlayerChangedDimensionEvent event) {
        sincronizza(event);
    }

    @SubscribeEvent
    public static void rinasce(PlayerEvent.PlayerRespawnEvent event) {
        sincronizza(event);
    }

    @SubscribeEvent
    public static void esce(PlayerEvent.PlayerLoggedOutEvent event) {
        // Logout only forgets the player's state; nothing is sent, since the player is leaving.
        HandlerVuoto.dimentica(event.getEntity());
        SessioniArcade.dimentica(event.getEntity().m_20148_());
    }

    /**
     * Dimentica lo stato lasciato dal giocatore, spegne il cruscotto e gli rispedisce la classifica.
     *
     * @param event l'evento che ha portato il giocatore nel mondo.
     */
    private static void sincronizza(PlayerEvent event) {
        // Only a ServerPlayer is handled; any other entity is ignored.
        if (event.getEntity() instanceof ServerPlayer player) {
            HandlerVuoto.dimentica(player);
            SessioniArcade.dimentica(player.m_20148_());
            HandlerVuoto.spegniCruscotto(player);
            RetePacMan.spedisciClassifica(player);
        }
    }
}
