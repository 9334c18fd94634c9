package it.stefano.pacmanmod.entity;

import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.handler.HandlerVuoto;
import it.stefano.pacmanmod.init.ModBlocks;
import it.stefano.pacmanmod.init.ModEffetti;
import it.stefano.pacmanmod.init.ModEntities;
import it.stefano.pacmanmod.init.ModItems;
import it.stefano.pacmanmod.init.ModSounds;
import it.stefano.pacmanmod.util.AttributiConfigurati;
import it.stefano.pacmanmod.util.CercaGiocatori;
import it.stefano.pacmanmod.world.GeneratoreLabirinto;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * Fantasma di Pac-Man.
 * <p>
 * Quando nasce vicino a un Pac-Man e attorno non ci sono ancora abbastanza fantasmi,
 * genera un quartetto di fantasmi colorati.
 */
public class EntityGhost extends Monster {

    //Enumerazione dei colori dei fantasmi, nonché numero
    public static final String[] COLORS = {"red", "pink", "cyan", "orange"};

    //Colore del fantasma, sincronizzato col client
    private static final EntityDataAccessor<String> COLORE =
            SynchedEntityData.m_135353_(EntityGhost.class, EntityDataSerializers.f_135030_);

    //Se il fantasma sta scappando (perché c'è un giocatore potenziato vicino)
    private static final EntityDataAccessor<Boolean> SPAVENTATO =
            SynchedEntityData.m_135353_(EntityGhost.class, EntityDataSerializers.f_135035_);

    //Se è un compagno del quartetto non ne genera altri
    private boolean compagno;

    // Valori presi dal config.
    private static double raggioOstilita() { return ModConfig.fantasmi.raggioOstilita; }
    private static double raggioQuartetto() { return ModConfig.spawn.raggioQuartetto; }

    //Stato della velocità per piano del labirinto
    private double moltiplicatorePiano = 1.0;
    private double velocitaApplicata = -1.0;
    private int prossimoControlloPiano;

    //Applica gli attributi dal config e l'esperienza data alla morte
    public EntityGhost(EntityType<? extends EntityGhost> tipo, Level mondo) {
        super(tipo, mondo);
        AttributiConfigurati.applica(this, attributi().m_22265_());
        this.f_21364_ = 5;
    }

    //Attributi presi dal config
    public static AttributeSupplier.Builder attributi() {
        // Health and damage from the config are doubled, so vita 10 gives 20.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, ModConfig.fantasmi.vita * 2.0)
                .m_22268_(Attributes.f_22279_, ModConfig.fantasmi.velocita)
                .m_22268_(Attributes.f_22281_, ModConfig.fantasmi.danno * 2.0)
                .m_22268_(Attributes.f_22277_, ModConfig.fantasmi.raggioAVista);
    }


    @Override
    protected void m_8099_() {

        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // Fleeing from powered-up players (priority 1) wins over the melee attack (priority 2),
        // but not from one the void rejected. The 16 is the flee distance.
        this.f_21345_.m_25352_(1, new AvoidEntityGoal<>(this, Player.class, 16f, 1d, 1d,
                vivo -> vivo instanceof Player && ModEffetti.potenziato(vivo)
                        && !this.anelloChiusoPer((Player) vivo)));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1d, false));
        this.f_21345_.m_25352_(7, new WaterAvoidingRandomStrollGoal(this, 1));
        this.f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 8f));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_());
        // The player must be visible and must pass mePrendoAnimosita. The rejection check runs
        // first there, so it overrides both the power-up and the crown.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false,
                vivo -> vivo instanceof Player && this.mePrendoAnimosita((Player) vivo)));

    }

    public static boolean regolaDiComparsa(EntityType<EntityGhost> tipo, final ServerLevelAccessor mondo, final MobSpawnType motivo, final BlockPos dove, final RandomSource dado) {
        if(mondo.m_46791_() == Difficulty.PEACEFUL) return false;
        // On maze or screen blocks, ghosts spawn without the usual monster checks. Peaceful has
        // already ruled out spawning above.
        if(casaLoro(mondo, dove)) return true;
        return Monster.m_219013_(tipo, mondo, motivo, dove, dado);
    }

    /**
     * Un fantasma è a casa quando il blocco sotto i suoi piedi è uno dei blocchi
     * del labirinto o dello schermo.
     */
    private static boolean casaLoro(final LevelAccessor mondo, final BlockPos dove) {
        final BlockState sotto = mondo.m_8055_(dove.m_7495_());
        if(sotto.m_60734_() == Blocks.f_50386_) return true;
        if(sotto.m_60734_() == ModBlocks.VETRO_SCHERMO.get()) return true;
        return GeneratoreLabirinto.muroDelLabirinto(sotto.m_60734_());
    }

    /** Se questo fantasma sta sopra un blocco del labirinto. */
    private boolean nelLabirinto() {
        return casaLoro(m_9236_(), m_20183_());
    }

    /** Moltiplicatore di velocità in base al piano: ogni piano più profondo i fantasmi vanno più forte. */
    private double moltiplicatoreDiProfondita() {
        double passo = ModConfig.fantasmi.velocitaPerPiano;
        // Speed is unchanged when the step is zero or negative, or when the ghost is not on a maze
        // block. With a step of 0.1 on floor 3, the result is 1.3.
        if(passo <= 0 || !nelLabirinto()) return 1.0D;
        int piano = GeneratoreLabirinto.pianoAllaQuota(m_20183_().m_123342_());
        // Floors at or below 0 get no bonus.
        if(piano <= 0) return 1.0D;
        return 1.0D + piano * passo;
    }

    /** Se questo fantasma ha preso rancore per quel giocatore. */
    private boolean mePrendoAnimosita(final Player giocatore) {
        // Chi è rifiutato dal vuoto è sempre un bersaglio
        if(anelloChiusoPer(giocatore)) return true;
        // Un giocatore potenziato non viene preso di mira
        if(ModEffetti.potenziato(giocatore)) return false;
        // Chi gira con la Corona del Potere è intoccabile: i fantasmi lo ignorano
        if(coronaInTesta(giocatore)) return false;
        // I fantasmi non si curano dell'addomesticare, tutti sono bersagli
        if(ModConfig.fantasmi.sempreOstili) return true;
        // Altrimenti è bersaglio solo chi ha vicino il proprio Pac-Man domestico
        return pacManAddomesticatoVicino(giocatore);
    }

    /** Se il giocatore porta in testa la Corona del Potere. */
    private static boolean coronaInTesta(final Player giocatore) {
        if(giocatore == null) return false;
        final ItemStack elmo =
                giocatore.m_6844_(EquipmentSlot.HEAD);
        return !elmo.m_41619_() && elmo.m_41720_() == ModItems.CORONA.get();
    }

    /** Se il vuoto ha rifiutato quel giocatore. */
    private boolean anelloChiusoPer(final Player giocatore) {
        return giocatore != null && HandlerVuoto.rifiutato(giocatore);
    }

    /** True se c'è un Pac-Man domestico di quel giocatore abbastanza vicino. */
    public boolean pacManAddomesticatoVicino(final Player giocatore) {
        // The box is centred on the ghost. The distance check that follows is between the Pac-Man
        // and the player, so both must hold.
        final AABB area = m_20191_().m_82400_(raggioOstilita());
        final List<EntityPacMan> vicini = m_9236_().m_6443_(EntityPacMan.class, area, pac -> true);
        // Squared distances are compared, so no square root is needed.
        final double quadrato = raggioOstilita() * raggioOstilita();
        for (final EntityPacMan pac : vicini) {
            if (pac.m_21824_() && pac.m_269323_() == giocatore && pac.m_20280_(giocatore) <= quadrato) return true;
        }
        return false;
    }


    @Override
    protected void m_8097_()
    {
        super.m_8097_();
        // This red default holds until a colour is chosen at spawn or loaded from NBT.
        this.f_19804_.m_135372_(COLORE, COLORS[0]);
        this.f_19804_.m_135372_(SPAVENTATO, false);
    }


    @Nullable
    @Override
    public SpawnGroupData m_6518_(final ServerLevelAccessor mondo, final DifficultyInstance difficolta,
                                  final MobSpawnType motivo, @Nullable SpawnGroupData dati, @Nullable CompoundTag nbt) {

        dati = super.m_6518_(mondo, difficolta, motivo, dati, nbt);

        //Compagni del quartetto: colore gia' scelto, non serve ricalcolare nulla
        if(this.compagno) return dati;

        // The quartet needs three things: a positive radius, at least one Pac-Man inside it, and
        // fewer ghosts there than there are colours (4). Otherwise the ghost just gets a random
        // colour.
        if(!this.m_9236_().f_46443_ && raggioQuartetto() > 0 && this.pacManVicino(mondo)
                && contaFantasmiVicini(mondo) < COLORS.length) {
            //Il fantasma che apre la festa prende il primo colore e dietro scodella il quartetto
            this.setColoreFantasma(COLORS[0]);
            // The index starts at 1 because this ghost has taken COLORS[0]. Three companions get
            // the other colours.
            for (int i = 1; i < COLORS.length; i++) {
                this.generaCompagno(mondo, COLORS[i]);
            }
        } else {
            //Quartetto disattivato, nessun Pac-Man in giro o gia' abbastanza fantasmi: colore a caso
            this.setColoreFantasma(COLORS[this.f_19796_.m_188503_(COLORS.length)]);
        }
        return dati;

    }

    //True se c'e' almeno un Pac-Man nel raggio di quartetto
    private boolean pacManVicino(final ServerLevelAccessor mondo) {
        return !mondo.m_6443_(EntityPacMan.class, this.m_20191_().m_82400_(raggioQuartetto()), pac -> true).isEmpty();
    }

    //Quanti fantasmi ci sono gia' nel raggio di quartetto
    private int contaFantasmiVicini(final ServerLevelAccessor mondo) {
        return mondo.m_6443_(EntityGhost.class, this.m_20191_().m_82400_(raggioQuartetto()), fantasma -> true).size();
    }

    //Genera un fantasma compagno con il colore richiesto, accanto a questo
    private void generaCompagno(final ServerLevelAccessor mondo, final String colore) {
        final EntityGhost altro = new EntityGhost(ModEntities.GHOST.get(), mondo.m_6018_());
        altro.setCompagno(true);
        //Cerchiamo un punto libero vicino; se non c'e' lo mettiamo qui
        for (int tentativo = 0; tentativo < 8; tentativo++) {
            // (random - 0.5) * 6 gives an offset in [-3, 3) blocks on X. Z is done the same way,
            // and the height stays the same.
            final double dx = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * 6D;
            final double dz = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * 6D;
            altro.m_7678_(dx, this.m_20186_(), dz, this.f_19796_.m_188501_() * 360F, 0F);
            if (mondo.m_45786_(altro) && !mondo.m_46855_(altro.m_20191_())) break;
            if (tentativo == 7) altro.m_7678_(this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    this.f_19796_.m_188501_() * 360F, 0F);
        }
        altro.setColoreFantasma(colore);
        mondo.m_7967_(altro);
    }


    public void setCompagno(boolean valore) {
        this.compagno = valore;
    }

    public boolean isSpaventato() {
        return this.f_19804_.m_135370_(SPAVENTATO);
    }


    /**
     * Il primo Pac-Man potenziato entro {@code ModConfig.bacche.raggioPotenziamento}: il fantasma
     * lo usa per sapere se deve scappare.
     */
    @Nullable
    private Player giocatorePotenziatoVicino() {
        return CercaGiocatori.potenziatoVicino(this.m_9236_(), this.m_20191_(), ModConfig.bacche.raggioPotenziamento);
    }


    //Ogni tick sul server: paura, velocita' per piano e bersaglio
    @Override
    public void m_8107_()
    {
        super.m_8107_();
        if(this.m_9236_().f_46443_) return;

        //Sempre sul server: la fuga e' decisa qui, non sul client
        Player potentato = this.giocatorePotenziatoVicino();
        // A player the void rejected never scares ghosts, even while powered up. This matches
        // mePrendoAnimosita, where rejection always makes a target.
        boolean spaventato = potentato != null && !this.anelloChiusoPer(potentato);
        // The synced flag is written only when it changes, so it is not resent every tick.
        if(spaventato != this.isSpaventato()) this.f_19804_.m_135381_(SPAVENTATO, spaventato);

        // La velocità cambia a ogni piano (Config > velocitaPerPiano): la rimettiamo a posto
        // a ogni controllo, e solo quando varia davvero (modificare l'attributo ogni tick
        // genera rumore inutile). Il piano lo si ricalcola ogni secondo: cambiare strato
        // non è un'azione da tick, e fare una scansione ogni tick è uno spreco senza senso.
        if(--this.prossimoControlloPiano <= 0) {
            this.prossimoControlloPiano = 20;
            this.moltiplicatorePiano = this.moltiplicatoreDiProfondita();
        }
        // Velocità base dal config, moltiplicata in fuga e per il piano
        double voluta = ModConfig.fantasmi.velocita
                * (spaventato ? ModConfig.fantasmi.velocitaInFuga : 1.0D)
                * this.moltiplicatorePiano;
        // velocitaApplicata starts at -1, so the first tick always writes the attribute. Later
        // writes happen only when the wanted speed moves by more than 0.0001.
        if(Math.abs(voluta - this.velocitaApplicata) > 0.0001D) {
            this.velocitaApplicata = voluta;
            this.m_21051_(Attributes.f_22279_).m_22100_(voluta);
        }

        //Chi scappa lascia perdere il giocatore che stava inseguendo
        if(spaventato && this.m_5448_() instanceof Player) this.m_6710_(null);
    }


    @Override
    public boolean m_6469_(DamageSource fonte, float quantita) {

        Entity autore = fonte.m_7639_();
        // A powered-up player who is not rejected deals ten times max health, which always kills
        // in one hit. Any other source deals its normal amount.
        if(autore instanceof Player giocatore && ModEffetti.potenziato(giocatore)
                && !this.anelloChiusoPer(giocatore)) {
            //Un giocatore potenziato abbatte il fantasma in un colpo
            return super.m_6469_(fonte, this.m_21233_() * 10);
        }

        return super.m_6469_(fonte, quantita);

    }


    /** Restituisce il colore corrente del fantasma. */
    public String getColoreFantasma() {
        return this.f_19804_.m_135370_(COLORE);
    }

    /** Imposta il colore corrente del fantasma, sincronizzato col client. */
    public void setColoreFantasma(final String colore) {
        this.f_19804_.m_135381_(COLORE, colore);
    }


    /** Salva lo stato dell'entità su un tag NBT. */
    @Override
    public void m_7380_(final CompoundTag dati) {
        super.m_7380_(dati);
        dati.m_128359_("GhostColor", this.getColoreFantasma());
        dati.m_128379_("Compagno", this.compagno);
    }


    /** Ripristina lo stato dell'entita' da un tag NBT. */
    @Override
    public void m_7378_(final CompoundTag dati) {
        super.m_7378_(dati);
        // With no saved colour, the default set in the data definition stays.
        if(dati.m_128441_("GhostColor")) this.setColoreFantasma(dati.m_128461_("GhostColor"));
        // A missing tag reads as false, so such a ghost may form a quartet again.
        this.compagno = dati.m_128471_("Compagno");
    }

    //Alla morte il fantasma lascia almeno un frammento; le soglie del config decidono
    //se ne lascia di piu', e il saccheggio aumenta le probabilita'
    @Override
    protected void m_7472_(final DamageSource fonte, final int saccheggio, final boolean colpitoDaPoco) {
        super.m_7472_(fonte, saccheggio, colpitoDaPoco);
        //Soglia i superata: i + 2 frammenti, partendo dalla piu' alta
        double tiro = this.f_19796_.m_188500_() - saccheggio * 0.05D;
        // Thresholds are scanned from the last index down, and the first one the roll falls under
        // gives index + 2 fragments, so later entries win. With probabilitaFrammenti {0.5, 0.2}, a
        // roll of 0.1 gives 3 fragments, 0.3 gives 2, and 0.7 gives the minimum of 1. An empty
        // array always gives 1.
        final double[] soglie = ModConfig.fantasmi.probabilitaFrammenti;
        int quanti = 1;
        for(int i = soglie.length - 1; i >= 0; i--) {
            if(tiro < soglie[i]) { quanti = i + 2; break; }
        }
        this.m_19983_(new ItemStack(ModItems.GHOST_FRAGMENT.get(), quanti));
    }


    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        return ModSounds.GHOST_AMBIENT.get();
    }

    @Nullable
    @Override
    protected SoundEvent m_7975_(DamageSource fonte) {
        return ModSounds.GHOST_HURT.get();
    }

    @Nullable
    @Override
    protected SoundEvent m_5592_() {
        return ModSounds.GHOST_DEATH.get();
    }

}
