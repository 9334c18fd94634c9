/*
 * Sets up the mod's single network channel and sends packets through it. registra has to run
 * before anything is sent, because aGiocatore and alServer do nothing while CANALE is null.
 * spedisciClassifica builds a leaderboard packet for a player and sends it to that player alone.
 */
package it.stefano.pacmanmod.net;

import it.stefano.pacmanmod.world.ClassificaArcade;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class RetePacMan {

    /**
     * Protocol version that both sides advertise. The two predicates accept only an exact match,
     * so a peer with a different value is rejected on this channel. A change to any packet layout
     * or to the registration order needs a new value here.
     */
    private static final String VERSIONE = "2";
    public static SimpleChannel CANALE;

    private RetePacMan() {}


     // Registra il canale e i pacchetti
    public static void registra() {
        // This guard makes repeated calls harmless, so the channel and its ids are created only
        // once.
        if (CANALE != null) return;

        CANALE = NetworkRegistry.newSimpleChannel(new ResourceLocation("pacmanmod", "rete"), () -> VERSIONE,
                        versione -> VERSIONE.equals(versione),
                        versione -> VERSIONE.equals(versione)
                );

        // Ids are assigned in call order starting from 0, so PacchettoPunteggio gets 0 and
        // PacchettoInizioArcade gets 6. Both sides must register the same packets in the same
        // order. Inserting a line in the middle shifts every id after it.
        int id = 0;
        CANALE.registerMessage(id++, PacchettoPunteggio.class, PacchettoPunteggio::scrivi, PacchettoPunteggio::leggi, PacchettoPunteggio::gestisci, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CANALE.registerMessage(id++, PacchettoChiediClassifica.class, PacchettoChiediClassifica::scrivi, PacchettoChiediClassifica::leggi, PacchettoChiediClassifica::gestisci, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CANALE.registerMessage(id++, PacchettoClassifica.class, PacchettoClassifica::scrivi, PacchettoClassifica::leggi, PacchettoClassifica::gestisci, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CANALE.registerMessage(id++, PacchettoCruscotto.class, PacchettoCruscotto::scrivi, PacchettoCruscotto::leggi, PacchettoCruscotto::gestisci, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CANALE.registerMessage(id++, PacchettoGuasto.class, PacchettoGuasto::scrivi, PacchettoGuasto::leggi, PacchettoGuasto::gestisci, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CANALE.registerMessage(id++, PacchettoAvviaArcade.class, PacchettoAvviaArcade::scrivi, PacchettoAvviaArcade::leggi, PacchettoAvviaArcade::gestisci, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CANALE.registerMessage(id++, PacchettoInizioArcade.class, PacchettoInizioArcade::scrivi, PacchettoInizioArcade::leggi, PacchettoInizioArcade::gestisci, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }
    /**
     * Spedisce un pacchetto a un singolo client.
     */
    public static void aGiocatore(ServerPlayer giocatore, Object messaggio) {
        // A null player or a channel that is not yet registered drops the message without any
        // error.
        if (CANALE == null || giocatore == null) return;
        CANALE.send(PacketDistributor.PLAYER.with(() -> giocatore), messaggio);
    }

    /**
     * Spedisce un pacchetto al server (fatto dal client).
     */
    public static void alServer(Object messaggio) {
        if (CANALE == null) return;
            CANALE.sendToServer(messaggio);
    }

    public static void spedisciClassifica(ServerPlayer giocatore) {
        if (giocatore == null) return;
        // The leaderboard is looked up through ClassificaArcade.dammi from the player. When that
        // returns null, no packet is sent.
        ClassificaArcade classifica = ClassificaArcade.dammi(giocatore.m_9236_());
        if (classifica == null) return;
        aGiocatore(giocatore, new PacchettoClassifica(classifica));
    }
}
