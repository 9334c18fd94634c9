/*
 * Registers a chat command that lists the leaderboard for the sender's level, plus a subcommand
 * that clears it. Both branches fetch the leaderboard through ClassificaArcade.dammi and stop with
 * result 0 if none exists. After listing entries or clearing, the updated data is sent to the
 * executing player when that source is a server player.
 */
package it.stefano.pacmanmod.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import it.stefano.pacmanmod.net.RetePacMan;
import it.stefano.pacmanmod.world.ClassificaArcade;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/**
 * Comando /classifica: stampa la classifica in chat; /classifica azzera
 * la svuota.
 */
public final class ComandoClassifica {

  private ComandoClassifica() {}

  public static void registra(CommandDispatcher<CommandSourceStack> dizionario) {
    // The subcommand is gated by permission level 2. The bare command needs no permission.
    dizionario.register(Commands.m_82127_("classifica")
        .executes(ComandoClassifica::mostra)
        // Azzerare è riservato agli operatori.
        .then(Commands.m_82127_("azzera")
            .requires(chi -> chi.m_6761_(2))
            .executes(ComandoClassifica::azzera)));
  }

  private static int mostra(CommandContext<CommandSourceStack> contesto) {
    CommandSourceStack chi = contesto.getSource();
    ClassificaArcade classifica = ClassificaArcade.dammi(chi.m_81372_());
    if (classifica == null) return 0;
    List<ClassificaArcade.Voce> voci = classifica.getVoci();

    chi.m_288197_(() -> Component.m_237115_("pacmanmod.classifica.titolo")
        .m_130940_(ChatFormatting.GOLD), false);
    if (voci.isEmpty()) {
      chi.m_288197_(() -> Component.m_237115_("pacmanmod.classifica.vuota")
          .m_130940_(ChatFormatting.GRAY), false);
      // Returns 1 without calling spedisci, so an empty list is not pushed to the client.
      return 1;
    }
    // Every entry is printed, unlike the board block, which shows at most six.
    for (int i = 0; i < voci.size(); i++) {
      ClassificaArcade.Voce v = voci.get(i);
      // Copies the index into a final local, because the message lambda cannot capture the
      // changing loop variable.
      final int posizione = i;
      chi.m_288197_(() -> Component.m_237113_(
              " " + (posizione + 1) + ".  " + v.chi + "   " + v.punti)
          .m_130940_(posizione == 0 ? ChatFormatting.GOLD : ChatFormatting.GRAY), false);
    }
    spedisci(chi);
    // The command result equals the number of entries listed.
    return voci.size();
  }

  private static int azzera(CommandContext<CommandSourceStack> contesto) {
    CommandSourceStack chi = contesto.getSource();
    ClassificaArcade classifica = ClassificaArcade.dammi(chi.m_81372_());
    if (classifica == null) return 0;
    // The leaderboard is cleared before spedisci, so the player receives the already empty list.
    classifica.azzera();
    spedisci(chi);
    chi.m_288197_(() -> Component.m_237115_("pacmanmod.classifica.azzerata")
        .m_130940_(ChatFormatting.YELLOW), true);
    return 1;
  }

  /** Manda la classifica aggiornata al giocatore che ha lanciato il comando. */
  private static void spedisci(CommandSourceStack chi) {
    // Sources without an entity, or whose entity is not a server player, skip the network send.
    Entity autore = chi.m_81373_();
    if (autore instanceof ServerPlayer) {
      RetePacMan.spedisciClassifica((ServerPlayer) autore);
    }
  }
}
