package it.stefano.pacmanmod.handler;

import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.init.ModItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Regala una copia del Manuale al primo ingresso del giocatore, se la configurazione lo prevede.
 */
@Mod.EventBusSubscriber(modid = "pacmanmod")
public class ManualeHandler {

    /**
     * This flag marks that the book was already given; it is stored inside the PlayerPersisted
     * sub-tag.
     */
    private static final String CHIAVE = "pacmanmod:manuale_dato";

    @SubscribeEvent
    public static void entrato(PlayerEvent.PlayerLoggedInEvent evento) {
        Player giocatore = evento.getEntity();
        if (giocatore == null || giocatore.m_9236_().f_46443_) return;
        if (!ModConfig.manualeAllInizio) return;

        // Solo la prima volta: il segno resta nei dati persistenti del giocatore.
        CompoundTag dati = giocatore.getPersistentData();
        CompoundTag permanenti;
        // Forge keeps the PlayerPersisted sub-tag when the player is recreated on respawn, so the
        // flag survives death. It is created here the first time it is missing.
        if (dati.m_128441_("PlayerPersisted")) {
            permanenti = dati.m_128469_("PlayerPersisted");
        } else {
            permanenti = new CompoundTag();
            dati.m_128365_("PlayerPersisted", permanenti);
        }

        if (permanenti.m_128471_(CHIAVE)) return;
        // The flag is set before the book is handed out, so a later login never gives a second
        // copy, even if this one ended up on the ground.
        permanenti.m_128379_(CHIAVE, true);

        ItemStack manuale = new ItemStack(ModItems.MANUALE.get());
        if (!giocatore.m_150109_().m_36054_(manuale)) {
            // Inventario pieno: il libro cade ai suoi piedi.
            giocatore.m_36176_(manuale, false);
        }
    }
}
