package it.stefano.pacmanmod.handler;

import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.init.ModItems;
import it.stefano.pacmanmod.util.Obiettivi;

import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Life bonus for the pac-man armour.
 *
 * A single piece gives nothing: the bonus is for whoever wears the full set
 * (the helmet or the crown on the head). It is checked every tick and only
 * added or removed when the state changes, so it never stacks.
 */
@Mod.EventBusSubscriber(modid = "pacmanmod")
public class ArmorSetHandler {

    /**
     * A fixed UUID lets the presence check below find the modifier again after a reload, so it is
     * added and removed exactly once. Changing it would leave old modifiers stuck on saved
     * players.
     */
    private static final UUID ID_BONUS =
            UUID.fromString("7b1f3d6e-2a44-4c31-9f5e-8d2c6a0b41f7");

    private static AttributeModifier bonus() {
        // Hearts become health points: 3 hearts gives 6.0. The value is read only when the
        // modifier is added, so a config change takes effect the next time the set is put on.
        return new AttributeModifier(ID_BONUS, "pacmanmod.set_completo",
                ModConfig.armatura.cuoriSetCompleto * 2.0D,
                AttributeModifier.Operation.ADDITION);
    }

    public static boolean setCompleto(Player giocatore) {
        // Either head item completes the set.
        boolean testa = indossa(giocatore, EquipmentSlot.HEAD, ModItems.PACMAN_HELMET.get())
                || indossa(giocatore, EquipmentSlot.HEAD, ModItems.CORONA.get());
        return testa
                && indossa(giocatore, EquipmentSlot.CHEST, ModItems.PACMAN_CHESTPLATE.get())
                && indossa(giocatore, EquipmentSlot.LEGS, ModItems.PACMAN_LEGGINGS.get())
                && indossa(giocatore, EquipmentSlot.FEET, ModItems.PACMAN_BOOTS.get());
    }

    private static boolean indossa(Player giocatore, EquipmentSlot posto, Item pezzo) {
        if (pezzo == null) {
            return false;
        }
        ItemStack stack = giocatore.m_6844_(posto);
        return !stack.m_41619_() && stack.m_41720_() == pezzo;
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent evento) {
        // Runs once per tick on the server only, in the END phase.
        if (evento.phase != TickEvent.Phase.END || evento.player == null
                || evento.player.m_9236_().f_46443_) {
            return;
        }
        Player giocatore = evento.player;
        AttributeInstance vita = giocatore.m_21051_(Attributes.f_22276_);
        if (vita == null) {
            return;
        }
        boolean attivo = vita.m_22111_(ID_BONUS) != null;
        boolean completo = setCompleto(giocatore);

        if (completo && !attivo) {
            vita.m_22118_(bonus());
            // Runs every time the bonus is added, so each time the set is completed again.
            Obiettivi.assegna(giocatore, "completo");
        } else if (!completo && attivo) {
            vita.m_22120_(ID_BONUS);
            // taking the armour off must not leave the player with more health than the new maximum
            if (giocatore.m_21223_() > giocatore.m_21233_()) {
                giocatore.m_21153_(giocatore.m_21233_());
            }
        }
    }
}
