/*
 * Handles a chat command that reports the nearest maze to the executing player. It checks that the
 * player is in the Overworld and asks GeneratoreLabirinto for the nearest maze position. It then
 * reports the coordinates, the rounded horizontal distance and a compass direction key from
 * RosaDeiVenti.
 */
package it.stefano.pacmanmod.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import it.stefano.pacmanmod.util.RosaDeiVenti;
import it.stefano.pacmanmod.world.GeneratoreLabirinto;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

/**
 * Comando /labirinto: indica in chat posizione, distanza e direzione del
 * labirinto più vicino. Funziona solo nell'Overworld.
 */
public final class ComandoLabirinto {

  private ComandoLabirinto() {}

  public static void registra(CommandDispatcher<CommandSourceStack> dizionario) {
    dizionario.register(Commands.m_82127_("labirinto")
        .executes(ComandoLabirinto::esegui));
  }

  private static int esegui(CommandContext<CommandSourceStack> contesto)
      throws CommandSyntaxException {
    CommandSourceStack chi = contesto.getSource();
    // The throws clause lets a CommandSyntaxException from m_81375_ propagate to the dispatcher
    // instead of being handled here.
    ServerPlayer giocatore = chi.m_81375_();
    // Any other dimension gets an error and result 0, before any search is made.
    if (giocatore.m_9236_().m_46472_() != Level.f_46428_) {
      chi.m_81352_(Component.m_237115_("pacmanmod.bussola.dimensione"));
      return 0;
    }
    BlockPos qui = giocatore.m_20183_();
    BlockPos meta = GeneratoreLabirinto.labirintoPiuVicino(giocatore.m_9236_(), qui);
    // A null result from the search means no maze position was found, and an error is sent
    // instead.
    if (meta == null) {
      chi.m_81352_(Component.m_237115_("pacmanmod.bussola.spento"));
      return 0;
    }
    double dx = meta.m_123341_() - qui.m_123341_();
    double dz = meta.m_123343_() - qui.m_123343_();
    // Height is ignored, so the distance is measured on the X/Z plane only. For example, dx = 30
    // and dz = -40 give sqrt(900 + 1600) = 50.
    int distanza = (int) Math.round(Math.sqrt(dx * dx + dz * dz));
    // The direction word is translated through a key built from RosaDeiVenti.direzione(dx, dz).
    // The same dx and dz as the distance are used, so both describe the same offset.
    chi.m_288197_(() -> Component.m_237110_("pacmanmod.bussola.trovato",
            meta.m_123341_(), meta.m_123343_(), distanza,
            Component.m_237115_("pacmanmod.direzione." + RosaDeiVenti.direzione(dx, dz)))
        .m_130940_(ChatFormatting.YELLOW), false);
    return 1;
  }
}
