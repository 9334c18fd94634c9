package it.stefano.pacmanmod.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Il gettone Continue: viene consumato dall'inventario del giocatore quando serve.
 */
public class ItemGettoneContinue extends Item {

    public ItemGettoneContinue(Properties proprieta) {
        super(proprieta);
    }

    /** Questo gettone brilla sempre. */
    @Override
    public boolean m_5812_(ItemStack pezzo) {
        return true;
    }

    /** Rarità epica. */
    @Override
    public Rarity m_41460_(ItemStack pezzo) {
        return Rarity.EPIC;
    }

    /** Tenta di consumare un gettone dall'inventario del giocatore. @return true se un
     *  gettone è stato consumato, false se il giocatore non ce l'aveva. */
    public static boolean consuma(Player giocatore, Item gettone) {
        // A null player or item is treated like having no token, and nothing changes.
        if (giocatore == null || gettone == null) {
            return false;
        }
        // Scans slots in index order and takes from the first matching stack only.
        for (int posto = 0; posto < giocatore.m_150109_().m_6643_(); posto++) {
            ItemStack pezzo = giocatore.m_150109_().m_8020_(posto);
            if (!pezzo.m_41619_() && pezzo.m_41720_() == gettone) {
                pezzo.m_41774_(1);
                // An emptied stack is replaced with ItemStack.f_41583_ instead of being left in
                // the slot.
                if (pezzo.m_41619_()) {
                    giocatore.m_150109_().m_6836_(posto, ItemStack.f_41583_);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void m_7373_(ItemStack pezzo, @Nullable Level mondo, List<Component> righe, TooltipFlag flag) {
        righe.add(Component.m_237115_("pacmanmod.gettone_continue.suggerimento").m_130940_(ChatFormatting.GRAY));
        righe.add(Component.m_237115_("pacmanmod.gettone_continue.prezzo").m_130940_(ChatFormatting.DARK_GRAY));
    }
}
