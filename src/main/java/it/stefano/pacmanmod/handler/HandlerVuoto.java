package it.stefano.pacmanmod.handler;

import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.entity.EntityGhost;
import it.stefano.pacmanmod.entity.EntityGlitch;
import it.stefano.pacmanmod.init.ModBlocks;
import it.stefano.pacmanmod.init.ModEntities;
import it.stefano.pacmanmod.init.ModSounds;
import it.stefano.pacmanmod.item.ItemGettoneContinue;
import it.stefano.pacmanmod.net.PacchettoCruscotto;
import it.stefano.pacmanmod.net.PacchettoGuasto;
import it.stefano.pacmanmod.net.RetePacMan;
import it.stefano.pacmanmod.util.PartitaVuoto;
import it.stefano.pacmanmod.util.PremiVuoto;
import it.stefano.pacmanmod.util.RegistroAnelli;
import it.stefano.pacmanmod.world.vuoto.DimensioneArcade;
import it.stefano.pacmanmod.world.vuoto.PassaggioArcade;
import it.stefano.pacmanmod.world.vuoto.PianoDelVuoto;
import it.stefano.pacmanmod.world.vuoto.QuadroArcade;
import it.stefano.pacmanmod.world.vuoto.RegistroQuadri;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Il cuore del Vuoto: tutto ciò che succede mentre il giocatore gioca.
 * <p>
 * A ogni tick il server controlla il giocatore nella dimensione arcade: se il
 * blocco sotto i piedi è una pallina, la si mangia e si sommano i punti; se
 * il quadro è pulito arriva il bonus di ripulitura e il quadro riparte. Se i
 * piedi stanno nel Pillolone, parte il potenziamento. Se un fantasma muore
 * per mano di un giocatore, vale punti.
 */
@Mod.EventBusSubscriber(modid = "pacmanmod")
public final class HandlerVuoto {

    /**
     * L'ultimo Pillolone che ognuno ha mangiato (posizione del blocco e tick
     * del server): senza questa memoria sostare coi piedi sopra farebbe
     * piovere potenziamenti a raffica.
     */
    private static final Map<UUID, long[]> ULTIMO_PILLOLONE = new HashMap<>();

    /** L'ultimo numero di vite e punti mostrati al cruscotto di ognuno. */
    private static final Map<UUID, int[]> ULTIMO_CRUSCOTTO = new HashMap<>();

    private HandlerVuoto() {
    }

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent evento) {
        // Only the END phase of a player tick is handled, and the level flag check together with
        // the ServerPlayer test below keeps all of this on the server side.
        if (evento.phase != TickEvent.Phase.END || evento.player == null
                || evento.player.m_9236_() == null
                || evento.player.m_9236_().f_46443_) {
            return;
        }
        if (!(evento.player instanceof ServerPlayer giocatore)) {
            return;
        }
        if (!DimensioneArcade.qui(giocatore.m_9236_())) {
            return;
        }

        // Order matters here. caduta runs before mangia, so the pellet and Pillolone checks
        // already use the position after any teleport. aggiornaCruscotto runs after every step
        // that can change lives or points, so one packet carries this tick's changes.
        caduta(giocatore);
        mangia(giocatore);
        nascita(giocatore);
        ilGlitch(giocatore);
        annunciaLaCorruzione(giocatore);
        guardaLaCitta(giocatore);
        aggiornaCruscotto(giocatore);
        aggiornaRifiuto(giocatore);
    }

    /** Il numero dell'anello in cui il giocatore sta camminando. */
    public static int anelloDi(Player giocatore) {
        // floor rather than a plain cast, so negative coordinates fall in the right block. For
        // example, -0.5 maps to -1, not 0.
        return DimensioneArcade.anello(
                (int) Math.floor(giocatore.m_20185_()),
                (int) Math.floor(giocatore.m_20189_()));
    }

    /** True se il giocatore si trova nel Vuoto ma in un anello non ancora aperto per lui. */
    public static boolean rifiutato(Player giocatore) {
        return DimensioneArcade.qui(giocatore.m_9236_()) && !RegistroAnelli.aperto(giocatore, anelloDi(giocatore));
    }

    /** L'ultimo stato di "anello chiuso" mostrato a ognuno, per annunciarlo una volta sola. */
    private static final Map<UUID, Boolean> ULTIMO_GUASTO = new HashMap<>();

    /**
     * Manda al client lo stato di anello chiuso quando cambia e lo annuncia in
     * chat: la prima volta, se l'anello è aperto, resta muto; su un anello
     * chiuso spiega come lo si apre.
     */
    private static void aggiornaRifiuto(ServerPlayer giocatore) {
        boolean chiuso = rifiutato(giocatore);
        Boolean prima = ULTIMO_GUASTO.get(giocatore.m_20148_());
        if (prima != null && prima == chiuso) {
            return;
        }
        boolean primaVolta = prima == null;
        // The new state is stored and sent before the silent first-time check, so the client
        // always receives an initial state even when no chat message is shown.
        ULTIMO_GUASTO.put(giocatore.m_20148_(), chiuso);
        RetePacMan.aGiocatore(giocatore, new PacchettoGuasto(chiuso));
        if (primaVolta && !chiuso) {
            return;
        }
        if (chiuso) {
            // Rings are numbered from 0 internally, so the message shows anelloDi + 1.
            giocatore.m_213846_(Component.m_237110_(
                    "pacmanmod.vuoto.anello_chiuso", anelloDi(giocatore) + 1)
                    .m_130940_(ChatFormatting.RED));
            giocatore.m_213846_(Component.m_237115_("pacmanmod.vuoto.anello_come_si_apre")
                    .m_130940_(ChatFormatting.GRAY));
            giocatore.m_9236_().m_5594_(null, giocatore.m_20183_(),
                    SoundEvents.f_12209_.m_203334_(), SoundSource.PLAYERS, 0.7F, 0.5F);
        } else {
            giocatore.m_213846_(Component.m_237115_("pacmanmod.vuoto.anello_libero")
                    .m_130940_(ChatFormatting.GREEN));
        }
    }

    /**
     * Ogni 60 tick fa nascere un fantasma compagno tra 20 e 40 blocchi dal
     * giocatore, finché nei dintorni ce ne sono meno del massimo configurato.
     */
    private static void nascita(ServerPlayer giocatore) {
        // A negative config value counts as 0, and 0 turns spawning off.
        int massimo = Math.max(0, ModConfig.vuoto.fantasmiIntornoATe);
        ServerLevel mondo = giocatore.m_284548_();
        // The gate uses the level-wide tick counter, so every player in the level attempts a spawn
        // on the same tick, once every 60 ticks.
        if (massimo == 0 || mondo.m_46791_() == Difficulty.PEACEFUL
                || mondo.m_46467_() % 60L != 0) {
            return;
        }
        // The cap counts every EntityGhost within 48 blocks, companions or not, including ghosts
        // that belong near other players.
        List<EntityGhost> vicini = mondo.m_45976_(EntityGhost.class,
                giocatore.m_20191_().m_82400_(48.0D));
        if (vicini.size() >= massimo) {
            return;
        }
        long seme = mondo.m_7328_();
        // There are at most 12 random tries. If none finds a spot, no ghost spawns until the next
        // 60-tick gate.
        for (int prova = 0; prova < 12; prova++) {
            // Non dietro ma intorno, in una direzione a caso.
            double angolo = mondo.f_46441_.m_188500_() * Math.PI * 2.0D;
            // The bounded draw gives 0 to 20, so the distance is 20 to 40 blocks.
            double distanza = 20.0D + mondo.f_46441_.m_188503_(21);
            int x = (int) Math.floor(giocatore.m_20185_() + Math.cos(angolo) * distanza);
            int z = (int) Math.floor(giocatore.m_20189_() + Math.sin(angolo) * distanza);
            // A negative ring means the column has no land, so there is nothing to stand on.
            int anello = PianoDelVuoto.anelloDellaTerra(seme, x, z);
            if (anello < 0) {
                continue;
            }
            BlockPos dove = new BlockPos(x, PianoDelVuoto.superficie(seme, x, z), z);
            if (mondo.m_46859_(dove) && mondo.m_46859_(dove.m_7494_())
                    && mondo.m_8055_(dove.m_7495_()).m_280296_()) {
                EntityGhost fantasma = new EntityGhost(ModEntities.GHOST.get(), mondo);
                fantasma.m_7678_(dove.m_123341_() + 0.5D, dove.m_123342_(), dove.m_123343_() + 0.5D,
                        mondo.f_46441_.m_188501_() * 360.0F, 0.0F);
                fantasma.setColoreFantasma(EntityGhost.COLORS[
                        mondo.f_46441_.m_188503_(EntityGhost.COLORS.length)]);
                fantasma.setCompagno(true);
                mondo.m_7967_(fantasma);
                // Returning after the first spawn caps this at one ghost per player per gate.
                return;
            }
        }
    }

    /** L'ultimo stato di corruzione mostrato a ognuno, per non annunciarlo in loop. */
    private static final Map<UUID, Boolean> ULTIMA_CORRUZIONE = new HashMap<>();

    /**
     * Annuncia, una volta all'ingresso, che l'anello in cui si è entrati è
     * corrotto.
     */
    private static void annunciaLaCorruzione(ServerPlayer giocatore) {
        // The first tick stores the state silently only when the ring is clean. Spawning straight
        // into a corrupted ring announces it, and leaving and coming back announces it again.
        boolean dentro = PianoDelVuoto.corrotto(anelloDi(giocatore));
        Boolean prima = ULTIMA_CORRUZIONE.get(giocatore.m_20148_());
        if (prima != null && prima == dentro) {
            return;
        }
        ULTIMA_CORRUZIONE.put(giocatore.m_20148_(), dentro);
        if (!dentro) {
            return;
        }
        giocatore.m_213846_(Component.m_237115_("pacmanmod.vuoto.corruzione")
                .m_130940_(ChatFormatting.DARK_PURPLE));
        giocatore.m_213846_(Component.m_237115_("pacmanmod.vuoto.corruzione2")
                .m_130940_(ChatFormatting.GRAY));
        giocatore.m_9236_().m_5594_(null, giocatore.m_20183_(),
                ModSounds.SEGNALE_GUASTO.get(), SoundSource.PLAYERS, 0.9F, 1.0F);
        it.stefano.pacmanmod.util.Obiettivi.assegna(giocatore, "corruzione");
    }

    /**
     * Il glitch: compare raramente, solo negli anelli corrotti, e uno alla
     * volta nei dintorni del giocatore.
     */
    private static void ilGlitch(ServerPlayer giocatore) {
        // A negative config value counts as 0, and 0 turns the glitch off.
        int rarita = Math.max(0, ModConfig.vuoto.glitchRarita);
        ServerLevel mondo = giocatore.m_284548_();
        if (rarita == 0 || mondo.m_46791_() == Difficulty.PEACEFUL
                || mondo.m_46467_() % 100L != 0) {
            return;
        }
        if (!PianoDelVuoto.corrotto(anelloDi(giocatore))) {
            return;
        }
        // After the 100-tick gate, the chance is 1 in rarita. For example, rarita 10 averages one
        // glitch every 1000 ticks spent in a corrupted ring.
        if (mondo.f_46441_.m_188503_(rarita) != 0) {
            return;
        }
        // Any glitch within 128 blocks blocks a new one, even one that appeared near another
        // player.
        if (!mondo.m_45976_(EntityGlitch.class,
                giocatore.m_20191_().m_82400_(128.0D)).isEmpty()) {
            return; // non due alla volta
        }
        long seme = mondo.m_7328_();
        // One instance serves all tries and is added to the world only on success. Otherwise it is
        // discarded.
        EntityGlitch glitch = new EntityGlitch(ModEntities.GLITCH.get(), mondo);
        for (int prova = 0; prova < 16; prova++) {
            double angolo = mondo.f_46441_.m_188500_() * Math.PI * 2.0D;
            // The bounded draw gives 0 to 16, so the distance is 24 to 40 blocks.
            double distanza = 24.0D + mondo.f_46441_.m_188503_(17);
            int x = (int) Math.floor(giocatore.m_20185_() + Math.cos(angolo) * distanza);
            int z = (int) Math.floor(giocatore.m_20189_() + Math.sin(angolo) * distanza);
            if (PianoDelVuoto.anelloDellaTerra(seme, x, z) < 0) {
                continue; // fuori dalla terra, non c'è pavimento per atterrare
            }
            BlockPos dove = new BlockPos(x, PianoDelVuoto.superficie(seme, x, z), z);
            if (!glitch.ciSta(dove)
                    || !mondo.m_8055_(dove.m_7495_()).m_280296_()) {
                continue;
            }
            glitch.m_7678_(dove.m_123341_() + 0.5D, dove.m_123342_(),
                    dove.m_123343_() + 0.5D, mondo.f_46441_.m_188501_() * 360.0F, 0.0F);
            mondo.m_7967_(glitch);
            giocatore.m_213846_(Component.m_237115_("pacmanmod.vuoto.glitch_appare")
                    .m_130940_(ChatFormatting.LIGHT_PURPLE));
            mondo.m_5594_(null, dove, ModSounds.GLITCH_APPARE.get(),
                    SoundSource.HOSTILE, 1.0F, 1.0F);
            return;
        }
    }

    /**
     * Ogni 40 tick controlla se il giocatore è dentro una città dei fantasmi:
     * in tal caso assegna l'obiettivo e tocca il nido della città.
     */
    private static void guardaLaCitta(ServerPlayer giocatore) {
        ServerLevel mondo = giocatore.m_284548_();
        if (mondo.m_46467_() % 40L != 0) {
            return;
        }
        int px = (int) Math.floor(giocatore.m_20185_());
        int pz = (int) Math.floor(giocatore.m_20189_());
        int[] q = PianoDelVuoto.quadroVicino(px, pz);
        if (q == null) {
            return; // non dentro un quadro
        }
        long seme = mondo.m_7328_();
        if (!it.stefano.pacmanmod.world.vuoto.CittaFantasmi.eCitta(seme, q[0], q[1], q[2])) {
            return;
        }
        var citta = new it.stefano.pacmanmod.world.vuoto.CittaFantasmi(seme, q[0], q[1], q[2]);
        // eCitta only says the frame holds a city; the player must also stand inside the city's
        // area.
        if (!citta.dentro(px, pz)) {
            return;
        }
        it.stefano.pacmanmod.util.Obiettivi.assegna(giocatore, "citta");
        svegliaLaMemoriaDelNido(mondo, citta);
    }

    /** Se al posto del nido della città c'è il Nido Madre, ne richiama il block entity. */
    private static void svegliaLaMemoriaDelNido(ServerLevel mondo,
                                                it.stefano.pacmanmod.world.vuoto.CittaFantasmi citta) {
        BlockPos nido = citta.nido();
        if (mondo.m_8055_(nido).m_60734_()
                != ModBlocks.NIDO_MADRE.get()) {
            return; // nessun nido qui
        }
        // The call is made only to fetch the block entity at the nest. Its return value is not
        // used.
        mondo.m_7702_(nido);
    }

    // -------- fabbricazione e scavo --------

    /** Fabbricare un Tunnel Tascabile assegna l'obiettivo del tunnel. */
    @SubscribeEvent
    public static void fabbricato(PlayerEvent.ItemCraftedEvent evento) {
        if (evento.getEntity() == null || evento.getEntity().m_9236_() == null
                || evento.getEntity().m_9236_().f_46443_) {
            return;
        }
        if (evento.getCrafting().m_41619_()) {
            return;
        }
        if (evento.getCrafting().m_41720_()
                == it.stefano.pacmanmod.init.ModItems.TUNNEL_TASCABILE.get()) {
            it.stefano.pacmanmod.util.Obiettivi.assegna(evento.getEntity(), "tunnel");
        }
    }

    /** Rompere un muro corrotto, di qualsiasi tinta, assegna l'obiettivo del muro luminoso. */
    @SubscribeEvent
    public static void muroScavato(BlockEvent.BreakEvent evento) {
        if (evento.getLevel() == null || evento.getLevel().m_5776_()
                || evento.getPlayer() == null) {
            return;
        }
        net.minecraft.world.level.block.Block rotto = evento.getState().m_60734_();
        // Each tint has its own corrupted wall block, so every tint is checked.
        for (var tinta : it.stefano.pacmanmod.block.BlockMuroSchermo.Tinta.values()) {
            if (it.stefano.pacmanmod.init.ModBlocks.MURO_CORROTTO.get(tinta).get() == rotto) {
                it.stefano.pacmanmod.util.Obiettivi.assegna(evento.getPlayer(),
                        "muro_luminoso");
                return;
            }
        }
    }

    // -------- la caduta --------

    /**
     * Chi cade troppo sotto la quota del proprio anello viene riportato sopra
     * il centro del quadro più vicino, riceve una scheggia del Vuoto e perde
     * una vita; senza vite è game over.
     */
    private static void caduta(ServerPlayer giocatore) {
        ServerLevel mondo = giocatore.m_284548_();
        int px = (int) Math.floor(giocatore.m_20185_());
        int pz = (int) Math.floor(giocatore.m_20189_());
        long seme = mondo.m_7328_();
        int quota = PianoDelVuoto.quota(seme, PianoDelVuoto.anelloDi(px, pz));
        // The fall threshold is the ring height minus the configured depth, never less than 8
        // below it. For example, with quota 64 and profonditaCaduta 5 the depth used is 8, so the
        // player is caught at y 56 or lower.
        if (giocatore.m_20186_() > quota - Math.max(8, ModConfig.vuoto.profonditaCaduta)) {
            return;
        }
        int[] dove = PianoDelVuoto.quadroVicino(px, pz);
        double x = PianoDelVuoto.centroX(dove[0], dove[1], dove[2]) + 0.5D;
        double z = PianoDelVuoto.centroZ(dove[0], dove[1], dove[2]) + 0.5D;
        // The height is read again for the ring of the target frame, dove[0], because the nearest
        // frame can lie in a different ring from the column where the fall was detected.
        quota = PianoDelVuoto.quota(seme, dove[0]);
        // Motion and the fall counter are cleared so the player does not carry speed or
        // accumulated fall through the teleport.
        giocatore.m_20334_(0.0D, 0.0D, 0.0D);
        giocatore.f_19789_ = 0.0F;
        // The player lands at least 4 blocks above the ring height. For example, quota 64 with
        // altezzaRientro 2 places the player at y 68.
        giocatore.m_6021_(x, quota + Math.max(4, ModConfig.vuoto.altezzaRientro), z);
        mondo.m_5594_(null, giocatore.m_20183_(), SoundEvents.f_11852_,
                SoundSource.PLAYERS, 0.6F, 0.6F);
        // La scheggia va nell'inventario o, se non c'è posto, a terra.
        net.minecraft.world.item.ItemStack scheggia = new net.minecraft.world.item.ItemStack(
                it.stefano.pacmanmod.init.ModItems.SCHEGGIA_VUOTO.get());
        if (!giocatore.m_150109_().m_36054_(scheggia)) {
            giocatore.m_36176_(scheggia, false);
        }
        giocatore.m_213846_(Component.m_237115_("pacmanmod.vuoto.scheggia_raccolta")
                .m_130940_(ChatFormatting.DARK_PURPLE));

        // The shard is given before the life is removed, so even a game over keeps it.
        int restano = PartitaVuoto.togliVita(giocatore);
        if (restano <= 0) {
            gameOver(giocatore);
        } else {
            giocatore.m_213846_(Component.m_237110_("pacmanmod.vuoto.vita_persa", restano)
                    .m_130940_(ChatFormatting.YELLOW));
        }
    }

    /** Game over: se in tasca c'è un gettone, si continua; sennò si torna a casa. */
    public static void gameOver(ServerPlayer giocatore) {
        // The points are read before azzera so the message can show what was lost, and inizia then
        // starts a fresh game.
        if (ItemGettoneContinue.consuma(giocatore,
                it.stefano.pacmanmod.init.ModItems.GETTONE_CONTINUE.get())) {
            int persi = PartitaVuoto.punti(giocatore);
            PartitaVuoto.azzera(giocatore);
            PartitaVuoto.inizia(giocatore);
            giocatore.m_213846_(Component.m_237110_(
                    "pacmanmod.vuoto.continue", persi).m_130940_(ChatFormatting.YELLOW));
            giocatore.m_9236_().m_5594_(null, giocatore.m_20183_(),
                    SoundEvents.f_12216_.m_203334_(), SoundSource.PLAYERS, 1.0F, 2.0F);
            it.stefano.pacmanmod.util.Obiettivi.assegna(giocatore, "continue");
            return;
        }
        giocatore.m_213846_(Component.m_237115_("pacmanmod.vuoto.game_over")
                .m_130940_(ChatFormatting.RED));
        giocatore.m_9236_().m_5594_(null, giocatore.m_20183_(),
                SoundEvents.f_12556_, SoundSource.PLAYERS, 0.4F, 1.8F);
        it.stefano.pacmanmod.util.Obiettivi.assegna(giocatore, "game_over");
        PartitaVuoto.azzera(giocatore);
        PassaggioArcade.riportaACasa(giocatore);
    }

    // -------- mangiare --------

    private static void mangia(ServerPlayer giocatore) {
        ServerLevel mondo = giocatore.m_284548_();
        BlockPos sotto = giocatore.m_20183_().m_7495_();
        BlockState statoSotto = mondo.m_8055_(sotto);

        if (statoSotto.m_60734_() == QuadroArcade.pellet().m_60734_()) {
            // A pellet outside a countable frame stays in place and gives no points.
            QuadroArcade quadro = quadroDelPellet(sotto, mondo.m_7328_());
            if (quadro != null) {
                mondo.m_7731_(sotto, QuadroArcade.pavimento(), 2);
                PartitaVuoto.aggiungiPunti(giocatore, Math.max(0, ModConfig.vuoto.puntiPellet));
                mondo.m_5594_(null, sotto, SoundEvents.f_12019_,
                        SoundSource.PLAYERS, 0.25F, 1.9F);

                RegistroQuadri registro = RegistroQuadri.dammi(mondo);
                // A result of 0 from mangiato marks the frame as clean, which starts the next
                // round.
                if (registro.mangiato(mondo, quadro) == 0) {
                    ripulito(giocatore, quadro, registro);
                }
            }
        }

        // Il Pillolone si mangia stando nel suo blocco.
        BlockPos dentro = giocatore.m_20183_();
        if (mondo.m_8055_(dentro).m_60734_()
                == it.stefano.pacmanmod.init.ModBlocks.PILLOLONE.get()) {
            premiaPillolone(giocatore, dentro);
        }
    }

    /**
     * Il quadro a cui appartiene questo pellet, o null se il blocco non è un
     * pellet da contare di un quadro (le città non ne hanno).
     */
    private static QuadroArcade quadroDelPellet(BlockPos dove, long seme) {
        int[] q = PianoDelVuoto.quadroVicino(dove.m_123341_(), dove.m_123343_());
        if (q == null) {
            return null;
        }
        if (it.stefano.pacmanmod.world.vuoto.CittaFantasmi.eCitta(seme, q[0], q[1], q[2])) {
            return null; // in città i pellet non si contano
        }
        QuadroArcade quadro = new QuadroArcade(seme, q[0], q[1], q[2]);
        // Only pellets one block below the frame's y are counted.
        return dove.m_123342_() == quadro.y - 1
                && quadro.pelletDaContare(dove.m_123341_(), dove.m_123343_()) ? quadro : null;
    }

    /** Un quadro è pulito: bonus, obiettivo, e il quadro riparte per un nuovo giro. */
    private static void ripulito(ServerPlayer giocatore, QuadroArcade quadro, RegistroQuadri registro) {
        int giro = registro.chiudiIlGiro(giocatore.m_284548_(), quadro);
        int base = Math.max(0, ModConfig.vuoto.puntiQuadroRipulito);
        // Più in profondità vale di più, e meno a ogni giro.
        int premio = base * (quadro.anello + 1) / Math.max(1, giro);
        if (premio > 0) {
            PartitaVuoto.aggiungiPunti(giocatore, premio);
        }
        giocatore.m_213846_(Component.m_237110_("pacmanmod.vuoto.quadro_ripulito",
                premio).m_130940_(ChatFormatting.GOLD));
        giocatore.m_213846_(Component.m_237110_("pacmanmod.vuoto.quadro_riparte",
                giro + 1).m_130940_(ChatFormatting.GRAY));
        giocatore.m_9236_().m_5594_(null, giocatore.m_20183_(),
                ModSounds.QUADRO_RIPULITO.get(), SoundSource.PLAYERS, 0.9F, 1.0F);
        it.stefano.pacmanmod.util.Obiettivi.assegna(giocatore, "quadro_ripulito");
    }

    /**
     * Il Pillolone dà punti e il potenziamento: la durata è quella delle
     * bacche più i secondi guadagnati coi premi del Vuoto. Lo stesso blocco
     * non vale di nuovo prima di 60 tick.
     */
    private static void premiaPillolone(ServerPlayer giocatore, BlockPos dove) {
        // The cooldown keeps one entry per player. Stepping onto a different Pillolone replaces
        // it, so two separate blocks can each reward at once.
        long adesso = giocatore.m_284548_().m_46467_();
        // Su un anello chiuso il Pillolone è spento: niente potenziamento e
        // niente punti, solo un avviso.
        if (rifiutato(giocatore)) {
            long[] visto = ULTIMO_PILLOLONE.get(giocatore.m_20148_());
            long chiave = dove.m_121878_();
            // The warning uses the same map and the same 60-tick window as the reward. If a ring
            // opens within 60 ticks of a warning on this block, the reward waits for the window to
            // run out.
            if (visto == null || visto[0] != chiave || adesso - visto[1] >= 60L) {
                ULTIMO_PILLOLONE.put(giocatore.m_20148_(), new long[]{chiave, adesso});
                giocatore.m_9236_().m_5594_(null, dove,
                        SoundEvents.f_12209_.m_203334_(), SoundSource.PLAYERS, 0.6F, 0.5F);
                giocatore.m_213846_(Component.m_237115_("pacmanmod.vuoto.pillolone_spento")
                        .m_130940_(ChatFormatting.DARK_GRAY));
            }
            return;
        }
        long[] ultimo = ULTIMO_PILLOLONE.get(giocatore.m_20148_());
        long chiave = dove.m_121878_();
        if (ultimo != null && ultimo[0] == chiave && adesso - ultimo[1] < 60L) {
            return; // stesso blocco, mangiato da poco
        }
        ULTIMO_PILLOLONE.put(giocatore.m_20148_(), new long[]{chiave, adesso});
        PartitaVuoto.aggiungiPunti(giocatore, Math.max(0, ModConfig.vuoto.puntiPillolone));
        // Duration is in seconds: the configured time, at least 1, plus the bonus seconds, then
        // times 20 to get ticks. For example, 10 + 5 seconds gives an end 300 ticks from now.
        long durata = Math.max(1, ModConfig.bacche.durataPotenziamento)
                + PremiVuoto.secondiPillolone(giocatore);
        PartitaVuoto.potenziato(giocatore, adesso + durata * 20L);
    }

    // -------- i fantasmi --------

    /**
     * Un fantasma ucciso da un giocatore nel Vuoto vale punti; una catena che
     * arriva a 1600 assegna l'obiettivo.
     */
    @SubscribeEvent
    public static void fantasmaMorto(LivingDeathEvent evento) {
        if (evento.getEntity() == null || evento.getEntity().m_9236_() == null
                || evento.getEntity().m_9236_().f_46443_) {
            return;
        }
        if (!(evento.getEntity() instanceof EntityGhost)) {
            return;
        }
        if (!DimensioneArcade.qui(evento.getEntity().m_9236_())) {
            return;
        }
        // Points are awarded only when the damage source's m_7639_ entity is a ServerPlayer. Other
        // deaths give nothing.
        if (!(evento.getSource().m_7639_() instanceof ServerPlayer giocatore)) {
            return;
        }
        int valore = PartitaVuoto.puntiPerFantasma(giocatore,
                giocatore.m_284548_().m_46467_());
        PartitaVuoto.aggiungiPunti(giocatore, valore);
        giocatore.m_213846_(Component.m_237110_("pacmanmod.vuoto.fantasma_mangiato",
                valore).m_130940_(ChatFormatting.AQUA));
        // 200 * 8 = 1600.
        if (valore >= 200 * 8) {
            it.stefano.pacmanmod.util.Obiettivi.assegna(giocatore, "catena");
        }
    }

    // -------- niente danno da caduta --------

    /** Nel Vuoto nessuna entità prende danno da caduta. */
    @SubscribeEvent
    public static void nienteDannoDaCaduta(LivingFallEvent evento) {
        if (evento.getEntity() == null) {
            return;
        }
        // This cancels the event for every entity in the dimension, ghosts and glitches included.
        if (DimensioneArcade.qui(evento.getEntity().m_9236_())) {
            evento.setCanceled(true);
        }
    }

    // -------- il cruscotto --------

    /**
     * Vite e punti si mandano al cruscotto solo quando cambiano, non a ogni
     * tick.
     */
    private static void aggiornaCruscotto(ServerPlayer giocatore) {
        int vite = PartitaVuoto.vite(giocatore);
        int punti = PartitaVuoto.punti(giocatore);
        int[] ultimo = ULTIMO_CRUSCOTTO.get(giocatore.m_20148_());
        if (ultimo != null && ultimo[0] == vite && ultimo[1] == punti) {
            return;
        }
        ULTIMO_CRUSCOTTO.put(giocatore.m_20148_(), new int[]{vite, punti});
        RetePacMan.aGiocatore(giocatore, new PacchettoCruscotto(vite, punti, true));
    }

    /** Spegne sul client il cruscotto e il segnale di anello chiuso. */
    public static void spegniCruscotto(ServerPlayer giocatore) {
        // Dropping the cached values makes the next tick in the dimension resend both states. With
        // ULTIMO_GUASTO gone, the next aggiornaRifiuto counts as a first time and stays silent on
        // an open ring.
        ULTIMO_CRUSCOTTO.remove(giocatore.m_20148_());
        ULTIMO_GUASTO.remove(giocatore.m_20148_());
        RetePacMan.aGiocatore(giocatore, new PacchettoCruscotto(0, 0, false));
        RetePacMan.aGiocatore(giocatore, new PacchettoGuasto(false));
    }

    /**
     * Clears every player's cached state. dimentica does the same for one player, which also
     * resets that player's Pillolone cooldown.
     */
    public static void azzera() {
        ULTIMA_CORRUZIONE.clear();
        ULTIMO_CRUSCOTTO.clear();
        ULTIMO_PILLOLONE.clear();
        ULTIMO_GUASTO.clear();
    }

    public static void dimentica(Player giocatore) {
        ULTIMA_CORRUZIONE.remove(giocatore.m_20148_());
        ULTIMO_CRUSCOTTO.remove(giocatore.m_20148_());
        ULTIMO_PILLOLONE.remove(giocatore.m_20148_());
        ULTIMO_GUASTO.remove(giocatore.m_20148_());
    }
}
