/*
 * Swaps the positions of the player and the nearest living Enemy within 24 blocks, puffing smoke
 * at both spots, playing a sound, wearing the stack, starting a cooldown and calling
 * Obiettivi.assegna with "salto_glitch". piuVicino picks the target and fumo spawns the particles.
 * Only server-side calls (f_46443_ false) do anything, and with no target the player just gets a
 * grey message.
 */
package it.stefano.pacmanmod.item;

import it.stefano.pacmanmod.init.ModSounds;
import it.stefano.pacmanmod.util.Obiettivi;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Salto glitch: scambia di posto il giocatore con il nemico
 * piu vicino entro 24 blocchi.
 */
public class ItemSaltoGlitch extends Item {

    private static final double RAGGIO = 24.0;

    public ItemSaltoGlitch(Item.Properties proprieta) { super(proprieta); }

    @Override
    public Rarity m_41460_(ItemStack pezzo) { return Rarity.EPIC; }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level mondo, Player giocatore, InteractionHand mano) {
        ItemStack pezzo = giocatore.m_21120_(mano);
        // Client-side calls return at once with m_19090_, so the swap and its costs happen only on
        // the server.
        if (mondo.f_46443_) return InteractionResultHolder.m_19090_(pezzo);

        LivingEntity vittima = piuVicino(mondo, giocatore);
        // With no target the result is m_19098_, and no durability, cooldown or Obiettivi call is
        // spent.
        if (vittima == null) {
            giocatore.m_213846_(Component.m_237115_("pacmanmod.salto.nessuno")
                    .m_130940_(ChatFormatting.GRAY));
            return InteractionResultHolder.m_19098_(pezzo);
        }

        // The player's coordinates are copied before either teleport, because once m_6021_ has
        // moved the player, reading them again would give the victim's spot and both would end up
        // in the same place.
        double mioX = giocatore.m_20185_(), mioY = giocatore.m_20186_(), mioZ = giocatore.m_20189_();
        fumo(mondo, giocatore.m_20185_(), giocatore.m_20186_(), giocatore.m_20189_());
        fumo(mondo, vittima.m_20185_(), vittima.m_20186_(), vittima.m_20189_());

        giocatore.m_6021_(vittima.m_20185_(), vittima.m_20186_(), vittima.m_20189_());
        giocatore.f_19789_ = 0f; // niente danno da caduta sullo scambio
        // The victim gets f_19789_ zeroed as well, so neither side of the swap keeps it.
        vittima.m_6021_(mioX, mioY, mioZ);
        vittima.f_19789_ = 0f;

        // The sound uses m_20183_ after the move, so it plays where the player landed.
        mondo.m_5594_(null, giocatore.m_20183_(), ModSounds.GLITCH_SALTO.get(), SoundSource.PLAYERS, 0.9f, 1.0f);
        // There is no m_150110_ check here, so every use costs one point of the stack.
        pezzo.m_41622_(1, giocatore, chi -> chi.m_21190_(mano));
        giocatore.m_36335_().m_41524_(this, 40);
        Obiettivi.assegna(giocatore, "salto_glitch");
        return InteractionResultHolder.m_19090_(pezzo);
    }

    /**
     * Returns the qualifying entity with the smallest m_20280_ value to the player inside the box
     * inflated by RAGGIO, or null when none qualifies; the strict less-than keeps the first one
     * listed on a tie.
     */
    private LivingEntity piuVicino(Level mondo, Player giocatore) {
        List<LivingEntity> intorno = mondo.m_45976_(LivingEntity.class,
                giocatore.m_20191_().m_82400_(RAGGIO));
        LivingEntity migliore = null;
        double distanza = Double.MAX_VALUE;
        for (LivingEntity chi : intorno) {
            // The player is skipped explicitly, along with entities that are not Enemy and those
            // whose m_6084_ is false.
            if (chi == giocatore || !(chi instanceof Enemy) || !chi.m_6084_()) continue;
            double d = chi.m_20280_(giocatore);
            if (d < distanza) { distanza = d; migliore = chi; }
        }
        return migliore;
    }

    private void fumo(Level mondo, double x, double y, double z) {
        // Particles are sent only through a ServerLevel, and on any other Level the call does
        // nothing; each puff is 40 particles centred one block above y.
        if (mondo instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123760_, x, y + 1, z, 40, 0.4, 1.0, 0.4, 0.5);
        }
    }

    @Override
    public void m_7373_(ItemStack pezzo, @Nullable Level mondo, List<Component> righe, TooltipFlag flag) {
        righe.add(Component.m_237115_("pacmanmod.salto.spiega").m_130940_(ChatFormatting.GRAY));
    }
}
