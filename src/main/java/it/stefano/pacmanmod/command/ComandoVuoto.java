/*
 * Registers an operator-only command that moves the executing player between their current level
 * and the arcade dimension. It checks that the dimension is available, sends a player who is
 * already inside back home, and otherwise records the entry point before teleporting. The same
 * error key is used whether the dimension is missing or its level cannot be obtained.
 */
package it.stefano.pacmanmod.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import it.stefano.pacmanmod.world.vuoto.DimensioneArcade;
import it.stefano.pacmanmod.world.vuoto.PassaggioArcade;
import it.stefano.pacmanmod.world.vuoto.RegistroVuoto;
import it.stefano.pacmanmod.world.vuoto.TeleporterArcade;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Comando /vuoto, per operatori: porta il giocatore nel vuoto, o lo
 * riporta a casa se ci si trova già. Se la dimensione non c'è, lo dice.
 */
public final class ComandoVuoto {

  private ComandoVuoto() {}

  public static void registra(CommandDispatcher<CommandSourceStack> dizionario) {
    // Permission level 2 is required, so players without it cannot run the command at all.
    dizionario.register(Commands.m_82127_("vuoto")
        .requires(chi -> chi.m_6761_(2))
        .executes(ComandoVuoto::esegui));
  }

  private static int esegui(CommandContext<CommandSourceStack> contesto)
      throws CommandSyntaxException {
    CommandSourceStack chi = contesto.getSource();
    ServerPlayer giocatore = chi.m_81375_();
    // Checked first, so neither the return trip nor the outgoing trip is attempted when the
    // dimension is missing.
    if (!DimensioneArcade.esiste(giocatore.m_9236_())) {
      chi.m_81352_(Component.m_237115_("pacmanmod.vuoto.spento"));
      return 0;
    }
    // Being inside takes priority. Running the command again while in the dimension always leads
    // back rather than re-entering.
    if (DimensioneArcade.qui(giocatore.m_9236_())) {
      // Già nel vuoto: si torna a casa.
      PassaggioArcade.riportaACasa(giocatore);
      return 1;
    }
    ServerLevel vuoto = DimensioneArcade.mondoDelVuoto(giocatore.m_9236_());
    // A null level produces the same message as a missing dimension.
    if (vuoto == null) {
      chi.m_81352_(Component.m_237115_("pacmanmod.vuoto.spento"));
      return 0;
    }
    // The entry is recorded before the teleport, while the player is still in the level being
    // left.
    RegistroVuoto.ricordaIngresso(giocatore);
    TeleporterArcade.portaNelVuoto(giocatore, vuoto);
    return 1;
  }
}
