package it.stefano.pacmanmod.client.handler;

import it.stefano.pacmanmod.entity.EntityPacMan;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Salto della cavalcatura: col giocatore in sella a un Pac-Man e senza schermi aperti, alla
 *  pressione del tasto chiede a Pac-Man di saltare. Rileva la TRANSIZIONE a premuto (un salto per
 *  pressione, non per tick). */
@Mod.EventBusSubscriber(modid = "pacmanmod", value = Dist.CLIENT)
public class SaltoCavalcaturaClient {

    private static boolean premutoPrima = false;

    @SubscribeEvent
    public static void onTick(TickEvent.ClientTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) { premutoPrima = false; return; }
        // Clearing the flag here means a key still held when a screen closes counts as a fresh
        // press on the next tick.
        if (mc.f_91080_ != null) { premutoPrima = false; return; }   // niente salto da chat / da finestra

        boolean premuto = mc.f_91066_.f_92089_.m_90857_();
        Entity cavalcatura = mc.f_91074_.m_20202_();
        if (premuto && !premutoPrima && cavalcatura instanceof EntityPacMan pacman) {
            pacman.saltaSeInPiedi();
        }
        // The flag is updated even when the player is not riding, so mounting with the key held
        // does not jump until the key is released and pressed again.
        premutoPrima = premuto;
    }
}
