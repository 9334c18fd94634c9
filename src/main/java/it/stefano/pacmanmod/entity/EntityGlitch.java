package it.stefano.pacmanmod.entity;

import it.stefano.pacmanmod.block.BlockMuroSchermo;
import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.init.ModBlocks;
import it.stefano.pacmanmod.init.ModItems;
import it.stefano.pacmanmod.init.ModSounds;
import it.stefano.pacmanmod.util.AttributiConfigurati;
import it.stefano.pacmanmod.util.Obiettivi;
import it.stefano.pacmanmod.util.PartitaVuoto;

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
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * Il Guasto: boss del Vuoto.
 * <p>
 * Cambia continuamente aspetto e a intervalli salta in un punto libero vicino
 * al suo bersaglio. Alla morte lascia il salto glitch e alcuni muri luminosi.
 */
public class EntityGlitch extends Monster {

    /** Dimensioni della hitbox. */
    public static final float LARGHEZZA = 1.4F;
    public static final float ALTEZZA = 2.4F;

    // Aspetto attuale del Guasto, sincronizzato col client
    private static final EntityDataAccessor<Integer> FORMA =
            SynchedEntityData.m_135353_(EntityGlitch.class, EntityDataSerializers.f_135028_);
    /** Quanti aspetti possibili. */
    public static final int FORME = 5;

    // Barra del boss
    private ServerBossEvent barra;

    // Tick mancanti al prossimo salto
    private int prossimoSalto;

    public EntityGlitch(EntityType<? extends EntityGlitch> tipo, Level mondo) {
        super(tipo, mondo);
        AttributiConfigurati.applica(this, attributi().m_22265_());
        this.f_21364_ = 300; // esperienza data alla morte
        this.m_21530_();     // non sparisce mai
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(FORMA, 0);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1d, true));
        this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 32f));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    /**
     * Attributi del boss: vita e danno presi dal config, con un minimo.
     */
    public static AttributeSupplier.Builder attributi() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, Math.max(10, ModConfig.vuoto.glitchVita) * 2.0)
                .m_22268_(Attributes.f_22281_, Math.max(1, ModConfig.vuoto.glitchDanno) * 2.0)
                .m_22268_(Attributes.f_22279_, 0.29D)
                .m_22268_(Attributes.f_22277_, 48D)
                .m_22268_(Attributes.f_22278_, 1D);
    }

    /** Il volto della bestia in questo momento, da 0 a {@link #FORME}-1. */
    public int forma() {
        return this.f_19804_.m_135370_(FORMA);
    }

    // La barra si crea al primo uso e vive solo sul server
    private ServerBossEvent barra() {
        // The bar is created lazily. That way it exists only on the server, where only the
        // server-side methods call it.
        if(this.barra == null) {
            this.barra = new ServerBossEvent(Component.m_237115_("entity.pacmanmod.glitch"),
                    BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.NOTCHED_10);
        }
        return this.barra;
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if(this.m_9236_().f_46443_) return;

        // Progress is current health over max health, from 0 to 1.
        this.barra().m_142711_(this.m_21223_() / this.m_21233_());

        // A intervalli cambia il volto (l'animazione client lo seguirà sul posto)
        if(this.f_19797_ % 7 == 0) this.f_19804_.m_135381_(FORMA, this.f_19796_.m_188503_(FORME));

        // Ogni tanti secondi quanti dice il config salta vicino al bersaglio
        int ogni = Math.max(0, ModConfig.vuoto.glitchSalto) * 20;
        if(ogni <= 0) return;
        // prossimoSalto starts at 0 and is not saved. So the first tick jumps at once, also right
        // after a reload.
        if(--this.prossimoSalto > 0) return;
        this.prossimoSalto = ogni;
        this.salta();
    }

    // Cerca un posto libero attorno al bersaglio e ci salta. Cinque tentativi, poi rinuncia.
    private void salta() {
        LivingEntity bersaglio = this.m_5448_();
        // With no target the interval is still spent, so the next try comes a full interval later.
        if(bersaglio == null) return;
        for(int prova = 0; prova < 5; prova++) {
            // Un angolo a caso, a una distanza fra 3 e 8 blocchi dalla vittima
            final double angolo = this.f_19796_.m_188500_() * Math.PI * 2.0;
            // The distance is in [3, 8) blocks from the target, in a random direction.
            final double distanza = 3.0 + this.f_19796_.m_188500_() * 5.0;
            int x = (int) Math.floor(bersaglio.m_20185_() + Math.cos(angolo) * distanza);
            int z = (int) Math.floor(bersaglio.m_20189_() + Math.sin(angolo) * distanza);
            // Alla quota della vittima, o un blocco sopra se lì non ci sta
            BlockPos dove = new BlockPos(x, (int) Math.floor(bersaglio.m_20186_()), z);
            // First the target's own height is tried, then one block up. Failing both moves on to
            // the next attempt. After five failures the Guasto stays put.
            if(!this.possoStare(dove)) {
                dove = dove.m_7494_();
                if(!this.possoStare(dove)) continue;
            }
            // Particles play at the old spot and again at the new one.
            this.scintille();
            this.m_6021_(dove.m_123341_() + 0.5D, dove.m_123342_(), dove.m_123343_() + 0.5D);
            this.scintille();
            this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.GLITCH_SALTO.get(),
                    SoundSource.HOSTILE, 0.9F, 1F);
            return;
        }
    }

    //Un posto va bene quando la mole ci sta tutta e sta davvero contro qualcosa di solido
    private boolean possoStare(final BlockPos dove) {
        return this.ciSta(dove) && this.m_9236_().m_8055_(dove.m_7495_()).m_280296_();
    }

    /**
     * Se la hitbox del Guasto ci sta in quel punto senza urtare entità né blocchi,
     * e se l'area attorno è caricata.
     */
    public boolean ciSta(final BlockPos dove) {
        int alto = Mth.m_14167_(this.m_20206_());
        // The loaded area covers one block around the column, up to ceil(height) = 3 blocks.
        if(!this.m_9236_().m_46832_(dove.m_7918_(-1, 0, -1), dove.m_7918_(1, alto, 1))) return false;
        // The half width is 0.7, so the box is 1.4 wide and centred on the block centre.
        double meta = this.m_20205_() / 2.0;
        double cx = dove.m_123341_() + 0.5D;
        double cz = dove.m_123343_() + 0.5D;
        final AABB scatola = new AABB(
                cx - meta, dove.m_123342_(), cz - meta,
                cx + meta, dove.m_123342_() + this.m_20206_(), cz + meta).m_82406_(0.02D);
        return this.m_9236_().m_45756_(this, scatola)
                && !this.m_9236_().m_46855_(scatola);
    }

    private void scintille() {
        if(this.m_9236_() instanceof ServerLevel server) {
            server.m_8767_(ParticleTypes.f_123760_, this.m_20185_(), this.m_20186_()
                    + this.m_20206_() * 0.5, this.m_20189_(), 30, 0.6, 0.9, 0.6, 0.4);
        }
    }

    @Override
    public void m_6667_(DamageSource causa) {
        super.m_6667_(causa);
        // Drops and rewards are handled only on the server.
        if(this.m_9236_().f_46443_) return;
        // Lascia il salto glitch e tre mucchi di muri luminosi di tinte a caso
        this.m_5552_(new ItemStack(ModItems.SALTO_GLITCH.get()), this.m_20206_() * 0.5F);
        for(int i = 0; i < 3; i++) {
            // The colour index is in 0..5.
            BlockMuroSchermo.Tinta tinta = BlockMuroSchermo.Tinta.dallIndice(this.f_19796_.m_188503_(BlockMuroSchermo.Tinta.quante()));
            this.m_5552_(new ItemStack(ModBlocks.MURO_LUMINOSO.get(tinta).get(),
                    4 + this.f_19796_.m_188503_(5)), 0.5F);
        }
        // Chi abbatte il boss: punti, messaggio e obiettivo
        if(causa.m_7639_() instanceof Player chi) {
            PartitaVuoto.aggiungiPunti(chi, 10_000);
            chi.m_213846_(Component.m_237115_("pacmanmod.vuoto.glitch_battuto")
                    .m_130940_(ChatFormatting.LIGHT_PURPLE));
            Obiettivi.assegna(chi, "glitch");
        }
    }

    @Override
    public boolean m_6072_() {
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    // Chi vede il boss vede anche la sua barra
    @Override
    public void m_6457_(ServerPlayer giocatore) {
        // Players are added to the bar when they start tracking the boss and removed when they
        // stop.
        super.m_6457_(giocatore);
        this.barra().m_6543_(giocatore);
    }

    @Override
    public void m_6452_(ServerPlayer giocatore) {
        super.m_6452_(giocatore);
        this.barra().m_6539_(giocatore);
    }

    @Override
    public void m_7380_(CompoundTag dati) {
        super.m_7380_(dati);
        dati.m_128405_("Forma", this.forma());
    }

    @Override
    public void m_7378_(CompoundTag dati) {
        super.m_7378_(dati);
        // A missing tag reads as 0, the first form.
        this.f_19804_.m_135381_(FORMA, dati.m_128451_("Forma"));
    }
}
