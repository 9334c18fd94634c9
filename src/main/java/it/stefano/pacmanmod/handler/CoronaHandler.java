package it.stefano.pacmanmod.handler;

import it.stefano.pacmanmod.entity.EntityGhost;
import it.stefano.pacmanmod.item.ItemCorona;

import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Corona: two extra hearts of maximum health, and ghosts stop targeting the wearer.
 */
@Mod.EventBusSubscriber(modid = "pacmanmod")
public class CoronaHandler {

    /** Fixed UUID, so the modifier can be found and removed again. */
    private static final UUID ID_BONUS =
            UUID.fromString("2d9c81f4-5b17-4a6e-8c33-1f70a5b2e904");

    /**
     * 4.0 health points is two hearts. Its UUID differs from the full-set bonus, so both bonuses
     * stack when the crown completes the set.
     */
    private static AttributeModifier bonus() {
        return new AttributeModifier(ID_BONUS, "pacmanmod.corona", 4.0D,
                AttributeModifier.Operation.ADDITION);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent evento) {
        // Server side only, once per tick, in the END phase.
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
        boolean indossata = ItemCorona.indossata(giocatore);

        if (indossata && !attivo) {
            vita.m_22118_(bonus());
        } else if (!indossata && attivo) {
            vita.m_22120_(ID_BONUS);
            // otherwise taking the crown off leaves two extra hearts standing
            if (giocatore.m_21223_() > giocatore.m_21233_()) {
                giocatore.m_21153_(giocatore.m_21233_());
            }
        }
    }

    /** Ghosts cannot target a player wearing the crown, unless the void rejected him. */
    @SubscribeEvent
    public static void onBersaglio(LivingChangeTargetEvent evento) {
        if (!(evento.getEntity() instanceof EntityGhost)) {
            return;
        }
        // Only ghosts are affected. Clearing the new target stops them from switching to the
        // wearer.
        if (evento.getNewTarget() instanceof Player && ItemCorona.indossata((Player) evento.getNewTarget())
                && !HandlerVuoto.rifiutato((Player) evento.getNewTarget())) {
            evento.setNewTarget(null);
        }
    }
}
