/*
 * Keeps at most one open arcade game per player on the server and scores it only after replaying
 * it. avvia checks the player and the cabinet block, throttles restarts, stores a session with a
 * fresh id and seed, and sends both to the client. The client then streams its inputs through
 * comandi in batches. Each batch is rechecked against the same player and block conditions and fed
 * to VerificaPartitaArcade, and any failure drops the session. When the final batch arrives, a
 * finished game with positive points goes into the level's leaderboard.
 */
package it.stefano.pacmanmod.arcade;

import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.init.ModBlocks;
import it.stefano.pacmanmod.net.PacchettoInizioArcade;
import it.stefano.pacmanmod.net.RetePacMan;
import it.stefano.pacmanmod.util.Obiettivi;
import it.stefano.pacmanmod.world.ClassificaArcade;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

/**
 * Le partite aperte al cabinato, una per giocatore. Il server rigioca i comandi ricevuti
 * e solo una partita verificata entra in classifica.
 */
public final class SessioniArcade {

    private record Sessione(UUID id, BlockPos pos, ResourceKey<Level> dimensione, long inizio,
                            VerificaPartitaArcade verifica) {}

    /**
     * A second put from avvia replaces the first entry, so restarting abandons the old game.
     */
    private static final Map<UUID, Sessione> PARTITE = new HashMap<>();
    /**
     * Holds the System.nanoTime of each player's last accepted start and outlives the session, so
     * the throttle still applies after a game ends.
     */
    private static final Map<UUID, Long> ULTIMO_AVVIO = new HashMap<>();

    /** Apre una nuova partita al cabinato in pos; gli avvii troppo ravvicinati si ignorano. */
    public static void avvia(ServerPlayer player, BlockPos pos) {
        if (player == null || !player.m_6084_() || player.m_5833_()
                || player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) > 64
                || !player.m_9236_().m_8055_(pos).m_60713_(ModBlocks.ARCADE.get())) return;
        long now = System.nanoTime();
        Long last = ULTIMO_AVVIO.get(player.m_20148_());
        // Starts under 0.5 s apart are ignored: with last at 1,000,000,000 ns, a request at
        // 1,300,000,000 ns gives a gap of 300,000,000, which is below 500,000,000, so it returns
        // and leaves the current session untouched.
        if (last != null && now - last < 500_000_000L) return;
        ULTIMO_AVVIO.put(player.m_20148_(), now);
        // The client receives this seed and builds its own MotoreArcade from it, so its ghosts'
        // random choices match the server replay.
        long seed = player.m_217043_().m_188505_();
        UUID id = UUID.randomUUID();
        PARTITE.put(player.m_20148_(), new Sessione(id, pos.m_7949_(), player.m_9236_().m_46472_(),
                now, new VerificaPartitaArcade(seed, now)));
        RetePacMan.aGiocatore(player, new PacchettoInizioArcade(id, seed, pos));
    }

    public static void comandi(ServerPlayer player, UUID id, int offset, byte[] input, boolean fine) {
        if (player == null) return;
        Sessione session = PARTITE.get(player.m_20148_());
        // A batch carrying another id is ignored without removing anything, so late packets from
        // an older game cannot cancel the current one.
        if (session == null || !session.id.equals(id)) return;
        if (!player.m_6084_() || player.m_9236_().m_46472_() != session.dimensione
                || player.m_20275_(session.pos.m_123341_() + 0.5, session.pos.m_123342_() + 0.5,
                session.pos.m_123343_() + 0.5) > 64
                || !player.m_9236_().m_8055_(session.pos).m_60713_(ModBlocks.ARCADE.get())
                || !session.verifica.accetta(offset, input, fine, System.nanoTime())) {
            // Any failed check ends the session for good; later batches find no entry and return.
            PARTITE.remove(player.m_20148_());
            return;
        }
        if (!fine) return;
        // The session is removed before scoring, so a repeated final batch finds nothing and
        // cannot be recorded twice.
        PARTITE.remove(player.m_20148_());
        if (!session.verifica.conclusa() || session.verifica.punti() <= 0) return;
        int punti = session.verifica.punti();
        int livello = session.verifica.livello();
        ClassificaArcade classifica = ClassificaArcade.dammi(player.m_9236_());
        if (classifica == null) return;
        int posizione = classifica.registra(player.m_36316_().getName(), punti, livello,
                player.m_9236_().m_46468_() / 24000L);
        // A positive posizione is the rank the score reached; otherwise the player gets no
        // message.
        if (posizione > 0)
            player.m_5661_(Component.m_237110_("pacmanmod.classifica.entrato", posizione)
                    .m_130940_(ChatFormatting.GOLD), false);
        if (punti >= ModConfig.arcade.puntiPerObiettivo) Obiettivi.assegna(player, "diecimila");
        RetePacMan.spedisciClassifica(player);
    }

    public static void dimentica(UUID player) { PARTITE.remove(player); ULTIMO_AVVIO.remove(player); }
    public static void azzera() { PARTITE.clear(); ULTIMO_AVVIO.clear(); }
}
