package it.stefano.pacmanmod.item;

import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.init.ModEffetti;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemNameBlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

/**
 * Seme galattico: si pianta come blocco e si mangia. Quando un giocatore lo
 * mangia riceve anche Rigenerazione, Assorbimento e il Potenziamento.
 */
public class SemeGalattico extends ItemNameBlockItem {

    /**
     * Returns the stack from super unchanged; the extra effects do not alter it.
     */
    @Override
    public ItemStack m_5922_(ItemStack pezzo, Level mondo, LivingEntity chi) {
        ItemStack risultato = super.m_5922_(pezzo, mondo, chi); // effetti normali del cibo
        // Extra effects only on the server and only for players.
        if (!mondo.f_46443_ && chi instanceof Player) {
            chi.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 600));  // rigenerazione, 30s
            chi.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 1200)); // assorbimento, 60s
            // The config is in seconds; 30 gives 600 ticks. Zero or less skips the effect.
            int tick = ModConfig.bacche.durataPotenziamento * 20;
            if (tick > 0) chi.m_7292_(new MobEffectInstance(ModEffetti.POTENZIAMENTO.get(), tick));
        }
        return risultato;
    }

    public SemeGalattico(Block blocco, Item.Properties proprieta) { super(blocco, proprieta); }

    @Override
    public boolean m_5812_(ItemStack pezzo) { return true; } // brilla come un oggetto incantato
}
