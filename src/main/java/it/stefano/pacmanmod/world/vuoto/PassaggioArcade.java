package it.stefano.pacmanmod.world.vuoto;

import it.stefano.pacmanmod.handler.HandlerVuoto;
import it.stefano.pacmanmod.net.RetePacMan;
import it.stefano.pacmanmod.util.Obiettivi;
import it.stefano.pacmanmod.util.PartitaVuoto;
import it.stefano.pacmanmod.world.ClassificaArcade;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * Il passaggio tra il mondo qualunque e l'Arcade: entrare e uscire. Conosce
 * anche la grazia: chi è appena passato non rimbalza subito indietro.
 */
public final class PassaggioArcade {

	/** Tick di grazia dopo un passaggio: niente rimbalzi. */
	private static final long GRAZIA = 80L;

	/**
	 * Maps a player's UUID to the game time of their last passage.
	 */
	private static final Map<UUID, Long> APPENA_PASSATI = new HashMap<>();

	private PassaggioArcade() {
	}

	/** Chiamato quando qualcuno tocca un portale. */
	public static void attraversa(Entity chi) {

		if(chi == null || chi.m_9236_() == null || chi.m_9236_().f_46443_) {
			return; //solo lato server
		}
		if(!(chi instanceof ServerPlayer giocatore)) {
			return; //solo i giocatori
		}
		if(!DimensioneArcade.esiste(giocatore.m_9236_())) {
			return;
		}
		if(giocatore.m_20092_() || appenaPassato(giocatore)) {
			return;
		}
		// Marked before the teleport, so landing on a portal on the other side does not send the
		// player straight back.
		segna(giocatore);
		if(DimensioneArcade.qui(giocatore.m_9236_())) {
			incassaEdEsci(giocatore);
		} else {
			entra(giocatore);
		}
	}

	/** Dal mondo qualunque all'Arcade. */
	private static void entra(ServerPlayer giocatore) {

		ServerLevel vuoto = DimensioneArcade.mondoDelVuoto(giocatore.m_9236_());
		if(vuoto == null) {
			return;
		}
		// The departure dimension is stored before leaving, so riportaACasa can find it later.
		RegistroVuoto.ricordaIngresso(giocatore);
		PartitaVuoto.inizia(giocatore);
		TeleporterArcade.portaNelVuoto(giocatore, vuoto);
		giocatore.m_213846_(Component.m_237115_("pacmanmod.vuoto.benvenuto"));
		Obiettivi.assegna(giocatore, "vuoto");
	}

	/**
	 * Incassa i punti della partita, li registra in classifica e riporta il
	 * giocatore al posto da cui era partito.
	 */
	private static void incassaEdEsci(ServerPlayer giocatore) {

		int punti = PartitaVuoto.punti(giocatore);
		if(punti > 0) {
			PartitaVuoto.incassa(giocatore, punti);
			giocatore.m_213846_(Component.m_237110_("pacmanmod.vuoto.incassato", punti)
					.m_130940_(ChatFormatting.GOLD));
			ClassificaArcade classifica = ClassificaArcade.dammi(giocatore.m_9236_());
			if(classifica != null) {
				int posto = classifica.registra(giocatore.m_36316_().getName(), punti, 1,
						giocatore.m_9236_().m_46467_() / 24000L);
				if(posto > 0) {
					giocatore.m_213846_(Component.m_237110_("pacmanmod.vuoto.in_classifica", posto));
				}
				RetePacMan.spedisciClassifica(giocatore);
			}
		}
		// The game is reset even with zero points, so the same points are never cashed twice.
		PartitaVuoto.azzera(giocatore);
		riportaACasa(giocatore);
	}

	/** Riporta il giocatore nella dimensione di partenza, o nell'Overworld se non c'è più. */
	public static void riportaACasa(ServerPlayer giocatore) {

		if(giocatore.m_20194_() == null) {
			return;
		}
		ServerLevel casa = giocatore.m_20194_().m_129880_(RegistroVuoto.dimensioneDiPartenza(giocatore));
		if(casa == null) {
			casa = giocatore.m_20194_().m_129880_(Level.f_46428_);
		}
		// If neither world exists, nothing happens, and the dashboard stays on as well.
		if(casa == null) {
			return;
		}
		HandlerVuoto.spegniCruscotto(giocatore);
		// Marked again so that every return, including ones not started by a portal, gets the
		// grace period.
		segna(giocatore);
		TeleporterArcade.riportaACasa(giocatore, casa);
	}

	private static boolean appenaPassato(ServerPlayer giocatore) {

		Long quando = APPENA_PASSATI.get(giocatore.m_20148_());
		if(quando == null) {
			return false;
		}
		long adesso = giocatore.m_9236_().m_46467_();
		long passato = adesso - quando;
		// A negative difference, from a clock behind the mark, does not count as recent. For
		// example, marked at 1000: blocked up to 1079, free from 1080.
		return passato >= 0L && passato < GRAZIA;
	}

	private static void segna(ServerPlayer giocatore) {

		APPENA_PASSATI.put(giocatore.m_20148_(), giocatore.m_9236_().m_46467_());
	}
}
