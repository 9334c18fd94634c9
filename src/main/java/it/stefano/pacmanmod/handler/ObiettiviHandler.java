package it.stefano.pacmanmod.handler;

import it.stefano.pacmanmod.init.ModBlocks;
import it.stefano.pacmanmod.init.ModItems;
import it.stefano.pacmanmod.init.ModVillici;
import it.stefano.pacmanmod.util.Obiettivi;
import it.stefano.pacmanmod.world.GeneratoreLabirinto;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

/**
 * Controlla le condizioni che assegnano gli obiettivi: un gestore comparso vicino a un cabinato appena posato, il
 * labirinto trovato, il piano profondo raggiunto e tutti i cimeli in inventario. I controlli girano ogni {@link #OGNI}
 * tick per giocatore.
 */
@Mod.EventBusSubscriber(modid = "pacmanmod")
public class ObiettiviHandler {

    /**
     * Checks run every 40 ticks, about 2 seconds at 20 ticks per second. After a cabinet is
     * placed, a manager has 600 ticks (30 seconds) to show up.
     */
    private static final int OGNI = 40;
    private static final int TEMPO_ASSUNZIONE = 600;

    /**
     * There is at most one pending wait per player UUID, so placing another cabinet replaces the
     * previous wait. An entry is removed only by that player's own tick check.
     */
    private static final Map<UUID, Assunzione> ASSUNZIONI = new HashMap<>();

    private static final class Assunzione {

        private final ResourceKey<Level> dimensione;

        private final BlockPos cabinato;

        private final long scadenza;

        private Assunzione(ResourceKey<Level> dimensione, BlockPos cabinato, long scadenza) {
            this.dimensione = dimensione;
            this.cabinato = cabinato;
            this.scadenza = scadenza;
        }
    }

    @SubscribeEvent
    public static void onCabinatoPosato(BlockEvent.EntityPlaceEvent evento) {
        if (!(evento.getEntity() instanceof ServerPlayer) || !evento.getPlacedBlock().m_60713_(ModBlocks.ARCADE.get())) return;

        ServerPlayer giocatore = (ServerPlayer) evento.getEntity();
        // The deadline uses the game time of the level where the cabinet was placed, and it is
        // later compared with that same dimension's time.
        ASSUNZIONI.put(giocatore.m_20148_(), new Assunzione(giocatore.m_9236_().m_46472_(), evento.getPos().m_7949_(), giocatore.m_9236_().m_46467_() + TEMPO_ASSUNZIONE));
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent evento) {
        if (evento.phase != TickEvent.Phase.END) return;
        if (evento.player == null || evento.player.m_9236_().f_46443_) return;
        // The check runs only on ticks where this player's own tick counter is a multiple of OGNI,
        // so different players are not checked on the same tick.
        if (evento.player.f_19797_ % OGNI != 0) return;

        Player giocatore = evento.player;

        // The cast relies on the client-side return above, because on the server the ticking
        // player is a ServerPlayer.
        controllaAssunzione((ServerPlayer) giocatore);

        // Labirinto trovato: nell'Overworld, dentro un dungeon.
        if (giocatore.m_9236_().m_46472_() == Level.f_46428_ && GeneratoreLabirinto.dentroUnDungeon(giocatore.m_9236_(), giocatore.m_20183_())) {
            Obiettivi.assegna(giocatore, "labirinto_trovato");

            // Piano profondo: l'ultimo piano sotterraneo o oltre.
            int piano = GeneratoreLabirinto.pianoAllaQuota((int) giocatore.m_20186_());
            // A positive floor is also required, so a result of 0 never grants piano_profondo,
            // even when pianiSotterranei() is 0.
            if (piano > 0 && piano >= GeneratoreLabirinto.pianiSotterranei()) {
                Obiettivi.assegna(giocatore, "piano_profondo");
            }
        }

        // Tutti i cimeli in inventario, in qualsiasi ordine.
        if (!ModItems.CIMELI.isEmpty() && tuttiICimeli(giocatore)) {
            Obiettivi.assegna(giocatore, "cimeli");
        }
    }

    /**
     * Verifica se, prima della scadenza, un villico gestore si trova vicino al cabinato posato. Scaduto il tempo o
     * sparito il mondo, l'attesa viene scartata.
     *
     * @param giocatore il giocatore che ha posato il cabinato.
     */
    private static void controllaAssunzione(ServerPlayer giocatore) {
        Assunzione attesa = ASSUNZIONI.get(giocatore.m_20148_());
        if (attesa == null || giocatore.m_20194_() == null) return;

        ServerLevel mondo = giocatore.m_20194_().m_129880_(attesa.dimensione);
        // If the dimension is no longer available or the deadline has passed, the wait is dropped
        // without granting anything.
        if (mondo == null || mondo.m_46467_() > attesa.scadenza) {
            ASSUNZIONI.remove(giocatore.m_20148_());
            return;
        }

        // Any villager with the GESTORE profession within 8 blocks of the cabinet on each axis
        // counts, whoever placed or spawned it.
        boolean assunto = !mondo.m_6443_(Villager.class, new AABB(attesa.cabinato).m_82400_(8), villico -> villico.m_7141_().m_35571_() == ModVillici.GESTORE.get()).isEmpty();

        if (assunto) {
            Obiettivi.assegna(giocatore, "gestore");
            ASSUNZIONI.remove(giocatore.m_20148_());
        }
    }

    /**
     * Verifica se il giocatore ha nell'inventario ogni cimelio registrato.
     *
     * @param giocatore il giocatore da controllare.
     *
     * @return se ha tutti i cimeli.
     */
    private static boolean tuttiICimeli(Player giocatore) {
        for (RegistryObject<Item> cimelio : ModItems.CIMELI) {
            // A keepsake whose registry entry is absent counts as missing, so the achievement
            // cannot be granted.
            if (!cimelio.isPresent() || !haInTasca(giocatore, cimelio.get())) return false;
        }
        return true;
    }

    private static boolean haInTasca(Player giocatore, Item cercato) {
        for (int i = 0; i < giocatore.m_150109_().m_6643_(); i++) {
            ItemStack stack = giocatore.m_150109_().m_8020_(i);
            if (!stack.m_41619_() && stack.m_41720_() == cercato) return true;
        }
        return false;
    }
}
