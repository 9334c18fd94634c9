/*
 * Right-clicking on the server starts one Richiamo per player, stored in RICHIAMI under the
 * player's UUID; while it lasts, further uses start nothing. The recall first teleports that
 * player's loaded Pac-Men that pass its checks. It then queues RegistroPacMan entries in the same
 * dimension and range, and each server tick force-loads up to four of their chunks with BIGLIETTO
 * tickets until each entity appears or 200 ticks pass. The first teleport plays the sound, sets
 * the cooldown and may spend durability. finisci releases the tickets and removes the entry;
 * logout, dimension change, respawn and server stop call it without a message.
 */
package it.stefano.pacmanmod.item;

import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.entity.EntityPacMan;
import it.stefano.pacmanmod.init.ModEntities;
import it.stefano.pacmanmod.init.ModSounds;
import it.stefano.pacmanmod.util.PremiVuoto;
import it.stefano.pacmanmod.util.RegistroPacMan;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.TicketType;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Il fischietto di Pac-Man. Clic destro e i Pac-Man addomesticati del giocatore, nel raggio
 * configurato e nella stessa dimensione, vengono portati accanto a lui.
 */
@Mod.EventBusSubscriber(modid = "pacmanmod")
public class ItemFischietto extends Item {

    /**
     * Tickets are keyed by the remembered Pac-Man's UUID, so each queued entity holds its own
     * ticket on its chunk.
     */
    private static final TicketType<UUID> BIGLIETTO = TicketType.m_9465_(
            "pacman_richiamo", UUID::compareTo, 240);

    /**
     * Entries are added only in m_7203_ and removed only in finisci, so an entry blocks new
     * recalls until finisci runs.
     */
    private static final Map<UUID, Richiamo> RICHIAMI = new HashMap<>();

    public ItemFischietto(Properties properties) {
        super(properties);
    }

    @Override
    public int getMaxDamage(ItemStack stack) {
        // A negative configured usi is clamped to 0, and 0 makes isDamageable false.
        return Math.max(0, ModConfig.fischietto.usi);
    }

    @Override
    public boolean isDamageable(ItemStack stack) {
        return getMaxDamage(stack) > 0;
    }

    @Override
    public boolean m_142522_(ItemStack stack) {
        // Returns false whenever no durability is configured, before super is asked.
        return isDamageable(stack) && super.m_142522_(stack);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // The ServerPlayer test confines the work to the server, and containsKey refuses a second
        // recall while one is pending.
        if (player instanceof ServerPlayer server && !RICHIAMI.containsKey(player.m_20148_())) {
            Richiamo request = new Richiamo(server, hand, stack);
            RICHIAMI.put(player.m_20148_(), request);
            request.inizia();
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @SubscribeEvent
    public static void tick(TickEvent.ServerTickEvent event) {
        // Only the END phase is handled, so each request advances once per server tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        // Iterates over a copy because tick may call finisci, which removes from RICHIAMI;
        // removing while iterating the map itself would throw ConcurrentModificationException.
        for (Richiamo request : new ArrayList<>(RICHIAMI.values())) {
            request.tick();
        }
    }

    @SubscribeEvent
    public static void esce(PlayerEvent.PlayerLoggedOutEvent event) {
        annulla(event.getEntity());
    }

    @SubscribeEvent
    public static void cambia(PlayerEvent.PlayerChangedDimensionEvent event) {
        annulla(event.getEntity());
    }

    @SubscribeEvent
    public static void rinasce(PlayerEvent.PlayerRespawnEvent event) {
        annulla(event.getEntity());
    }

    @SubscribeEvent
    public static void arresto(ServerStoppingEvent event) {
        // Copied for the same reason: finisci removes each entry from RICHIAMI. Passing false
        // releases all tickets without messages.
        for (Richiamo request : new ArrayList<>(RICHIAMI.values())) {
            request.finisci(false);
        }
    }

    private static void annulla(Player player) {
        Richiamo request = RICHIAMI.get(player.m_20148_());
        if (request != null) {
            request.finisci(false);
        }
    }

    /** Un richiamo in corso: carica con un ticket i chunk dei Pac-Man ricordati, quattro alla
     *  volta, e porta ciascuno dal giocatore appena l'entità compare. */
    private static final class Richiamo {
        final ServerPlayer player;
        final ServerLevel level;
        final InteractionHand hand;
        final ItemStack stack;
        /**
         * coda holds entries not yet loaded. attese holds at most four in-flight chunk loads, a
         * cap kept by the refill loop in tick.
         */
        final Queue<RegistroPacMan.Voce> coda = new ArrayDeque<>();
        final List<Attesa> attese = new ArrayList<>();
        /**
         * richiamati counts teleports. altraDimensione and troppoLontano count skipped entities
         * and only pick the final message.
         */
        int richiamati;
        int altraDimensione;
        int troppoLontano;
        /**
         * Set by the first teleport. Until then tick aborts if the hand no longer holds this exact
         * stack instance, and after that it stops checking.
         */
        boolean pagato;

        Richiamo(ServerPlayer player, InteractionHand hand, ItemStack stack) {
            this.player = player;
            // Captured at start, and tick aborts if the player's level later differs.
            this.level = player.m_284548_();
            this.hand = hand;
            this.stack = stack;
        }

        boolean nelRaggio(double x, double z) {
            // r <= 0 means unlimited; otherwise squared horizontal distance is compared with r*r.
            // For example, r = 32 with the player at (0,0) and a Pac-Man at (20,25) gives 400 +
            // 625 = 1025 > 1024, so it is out of range.
            double r = ModConfig.fischietto.raggioRichiamo;
            return r <= 0 || (x - player.m_20185_()) * (x - player.m_20185_())
                    + (z - player.m_20189_()) * (z - player.m_20189_()) <= r * r;
        }

        void inizia() {
            // UUIDs already handled among loaded entities, so registry entries for them are
            // neither queued nor counted again.
            Set<UUID> gia = new HashSet<>();
            ArrayList<? extends EntityPacMan> loaded = new ArrayList<>(level.m_143280_(ModEntities.PACMAN.get(),
                    entity -> entity.m_6084_() && entity.m_21824_() && entity.m_21830_(player)));
            for (EntityPacMan pac : loaded) {
                if (!nelRaggio(pac.m_20185_(), pac.m_20189_())) {
                    // Out-of-range loaded Pac-Men still go into gia, so the registry loop does not
                    // count them a second time.
                    troppoLontano++;
                    gia.add(pac.m_20148_());
                    continue;
                }
                porta(pac);
                gia.add(pac.m_20148_());
            }

            for (RegistroPacMan.Voce voce : RegistroPacMan.elenco(player)) {
                if (gia.contains(voce.chi)) {
                    continue;
                }
                // Compares the level's dimension id as a string with the stored voce.dimensione.
                // Mismatches are only counted and never loaded.
                if (!level.m_46472_().m_135782_().toString().equals(voce.dimensione)) {
                    altraDimensione++;
                    continue;
                }
                if (!nelRaggio(voce.x, voce.z)) {
                    troppoLontano++;
                    continue;
                }
                coda.add(voce);
            }

            if (!coda.isEmpty()) {
                avvisa("pacmanmod.fischietto.attendi");
            }
            // The immediate tick starts up to four loads now, and when nothing was queued it
            // finishes in this same use and reports.
            tick();
        }

        void tick() {
            // Aborts silently if the player fails m_6084_, m_9232_ is true, the level changed, or,
            // before payment, the hand no longer holds the original stack.
            if (!player.m_6084_() || player.m_9232_() || player.m_284548_() != level
                    || (!pagato && player.m_21120_(hand) != stack)) {
                finisci(false);
                return;
            }

            Iterator<Attesa> iterator = attese.iterator();
            while (iterator.hasNext()) {
                Attesa wait = iterator.next();
                // Looks up the entity by UUID in this level. The result is null until its chunk
                // has loaded it.
                Entity entity = level.m_8791_(wait.voce.chi);
                boolean done = false;
                if (entity instanceof EntityPacMan pac) {
                    if (pac.m_6084_() && pac.m_21824_() && pac.m_21830_(player)
                            && nelRaggio(pac.m_20185_(), pac.m_20189_())) {
                        porta(pac);
                    }
                    // Once the entity exists, the wait ends even when the checks fail (for
                    // example, it is now out of range), and in that case there is no teleport.
                    done = true;
                }
                // The counter is incremented before the test, so the 200th tick without the entity
                // falls through and releases the ticket.
                if (!done && ++wait.ticks < 200) {
                    continue;
                }
                // Released with the same type, chunk, level 2 and UUID used when adding, so the
                // matching ticket is removed.
                level.m_7726_().m_8438_(BIGLIETTO, wait.chunk, 2, wait.voce.chi);
                iterator.remove();
            }

            // Slots freed above are refilled in the same tick, keeping at most four chunks held.
            while (attese.size() < 4 && !coda.isEmpty()) {
                Attesa wait = new Attesa(coda.remove());
                attese.add(wait);
                level.m_7726_().m_8387_(BIGLIETTO, wait.chunk, 2, wait.voce.chi);
            }
            // The normal end is reached only when the queue and all waits are empty; it reports
            // the result.
            if (coda.isEmpty() && attese.isEmpty()) {
                finisci(true);
            }
        }

        void porta(EntityPacMan pac) {
            // Destination is a random angle at radius in [2, 3) around the player, at the player's
            // Y.
            double angle = level.f_46441_.m_188500_() * Math.PI * 2;
            double radius = 2.0d + level.f_46441_.m_188500_();
            pac.m_21573_().m_26573_();
            pac.alzati();
            pac.m_8127_();
            pac.m_6021_(player.m_20185_() + Math.cos(angle) * radius, player.m_20186_(),
                    player.m_20189_() + Math.sin(angle) * radius);
            // Records the Pac-Man again after the move and counts the teleport.
            RegistroPacMan.ricorda(player, pac);
            richiamati++;

            // Paid at most once per recall: sound, a 100-tick cooldown, and 1 durability unless
            // m_150110_().f_35937_ is set, PremiVuoto.fischiettoEterno is true, or the stack is
            // not damageable.
            if (!pagato) {
                pagato = true;
                level.m_5594_(null, player.m_20183_(), ModSounds.FISCHIETTO.get(), SoundSource.PLAYERS, 0.8f, 1.0f);
                player.m_36335_().m_41524_(stack.m_41720_(), 100);
                if (!player.m_150110_().f_35937_ && !PremiVuoto.fischiettoEterno(player) && stack.m_41763_()) {
                    stack.m_41622_(1, player, giocatore -> giocatore.m_21190_(hand));
                }
            }
        }

        void finisci(boolean messaggio) {
            // Every outstanding ticket is released first, so a cancelled recall leaves no chunk
            // held by BIGLIETTO.
            for (Attesa wait : attese) {
                level.m_7726_().m_8438_(BIGLIETTO, wait.chunk, 2, wait.voce.chi);
            }
            attese.clear();
            coda.clear();
            // Removing the entry is what allows the next recall.
            RICHIAMI.remove(player.m_20148_());
            if (!messaggio) {
                return;
            }
            // Priority: recalled count, then other dimension, then too far, then none. For
            // example, 0 recalled, 1 other dimension and 3 too far reports altra_dimensione with
            // 1.
            if (richiamati > 0) {
                avvisa("pacmanmod.fischietto.richiamati", richiamati);
            } else {
                // With nothing recalled, pagato is still false and the 100-tick cooldown never
                // ran, so this 20-tick one is the only cooldown.
                player.m_36335_().m_41524_(stack.m_41720_(), 20);
                if (altraDimensione > 0) {
                    avvisa("pacmanmod.fischietto.altra_dimensione", altraDimensione);
                } else if (troppoLontano > 0) {
                    avvisa("pacmanmod.fischietto.troppo_lontano", troppoLontano);
                } else {
                    avvisa("pacmanmod.fischietto.nessuno");
                }
            }
        }

        void avvisa(String key, Object... values) {
            player.m_5661_(Component.m_237110_(key, values).m_130940_(ChatFormatting.YELLOW), true);
        }
    }

    private static final class Attesa {
        final RegistroPacMan.Voce voce;
        final ChunkPos chunk;
        int ticks;

        Attesa(RegistroPacMan.Voce voce) {
            this.voce = voce;
            // Block to chunk coordinates through an arithmetic shift, which floors: x = -17 gives
            // -2 and z = 35 gives 2.
            this.chunk = new ChunkPos(voce.x >> 4, voce.z >> 4);
        }
    }
}
