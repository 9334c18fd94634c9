package it.stefano.pacmanmod.client;

import it.stefano.pacmanmod.client.gui.GuiArcade;
import it.stefano.pacmanmod.client.gui.GuiClassifica;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Chiamate che toccano classi solo client, tenute qui perché il server
 * dedicato non debba caricarle.
 */
@OnlyIn(Dist.CLIENT)
public final class ClientHooks {

    /**
     * Apre la schermata dell'arcade, se si è dentro un mondo.
     */
    public static void apriArcade(UUID id, long seed, BlockPos pos) {
        Minecraft mc = Minecraft.m_91087_();
        // Both the level and the local player must exist, otherwise nothing opens.
        if (mc.f_91073_ != null && mc.f_91074_ != null) {
            mc.m_91152_(new GuiArcade(id, seed, pos));
        }
    }

    /**
     * Apre la schermata della classifica.
     */
    public static void apriClassifica() {
        Minecraft mc = Minecraft.m_91087_();
        // Unlike apriArcade there is no world check here, and null is passed to GuiClassifica.
        mc.m_91152_(new GuiClassifica(null));
    }

    private ClientHooks() { }
}
