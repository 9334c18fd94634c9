/*
 * On the server, finds the nearest maze through GeneratoreLabirinto and tells the player its X/Z
 * coordinates, the rounded horizontal distance and a RosaDeiVenti direction key, then plays a
 * sound. Outside Level.f_46428_ it only shows a gray message, and when no maze is found it shows a
 * different message. Every server-side use ends with a RICARICA cooldown on the item, whichever of
 * the three outcomes occurred. The client only returns the held stack.
 */
package it.stefano.pacmanmod.item;

import it.stefano.pacmanmod.init.ModSounds;
import it.stefano.pacmanmod.util.RosaDeiVenti;
import it.stefano.pacmanmod.world.GeneratoreLabirinto;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * La bussola: ti dice dov'è il labirinto più vicino. Funziona solo nell'Overworld e dopo ogni
 * uso si ricarica per RICARICA tick.
 */
public class ItemBussola extends Item {

    /**
     * Cooldown in ticks. It is applied on all three server paths: wrong dimension, nothing found,
     * and maze found.
     */
    private static final int RICARICA = 40;

    public ItemBussola(Properties proprieta) {
        super(proprieta);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level mondo, Player giocatore, InteractionHand mano) {
        ItemStack pezzo = giocatore.m_21120_(mano);
        // f_46443_ marks the client level. Only the server does the lookup, so the client falls
        // straight through to returning the stack.
        if (!mondo.f_46443_) {
            if (mondo.m_46472_() != Level.f_46428_) {
                messaggio(giocatore, "pacmanmod.bussola.dimensione", ChatFormatting.GRAY);
                giocatore.m_36335_().m_41524_(this, RICARICA);
                return InteractionResultHolder.m_19090_(pezzo);
            }

            BlockPos qui = giocatore.m_20183_();
            BlockPos meta = GeneratoreLabirinto.labirintoPiuVicino(mondo, qui);
            // A null position produces the "spento" message, and the cooldown below is still set.
            if (meta == null) {
                messaggio(giocatore, "pacmanmod.bussola.spento", ChatFormatting.GRAY);
            } else {
                // Only X and Z count, so height difference is ignored. For example, dx = 30 and dz
                // = 40 give sqrt(900 + 1600) = 50.
                double dx = meta.m_123341_() - qui.m_123341_();
                double dz = meta.m_123343_() - qui.m_123343_();
                int distanza = (int) Math.round(Math.sqrt(dx * dx + dz * dz));
                // Translation arguments in order: target x, target z, distance, then the
                // translated direction component. This message passes false to m_5661_.
                giocatore.m_5661_(Component.m_237110_("pacmanmod.bussola.trovato",
                                meta.m_123341_(), meta.m_123343_(), distanza,
                                Component.m_237115_("pacmanmod.direzione." + RosaDeiVenti.direzione(dx, dz)))
                        .m_130940_(ChatFormatting.YELLOW), false);
                mondo.m_6263_(null, giocatore.m_20185_(), giocatore.m_20186_(), giocatore.m_20189_(),
                        ModSounds.PACMAN_EAT.get(), SoundSource.PLAYERS, 0.6f, 1.6f);
            }
            giocatore.m_36335_().m_41524_(this, RICARICA);
        }
        return InteractionResultHolder.m_19090_(pezzo);
    }

    /**
     * Sends the translated key in the given colour with true as the second m_5661_ argument,
     * unlike the found message.
     */
    private static void messaggio(Player giocatore, String chiave, ChatFormatting colore) {
        giocatore.m_5661_(Component.m_237115_(chiave).m_130940_(colore), true);
    }

    /** Col brillantino, sempre. */
    @Override
    public boolean m_5812_(ItemStack pezzo) {
        return true;
    }

    @Override
    public void m_7373_(ItemStack pezzo, @Nullable Level mondo, List<Component> righe, TooltipFlag flag) {
        righe.add(Component.m_237115_("pacmanmod.bussola.suggerimento").m_130940_(ChatFormatting.GRAY));
    }
}
