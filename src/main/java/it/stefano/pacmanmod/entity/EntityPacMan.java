package it.stefano.pacmanmod.entity;

import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.entity.ai.EntityAIPellet;
import it.stefano.pacmanmod.init.ModItems;
import it.stefano.pacmanmod.init.ModSounds;
import it.stefano.pacmanmod.util.Obiettivi;
import it.stefano.pacmanmod.util.RegistroPacMan;

import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.material.Material;
import net.minecraft.entity.AgeableEntity;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.ILivingEntityData;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.entity.ai.goal.HurtByTargetGoal;
import net.minecraft.entity.ai.goal.LeapAtTargetGoal;
import net.minecraft.entity.ai.goal.LookAtGoal;
import net.minecraft.entity.ai.goal.LookRandomlyGoal;
import net.minecraft.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.entity.ai.goal.OwnerHurtByTargetGoal;
import net.minecraft.entity.ai.goal.OwnerHurtTargetGoal;
import net.minecraft.entity.ai.goal.SitGoal;
import net.minecraft.entity.ai.goal.SwimGoal;
import net.minecraft.entity.ai.goal.WaterAvoidingRandomWalkingGoal;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.passive.TameableEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.Inventory;
import net.minecraft.inventory.ItemStackHelper;
import net.minecraft.inventory.container.ChestContainer;
import net.minecraft.inventory.container.SimpleNamedContainerProvider;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.GameRules;
import net.minecraft.world.IServerWorld;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

/**
 * Pac-Man: un mob che si addomestica coi fantasmi, cresce di livello mangiando
 * bacche e pellet, si può cavalcare e ha un inventario da 36 slot.
 */
public class EntityPacMan extends TameableEntity {

    // ----------------------------------------------------------------- dati sincronizzati

    /** Vita base da configurazione. */
    public static double vitaBase() { return ModConfig.pacman.vita * 2.0; }
    /**
     * The config value is doubled, the same as for health.
     */
    public static double dannoBase() { return ModConfig.pacman.danno * 2.0; }

    private static final DataParameter<Float>   BONUS_VITA      = EntityDataManager.func_187226_a(EntityPacMan.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float>   BONUS_DANNO     = EntityDataManager.func_187226_a(EntityPacMan.class, DataSerializers.field_187193_c);
    /** Se sta attaccando, sincronizzato al client. */
    private static final DataParameter<Boolean> ATTACCA         = EntityDataManager.func_187226_a(EntityPacMan.class, DataSerializers.field_187198_h);
    /** Progressi dell'addomesticamento, i fantasmi consegnati finora. */
    private static final DataParameter<Integer> AVANZAMENTO_TAME = EntityDataManager.func_187226_a(EntityPacMan.class, DataSerializers.field_187192_b);

    /** Di base (camminata). Quando danno la caccia un po' più in fretta, senza esagerare. */
    private static final double PASSO_NORMALE = 0.30;
    /**
     * 0.42 is 1.4 times the walking pace.
     */
    private static final double PASSO_INSEGUIMENTO = 0.42;

    // ----------------------------------------------------------------- stato

    private final Inventory inventario = new Inventory(36);

    /** Tick che mancano alla prossima annotazione nel registro. */
    private int prossimaAnnotazione;

    /** Tick passati quasi fermi mentre dovrebbe muoversi. */
    private int tickBloccato;
    private double ultimaX, ultimaZ;

    public EntityPacMan(EntityType<? extends EntityPacMan> tipo, World mondo) {
        super(tipo, mondo);
        // Nasce selvatico.
        this.func_70903_f(false);
        // Sale da solo i gradini alti un blocco.
        this.field_70138_W = 1.0F;
        // Quanti fantasmi servono per addomesticarlo, scelti una volta per tutte.
        this.fantasmiRichiesti = this.field_70146_Z.nextInt(Math.max(1, ModConfig.pacman.fantasmiPerAddomesticare)) + 1;
    }

    private int fantasmiRichiesti;
    private int fantasmiRicevuti;

    // ----------------------------------------------------------------- attributi

    public static AttributeModifierMap.MutableAttribute attributi() {
        return MobEntity.func_233666_p_()
                .func_233815_a_(Attributes.field_233818_a_, vitaBase())
                .func_233815_a_(Attributes.field_233821_d_, PASSO_NORMALE)
                .func_233815_a_(Attributes.field_233823_f_, dannoBase())
                .func_233815_a_(Attributes.field_233819_b_, 32.0D);
    }

    // ----------------------------------------------------------------- IA (presa da un cane)

    @Override
    protected void func_184651_r() {
        // A lower number wins. The pellet goal yields to fighting but comes before following the
        // owner and wandering.
        this.field_70714_bg.func_75776_a(1, new SwimGoal(this));
        this.field_70714_bg.func_75776_a(2, new SitGoal(this));
        this.field_70714_bg.func_75776_a(3, new LeapAtTargetGoal(this, 0.4F));
        this.field_70714_bg.func_75776_a(4, new MeleeAttackGoal(this, 1.0D, true));
        this.field_70714_bg.func_75776_a(5, new EntityAIPellet(this));
        this.field_70714_bg.func_75776_a(6, new FollowOwnerGoal(this, 1.0D, 10.0F, 3.0F, false));
        this.field_70714_bg.func_75776_a(7, new WaterAvoidingRandomWalkingGoal(this, 1.0D));
        this.field_70714_bg.func_75776_a(8, new LookAtGoal(this, PlayerEntity.class, 8.0F));
        this.field_70714_bg.func_75776_a(8, new LookRandomlyGoal(this));

        this.field_70715_bh.func_75776_a(1, new OwnerHurtByTargetGoal(this));
        this.field_70715_bh.func_75776_a(2, new OwnerHurtTargetGoal(this));
        this.field_70715_bh.func_75776_a(3, new HurtByTargetGoal(this).func_220794_a());
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        this.field_70180_af.func_187214_a(BONUS_VITA, 0F);
        this.field_70180_af.func_187214_a(BONUS_DANNO, 0F);
        this.field_70180_af.func_187214_a(ATTACCA, false);
        this.field_70180_af.func_187214_a(AVANZAMENTO_TAME, 0);
    }

    // ----------------------------------------------------------------- bonus

    public float getBonusVita() {
        return (Float) this.field_70180_af.func_187225_a(BONUS_VITA);
    }

    public void setBonusVita(float valore) {
        this.field_70180_af.func_187227_b(BONUS_VITA, valore);
        // Max health is always base plus bonus. For example, config 10 gives base 20, and a bonus
        // of 4 gives 24. Current health is only lowered to fit, never raised.
        double max = vitaBase() + valore;
        this.func_110148_a(Attributes.field_233818_a_).func_111128_a(max);
        if (this.func_110143_aJ() > max) {
            this.func_70606_j((float) max);
        }
    }

    public float getBonusDanno() {
        return (Float) this.field_70180_af.func_187225_a(BONUS_DANNO);
    }

    public void setBonusDanno(float valore) {
        this.field_70180_af.func_187227_b(BONUS_DANNO, valore);
        this.func_110148_a(Attributes.field_233823_f_).func_111128_a(dannoBase() + valore);
    }

    /** Fantasmi già consegnati. */
    public int getAvanzamentoTame() {
        return (Integer) this.field_70180_af.func_187225_a(AVANZAMENTO_TAME);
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
        return this.func_70909_n() && this.getLivello() >= Math.max(1, ModConfig.pacman.livelloPerCavalcare);
    }

    /** Mangia il pellet in {@code dove}: lo toglie dal mondo e ne ricava bonus. */
    public void mangiaPellet(BlockPos dove) {
        // Block and bonus changes happen only on the server.
        if (this.field_70170_p.field_72995_K) {
            return;
        }
        this.field_70170_p.func_180501_a(dove, Blocks.field_196858_iR.func_176223_P(), 3);

        // A pellet counts as valoreInBacche berries. For example, 0.5 per berry times 3 gives +1.5
        // to both health and damage.
        float bacche = (float) (ModConfig.bacche.bonusPerBacca * ModConfig.pellet.valoreInBacche);
        // The level is read before the bonus so the comparison below can detect a level-up.
        int livelloPrima = this.getLivello();
        this.setBonusVita(this.getBonusVita() + bacche);
        this.setBonusDanno(this.getBonusDanno() + bacche);

        // Suono e particelle del boccone.
        this.field_70170_p.func_184133_a(null, dove, ModSounds.PACMAN_CHOMP.get(), SoundCategory.NEUTRAL, 0.7F, 1.4F);
        if (this.field_70170_p instanceof ServerWorld) {
            ServerWorld mondo = (ServerWorld) this.field_70170_p;
            mondo.func_195598_a(ParticleTypes.field_197625_r, dove.func_177958_n() + 0.5, dove.func_177956_o() + 1.1, dove.func_177952_p() + 0.5,
                    0, 0.99, 0.84, 0.13, 1.0);
            mondo.func_195598_a(ParticleTypes.field_197624_q, dove.func_177958_n() + 0.5, dove.func_177956_o() + 1.0, dove.func_177952_p() + 0.5,
                    6, 0.25, 0.25, 0.25, 0.01);
        }
        // Se è salito di livello, festeggia.
        if (this.getLivello() > livelloPrima) {
            this.field_70170_p.func_72960_a(this, (byte) 7);
            this.func_184185_a(ModSounds.PACMAN_TAMED.get(), 1.0F, 1.2F);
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
        this.func_70606_j(this.func_110138_aP());
        this.field_70170_p.func_72960_a(this, (byte) 7);
        this.func_184185_a(ModSounds.PACMAN_TAMED.get(), 1.0F, 1.2F);
    }

    // ----------------------------------------------------------------- comandi di seduta

    /** Lo fa alzare. */
    public void alzati() {
        this.siediti(false);
    }

    public void siediti(boolean seduto) {
        this.func_233687_w_(seduto);
        this.func_233686_v_(seduto);
        if (seduto && this.func_184207_aI()) {
            // Sitting throws off any rider.
            this.func_184226_ay();
        }
    }

    public boolean isAttacking() {
        return this.field_70180_af.func_187225_a(ATTACCA);
    }

    public Inventory getInventarioPacMan() {
        return this.inventario;
    }

    /** Quanti fantasmi servono per addomesticarlo. */
    public int getFantasmiRichiesti() {
        // Rolls again if the stored value is 0 or negative, for example from a saved tag. The
        // requirement is therefore always at least 1.
        if (this.fantasmiRichiesti <= 0) {
            this.fantasmiRichiesti = this.field_70146_Z.nextInt(Math.max(1, ModConfig.pacman.fantasmiPerAddomesticare)) + 1;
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
    public ActionResultType func_230254_b_(PlayerEntity giocatore, Hand mano) {
        ItemStack tenuto = giocatore.func_184586_b(mano);

        // --- Da selvatico mangia i fantasmi; quando ne ha mangiati abbastanza è addomesticato.
        if (!this.func_70909_n() && !tenuto.func_190926_b() && tenuto.func_77973_b() == ModItems.GHOST.get()) {
            if (!this.field_70170_p.field_72995_K) {
                if (!giocatore.field_71075_bZ.field_75098_d) {
                    tenuto.func_190918_g(1);
                }
                this.fantasmiRicevuti++;
                this.field_70180_af.func_187227_b(AVANZAMENTO_TAME, this.fantasmiRicevuti);
                if (this.fantasmiRicevuti >= this.getFantasmiRichiesti()) {
                    this.func_193101_c(giocatore); // diventa del giocatore
                    this.field_70699_by.func_75499_g(); // ferma il percorso
                    this.func_70624_b(null); // smette di attaccare
                    this.siediti(false); // e si alza
                    this.func_70606_j(this.func_110138_aP()); // vita piena
                    this.field_70170_p.func_72960_a(this, (byte) 7); // cuoricini
                    this.func_184185_a(ModSounds.PACMAN_TAMED.get(), 1.0F, 1.0F);
                    Obiettivi.assegna(giocatore, "pacman_addomesticato");
                } else {
                    this.field_70170_p.func_72960_a(this, (byte) 6); // fumo
                    this.func_184185_a(ModSounds.PACMAN_EAT.get(), 0.7F, 1.0F);
                }
            }
            // Both sides enter this branch so the click is consumed on the client too. Only the
            // server changes state.
            return field_70170_p.field_72995_K ? ActionResultType.func_233537_a_(true) : ActionResultType.func_233537_a_(false);
        }

        // Branch order matters. A berry is taken before the owner checks, so an owner crouching
        // with a berry feeds it and does not open the inventory.
        if (this.func_70909_n()) {
            // --- Bacche: chiunque può dargliele.
            if (!tenuto.func_190926_b() && tenuto.func_77973_b() == ModItems.GALAXY_BERRY.get()) {
                // Prima cura; a vita piena fa crescere.
                if (!this.field_70170_p.field_72995_K) {
                    if (!giocatore.field_71075_bZ.field_75098_d) {
                        tenuto.func_190918_g(1);
                    }
                    // Heals only below max. At full health the same berry becomes growth, so it is
                    // never wasted.
                    if (this.func_110143_aJ() < this.func_110138_aP()) {
                        // The config value is doubled. For example, curaPerBacca 3 heals 6.
                        this.func_70691_i((float) (ModConfig.bacche.curaPerBacca * 2));
                        this.field_70170_p.func_72960_a(this, (byte) 7);
                    } else {
                        // A pancia piena, le bacche non vanno perse: salgono di livello.
                        int livelloPrima = this.getLivello();
                        float bacca = (float) ModConfig.bacche.bonusPerBacca;
                        this.setBonusVita(this.getBonusVita() + bacca);
                        this.setBonusDanno(this.getBonusDanno() + bacca);
                        // Healing comes after the bonus, so it fills up to the new, higher max.
                        this.func_70606_j(this.func_110138_aP()); // e crescendo si guarisce anche
                        if (this.getLivello() > livelloPrima) {
                            this.field_70170_p.func_72960_a(this, (byte) 7);
                            this.func_184185_a(ModSounds.PACMAN_TAMED.get(), 1.0F, 1.2F);
                        }
                    }
                }
                // This sound sits outside the server check, so it plays on both sides, even for a
                // berry that only healed.
                this.func_184185_a(ModSounds.PACMAN_EAT.get(), 1.0F, 1.0F);
                return field_70170_p.field_72995_K ? ActionResultType.func_233537_a_(true) : ActionResultType.func_233537_a_(false);
            }
            // Proprietario col joystick, non accucciato: si sale in sella (dal livello di cavalcatura in su).
            if (this.func_152114_e(giocatore) && !tenuto.func_190926_b()
                    && tenuto.func_77973_b() == ModItems.JOYSTICK.get() && !giocatore.func_225608_bj_()) {
                if (!this.field_70170_p.field_72995_K) {
                    if (!this.cavalcabile()) {
                        giocatore.func_146105_b(new TranslationTextComponent(
                                "pacmanmod.cavalcatura.troppo_presto",
                                this.getLivello(), Math.max(1, ModConfig.pacman.livelloPerCavalcare))
                                .func_240699_a_(net.minecraft.util.text.TextFormatting.GRAY), true);
                        // On the server a rider below the required level gets a message and is not
                        // mounted.
                        return ActionResultType.SUCCESS;
                    }
                    // Stands first, because being seated removes passengers.
                    this.siediti(false);
                    this.field_70699_by.func_75499_g();
                    this.func_184185_a(ModSounds.PACMAN_TAMED.get(), 0.8F, 1.4F);
                    giocatore.func_184220_m(this);
                    Obiettivi.assegna(giocatore, "sella");
                }
                return field_70170_p.field_72995_K ? ActionResultType.func_233537_a_(true) : ActionResultType.func_233537_a_(false);
            }
            // Il proprietario accucciato apre l'inventario.
            if (this.func_152114_e(giocatore) && giocatore.func_225608_bj_()) {
                // The container can only be opened from the server side with a server player.
                if (!this.field_70170_p.field_72995_K && giocatore instanceof ServerPlayerEntity) {
                    this.apriInventario((ServerPlayerEntity) giocatore);
                }
                return field_70170_p.field_72995_K ? ActionResultType.func_233537_a_(true) : ActionResultType.func_233537_a_(false);
            }
            // A mani vuote il proprietario lo fa sedere o alzare.
            if (this.func_152114_e(giocatore) && tenuto.func_190926_b()) {
                if (!this.field_70170_p.field_72995_K) {
                    // Toggles the current seated state.
                    this.siediti(!this.func_233685_eM_());
                    this.field_70703_bu = false;
                    this.field_70699_by.func_75499_g();
                    this.func_70624_b(null);
                }
                return field_70170_p.field_72995_K ? ActionResultType.func_233537_a_(true) : ActionResultType.func_233537_a_(false);
            }
        }

        return super.func_230254_b_(giocatore, mano);
    }

    /** Apre l'inventario da 36 slot del pac-man (4 righe di contenitore). */
    private void apriInventario(ServerPlayerEntity giocatore) {
        net.minecraftforge.fml.network.NetworkHooks.openGui(giocatore, new SimpleNamedContainerProvider(
                (numero, zaino, utente) -> new ChestContainer(net.minecraft.inventory.container.ContainerType.field_221510_d,
                        numero, zaino, this.inventario, 4),
                this.func_145748_c_()));
    }

    // ----------------------------------------------------------------- combattimento

    @Override
    public void func_70624_b(@Nullable LivingEntity bersaglio) {
        super.func_70624_b(bersaglio);
        if (!this.field_70170_p.field_72995_K) {
            // Set only on the server. The client reads the synced flag through isAttacking.
            this.field_70180_af.func_187227_b(ATTACCA, bersaglio != null && bersaglio.func_70089_S());
        }
    }

    @Override
    public boolean func_70652_k(Entity bersaglio) {
        float danno = (float) this.func_233637_b_(Attributes.field_233823_f_);
        boolean colpito = bersaglio.func_70097_a(DamageSource.func_76358_a(this), danno);
        if (colpito) {
            this.func_174815_a(this, bersaglio);
            this.func_184185_a(ModSounds.PACMAN_CHOMP.get(), 1.0F, 1.0F);
        }
        return colpito;
    }

    @Override
    public boolean func_70687_e(EffectInstance pozione) {
        // Solo effetti benefici.
        return pozione.func_188419_a().func_188408_i() && super.func_70687_e(pozione);
    }

    @Override
    public boolean func_70097_a(DamageSource fonte, float quantita) {
        // Immune a magia e avvizzimento.
        if (fonte != DamageSource.field_76376_m && fonte != DamageSource.field_82727_n) {
            return super.func_70097_a(fonte, quantita);
        }
        return false;
    }

    // ----------------------------------------------------------------- IA speciale

    @Override
    public void func_70636_d() {
        super.func_70636_d();
        if (this.field_70170_p.field_72995_K) {
            return;
        }

        // --- Registro del proprietario: ogni 40 tick ---
        if (--this.prossimaAnnotazione <= 0) {
            // The counter starts at 0, so the first server tick records the owner entry at once.
            this.prossimaAnnotazione = 40;
            if (this.func_70909_n() && this.func_70902_q() instanceof PlayerEntity) {
                RegistroPacMan.ricorda((PlayerEntity) this.func_70902_q(), this);
            }
        }

        // --- Stato d'attacco e velocità: normale in giro, di corsa quando insegue ---
        boolean insegue = this.func_70638_az() != null && this.func_70638_az().func_70089_S();
        // Rewritten every tick, so a target that dies clears the flag even without a setTarget
        // call.
        this.field_70180_af.func_187227_b(ATTACCA, insegue);
        // While ridden by the owner the method returns early. The target is dropped and neither
        // block-eating nor fruit happens.
        if (this.func_184207_aI() && this.func_82171_bF()) {
            // In sella: velocità da configurazione.
            this.velocita(ModConfig.pacman.velocitaCavalcata);
            this.field_70699_by.func_75499_g();
            this.func_70624_b(null);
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
        this.func_110148_a(Attributes.field_233821_d_).func_111128_a(passo);
    }

    /**
     * Ogni tanto, se addomesticato, fa comparire un frutto lì vicino e avvisa il proprietario.
     */
    private void forseUnFrutto() {
        if (!this.func_70909_n()) {
            return; // solo da addomesticato
        }
        // One chance in frequenza per server tick, with at least 20. For example, 1200 averages
        // one fruit a minute.
        int frequenza = Math.max(20, ModConfig.bacche.frequenzaFrutta);
        if (this.field_70146_Z.nextInt(frequenza) != 0) {
            return;
        }
        ItemStack frutto = new ItemStack(ModItems.frutto(this.field_70146_Z));
        ItemEntity caduto = new ItemEntity(this.field_70170_p,
                this.func_226277_ct_() + (this.field_70146_Z.nextDouble() - 0.5) * 3.0,
                this.func_226278_cu_() + 0.6,
                this.func_226281_cx_() + (this.field_70146_Z.nextDouble() - 0.5) * 3.0,
                frutto);
        caduto.func_174867_a(10); // breve attesa prima di poterlo raccogliere
        // durataFrutta is in seconds and converted to ticks, with a floor of 100 ticks (5 s).
        caduto.lifespan = Math.max(100, ModConfig.bacche.durataFrutta * 20);
        caduto.func_213293_j(0.0, 0.18, 0.0); // uno scatto per farlo partire, poi la gravità fa il resto
        this.field_70170_p.func_217376_c(caduto);
        this.field_70170_p.func_184148_a(null, this.func_226277_ct_(), this.func_226278_cu_(), this.func_226281_cx_(),
                ModSounds.FRUTTO_APPARE.get(), SoundCategory.NEUTRAL, 0.9F, 1.0F);
        if (this.func_70902_q() instanceof PlayerEntity) {
            ((PlayerEntity) this.func_70902_q()).func_146105_b(new TranslationTextComponent(
                    "pacmanmod.frutto.comparso", frutto.func_200301_q())
                    .func_240699_a_(net.minecraft.util.text.TextFormatting.GOLD), true);
        }
    }

    /**
     * Se dovrebbe muoversi (inseguendo, o raggiungendo il proprietario lontano) ma resta
     * quasi fermo per 40 tick, mangia i blocchi davanti a sé, se la configurazione e la
     * regola di gioco sul mob griefing lo permettono.
     */
    private void forseMangiaIBlocchi(boolean insegue) {
        // 25 is 5 squared, so "far from the owner" means more than 5 blocks away. A sitting
        // Pac-Man never counts as stuck.
        boolean dovrebbeMuoversi = insegue
                || (this.func_70909_n() && !this.func_233685_eM_() && this.func_70902_q() != null
                        && this.func_70068_e(this.func_70902_q()) > 25.0D);
        if (!dovrebbeMuoversi) {
            this.tickBloccato = 0;
            // The last position is kept current even while idle. Otherwise the first tick of a
            // chase would measure the whole distance walked meanwhile and read as movement.
            this.ultimaX = this.func_226277_ct_();
            this.ultimaZ = this.func_226281_cx_();
            return;
        }
        // This is squared horizontal distance since the last call, compared without a square root.
        // 0.0016 is 0.04².
        double mosso = (this.func_226277_ct_() - this.ultimaX) * (this.func_226277_ct_() - this.ultimaX)
                + (this.func_226281_cx_() - this.ultimaZ) * (this.func_226281_cx_() - this.ultimaZ);
        this.ultimaX = this.func_226277_ct_();
        this.ultimaZ = this.func_226281_cx_();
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
                || !this.field_70170_p.func_82736_K().func_223586_b(GameRules.field_223599_b)) {
            return;
        }
        // Un blocco 3x2x3 centrato a 1,6 blocchi davanti al muso.
        float radianti = this.field_70177_z * 0.017453292F;
        // Yaw in degrees turned into a forward vector. Yaw 0 points to +Z, and 90 points to -X.
        double dx = -net.minecraft.util.math.MathHelper.func_76126_a(radianti);
        double dz = net.minecraft.util.math.MathHelper.func_76134_b(radianti);
        // The centre sits 1.6 blocks ahead at foot level. The loops take 3 by 3 around it and the
        // two layers from the feet up.
        BlockPos centro = new BlockPos(this.func_226277_ct_() + dx * 1.6, this.func_226278_cu_(), this.func_226281_cx_() + dz * 1.6);
        boolean mangiato = false;
        for (int ox = -1; ox <= 1; ox++) {
            for (int oy = 0; oy <= 1; oy++) {
                for (int oz = -1; oz <= 1; oz++) {
                    BlockPos dove = centro.func_177982_a(ox, oy, oz);
                    if (this.puoMangiare(dove)) {
                        // The block is removed without drops.
                        this.field_70170_p.func_175655_b(dove, false);
                        mangiato = true;
                    }
                }
            }
        }
        if (mangiato) {
            this.func_184185_a(ModSounds.PACMAN_CHOMP.get(), 1.0F, 1.2F);
        }
    }

    /** Niente aria, portali, blocchi protetti, liquidi o blocchi indistruttibili. */
    private boolean puoMangiare(BlockPos dove) {
        BlockState stato = this.field_70170_p.func_180495_p(dove);
        if (stato.func_185904_a() == Material.field_151579_a) {
            return false; // aria: niente da fare
        }
        if (stato.func_203425_a(Blocks.field_150357_h) || stato.func_203425_a(Blocks.field_150378_br)
                || stato.func_203425_a(Blocks.field_150384_bq) || stato.func_203425_a(Blocks.field_150427_aO)
                || stato.func_203425_a(Blocks.field_180401_cv) || stato.func_203425_a(Blocks.field_150343_Z)) {
            return false;
        }
        if (stato.func_185904_a().func_76224_d()) {
            return false; // liquidi no
        }
        // A negative value marks a block that cannot be broken.
        return stato.func_185887_b(this.field_70170_p, dove) >= 0.0F; // niente blocchi indistruttibili
    }

    // ----------------------------------------------------------------- cavalcatura

    @Nullable
    public Entity func_184179_bs() {
        // The first passenger is the one in control.
        return this.func_184188_bt().isEmpty() ? null : this.func_184188_bt().get(0);
    }

    /** Lo guida solo il proprietario, se è il primo passeggero. */
    public boolean func_82171_bF() {
        Entity pilota = this.func_184179_bs();
        // Only the owner steers. Any other first passenger just rides.
        return pilota instanceof PlayerEntity && this.func_152114_e((PlayerEntity) pilota);
    }

    @Override
    public double func_70042_X() {
        // Altezza a cui siede il cavaliere.
        return (double) this.func_213302_cg() * 0.62D;
    }

    /** Movimento: guidato dal cavaliere se in sella, altrimenti quello normale. */
    @Override
    public void func_213352_e(net.minecraft.util.math.vector.Vector3d input) {
        Entity pilota = this.func_184179_bs();
        if (!this.func_184207_aI() || !this.func_82171_bF() || !(pilota instanceof LivingEntity)) {
            // Senza cavaliere cammina normalmente, con gradini da un blocco.
            this.field_70138_W = 1.0F;
            this.field_70747_aH = 0.02F;
            super.func_213352_e(input);
            return;
        }

        LivingEntity guida = (LivingEntity) pilota;
        // The mount faces where the rider looks. Pitch is halved and body and head yaw are forced
        // equal so the model does not twist.
        this.field_70177_z = guida.field_70177_z;
        this.field_70126_B = this.field_70177_z;
        this.field_70125_A = guida.field_70125_A * 0.5F;
        this.func_70101_b(this.field_70177_z, this.field_70125_A);
        this.field_70761_aq = this.field_70177_z;
        this.field_70759_as = this.field_70761_aq;
        this.field_70138_W = 1.0F; // sale gradini da un blocco
        this.field_70747_aH = this.func_70689_ay() * 0.1F;

        if (this.func_184186_bw()) {
            // Laterale dimezzato, all'indietro rallentato.
            float strafe = guida.field_70702_br * 0.5F;
            float forwards = guida.field_191988_bg;
            if (forwards <= 0.0F) {
                forwards *= 0.3F;
            }
            // Velocità dall'attributo di movimento.
            this.func_70659_e((float) this.func_233637_b_(Attributes.field_233821_d_));
            super.func_213352_e(new net.minecraft.util.math.vector.Vector3d(strafe, input.field_72448_b, forwards));
        } else {
            // On the other branch the motion is zeroed instead of computed here.
            this.func_213317_d(net.minecraft.util.math.vector.Vector3d.field_186680_a);
        }

        // Animazione di camminata come per gli altri mob (limbSwing).
        this.field_184618_aE = this.field_70721_aZ;
        double dx = this.func_226277_ct_() - this.field_70169_q;
        double dz = this.func_226281_cx_() - this.field_70166_s;
        // Horizontal distance this tick times 4, capped at 1. For example, 0.1 blocks gives 0.4.
        // The next line eases toward it by 40% per tick, not at once.
        float quanto = net.minecraft.util.math.MathHelper.func_76133_a(dx * dx + dz * dz) * 4.0F;
        if (quanto > 1.0F) {
            quanto = 1.0F;
        }
        this.field_70721_aZ += (quanto - this.field_70721_aZ) * 0.4F;
        this.field_184619_aG += this.field_70721_aZ;

        // Fa rotolare la palla in base a quanto avanza.
        this.aggiornaGiroPalla(dx, dz);
    }

    /** Fa girare la palla in proporzione allo spostamento lungo lo sguardo. */
    private void aggiornaGiroPalla(double dx, double dz) {
        this.prevGiroPalla = this.giroPalla;
        double radianti = Math.toRadians(this.field_70177_z);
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
        if (!this.func_233570_aj_() || !this.func_184207_aI() || !this.func_82171_bF()) {
            return false;
        }
        double altezza = ModConfig.pacman.altezzaSaltoCavalcata;
        // A height of zero or less in the config disables the mounted jump.
        if (altezza <= 0.0D) {
            return false;
        }
        net.minecraft.util.math.vector.Vector3d moto = this.func_213322_ci();
        // Keeps the horizontal speed and replaces only the vertical component.
        this.func_213293_j(moto.field_72450_a, spintaPerAltezza(altezza), moto.field_72449_c);
        this.field_70133_I = true;   // la nuova velocità va inviata
        this.field_70160_al = true;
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
    public void func_70645_a(DamageSource causa) {
        super.func_70645_a(causa);
        if (!this.field_70170_p.field_72995_K) {
            // Esce dal registro del proprietario.
            if (this.func_70902_q() instanceof PlayerEntity) {
                RegistroPacMan.dimentica((PlayerEntity) this.func_70902_q(), this.func_110124_au());
            }
            // Drops 0 to scaglieMassime scales inclusive. For example, 3 gives 0–3, and 0 or less
            // always gives none.
            int quante = this.field_70146_Z.nextInt(Math.max(1, ModConfig.pacman.scaglieMassime + 1));
            if (quante > 0) {
                this.func_199701_a_(new ItemStack(ModItems.PACMAN_SCALE.get(), quante));
            }
            // Lascia cadere l'inventario.
            for (int i = 0; i < this.inventario.func_70302_i_(); i++) {
                ItemStack stack = this.inventario.func_70301_a(i);
                if (!stack.func_190926_b()) {
                    this.func_199701_a_(stack);
                }
            }
            // Emptied after dropping so the stacks are not kept as well.
            this.inventario.func_174888_l();
        }
    }

    @Override
    public void func_213281_b(CompoundNBT nbt) {
        super.func_213281_b(nbt);
        nbt.func_74776_a("BonusHealth", this.getBonusVita());
        nbt.func_74776_a("BonusAttack", this.getBonusDanno());
        // Goes through the getter so a positive requirement is always saved.
        nbt.func_74768_a("TameNeeded", this.getFantasmiRichiesti());
        nbt.func_74768_a("TameProgress", this.fantasmiRicevuti);
        CompoundNBT zaino = new CompoundNBT();
        NonNullList<ItemStack> roba = NonNullList.func_191197_a(this.inventario.func_70302_i_(), ItemStack.field_190927_a);
        for (int i = 0; i < roba.size(); i++) {
            roba.set(i, this.inventario.func_70301_a(i));
        }
        ItemStackHelper.func_191282_a(zaino, roba);
        nbt.func_218657_a("Inventory", zaino);
    }

    @Override
    public void func_70037_a(CompoundNBT nbt) {
        super.func_70037_a(nbt);
        // Max health is rebuilt from the current config base plus the saved bonus.
        this.setBonusVita(nbt.func_74760_g("BonusHealth"));
        this.setBonusDanno(nbt.func_74760_g("BonusAttack"));
        // If the tag is absent, the value rolled in the constructor stays.
        if (nbt.func_74764_b("TameNeeded")) {
            this.fantasmiRichiesti = nbt.func_74762_e("TameNeeded");
        }
        // A missing tag reads as 0 progress.
        this.fantasmiRicevuti = nbt.func_74762_e("TameProgress");
        this.field_70180_af.func_187227_b(AVANZAMENTO_TAME, this.fantasmiRicevuti);
        if (nbt.func_74764_b("Inventory")) {
            CompoundNBT zaino = nbt.func_74775_l("Inventory");
            NonNullList<ItemStack> roba = NonNullList.func_191197_a(this.inventario.func_70302_i_(), ItemStack.field_190927_a);
            ItemStackHelper.func_191283_b(zaino, roba);
            // All 36 slots are overwritten, and slots missing from the tag become empty.
            for (int i = 0; i < roba.size(); i++) {
                this.inventario.func_70299_a(i, roba.get(i));
            }
        }
    }

    @Override
    protected SoundEvent func_184639_G() {
        return ModSounds.PACMAN_AMBIENT.get();
    }

    @Override
    protected SoundEvent func_184601_bQ(DamageSource fonte) {
        return SoundEvents.field_187863_gH;
    }

    @Override
    protected SoundEvent func_184615_bR() {
        return ModSounds.PACMAN_DEATH.get();
    }

    @Override
    protected float func_70599_aP() {
        return 0.6F;
    }

    // ----------------------------------------------------------------- comparsa nel mondo

    /**
     * Se un Pac-Man selvatico compare entro la distanza minima da un altro Pac-Man,
     * viene rimosso.
     */
    @Override
    @Nullable
    public ILivingEntityData func_213386_a(IServerWorld mondo, DifficultyInstance difficolta, SpawnReason motivo,
                                         @Nullable ILivingEntityData dati, @Nullable CompoundNBT nbt) {
        ILivingEntityData risultato = super.func_213386_a(mondo, difficolta, motivo, dati, nbt);
        if (!this.field_70170_p.field_72995_K && !this.func_70909_n()) {
            double raggio = ModConfig.spawn.distanzaMinimaPacMan;
            if (raggio <= 0) {
                return risultato; // controllo disattivato
            }
            // Durante la generazione dei chunk il raggio è limitato.
            if (motivo == SpawnReason.CHUNK_GENERATION) {
                // During chunk generation the search is capped at 16 blocks.
                raggio = Math.min(raggio, RAGGIO_IN_COSTRUZIONE);
            }
            // The box grows by the radius across and half the radius up and down. For example, 64
            // gives ±64 and ±32.
            for (EntityPacMan altro : mondo.func_175647_a(EntityPacMan.class,
                    this.func_174813_aQ().func_72314_b(raggio, raggio * 0.5D, raggio),
                    pac -> true)) {
                // The search also finds this entity itself, so it is skipped. Only a wild newcomer
                // is removed; tamed ones are never checked.
                if (altro != this) {
                    this.func_70106_y();
                    break;
                }
            }
        }
        return risultato;
    }

    public static boolean regolaDiComparsa(EntityType<EntityPacMan> tipo, IServerWorld mondo, SpawnReason motivo,
                                           BlockPos dove, Random dado) {
        // The light level must be above 8.
        if (mondo.func_201696_r(dove) <= 8) {
            return false; // troppo buio
        }
        BlockState sotto = mondo.func_180495_p(dove.func_177977_b());
        if (!sotto.func_224755_d(mondo, dove.func_177977_b(), Direction.UP)) {
            return false;
        }
        double probabilita = ModConfig.spawn.probabilitaPacMan;
        // 1 or more always passes. 0 or less never does, since nextDouble is below 1.
        return probabilita >= 1.0D || dado.nextDouble() < probabilita;
    }

    // ----------------------------------------------------------------- niente riproduzione

    @Override
    public boolean func_70877_b(ItemStack stack) {
        return false;
    }

    @Override
    @Nullable
    public AgeableEntity func_241840_a(ServerWorld mondo, AgeableEntity compagno) {
        return null; // non si allevano Pac-Man
    }

    @Override
    public boolean func_184652_a(PlayerEntity giocatore) {
        return this.func_70909_n() && super.func_184652_a(giocatore);
    }
}
