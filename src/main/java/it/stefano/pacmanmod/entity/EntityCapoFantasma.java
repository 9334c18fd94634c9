package it.stefano.pacmanmod.entity;

import it.stefano.pacmanmod.PacManMod;
import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.init.ModSounds;
import it.stefano.pacmanmod.tile.TileEntityNidoMadre;
import it.stefano.pacmanmod.util.CercaGiocatori;
import it.stefano.pacmanmod.util.ChiFerisce;
import it.stefano.pacmanmod.util.Obiettivi;
import it.stefano.pacmanmod.util.RegistroAnelli;
import it.stefano.pacmanmod.world.vuoto.CittaFantasmi;
import it.stefano.pacmanmod.world.vuoto.PianoDelVuoto;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * La base dei quattro capi del Vuoto. Stanno di guardia ciascuno al proprio Nido, non lo
 * lasciano mai (un guinzaglio li riporta se si allontanano troppo), e si lasciano ferire
 * solo da chi ha aperto il loro anello: gli altri vengono respinti. Abbatterne uno apre
 * l'anello successivo ai giocatori vicini e spegne la cornice del ritorno nel proprio Nido.
 */
public abstract class EntityCapoFantasma extends Monster {

    /** Vero quando lì vicino c'è uno sfidante potenziato ammesso a questo anello. */
    private static final EntityDataAccessor<Boolean> DEBOLE =
            SynchedEntityData.m_135353_(EntityCapoFantasma.class, EntityDataSerializers.f_135035_);

    /** La barra in cima allo schermo, come i boss del vanilla. */
    private ServerBossEvent barra;

    /** Il Nido di cui è guardia, e il suo anello (0-3). */
    private BlockPos nido;
    /**
     * Stays 0 (Blinky's ring) until assegnaNido or saved data sets it; no range check is made
     * here.
     */
    private int anello;

    /** I tick che mancano al prossimo controllo del guinzaglio. */
    private int prossimoRientro;

    public EntityCapoFantasma(EntityType<? extends EntityCapoFantasma> tipo, Level mondo) {
        super(tipo, mondo);
        this.f_21364_ = 250;
        m_21530_();
    }

    /** La chiave di traduzione del nome (compare nella barra). */
    public abstract String chiaveNome();

    /** Il colore della barra in cima allo schermo. */
    public abstract BossEvent.BossBarColor coloreBarra();

    /** L'oggetto lasciato a terra alla morte. */
    public abstract Item occhio();

    /**
     * Built on first use rather than in the constructor, so the subclass overrides it relies on
     * are not needed while the object is being constructed.
     */
    private ServerBossEvent barra() {
        if (barra == null) {
            barra = new ServerBossEvent(Component.m_237115_(chiaveNome()), coloreBarra(), BossEvent.BossBarOverlay.PROGRESS);
        }
        return barra;
    }

    @Override
    protected void m_8099_() {
        //prima di tutto l'attacco, poi dove guarda, e solo dopo si guarda intorno
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0, true));
        this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 24.0F));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));

        // Hitting back comes before hunting the nearest player.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    /**
     * ModConfig is read on every call, so a boss built after a config change gets the new values.
     * Example: vita 40 gives 80.
     */
    public static AttributeSupplier.Builder attributiBase() {
        //il doppio della vita e del danno configurati: sono i capi
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, ModConfig.capi.vita * 2.0)
                .m_22268_(Attributes.f_22281_, ModConfig.capi.danno * 2.0)
                .m_22268_(Attributes.f_22279_, ModConfig.capi.velocita)
                .m_22268_(Attributes.f_22277_, 48.0)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DEBOLE, false);
    }

    /** Mette il capo di guardia al Nido dato, sull'anello dato. */
    public void assegnaNido(BlockPos nido, int anello) {
        this.nido = nido;
        this.anello = anello;
    }

    public int anello() {
        return anello;
    }

    /** Vero se lì vicino c'è uno sfidante pronto a metterlo alle corde. */
    public boolean isDebole() {
        return this.f_19804_.m_135370_(DEBOLE);
    }

    private Player sfidanteValido() {
        //uno sfidante è un giocatore potenziato entro il raggio e ammesso a questo anello
        double raggio = Math.max(8, ModConfig.bacche.raggioPotenziamento);
        return CercaGiocatori.potenziatoAmmesso(m_9236_(), m_20191_(), raggio, anello);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (m_9236_().f_46443_) {
            return;
        }

        boolean debole = sfidanteValido() != null;
        // The synced flag is written only when it changes.
        if (debole != isDebole()) {
            this.f_19804_.m_135381_(DEBOLE, debole);
        }

        // Ratio of m_21223_ to m_21233_: 150 of 300 gives 0.5.
        barra().m_142711_(m_21223_() / m_21233_());

        //il guinzaglio: un capo non lascia mai il suo Nido per più di una manciata di blocchi
        if (nido != null && --prossimoRientro <= 0) {
            prossimoRientro = 20;
            // distanza is compared against the squared limit: a leash of 12 allows up to 144.
            double limite = Math.max(8, ModConfig.capi.guinzaglioCapo);
            double distanza = m_20275_(nido.m_123341_() + 0.5, nido.m_123342_() + 0.5, nido.m_123343_() + 0.5);
            if (distanza > limite * limite) {
                // Back to the centre of the Nido block, hence the +0.5 on each axis.
                m_6021_(nido.m_123341_() + 0.5, nido.m_123342_() + 0.5, nido.m_123343_() + 0.5);
                m_6710_(null);
            }
        }
    }

    @Override
    public boolean m_6469_(DamageSource fonte, float quantita) {
        //questi danni lo raggiungono sempre
        if (fonte.m_269533_(DamageTypeTags.f_268738_)) {
            return super.m_6469_(fonte, quantita);
        }

        Entity autore = fonte.m_7639_();
        boolean scalfisce = ChiFerisce.scalfisce(autore);
        Player perConto = ChiFerisce.responsabile(autore);
        // Harm with no player behind it needs only to scalfire; harm through a player also needs
        // that player's ring open.
        boolean ammesso = perConto == null || anelloApertoPer(perConto);

        if (scalfisce && ammesso) {
            return super.m_6469_(fonte, quantita);
        }

        //respinto: niente danno, un lampo sulla corazza e, se non è ammesso, un perché
        if (!m_9236_().f_46443_ && perConto != null) {
            m_9236_().m_5594_(null, m_20183_(), ModSounds.BOSS_RESPINTO.get(), SoundSource.HOSTILE, 0.8F, 1.2F);
            ((ServerLevel) m_9236_()).m_8767_(ParticleTypes.f_123808_, m_20185_(), m_20186_() + m_20206_() * 0.6,
                    m_20189_(), 14, 0.7, 0.7, 0.7, 0.05);
            if (!ammesso) {
                perConto.m_213846_(Component.m_237115_("pacmanmod.vuoto.capo_non_ammesso")
                        .m_130940_(ChatFormatting.RED));
            }
        }
        // Rejected hits never reach super, so no damage is taken.
        return false;
    }

    private boolean anelloApertoPer(Player giocatore) {
        return RegistroAnelli.aperto(giocatore, anello);
    }

    @Override
    public void m_6667_(DamageSource causa) {
        super.m_6667_(causa);
        if (m_9236_().f_46443_) {
            return;
        }

        if (occhio() != null) {
            m_5552_(new ItemStack(occhio()), m_20206_() * 0.5F);
        }

        //i giocatori nei dintorni ricevono il prossimo anello e l'obiettivo
        double raggio = Math.max(16, ModConfig.capi.guinzaglioCapo * 2.0);
        // Every player in range gets the ring and the "capo" objective, not only the one who
        // landed the last hit.
        for (Player p : m_9236_().m_45976_(Player.class, m_20191_().m_82400_(raggio))) {
            apriIlProssimoAnello(p);
            Obiettivi.assegna(p, "capo");
        }

        // Runs last, after drops and rings, so failing to find the Nido only costs the return
        // frame.
        spegniIlNido();
    }

    private void apriIlProssimoAnello(Player giocatore) {
        // False means nothing new was opened: no message and no check for the four-boss objective.
        if (!apriFinoA(giocatore, this.anello + 1)) {
            return; //nessun anello nuovo aperto
        }
        // Shown as anello + 2: beating ring 0 opens index 1, which players see as ring 2.
        giocatore.m_213846_(Component.m_237110_("pacmanmod.vuoto.anello_aperto", this.anello + 2)
                .m_130940_(ChatFormatting.GOLD));

        int permesso = permessoDi(giocatore);
        // The requirement never drops below 1 ring, whatever anelliSani is.
        if (permesso >= Math.max(1, ModConfig.vuoto.anelliSani)) {
            Obiettivi.assegna(giocatore, "quattro_capi");
        }
    }

    /** Apre gli anelli fino a quello dato. */
    private boolean apriFinoA(Player giocatore, int fino) {
        return RegistroAnelli.apriFinoA(giocatore, fino);
    }

    private int permessoDi(Player giocatore) {
        return RegistroAnelli.permesso(giocatore);
    }

    /**
     * Spegne la cornice del ritorno nel proprio Nido: il capo è stato battuto.
     */
    private void spegniIlNido() {
        // The stored Nido wins; the position is only a fallback when none was assigned or saved.
        BlockPos dove = nido;
        if (dove == null) {
            dove = nidoDallaPosizione();
        }
        if (dove == null) {
            PacManMod.LOG.warn("capo abbattuto in {} ma non si risale al suo Nido: la cornice del ritorno resta spenta",
                    m_20183_());
            return;
        }
        BlockEntity te = m_9236_().m_7702_(dove);
        // The pattern variable nido hides the field of the same name inside this branch.
        if (te instanceof TileEntityNidoMadre nido) {
            nido.capoAbbattuto();
        } else {
            //non il tile atteso: si dice dove e cosa c'è, prima di rinunciare
            PacManMod.LOG.warn("capo abbattuto: in {} non c'e' la memoria del Nido (c'e' {}), la cornice del ritorno resta spenta",
                    dove, m_9236_().m_8055_(dove).m_60734_());
        }
    }

    /**
     * Ricava il Nido dal seme del mondo e dal quadro del Vuoto in cui si trova il capo.
     * Se lì non c'è una città, null.
     */
    private BlockPos nidoDallaPosizione() {
        // Needs the world seed, so it gives up outside a ServerLevel.
        if (!(m_9236_() instanceof ServerLevel livello)) {
            return null;
        }
        long seme = livello.m_7328_();
        // floor rather than a plain cast, so -0.5 becomes -1, not 0.
        int cx = (int) Math.floor(m_20185_());
        int cz = (int) Math.floor(m_20189_());
        int[] q = PianoDelVuoto.quadroVicino(cx, cz);
        // No nearby square, or a square that is not a city, means no Nido can be derived.
        if (q == null || !CittaFantasmi.eCitta(seme, q[0], q[1], q[2])) {
            return null;
        }
        return new CittaFantasmi(seme, q[0], q[1], q[2]).nido();
    }

    @Override
    public boolean m_6072_() {
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public void m_6457_(ServerPlayer giocatore) {
        super.m_6457_(giocatore);
        barra().m_6543_(giocatore);
    }

    @Override
    public void m_6452_(ServerPlayer giocatore) {
        super.m_6452_(giocatore);
        barra().m_6539_(giocatore);
    }

    @Override
    public void m_7380_(CompoundTag dati) {
        super.m_7380_(dati);
        dati.m_128405_("Anello", this.anello);
        if (this.nido != null) {
            dati.m_128405_("NidoX", this.nido.m_123341_());
            dati.m_128405_("NidoY", this.nido.m_123342_());
            dati.m_128405_("NidoZ", this.nido.m_123343_());
        }
    }

    @Override
    public void m_7378_(CompoundTag dati) {
        super.m_7378_(dati);
        this.anello = dati.m_128451_("Anello");
        // nido is restored only when NidoX is present; otherwise it stays null and spegniIlNido
        // derives it.
        if (dati.m_128441_("NidoX")) {
            this.nido = new BlockPos(dati.m_128451_("NidoX"), dati.m_128451_("NidoY"), dati.m_128451_("NidoZ"));
        }
        if (m_8077_()) {
            barra().m_6456_(m_5446_());
        }
    }
}
