package it.stefano.pacmanmod.tile;

import it.stefano.pacmanmod.PacManMod;
import it.stefano.pacmanmod.block.BlockNidoMadre;
import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.entity.CapiDelVuoto;
import it.stefano.pacmanmod.entity.EntityCapoFantasma;
import it.stefano.pacmanmod.init.ModSounds;
import it.stefano.pacmanmod.init.ModTiles;
import it.stefano.pacmanmod.util.RegistroAnelli;
import it.stefano.pacmanmod.world.vuoto.CittaFantasmi;
import it.stefano.pacmanmod.world.vuoto.CorniceArcade;
import it.stefano.pacmanmod.world.vuoto.PianoDelVuoto;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Il Nido Madre.
 *
 * Dorme finche' un giocatore non gli si avvicina, poi fa nascere il capo del
 * suo anello. Quando il capo viene abbattuto il nido si spegne e accende la
 * cornice del ritorno; un gettone lo riaccende.
 *
 * Macchina a stati:
 *
 *   DORME       (ACCESO=true,  covato=false, spento=false) — aspetta un giocatore.
 *   RISVEGLIATO (ACCESO=true,  covato=true,  spento=false) — il capo e' uscito.
 *   SPENTO      (ACCESO=false, covato=true,  spento=true)  — il capo e' stato abbattuto.
 *
 * ACCESO e' la proprieta' del BlockState; gli altri due sono lo stato interno
 * della tile. Se il blocco viene sostituito, la nuova tile li eredita — vd.
 * {@link #ereditaRisveglio} e {@link #ereditaDa}.
 */
public class TileEntityNidoMadre extends BlockEntity {

    /** Tick mancanti al prossimo controllo dei giocatori vicini. */
    private int attesa = 40;
    /** Il numero dell'anello di questo nido. 0 = dedotto dalla posizione. */
    private int anello;
    /** Vero quando il capo e' gia' uscito dal nido. */
    private boolean covato;
    /** Vero dopo l'abbattimento del capo; il gettone lo riaccende. */
    private boolean spento;

    public TileEntityNidoMadre(BlockPos posizione, BlockState stato) {
        super(ModTiles.NIDO_MADRE.get(), posizione, stato);
    }

    /**
     * Values of 0 or less leave the ring to be worked out from the position by anello().
     */
    public void preparaCovata(int anello) {
        this.anello = anello;
        m_6596_();
    }

    /**
     * Without a level there is no position to derive from, so the result is 0.
     */
    public int anello() {
        if (anello > 0) return anello;
        // Senza anello assegnato, lo decide la posizione.
        return m_58904_() == null ? 0 : PianoDelVuoto.anelloDi(f_58858_.m_123341_(), f_58858_.m_123343_());
    }

    public boolean spento() {
        return spento;
    }

    /** Raggio di risveglio dalla configurazione, almeno 4. */
    private static double risveglio() {
        return Math.max(4, ModConfig.capi.raggioRisveglio);
    }

    public void tick() {
        if (m_58904_() == null || m_58904_().f_46443_) return;
        // Once hatched or switched off, the nest stops looking for players. Only insertCoin clears
        // both flags.
        if (covato || spento) return;

        // The field starts at 40, so the first check waits 40 ticks. After that, checks run every
        // 20 ticks.
        if (--attesa > 0) return;
        attesa = 20;

        Player giocatore = m_58904_().m_45924_(
                f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 0.5, f_58858_.m_123343_() + 0.5,
                risveglio(), true);
        if (giocatore == null) return;
        if (giocatore.m_7500_() || giocatore.m_5833_()) return;

        schiudi(giocatore);
    }

    /**
     * Inserisci un gettone: un nido spento torna ad aspettare un giocatore
     * (covato=false, spento=false) e il blocco torna ACCESO.
     *
     * @return vero se il nido era spento ed e' stato riacceso
     */
    public boolean insertCoin(Player giocatore) {
        // Returns false on the client and for a nest that is not switched off, so the coin does
        // nothing there.
        if (m_58904_() == null || m_58904_().f_46443_) return false;
        if (!spento) return false;
        spento = false;
        covato = false;
        attesa = 20;
        m_6596_();
        BlockState stato = m_58904_().m_8055_(f_58858_);
        if (stato.m_60734_() instanceof BlockNidoMadre) {
            // Flag 2 sends the new state to clients without updating neighbours.
            m_58904_().m_7731_(f_58858_, stato.m_61124_(BlockNidoMadre.ACCESO, true), 2);
            // Se il cambio di stato ha creato una nuova tile, le passa il risveglio.
            BlockEntity nuova = m_58904_().m_7702_(f_58858_);
            // The resolved ring is passed on, not the raw field, so a new tile keeps the same
            // number even when it was derived. If the same tile survives the change, nothing needs
            // copying.
            if (nuova instanceof TileEntityNidoMadre e2 && e2 != this) e2.ereditaRisveglio(anello());
        }
        m_58904_().m_5594_(null, f_58858_, SoundEvents.f_12216_.m_203334_(),
                SoundSource.BLOCKS, 1.0F, 1.8F);
        giocatore.m_213846_(Component.m_237115_("pacmanmod.vuoto.insert_coin")
                .m_130940_(ChatFormatting.YELLOW));
        return true;
    }

    /**
     * Eredita lo stato di risveglio quando il gettone riaccende il nido e il
     * blocco ha prodotto una nuova tile.
     */
    private void ereditaRisveglio(int anello) {
        this.anello = anello;
        this.covato = false;
        this.spento = false;
        this.attesa = 20;
        m_6596_();
    }

    private void schiudi(Player giocatore) {
        // Marked and saved before the chief is created, so no later tick can hatch a second one.
        covato = true;
        m_6596_();
        ServerLevel mondo = (ServerLevel) m_58904_();
        BlockPos dove = f_58858_;

        // Resolved once, so the spawned chief, its nest link and the message all use the same
        // ring.
        int mio = anello();
        EntityCapoFantasma capo = CapiDelVuoto.crea(mondo, mio);
        capo.assegnaNido(dove, mio);
        capo.m_7678_(dove.m_123341_() + 0.5, dove.m_123342_() + 1.0, dove.m_123343_() + 0.5,
                mondo.f_46441_.m_188501_() * 360f, 0f);
        capo.m_6518_(mondo, mondo.m_6436_(dove), MobSpawnType.TRIGGERED, null, null);

        mondo.m_7967_(capo);
        capo.m_6710_(giocatore);

        mondo.m_5594_(null, dove, ModSounds.BOSS_RUGGITO.get(), SoundSource.HOSTILE, 2.0F, 0.8F);
        mondo.m_8767_(ParticleTypes.f_123755_,
                dove.m_123341_() + 0.5, dove.m_123342_() + 1.5, dove.m_123343_() + 0.5, 80, 1.4, 1.4, 1.4, 0.05);

        // Il messaggio cambia a seconda che l'anello sia aperto per il giocatore.
        boolean ammesso = RegistroAnelli.aperto(giocatore, mio);
        giocatore.m_213846_(Component.m_237115_(
                        ammesso ? "pacmanmod.vuoto.capo_risveglio" : "pacmanmod.vuoto.capo_rifiuto")
                .m_130940_(ammesso ? ChatFormatting.LIGHT_PURPLE : ChatFormatting.RED));
    }

    // ------------------------- capo abbattuto: lo spento ------------------------

    /**
     * Il capo del nido e' stato abbattuto. Il nido si spegne (spento=true,
     * covato=true), il blocco passa ad ACCESO=false e si accende la cornice
     * del ritorno.
     */
    public void capoAbbattuto() {
        // Repeated calls do nothing once switched off, so the return frame is lit only once.
        if (spento || m_58904_() == null || m_58904_().f_46443_) return;
        spento = true;
        covato = true;
        m_6596_();
        BlockState stato = m_58904_().m_8055_(f_58858_);
        if (stato.m_60734_() instanceof BlockNidoMadre) {
            m_58904_().m_7731_(f_58858_, stato.m_61124_(BlockNidoMadre.ACCESO, false), 2);
            // Se il cambio di stato ha creato una nuova tile, le passa lo spegnimento.
            BlockEntity nuovaTile = m_58904_().m_7702_(f_58858_);
            if (nuovaTile instanceof TileEntityNidoMadre e && e != this) e.ereditaDa(this);
        }
        // Runs even when the block here is no longer a BlockNidoMadre.
        accendiIlRitorno();
    }

    /**
     * Eredita lo stato di nido spento dalla tile precedente, cosi' il nido non
     * si risveglia da solo.
     */
    private void ereditaDa(TileEntityNidoMadre vecchio) {
        // The raw ring is copied. A 0 here is still derived from the position later.
        this.anello = vecchio.anello;
        this.covato = true;
        this.spento = true;
        m_6596_();
    }

    /**
     * Accende la cornice del ritorno, la cui posizione e' calcolata da quella
     * del nido. Se la cornice non e' valida lo segnala nel log e la lascia spenta.
     */
    private void accendiIlRitorno() {
        var dentro = CittaFantasmi.corniceDalNido(f_58858_);
        // The frame is always measured along the X axis.
        var cornice = new CorniceArcade(m_58904_(), dentro, Direction.Axis.X);
        // An invalid frame is only logged. The nest stays switched off either way.
        if (!cornice.valida()) {
            PacManMod.LOG.warn("Nido in {}: la cornice del ritorno attesa in {} non si lascia misurare (li' c'e' {}), resta spenta",
                    f_58858_, dentro, m_58904_().m_8055_(dentro).m_60734_());
            return;
        }
        cornice.accendi();
        PacManMod.LOG.info("Nido in {}: cornice del ritorno accesa in {}", f_58858_, dentro);
    }

    @Override
    public void m_142466_(CompoundTag dati) {
        super.m_142466_(dati);
        // Missing keys read as 0 and false. An old or empty tag therefore loads as a sleeping nest
        // with its ring taken from the position.
        anello = dati.m_128451_("Anello");
        covato = dati.m_128471_("Covato");
        spento = dati.m_128471_("Spento");
    }

    @Override
    protected void m_183515_(CompoundTag dati) {
        super.m_183515_(dati);
        dati.m_128405_("Anello", anello);
        dati.m_128379_("Covato", covato);
        dati.m_128379_("Spento", spento);
    }
}
