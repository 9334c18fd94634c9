package it.stefano.pacmanmod.handler;

import it.stefano.pacmanmod.init.ModItems;
import it.stefano.pacmanmod.init.ModSounds;
import it.stefano.pacmanmod.item.ItemVitaExtra;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Salva il giocatore dalla morte se porta con se' la <em>Vita Extra</em>: la morte viene annullata, il giocatore torna
 * a meta' salute con alcuni effetti, chi gli sta vicino viene spinto via e il cimelio consuma un uso. Dopo tre usi si
 * rompe.
 */
@Mod.EventBusSubscriber(modid = "pacmanmod")
public class VitaExtraHandler {

    private static final double RAGGIO_SPINTA = 6.0;

    @SubscribeEvent
    public static void morte(LivingDeathEvent evento) {
        if (!(evento.getEntity() instanceof Player)) return;

        Player giocatore = (Player) evento.getEntity();
        if (giocatore.m_9236_().f_46443_) return;

        ItemStack cimelio = trova(giocatore);
        if (cimelio.m_41619_()) return;

        // Cancelling the death keeps the player alive; the following steps leave them in a state
        // where they can survive.
        evento.setCanceled(true);

        // The player is brought back to half of max health: for example, 20 max health gives 10.
        giocatore.m_21153_(giocatore.m_21233_() / 2.0F);
        giocatore.m_21219_();
        // Tolti gli effetti precedenti, ne arrivano di nuovi per la ripresa.
        giocatore.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 200, 1));
        giocatore.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 300, 1));
        giocatore.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 100, 2));

        // Spegne le fiamme, azzera la caduta e spinge via in orizzontale chi e' vicino.
        giocatore.m_20095_();
        // Fall distance is reset so that landing right after the save does not kill the player
        // again.
        giocatore.f_19789_ = 0.0F;
        // The box is the player's hitbox grown by 6 blocks horizontally and about 3.6 blocks
        // vertically.
        AABB area = giocatore.m_20191_().m_82377_(RAGGIO_SPINTA, RAGGIO_SPINTA * 0.6D, RAGGIO_SPINTA);
        List<LivingEntity> vicini = giocatore.m_9236_().m_45976_(LivingEntity.class, area);
        for (LivingEntity vivo : vicini) {
            if (vivo == giocatore) continue;
            double dx = vivo.m_20185_() - giocatore.m_20185_();
            double dz = vivo.m_20189_() - giocatore.m_20189_();
            // Distance is floored at 0.35 to avoid dividing by zero. Beyond that, the horizontal
            // push is always 1.1. Closer than that, it shrinks: at 0.1 blocks, the push is 0.1 /
            // 0.35 × 1.1 ≈ 0.31.
            double distanza = Math.max(0.35D, Math.sqrt(dx * dx + dz * dz));
            vivo.m_5997_(dx / distanza * 1.1D, 0.45D, dz / distanza * 1.1D);
            vivo.f_19864_ = true;
        }

        giocatore.m_9236_().m_5594_(null, giocatore.m_20183_(), ModSounds.PACMAN_TAMED.get(), SoundSource.PLAYERS, 1.0F, 0.8F);
        // Evento 35: l'animazione del totem.
        giocatore.m_9236_().m_7605_(giocatore, (byte) 35);

        // The item is consumed before the message, so the remaining count already includes this
        // use.
        consuma(giocatore, cimelio);

        // Damage counts uses: after the first save 2 remain, after the third 0. The value is
        // clamped so it never goes negative.
        int rimaste = Math.max(0, ItemVitaExtra.CARICHE - cimelio.m_41773_());
        giocatore.m_5661_(Component.m_237110_("pacmanmod.vita_extra.usata", rimaste).m_130940_(ChatFormatting.YELLOW), true);
    }

    /**
     * This returns the stack it found, not a copy, so consuma changes the item the player actually
     * holds. An empty stack means no Vita Extra was found.
     */
    private static ItemStack trova(Player giocatore) {
        // Prima gli slot equipaggiati, poi l'inventario.
        for (ItemStack pezzo : giocatore.m_6167_()) {
            if (!pezzo.m_41619_() && pezzo.m_41720_() == ModItems.VITA_EXTRA.get()) return pezzo;
        }

        for (int i = 0; i < giocatore.m_150109_().m_6643_(); i++) {
            ItemStack pezzo = giocatore.m_150109_().m_8020_(i);
            if (!pezzo.m_41619_() && pezzo.m_41720_() == ModItems.VITA_EXTRA.get()) return pezzo;
        }
        return ItemStack.f_41583_;
    }

    private static void consuma(Player giocatore, ItemStack cimelio) {
        // Damage is used as the use counter; at 3, one item is removed from the stack and the
        // break sound plays.
        cimelio.m_41721_(cimelio.m_41773_() + 1);
        if (cimelio.m_41773_() >= ItemVitaExtra.CARICHE) {
            cimelio.m_41774_(1);
            giocatore.m_9236_().m_5594_(null, giocatore.m_20183_(), SoundEvents.f_12018_, SoundSource.PLAYERS, 0.9F, 1.0F);
        }
    }
}
