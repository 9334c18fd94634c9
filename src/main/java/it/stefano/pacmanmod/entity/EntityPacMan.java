package it.stefano.pacmanmod.entity;

import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.entity.ai.EntityAIPellet;
import it.stefano.pacmanmod.init.ModItems;
import it.stefano.pacmanmod.init.ModSounds;
import it.stefano.pacmanmod.util.Obiettivi;
import it.stefano.pacmanmod.util.RegistroPacMan;

import javax.annotation.Nullable;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.LeapAtTargetGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.ai.goal.SitWhenOrderedToGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.core.NonNullList;
import net.minecraft.sounds.SoundSource;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.Level;
import net.minecraft.server.level.ServerLevel;

/**
 * Pac-Man: un mob che si addomestica coi fantasmi, cresce di livello mangiando
 * bacche e pellet, si può cavalcare e ha un inventario da 36 slot.
 */
public class EntityPacMan extends TamableAnimal {

    // ----------------------------------------------------------------- dati sincronizzati

    /** Vita base da configurazione. */
    public static double vitaBase() { return ModConfig.pacman.vita * 2.0; }
    /**
     * The config value is doubled, the same as for health.
     */
    public static double dannoBase() { return ModConfig.pacman.danno * 2.0; }

    private static final EntityDataAccessor<Float>   BONUS_VITA      = SynchedEntityData.m_135353_(EntityPacMan.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float>   BONUS_DANNO     = SynchedEntityData.m_135353_(EntityPacMan.class, EntityDataSerializers.f_135029_);
    /** Se sta attaccando, sincronizzato al client. */
    private static final EntityDataAccessor<Boolean> ATTACCA         = SynchedEntityData.m_135353_(EntityPacMan.class, EntityDataSerializers.f_135035_);
    /** Progressi dell'addomesticamento, i fantasmi consegnati finora. */
    private static final EntityDataAccessor<Integer> AVANZAMENTO_TAME = SynchedEntityData.m_135353_(EntityPacMan.class, EntityDataSerializers.f_135028_);

    /** Di base (camminata). Quando danno la caccia un po' più in fretta, senza esagerare. */
    private static final double PASSO_NORMALE = 0.30;
    /**
     * 0.42 is 1.4 times the walking pace.
     */
    private static final double PASSO_INSEGUIMENTO = 0.42;

    // ----------------------------------------------------------------- stato

    private final SimpleContainer inventario = new SimpleContainer(36);

    /** Tick che mancano alla prossima annotazione nel registro. */
    private int prossimaAnnotazione;

    /** Tick passati quasi fermi mentre dovrebbe muoversi. */
    private int tickBloccato;
    private double ultimaX, ultimaZ;

    public EntityPacMan(EntityType<? extends EntityPacMan> tipo, Level mondo) {
        super(tipo, mondo);
        // Nasce selvatico.
        this.m_7105_(false);
        // Sale da solo i gradini alti un blocco.
        this.m_274367_(1.0F);
        // Quanti fantasmi servono per addomesticarlo, scelti una volta per tutte.
        this.fantasmiRichiesti = this.f_19796_.m_188503_(Math.max(1, ModConfig.pacman.fantasmiPerAddomesticare)) + 1;
    }

    private int fantasmiRichiesti;
    private int fantasmiRicevuti;

    // ----------------------------------------------------------------- attributi

    public static AttributeSupplier.Builder attributi() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, vitaBase())
                .m_22268_(Attributes.f_22279_, PASSO_NORMALE)
                .m_22268_(Attributes.f_22281_, dannoBase())
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    // ----------------------------------------------------------------- IA (presa da un cane)

    @Override
    protected void m_8099_() {
        // A lower number wins. The pellet goal yields to fighting but comes before following the
        // owner and wandering.
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new SitWhenOrderedToGoal(this));
        this.f_21345_.m_25352_(3, new LeapAtTargetGoal(this, 0.4F));
        this.f_21345_.m_25352_(4, new MeleeAttackGoal(this, 1.0D, true));
        this.f_21345_.m_25352_(5, new EntityAIPellet(this));
        this.f_21345_.m_25352_(6, new FollowOwnerGoal(this, 1.0D, 10.0F, 3.0F, false));
        this.f_21345_.m_25352_(7, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new OwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new OwnerHurtTargetGoal(this));
        this.f_21346_.m_25352_(3, new HurtByTargetGoal(this).m_26044_());
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(BONUS_VITA, 0F);
        this.f_19804_.m_135372_(BONUS_DANNO, 0F);
        this.f_19804_.m_135372_(ATTACCA, false);
        this.f_19804_.m_135372_(AVANZAMENTO_TAME, 0);
    }

    // ----------------------------------------------------------------- bonus

    public float getBonusVita() {
        return this.f_19804_.m_135370_(BONUS_VITA);
    }

    public void setBonusVita(float valore) {
        this.f_19804_.m_135381_(BONUS_VITA, valore);
        // Max health is always base plus bonus. For example, config 10 gives base 20, and a bonus
        // of 4 gives 24. Current health is only lowered to fit, never raised.
        double max = vitaBase() + valore;
        this.m_21051_(Attributes.f_22276_).m_22100_(max);
        if (this.m_21223_() > max) {
            this.m_21153_((float) max);
        }
    }

    public float getBonusDanno() {
        return this.f_19804_.m_135370_(BONUS_DANNO);
    }

    public void setBonusDanno(float valore) {
        this.f_19804_.m_135381_(BONUS_DANNO, valore);
        this.m_21051_(Attributes.f_22281_).m_22100_(dannoBase() + valore);
    }

    /** Fantasmi già consegnati. */
    public int getAvanzamentoTame() {
        return this.f_19804_.m_135370_(AVANZAMENTO_TAME);
    }

    /** Quante bacche equivale l'energia accumulata (dai bonus). */
    public int getBaccheMangiate() {
        // The level comes from the damage bonus alone. The floor avoids dividing by zero when the
        // config gives 0. For example, a bonus of 3.0 at 0.5 per berry counts as 6 berries.
        double perBacca = Math.max(0.0001, ModConfig.bacche.bonusPerBacca);
        return (int) Math.round(this.getBonusDanno() / perBacca);
    }

    /** Livello: una tacca ogni N bacche equivalenti pappate. */
    public int getLivello() {
        int perLivello = Math.max(1, ModConfig.pacman.bacchePerLivello);
        // With 5 berries per level, 0–4 berries is level 1 and 5–9 is level 2. Changing
        // bonusPerBacca or bacchePerLivello in the config changes the level of existing Pac-Men.
        return 1 + this.getBaccheMangiate() / perLivello;
    }

    /** Da qui in poi si può montare in sella. */
    public boolean cavalcabile() {
        return this.m_21824_() && this.getLivello() >= Math.max(1, ModConfig.pacman.livelloPerCavalcare);
    }

    /** Mangia il pellet in {@code dove}: lo toglie dal mondo e ne ricava bonus. */
    public void mangiaPellet(BlockPos dove) {
        // Block and bonus changes happen only on the server.
        if (this.m_9236_().f_46443_) {
            return;
        }
        this.m_9236_().m_7731_(dove, Blocks.f_50505_.m_49966_(), 3);

        // A pellet counts as valoreInBacche berries. For example, 0.5 per berry times 3 gives +1.5
        // to both health and damage.
        float bacche = (float) (ModConfig.bacche.bonusPerBacca * ModConfig.pellet.valoreInBacche);
        // The level is read before the bonus so the comparison below can detect a level-up.
        int livelloPrima = this.getLivello();
        this.setBonusVita(this.getBonusVita() + bacche);
        this.setBonusDanno(this.getBonusDanno() + bacche);

        // Suono e particelle del boccone.
        this.m_9236_().m_5594_(null, dove, ModSounds.PACMAN_CHOMP.get(), SoundSource.NEUTRAL, 0.7F, 1.4F);
        if (this.m_9236_() instanceof ServerLevel) {
            ServerLevel mondo = (ServerLevel) this.m_9236_();
            mondo.m_8767_(ParticleTypes.f_123811_, dove.m_123341_() + 0.5, dove.m_123342_() + 1.1, dove.m_123343_() + 0.5,
                    0, 0.99, 0.84, 0.13, 1.0);
            mondo.m_8767_(ParticleTypes.f_123810_, dove.m_123341_() + 0.5, dove.m_123342_() + 1.0, dove.m_123343_() + 0.5,
                    6, 0.25, 0.25, 0.25, 0.01);
        }
        // Se è salito di livello, festeggia.
        if (this.getLivello() > livelloPrima) {
            this.m_9236_().m_7605_(this, (byte) 7);
            this.m_5496_(ModSounds.PACMAN_TAMED.get(), 1.0F, 1.2F);
        }
    }

    // ----------------------------------------------------------------- premio

    /** Sale di un livello intero e torna in piena salute. */
    public void salePerPremio() {
        int perLivello = Math.max(1, ModConfig.pacman.bacchePerLivello);
        float bacche = (float) (ModConfig.bacche.bonusPerBacca * perLivello);
        this.setBonusVita(this.getBonusVita() + bacche);
        this.setBonusDanno(this.getBonusDanno() + bacche);
        // Health is refilled after both bonuses so it reaches the raised max.
        this.m_21153_(this.m_21233_());
        this.m_9236_().m_7605_(this, (byte) 7);
        this.m_5496_(ModSounds.PACMAN_TAMED.get(), 1.0F, 1.2F);
    }

    // ----------------------------------------------------------------- comandi di seduta

    /** Lo fa alzare. */
    public void alzati() {
        this.siediti(false);
    }

    public void siediti(boolean seduto) {
        this.m_21839_(seduto);
        this.m_21837_(seduto);
        if (seduto && this.m_20160_()) {
            // Sitting throws off any rider.
            this.m_20153_();
        }
    }

    public boolean isAttacking() {
        return this.f_19804_.m_135370_(ATTACCA);
    }

    public SimpleContainer getInventarioPacMan() {
        return this.inventario;
    }

    /** Quanti fantasmi servono per addomesticarlo. */
    public int getFantasmiRichiesti() {
        // Rolls again if the stored value is 0 or negative, for example from a saved tag. The
        // requirement is therefore always at least 1.
        if (this.fantasmiRichiesti <= 0) {
            this.fantasmiRichiesti = this.f_19796_.m_188503_(Math.max(1, ModConfig.pacman.fantasmiPerAddomesticare)) + 1;
        }
        return this.fantasmiRichiesti;
    }

    // ----------------------------------------------------------------- interazione

    /**
     * Da selvatico mangia i fantasmi fino ad addomesticarsi. Da addomesticato: le bacche
     * curano o fanno crescere, il joystick del proprietario lo fa cavalcare, il proprietario
     * accucciato apre l'inventario e a mani vuote lo fa sedere o alzare.
     */
    @Override
    public InteractionResult m_6071_(Player giocatore, InteractionHand mano) {
        ItemStack tenuto = giocatore.m_21120_(mano);

        // --- Da selvatico mangia i fantasmi; quando ne ha mangiati abbastanza è addomesticato.
        if (!this.m_21824_() && !tenuto.m_41619_() && tenuto.m_41720_() == ModItems.GHOST.get()) {
            if (!this.m_9236_().f_46443_) {
                if (!giocatore.m_150110_().f_35937_) {
                    tenuto.m_41774_(1);
                }
                this.fantasmiRicevuti++;
                this.f_19804_.m_135381_(AVANZAMENTO_TAME, this.fantasmiRicevuti);
                if (this.fantasmiRicevuti >= this.getFantasmiRichiesti()) {
                    this.m_21828_(giocatore); // diventa del giocatore
                    this.m_21573_().m_26573_(); // ferma il percorso
                    this.m_6710_(null); // smette di attaccare
                    this.siediti(false); // e si alza
                    this.m_21153_(this.m_21233_()); // vita piena
                    this.m_9236_().m_7605_(this, (byte) 7); // cuoricini
                    this.m_5496_(ModSounds.PACMAN_TAMED.get(), 1.0F, 1.0F);
                    Obiettivi.assegna(giocatore, "pacman_addomesticato");
                } else {
                    this.m_9236_().m_7605_(this, (byte) 6); // fumo
                    this.m_5496_(ModSounds.PACMAN_EAT.get(), 0.7F, 1.0F);
                }
            }
            // Both sides enter this branch so the click is consumed on the client too. Only the
            // server changes state.
            return InteractionResult.m_19078_(this.m_9236_().f_46443_);
        }

        // Branch order matters. A berry is taken before the owner checks, so an owner crouching
        // with a berry feeds it and does not open the inventory.
        if (this.m_21824_()) {
            // --- Bacche: chiunque può dargliele.
            if (!tenuto.m_41619_() && tenuto.m_41720_() == ModItems.GALAXY_BERRY.get()) {
                // Prima cura; a vita piena fa crescere.
                if (!this.m_9236_().f_46443_) {
                    if (!giocatore.m_150110_().f_35937_) {
                        tenuto.m_41774_(1);
                    }
                    // Heals only below max. At full health the same berry becomes growth, so it is
                    // never wasted.
                    if (this.m_21223_() < this.m_21233_()) {
                        // The config value is doubled. For example, curaPerBacca 3 heals 6.
                        this.m_5634_((float) (ModConfig.bacche.curaPerBacca * 2));
                        this.m_9236_().m_7605_(this, (byte) 7);
                    } else {
                        // A pancia piena, le bacche non vanno perse: salgono di livello.
                        int livelloPrima = this.getLivello();
                        float bacca = (float) ModConfig.bacche.bonusPerBacca;
                        this.setBonusVita(this.getBonusVita() + bacca);
                        this.setBonusDanno(this.getBonusDanno() + bacca);
                        // Healing comes after the bonus, so it fills up to the new, higher max.
                        this.m_21153_(this.m_21233_()); // e crescendo si guarisce anche
                        if (this.getLivello() > livelloPrima) {
                            this.m_9236_().m_7605_(this, (byte) 7);
                            this.m_5496_(ModSounds.PACMAN_TAMED.get(), 1.0F, 1.2F);
                        }
                    }
                }
                // This sound sits outside the server check, so it plays on both sides, even for a
                // berry that only healed.
                this.m_5496_(ModSounds.PACMAN_EAT.get(), 1.0F, 1.0F);
                return InteractionResult.m_19078_(this.m_9236_().f_46443_);
            }
            // Proprietario col joystick, non accucciato: si sale in sella (dal livello di cavalcatura in su).
            if (this.m_21830_(giocatore) && !tenuto.m_41619_()
                    && tenuto.m_41720_() == ModItems.JOYSTICK.get() && !giocatore.m_6144_()) {
                if (!this.m_9236_().f_46443_) {
                    if (!this.cavalcabile()) {
                        giocatore.m_5661_(Component.m_237110_(
                                "pacmanmod.cavalcatura.troppo_presto",
                                this.getLivello(), Math.max(1, ModConfig.pacman.livelloPerCavalcare))
                                .m_130940_(net.minecraft.ChatFormatting.GRAY), true);
                        // On the server a rider below the required level gets a message and is not
                        // mounted.
                        return InteractionResult.SUCCESS;
                    }
                    // Stands first, because being seated removes passengers.
                    this.siediti(false);
                    this.m_21573_().m_26573_();
                    this.m_5496_(ModSounds.PACMAN_TAMED.get(), 0.8F, 1.4F);
                    giocatore.m_20329_(this);
                    Obiettivi.assegna(giocatore, "sella");
                }
                return InteractionResult.m_19078_(this.m_9236_().f_46443_);
            }
            // Il proprietario accucciato apre l'inventario.
            if (this.m_21830_(giocatore) && giocatore.m_6144_()) {
                // The container can only be opened from the server side with a server player.
                if (!this.m_9236_().f_46443_ && giocatore instanceof ServerPlayer) {
                    this.apriInventario((ServerPlayer) giocatore);
                }
                return InteractionResult.m_19078_(this.m_9236_().f_46443_);
            }
            // A mani vuote il proprietario lo fa sedere o alzare.
            if (this.m_21830_(giocatore) && tenuto.m_41619_()) {
                if (!this.m_9236_().f_46443_) {
                    // Toggles the current seated state.
                    this.siediti(!this.m_21827_());
                    this.f_20899_ = false;
                    this.m_21573_().m_26573_();
                    this.m_6710_(null);
                }
                return InteractionResult.m_19078_(this.m_9236_().f_46443_);
            }
        }

        return super.m_6071_(giocatore, mano);
    }

    /** Apre l'inventario da 36 slot del pac-man (4 righe di contenitore). */
    private void apriInventario(ServerPlayer giocatore) {
        net.minecraftforge.network.NetworkHooks.openScreen(giocatore, new SimpleMenuProvider(
                (numero, zaino, utente) -> new ChestMenu(net.minecraft.world.inventory.MenuType.f_39960_,
                        numero, zaino, this.inventario, 4),
                this.m_5446_()));
    }

    // ----------------------------------------------------------------- combattimento

    @Override
    public void m_6710_(@Nullable LivingEntity bersaglio) {
        super.m_6710_(bersaglio);
        if (!this.m_9236_().f_46443_) {
            // Set only on the server. The client reads the synced flag through isAttacking.
            this.f_19804_.m_135381_(ATTACCA, bersaglio != null && bersaglio.m_6084_());
        }
    }

    @Override
    public boolean m_7327_(Entity bersaglio) {
        float danno = (float) this.m_21133_(Attributes.f_22281_);
        boolean colpito = bersaglio.m_6469_(this.m_269291_().m_269333_(this), danno);
        if (colpito) {
            this.m_19970_(this, bersaglio);
            this.m_5496_(ModSounds.PACMAN_CHOMP.get(), 1.0F, 1.0F);
        }
        return colpito;
    }

    @Override
    public boolean m_7301_(MobEffectInstance pozione) {
        // Solo effetti benefici.
        return pozione.m_19544_().m_19486_() && super.m_7301_(pozione);
    }

    @Override
    public boolean m_6469_(DamageSource fonte, float quantita) {
        // Immune a magia e avvizzimento.
        if (fonte != this.m_269291_().m_269425_() && fonte != this.m_269291_().m_269251_()) {
            return super.m_6469_(fonte, quantita);
        }
        return false;
    }

    // ----------------------------------------------------------------- IA speciale

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (this.m_9236_().f_46443_) {
            return;
        }

        // --- Registro del proprietario: ogni 40 tick ---
        if (--this.prossimaAnnotazione <= 0) {
            // The counter starts at 0, so the first server tick records the owner entry at once.
            this.prossimaAnnotazione = 40;
            if (this.m_21824_() && this.m_269323_() instanceof Player) {
                RegistroPacMan.ricorda((Player) this.m_269323_(), this);
            }
        }

        // --- Stato d'attacco e velocità: normale in giro, di corsa quando insegue ---
        boolean insegue = this.m_5448_() != null && this.m_5448_().m_6084_();
        // Rewritten every tick, so a target that dies clears the flag even without a setTarget
        // call.
        this.f_19804_.m_135381_(ATTACCA, insegue);
        // While ridden by the owner the method returns early. The target is dropped and neither
        // block-eating nor fruit happens.
        if (this.m_20160_() && this.canBeControlledByRider()) {
            // In sella: velocità da configurazione.
            this.velocita(ModConfig.pacman.velocitaCavalcata);
            this.m_21573_().m_26573_();
            this.m_6710_(null);
            return;
        }

        this.velocita(insegue ? PASSO_INSEGUIMENTO : PASSO_NORMALE);

        // --- Se è bloccato, mangia i blocchi davanti a sé ---
        this.forseMangiaIBlocchi(insegue);

        // --- Ogni tanto compare un frutto (solo se addomesticato) ---
        this.forseUnFrutto();
    }

    /** Ultima velocità applicata all'attributo, per non riscriverlo a ogni tick. */
    private double velocitaApplicata = -1.0;

    /** Rotazione della palla (gradi), per l'animazione di rotolamento. */
    public float giroPalla;
    public float prevGiroPalla;
    /**
     * This is 180/π, so the ball turns one radian per block travelled. For example, 0.5 blocks
     * forward adds about 28.6°.
     */
    private static final float GRADI_PER_BLOCCO = 57.29578F;

    /** Imposta la velocità di movimento solo quando cambia davvero. */
    private void velocita(double passo) {
        // velocitaApplicata starts at -1, so the first call always writes the attribute.
        if (Math.abs(passo - this.velocitaApplicata) < 0.0001) {
            return;
        }
        this.velocitaApplicata = passo;
        this.m_21051_(Attributes.f_22279_).m_22100_(passo);
    }

    /**
     * Ogni tanto, se addomesticato, fa comparire un frutto lì vicino e avvisa il proprietario.
     */
    private void forseUnFrutto() {
        if (!this.m_21824_()) {
            return; // solo da addomesticato
        }
        // One chance in frequenza per server tick, with at least 20. For example, 1200 averages
        // one fruit a minute.
        int frequenza = Math.max(20, ModConfig.bacche.frequenzaFrutta);
        if (this.f_19796_.m_188503_(frequenza) != 0) {
            return;
        }
        ItemStack frutto = new ItemStack(ModItems.frutto(this.f_19796_));
        ItemEntity caduto = new ItemEntity(this.m_9236_(),
                this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 3.0,
                this.m_20186_() + 0.6,
                this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 3.0,
                frutto);
        caduto.m_32010_(10); // breve attesa prima di poterlo raccogliere
        // durataFrutta is in seconds and converted to ticks, with a floor of 100 ticks (5 s).
        caduto.lifespan = Math.max(100, ModConfig.bacche.durataFrutta * 20);
        caduto.m_20334_(0.0, 0.18, 0.0); // uno scatto per farlo partire, poi la gravità fa il resto
        this.m_9236_().m_7967_(caduto);
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                ModSounds.FRUTTO_APPARE.get(), SoundSource.NEUTRAL, 0.9F, 1.0F);
        if (this.m_269323_() instanceof Player) {
            ((Player) this.m_269323_()).m_5661_(Component.m_237110_(
                    "pacmanmod.frutto.comparso", frutto.m_41786_())
                    .m_130940_(net.minecraft.ChatFormatting.GOLD), true);
        }
    }

    /**
     * Se dovrebbe muoversi (inseguendo, o raggiungendo il proprietario lontano) ma resta
     * quasi fermo per 40 tick, mangia i blocchi davanti a sé, se la configurazione e la
     * regola di gioco sul mob griefing lo permettono.
     */
    private void forseMangiaIBlocchi(boolean insegue) {
        // 100 is 10 squared, so "far from the owner" means more than 10 blocks away, where the
        // follow goal starts. A sitting Pac-Man never counts as stuck.
        boolean dovrebbeMuoversi = insegue
                || (this.m_21824_() && !this.m_21827_() && this.m_269323_() != null
                        && this.m_20280_(this.m_269323_()) > 100.0D);
        if (!dovrebbeMuoversi) {
            this.tickBloccato = 0;
            // The last position is kept current even while idle. Otherwise the first tick of a
            // chase would measure the whole distance walked meanwhile and read as movement.
            this.ultimaX = this.m_20185_();
            this.ultimaZ = this.m_20189_();
            return;
        }
        // This is squared horizontal distance since the last call, compared without a square root.
        // 0.0016 is 0.04².
        double mosso = (this.m_20185_() - this.ultimaX) * (this.m_20185_() - this.ultimaX)
                + (this.m_20189_() - this.ultimaZ) * (this.m_20189_() - this.ultimaZ);
        this.ultimaX = this.m_20185_();
        this.ultimaZ = this.m_20189_();
        if (mosso < 0.0016) { // sotto 0,04 blocchi/tick: sta praticamente fermo
            this.tickBloccato++;
        } else {
            this.tickBloccato = 0;
        }

        // 40 consecutive near-still ticks, about two seconds.
        if (this.tickBloccato < 40) {
            return;
        }

        // The counter resets before the config and game-rule checks. When eating is not allowed it
        // simply retries every 40 ticks.
        this.tickBloccato = 0;
        if (!ModConfig.pacman.mangiaBlocchi
                || !this.m_9236_().m_46469_().m_46207_(GameRules.f_46132_)) {
            return;
        }
        // Un blocco 3x2x3 centrato a 1,6 blocchi davanti al muso.
        float radianti = this.m_146908_() * 0.017453292F;
        // Yaw in degrees turned into a forward vector. Yaw 0 points to +Z, and 90 points to -X.
        double dx = -net.minecraft.util.Mth.m_14031_(radianti);
        double dz = net.minecraft.util.Mth.m_14089_(radianti);
        // The centre sits 1.6 blocks ahead at foot level. The loops take 3 by 3 around it and the
        // two layers from the feet up.
        BlockPos centro = BlockPos.m_274561_(this.m_20185_() + dx * 1.6, this.m_20186_(), this.m_20189_() + dz * 1.6);
        boolean mangiato = false;
        for (int ox = -1; ox <= 1; ox++) {
            for (int oy = 0; oy <= 1; oy++) {
                for (int oz = -1; oz <= 1; oz++) {
                    BlockPos dove = centro.m_7918_(ox, oy, oz);
                    if (this.puoMangiare(dove)) {
                        // The block is removed without drops.
                        this.m_9236_().m_46961_(dove, false);
                        mangiato = true;
                    }
                }
            }
        }
        if (mangiato) {
            this.m_5496_(ModSounds.PACMAN_CHOMP.get(), 1.0F, 1.2F);
        }
    }

    /** Niente aria, portali, blocchi protetti, liquidi o blocchi indistruttibili. */
    private boolean puoMangiare(BlockPos dove) {
        BlockState stato = this.m_9236_().m_8055_(dove);
        if (stato.m_60795_()) {
            return false; // aria: niente da fare
        }
        if (stato.m_60713_(Blocks.f_50752_) || stato.m_60713_(Blocks.f_50258_)
                || stato.m_60713_(Blocks.f_50257_) || stato.m_60713_(Blocks.f_50142_)
                || stato.m_60713_(Blocks.f_50375_) || stato.m_60713_(Blocks.f_50080_)) {
            return false;
        }
        if (!stato.m_60819_().m_76178_()) {
            return false; // liquidi no
        }
        // A negative value marks a block that cannot be broken.
        return stato.m_60800_(this.m_9236_(), dove) >= 0.0F; // niente blocchi indistruttibili
    }

    // ----------------------------------------------------------------- cavalcatura

    @Nullable
    @Override
    public LivingEntity m_6688_() {
        // The first passenger is the one in control.
        return this.m_20197_().isEmpty() || !(this.m_20197_().get(0) instanceof LivingEntity primo) ? null : primo;
    }

    /** Lo guida solo il proprietario, se è il primo passeggero. */
    public boolean canBeControlledByRider() {
        Entity pilota = this.m_6688_();
        // Only the owner steers. Any other first passenger just rides.
        return pilota instanceof Player && this.m_21830_((Player) pilota);
    }

    @Override
    public double m_6048_() {
        // Altezza a cui siede il cavaliere.
        return this.m_20206_() * 0.62D;
    }

    /** Movimento: guidato dal cavaliere se in sella, altrimenti quello normale. */
    @Override
    public void m_7023_(net.minecraft.world.phys.Vec3 input) {
        Entity pilota = this.m_6688_();
        if (!this.m_20160_() || !this.canBeControlledByRider() || !(pilota instanceof LivingEntity)) {
            // Senza cavaliere cammina normalmente, con gradini da un blocco.
            this.m_274367_(1.0F);
            super.m_7023_(input);
            return;
        }

        LivingEntity guida = (LivingEntity) pilota;
        // The mount faces where the rider looks. Pitch is halved and body and head yaw are forced
        // equal so the model does not twist.
        this.m_146922_(guida.m_146908_());
        this.f_19859_ = this.m_146908_();
        this.m_146926_(guida.m_146909_() * 0.5F);
        this.m_19915_(this.m_146908_(), this.m_146909_());
        this.f_20883_ = this.m_146908_();
        this.f_20885_ = this.f_20883_;
        this.m_274367_(1.0F); // sale gradini da un blocco

        if (this.m_6109_()) {
            // Laterale dimezzato, all'indietro rallentato.
            float strafe = guida.f_20900_ * 0.5F;
            float forwards = guida.f_20902_;
            if (forwards <= 0.0F) {
                forwards *= 0.3F;
            }
            // Velocità dall'attributo di movimento.
            this.m_7910_((float) this.m_21133_(Attributes.f_22279_));
            super.m_7023_(new net.minecraft.world.phys.Vec3(strafe, input.f_82480_, forwards));
        } else {
            // On the other branch the motion is zeroed instead of computed here.
            this.m_20256_(net.minecraft.world.phys.Vec3.f_82478_);
        }

        // Animazione di camminata come per gli altri mob (limbSwing).
        double dx = this.m_20185_() - this.f_19854_;
        double dz = this.m_20189_() - this.f_19856_;
        // Horizontal distance this tick times 4, capped at 1. For example, 0.1 blocks gives 0.4.
        // The next line eases toward it by 40% per tick, not at once.
        float quanto = net.minecraft.util.Mth.m_14116_((float) (dx * dx + dz * dz)) * 4.0F;
        if (quanto > 1.0F) {
            quanto = 1.0F;
        }
        this.f_267362_.m_267566_(quanto, 0.4F);

        // Fa rotolare la palla in base a quanto avanza.
        this.aggiornaGiroPalla(dx, dz);
    }

    /** Fa girare la palla in proporzione allo spostamento lungo lo sguardo. */
    private void aggiornaGiroPalla(double dx, double dz) {
        this.prevGiroPalla = this.giroPalla;
        double radianti = Math.toRadians(this.m_146908_());
        double avantiX = -Math.sin(radianti);
        double avantiZ = Math.cos(radianti);
        // Only motion along the facing counts. Sideways drift does not turn the ball, and backing
        // up turns it the other way.
        double lungoLoSguardo = dx * avantiX + dz * avantiZ;   // spostamento in avanti
        this.giroPalla += (float) (lungoLoSguardo * GRADI_PER_BLOCCO);
        // Resta dentro ±360°, spostando anche il valore precedente per non rompere l'interpolazione.
        if (this.giroPalla > 360.0F) {
            this.giroPalla -= 360.0F;
            this.prevGiroPalla -= 360.0F;
        } else if (this.giroPalla < -360.0F) {
            this.giroPalla += 360.0F;
            this.prevGiroPalla += 360.0F;
        }
    }

    /**
     * Salto in sella: solo a terra, col proprietario alla guida, all'altezza da configurazione.
     */
    public boolean saltaSeInPiedi() {
        if (!this.m_20096_() || !this.m_20160_() || !this.canBeControlledByRider()) {
            return false;
        }
        double altezza = ModConfig.pacman.altezzaSaltoCavalcata;
        // A height of zero or less in the config disables the mounted jump.
        if (altezza <= 0.0D) {
            return false;
        }
        net.minecraft.world.phys.Vec3 moto = this.m_20184_();
        // Keeps the horizontal speed and replaces only the vertical component.
        this.m_20334_(moto.f_82479_, spintaPerAltezza(altezza), moto.f_82481_);
        this.f_19864_ = true;   // la nuova velocità va inviata
        this.f_19812_ = true;
        return true;
    }

    /** Ultima spinta calcolata, per non ripetere la ricerca a ogni salto. */
    private static double altezzaInCache = -1.0D;
    private static double spintaInCache;
    private static final double RAGGIO_IN_COSTRUZIONE = 16.0;

    /**
     * Cerca per bisezione la spinta verticale iniziale che porta all'altezza voluta.
     */
    private static double spintaPerAltezza(double altezza) {
        // The cache is static, so all Pac-Men share one entry. It matches on exact equality with
        // the last height, and -1 at start means the first call always searches.
        if (altezza == altezzaInCache) {
            return spintaInCache;
        }
        double basso = 0.0D;
        // Upper bound of the search.
        double alto = 3.0D;   // già ben oltre qualsiasi quota ragionevole
        // Bisection assumes the apex grows with the starting speed. Each of the 40 rounds halves
        // the interval, so it ends about 3 / 2^40 ≈ 3e-12 wide. If the requested height is above
        // what 3.0 reaches, the result settles at 3.0.
        for (int i = 0; i < 40; i++) {
            double meta = (basso + alto) * 0.5D;
            if (apiceDi(meta) < altezza) {
                basso = meta;
            } else {
                alto = meta;
            }
        }
        altezzaInCache = altezza;
        spintaInCache = (basso + alto) * 0.5D;
        return spintaInCache;
    }

    /**
     * Altezza raggiunta partendo con questa velocità verticale (gravità 0,08, attrito 0,98).
     */
    private static double apiceDi(double velocita) {
        double salita = 0.0D;
        // This simulates tick by tick: add the current rise, then subtract 0.08 and multiply by
        // 0.98. For example, 0.42 gives about 0.42 + 0.333 + 0.248 + 0.165 + 0.083 + 0.003 ≈ 1.25
        // blocks. A positive speed drops by at least 0.078 per round, so the loop always ends, and
        // zero or less returns 0.
        while (velocita > 0.0D) {
            salita += velocita;
            velocita = (velocita - 0.08D) * 0.98D;
        }
        return salita;
    }

    // ----------------------------------------------------------------- morte, NBT, suoni

    @Override
    public void m_6667_(DamageSource causa) {
        super.m_6667_(causa);
        if (!this.m_9236_().f_46443_) {
            // Esce dal registro del proprietario.
            if (this.m_269323_() instanceof Player) {
                RegistroPacMan.dimentica((Player) this.m_269323_(), this.m_20148_());
            }
            // Drops 0 to scaglieMassime scales inclusive. For example, 3 gives 0–3, and 0 or less
            // always gives none.
            int quante = this.f_19796_.m_188503_(Math.max(1, ModConfig.pacman.scaglieMassime + 1));
            if (quante > 0) {
                this.m_19983_(new ItemStack(ModItems.PACMAN_SCALE.get(), quante));
            }
            // Lascia cadere l'inventario.
            for (int i = 0; i < this.inventario.m_6643_(); i++) {
                ItemStack stack = this.inventario.m_8020_(i);
                if (!stack.m_41619_()) {
                    this.m_19983_(stack);
                }
            }
            // Emptied after dropping so the stacks are not kept as well.
            this.inventario.m_6211_();
        }
    }

    @Override
    public void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);
        nbt.m_128350_("BonusHealth", this.getBonusVita());
        nbt.m_128350_("BonusAttack", this.getBonusDanno());
        // Goes through the getter so a positive requirement is always saved.
        nbt.m_128405_("TameNeeded", this.getFantasmiRichiesti());
        nbt.m_128405_("TameProgress", this.fantasmiRicevuti);
        CompoundTag zaino = new CompoundTag();
        NonNullList<ItemStack> roba = NonNullList.m_122780_(this.inventario.m_6643_(), ItemStack.f_41583_);
        for (int i = 0; i < roba.size(); i++) {
            roba.set(i, this.inventario.m_8020_(i));
        }
        ContainerHelper.m_18973_(zaino, roba);
        nbt.m_128365_("Inventory", zaino);
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        // Max health is rebuilt from the current config base plus the saved bonus.
        this.setBonusVita(nbt.m_128457_("BonusHealth"));
        this.setBonusDanno(nbt.m_128457_("BonusAttack"));
        // If the tag is absent, the value rolled in the constructor stays.
        if (nbt.m_128441_("TameNeeded")) {
            this.fantasmiRichiesti = nbt.m_128451_("TameNeeded");
        }
        // A missing tag reads as 0 progress.
        this.fantasmiRicevuti = nbt.m_128451_("TameProgress");
        this.f_19804_.m_135381_(AVANZAMENTO_TAME, this.fantasmiRicevuti);
        if (nbt.m_128441_("Inventory")) {
            CompoundTag zaino = nbt.m_128469_("Inventory");
            NonNullList<ItemStack> roba = NonNullList.m_122780_(this.inventario.m_6643_(), ItemStack.f_41583_);
            ContainerHelper.m_18980_(zaino, roba);
            // All 36 slots are overwritten, and slots missing from the tag become empty.
            for (int i = 0; i < roba.size(); i++) {
                this.inventario.m_6836_(i, roba.get(i));
            }
        }
    }

    @Override
    protected SoundEvent m_7515_() {
        return ModSounds.PACMAN_AMBIENT.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource fonte) {
        return SoundEvents.f_12316_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return ModSounds.PACMAN_DEATH.get();
    }

    @Override
    protected float m_6121_() {
        return 0.6F;
    }

    // ----------------------------------------------------------------- comparsa nel mondo

    /**
     * Se un Pac-Man selvatico compare entro la distanza minima da un altro Pac-Man,
     * viene rimosso.
     */
    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor mondo, DifficultyInstance difficolta, MobSpawnType motivo,
                                         @Nullable SpawnGroupData dati, @Nullable CompoundTag nbt) {
        SpawnGroupData risultato = super.m_6518_(mondo, difficolta, motivo, dati, nbt);
        if (!this.m_9236_().f_46443_ && !this.m_21824_()) {
            double raggio = ModConfig.spawn.distanzaMinimaPacMan;
            if (raggio <= 0) {
                return risultato; // controllo disattivato
            }
            // Durante la generazione dei chunk il raggio è limitato.
            if (motivo == MobSpawnType.CHUNK_GENERATION) {
                // During chunk generation the search is capped at 16 blocks.
                raggio = Math.min(raggio, RAGGIO_IN_COSTRUZIONE);
            }
            // The box grows by the radius across and half the radius up and down. For example, 64
            // gives ±64 and ±32.
            for (EntityPacMan altro : mondo.m_6443_(EntityPacMan.class,
                    this.m_20191_().m_82377_(raggio, raggio * 0.5D, raggio),
                    pac -> true)) {
                // The search also finds this entity itself, so it is skipped. Only a wild newcomer
                // is removed; tamed ones are never checked.
                if (altro != this) {
                    this.m_146870_();
                    break;
                }
            }
        }
        return risultato;
    }

    public static boolean regolaDiComparsa(EntityType<EntityPacMan> tipo, ServerLevelAccessor mondo, MobSpawnType motivo,
                                           BlockPos dove, RandomSource dado) {
        // The light level must be above 8.
        if (mondo.m_46803_(dove) <= 8) {
            return false; // troppo buio
        }
        BlockState sotto = mondo.m_8055_(dove.m_7495_());
        if (!sotto.m_60783_(mondo, dove.m_7495_(), Direction.UP)) {
            return false;
        }
        double probabilita = ModConfig.spawn.probabilitaPacMan;
        // 1 or more always passes. 0 or less never does, since nextDouble is below 1.
        return probabilita >= 1.0D || dado.m_188500_() < probabilita;
    }

    // ----------------------------------------------------------------- niente riproduzione

    @Override
    public boolean m_6898_(ItemStack stack) {
        return false;
    }

    @Override
    @Nullable
    public AgeableMob m_142606_(ServerLevel mondo, AgeableMob compagno) {
        return null; // non si allevano Pac-Man
    }

    @Override
    public boolean m_6573_(Player giocatore) {
        return this.m_21824_() && super.m_6573_(giocatore);
    }
}
