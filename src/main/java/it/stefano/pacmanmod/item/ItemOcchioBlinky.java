/*
 * On use, server-side calls (f_46443_ false) give the user 90 seconds of night vision, make every
 * Enemy in a box around them glow for the same time, count those enemies, play a ghost sound,
 * report the count in red, wear the stack and start a cooldown. Client-side calls skip all of that
 * and only build the result. The tooltip adds a hint line and the number of uses left.
 */
package it.stefano.pacmanmod.item;

import it.stefano.pacmanmod.init.ModSounds;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Gli occhi di Blinky: danno visione notturna a chi li usa e fanno brillare
 * tutti i nemici nei dintorni (40 blocchi in orizzontale, 24 in verticale).
 */
public final class ItemOcchioBlinky extends OggettoBrillante {

    public ItemOcchioBlinky(Item.Properties p) { super(p); }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level livello, Player player, InteractionHand mano) {
        ItemStack stack = player.m_21120_(mano);
        // Effects, sound, message, wear and cooldown all sit behind this check, so the client only
        // reaches the return below.
        if (!livello.f_46443_) {
            // visione notturna su di te
            player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 1800, 0, false, false));
            // glowing su tutti i nemici nel raggio
            int visti = 0;
            // The player's box is widened by 40, 24 and 40 on x, y and z, and the predicate keeps
            // only entities that implement Enemy; 1800 ticks is 90 seconds of glowing.
            for (LivingEntity e : livello.m_6443_(LivingEntity.class, player.m_20191_().m_82377_(40, 24, 40),
                    entita -> entita instanceof Enemy)) {
                e.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 1800, 0, false, false));
                visti++;
            }
            livello.m_5594_(null, player.m_20183_(), ModSounds.GHOST_AMBIENT.get(), SoundSource.PLAYERS, 0.5f, 1.6f);
            player.m_5661_(Component.m_237110_("pacmanmod.occhio_blinky.visti", visti)
                    .m_130940_(ChatFormatting.RED), true);
            // Wear is skipped when f_35937_ is set on m_150110_; otherwise one point is taken, and
            // the callback hands mano to m_21190_.
            if (!player.m_150110_().f_35937_) {
                stack.m_41622_(1, player, usatore -> usatore.m_21190_(mano));
            }
            // The 40-tick (two-second) cooldown is set even when no enemy was found.
            player.m_36335_().m_41524_(this, 40);
        }
        return InteractionResultHolder.m_19092_(stack, livello.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level livello, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("pacmanmod.occhio_blinky.suggerimento").m_130940_(ChatFormatting.RED));
        // Uses left are m_41776_ minus m_41773_, floored at zero: 64 and 61 give 3, and a stack
        // past its limit shows 0 rather than a negative number.
        tooltip.add(Component.m_237110_("pacmanmod.occhio_blinky.usi",
                Math.max(0, stack.m_41776_() - stack.m_41773_()))
                .m_130940_(ChatFormatting.GRAY));
    }
}
