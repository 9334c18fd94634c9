/*
 * Implements a prize shop in chat. Registration builds one purchase subcommand per catalogue entry
 * in PremiVuoto.VOCI. Both the listing and each purchase first require a Gestore villager within
 * range of the player. The listing shows the wallet and one clickable line per item, and each
 * click runs the matching purchase subcommand. A purchase asks PremiVuoto to perform it, then
 * reports either the returned error key or success with a sound and an achievement.
 */
package it.stefano.pacmanmod.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import it.stefano.pacmanmod.init.ModVillici;
import it.stefano.pacmanmod.util.Obiettivi;
import it.stefano.pacmanmod.util.PartitaVuoto;
import it.stefano.pacmanmod.util.PremiVuoto;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;

/**
 * Il menu del Gestore: /premi mostra il listino in chat, /premi &lt;voce&gt;
 * compra, col bottone cliccabile a far da cassa. Serve un Gestore vicino.
 */
public final class ComandoPremi {

  private static final double RAGGIO = 8.0;

  private ComandoPremi() {}

  public static void registra(CommandDispatcher<CommandSourceStack> dizionario) {
    // Senza argomenti mostra il listino; ogni voce diventa un sottocomando d'acquisto.
    LiteralArgumentBuilder<CommandSourceStack> radice = Commands.m_82127_("premi")
        .executes(ComandoPremi::listino);
    // The subcommands are created once, at registration, so the set of purchasable items is fixed
    // at that moment. Each lambda captures its own voce.
    for (String voce : PremiVuoto.VOCI) {
      radice = radice.then(Commands.m_82127_(voce).executes(c -> compra(c, voce)));
    }
    dizionario.register(radice);
  }

  private static int listino(CommandContext<CommandSourceStack> contesto)
      throws CommandSyntaxException {
    ServerPlayer giocatore = contesto.getSource().m_81375_();
    // The Gestore check is repeated on every call, so the listing fails once the player walks
    // away.
    if (!alBanco(giocatore)) return 0;
    mostra(giocatore);
    return 1;
  }

  private static int compra(CommandContext<CommandSourceStack> contesto, String voce)
      throws CommandSyntaxException {
    ServerPlayer giocatore = contesto.getSource().m_81375_();
    // Clicked buttons also come through here, so a purchase is still refused if the Gestore is no
    // longer nearby.
    if (!alBanco(giocatore)) return 0;
    // A null result means the purchase succeeded. Otherwise it is a translation key for the
    // reason, which is filled below with the wallet and the price.
    String guaio = PremiVuoto.compra(giocatore, voce);
    if (guaio != null) {
      // The price is clamped with max(0, …), so a sold-out item's negative price is shown as 0 in
      // the error message.
      giocatore.m_213846_(Component.m_237110_(guaio,
              PartitaVuoto.borsellino(giocatore), Math.max(0, PremiVuoto.prezzo(giocatore, voce)))
          .m_130940_(ChatFormatting.GRAY));
      return 0;
    }
    giocatore.m_213846_(Component.m_237110_("pacmanmod.premi.preso",
        Component.m_237115_("pacmanmod.premi." + voce),
        PartitaVuoto.borsellino(giocatore)).m_130940_(ChatFormatting.GOLD));
    // The wallet is read again after the purchase, so the success message shows the remaining
    // balance.
    giocatore.m_9236_().m_5594_(null, giocatore.m_20183_(),
        SoundEvents.f_12275_, SoundSource.NEUTRAL, 0.7F, 1.7F);
    // Called on every successful purchase, not only the first one.
    Obiettivi.assegna(giocatore, "banco");
    return 1;
  }

  /** Niente gestore vicino, niente mercato. */
  private static boolean alBanco(ServerPlayer giocatore) {
    if (gestoreVicino(giocatore) != null) return true;
    giocatore.m_213846_(Component.m_237115_("pacmanmod.premi.niente_gestore")
        .m_130940_(ChatFormatting.GRAY));
    return false;
  }

  /**
   * Un Gestore entro {@link #RAGGIO} blocchi dal giocatore, o
   * <code>null</code> se non ce n'è nessuno.
   */
  public static Villager gestoreVicino(Player giocatore) {
    // The search covers the player's bounding box grown by RAGGIO on each side. It is a box, so
    // corners reach slightly beyond RAGGIO in straight-line distance.
    List<Villager> vicini = giocatore.m_9236_().m_45976_(Villager.class,
        giocatore.m_20191_().m_82400_(RAGGIO));
    // Returns the first villager in the list whose profession is the Gestore, even if others are
    // closer.
    for (Villager villico : vicini) {
      if (villico.m_7141_().m_35571_() == ModVillici.GESTORE.get()) return villico;
    }
    return null;
  }

  /** Mostra il borsellino e il listino completo. */
  public static void mostra(Player giocatore) {
    giocatore.m_213846_(Component.m_237110_("pacmanmod.premi.titolo",
            PartitaVuoto.borsellino(giocatore))
        .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD));
    for (String voce : PremiVuoto.VOCI) {
      giocatore.m_213846_(riga(giocatore, voce));
    }
    giocatore.m_213846_(Component.m_237115_("pacmanmod.premi.coda")
        .m_130940_(ChatFormatting.DARK_GRAY));
  }

  /**
   * Una voce del catalogo: cosa è, quanto costa, e il bottone che fa
   * partire l'acquisto. Se non puoi permettertela, resta lì, ma grigia.
   */
  private static Component riga(Player giocatore, String voce) {
    // Each line reads the price again from PremiVuoto, so the listing reflects the player's
    // current prices.
    int prezzo = PremiVuoto.prezzo(giocatore, voce);
    // A sold-out line has no click event, so it cannot start a purchase from chat.
    if (prezzo < 0) {
      // Prezzo negativo: voce esaurita, barrata e senza bottone.
      return Component.m_237115_("pacmanmod.premi." + voce)
          .m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.STRIKETHROUGH)
          .m_7220_(Component.m_237115_("pacmanmod.premi.esaurito")
              .m_130940_(ChatFormatting.DARK_GRAY));
    }
    // The wallet check only affects colours. The button stays clickable when the player cannot
    // afford the item, and PremiVuoto.compra decides the outcome.
    boolean puo = PartitaVuoto.borsellino(giocatore) >= prezzo;
    MutableComponent nome = Component.m_237115_("pacmanmod.premi." + voce)
        .m_130940_(puo ? ChatFormatting.WHITE : ChatFormatting.GRAY);
    nome = nome.m_7220_(Component.m_237113_(" - " + prezzo + " ")
        .m_130940_(ChatFormatting.YELLOW));
    // Clicking runs "/premi <voce>", which goes through registra's subcommand and therefore
    // through compra and alBanco again.
    MutableComponent bottone = Component.m_237115_("pacmanmod.premi.compra")
        .m_130940_(puo ? ChatFormatting.GREEN : ChatFormatting.DARK_GRAY)
        .m_130938_(stile -> stile
            .m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/premi " + voce))
            .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_,
                Component.m_237115_("pacmanmod.premi." + voce + ".come"))));
    return nome.m_7220_(bottone);
  }
}
