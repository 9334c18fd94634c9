/*
 * Adds ghost fragments to the drops of mobs killed on the server. The mod's PacMan and ghost
 * entities and players are skipped. Looting grants extra rolls, and the first roll that succeeds
 * adds one stack and ends the handler.
 */
package it.stefano.pacmanmod.handler;

import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.entity.EntityGhost;
import it.stefano.pacmanmod.entity.EntityPacMan;
import it.stefano.pacmanmod.init.ModItems;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "pacmanmod")
public class LivingDropHandler {

    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent evento) {
        LivingEntity chi = evento.getEntity();
        if (chi == null || chi.m_9236_().f_46443_) return;

        // I nostri mob non lasciano frammenti da qui...
        if (chi instanceof EntityPacMan || chi instanceof EntityGhost) return;

        // ... e nemmeno i giocatori.
        if (chi instanceof Player) return;

        // Tutti gli altri mob possono lasciare cadere dei frammenti: un tiro in piu' per ogni livello di saccheggio
        int saccheggio = Math.max(0, evento.getLootingLevel());

        // There is one base roll plus one per looting level, so looting 2 gives three rolls.
        int tiri = 1 + saccheggio;
        for (int i = 0; i < tiri; i++) {
            // A roll succeeds when a random draw below the configured bound is zero. The bound is
            // raised to at least 1, so a zero or negative setting still makes a valid call.
            if (chi.m_9236_().f_46441_.m_188503_(Math.max(1, ModConfig.fantasmi.frammentiDaAltriMob)) == 0) {
                // The stack size is 1 plus a draw below 3, which gives 1 to 3 fragments.
                int quanti = 1 + chi.m_9236_().f_46441_.m_188503_(3);
                evento.getDrops().add(new ItemEntity(chi.m_9236_(), chi.m_20185_(), chi.m_20186_() + 0.5, chi.m_20189_(), new ItemStack(ModItems.GHOST_FRAGMENT.get(), quanti)));
                // Returning here caps the drop at one stack, however many rolls remain.
                return;
            }
        }
    }
}
