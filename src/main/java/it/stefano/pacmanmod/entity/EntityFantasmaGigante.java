package it.stefano.pacmanmod.entity;

import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.init.ModEntities;
import it.stefano.pacmanmod.init.ModItems;
import it.stefano.pacmanmod.init.ModSounds;
import it.stefano.pacmanmod.util.AttributiConfigurati;
import it.stefano.pacmanmod.util.CercaGiocatori;
import it.stefano.pacmanmod.util.ChiFerisce;
import it.stefano.pacmanmod.util.Obiettivi;
import it.stefano.pacmanmod.world.BottinoLabirinto;
import it.stefano.pacmanmod.world.GeneratoreLabirinto;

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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * Il Fantasma Gigante: il boss del labirinto.
 *
 *  - resta nella sua arena: bersagli fuori dal recinto vengono lasciati perdere,
 *    e se si allontana troppo da casa ci torna.
 *  - diventa debole quando un giocatore potenziato gli sta vicino.
 *  - mentre ha un bersaglio CHIAMA: fa spawnare fantasmini compagni che lo
 *    aiutano, fino a un tetto di presenze.
 *  - solo certi colpi lo scalfiscono; gli altri vengono respinti.
 *  - quando muore, lascia un CIMELIO e un BOTTINO.
 *
 * Mostra una barra della vita in cima allo schermo.
 */
public class EntityFantasmaGigante extends Monster {
    public static final float LARGHEZZA = 2.4f;
    public static final float ALTEZZA = 3.2f;

    /** portata del colpo, in blocchi. */
    private static final double PORTATA_ATTACCO = 3.0;

    private static final EntityDataAccessor<Boolean> DEBOLE =
            SynchedEntityData.m_135353_(EntityFantasmaGigante.class, EntityDataSerializers.f_135035_);

    private final ServerBossEvent barra = new ServerBossEvent(
            Component.m_237115_("entity.pacmanmod.fantasma_gigante"), BossEvent.BossBarColor.PURPLE,
            BossEvent.BossBarOverlay.PROGRESS);

    /** il cimelio che lascia quando muore (-1 = nessuno assegnato). */
    private int cimelio = -1;
    /** la sua casa: il centro dell'arena. Più in là della tolleranza, il Gigante
     *  ci torna. */
    private BlockPos casa;
    private int prossimaChiamata;
    private int prossimoRientro;

    public EntityFantasmaGigante(EntityType<? extends EntityFantasmaGigante> type, Level level) {
        super(type, level);
        AttributiConfigurati.applica(this, attributi().m_22265_());
        this.f_21364_ = 150;
        m_21530_();
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0, true) {
            @Override
            protected double m_6639_(LivingEntity target) {
                // This is squared because it is compared with a squared distance: a reach of 3
                // blocks gives 9.
                return PORTATA_ATTACCO * PORTATA_ATTACCO;
            }
        });
        this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 16.0f));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    public static AttributeSupplier.Builder attributi() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, ModConfig.boss.vita * 2.0)
                .m_22268_(Attributes.f_22281_, ModConfig.boss.danno * 2.0)
                .m_22268_(Attributes.f_22279_, ModConfig.boss.velocita)
                .m_22268_(Attributes.f_22277_, 40.0)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DEBOLE, false);
    }

    /** Imposta la sua casa e quale cimelio lascia quando muore. */
    public void assegnaArena(BlockPos centro, int cimelio) {
        this.casa = centro;
        this.cimelio = cimelio;
    }

    public boolean isDebole() {
        return this.f_19804_.m_135370_(DEBOLE);
    }

    /**
     * Il recinto dell'arena attorno alla casa. Il raggio e l'altezza vengono dalla
     * config, ma valgono almeno 5 blocchi.
     */
    private boolean dentroArena(Entity bersaglio) {
        if (casa == null) return true;     // senza casa: niente recinto
        int r = Math.max(5, ModConfig.boss.raggioArena);
        AABB b = bersaglio.m_20191_();
        // The whole bounding box must lie inside the fence, not just its centre. The +1.0 covers
        // the home block's own width: with r = 5 and home x = 10, the box must stay within 5..16
        // on X. On Y it spans from the home level up to at least 5 blocks above it.
        return b.f_82288_ >= casa.m_123341_() - r && b.f_82291_ <= casa.m_123341_() + 1.0 + r
                && b.f_82290_ >= casa.m_123343_() - r && b.f_82293_ <= casa.m_123343_() + 1.0 + r
                && b.f_82289_ >= casa.m_123342_()
                && b.f_82292_ <= casa.m_123342_() + Math.max(5, ModConfig.boss.altezzaArena);
    }

    @Override
    public boolean m_6779_(LivingEntity bersaglio) {
        return dentroArena(bersaglio) && super.m_6779_(bersaglio);
    }

    @Override
    public boolean m_7327_(Entity bersaglio) {
        // colpisce solo entro la portata, dentro l'arena e con il bersaglio in vista
        double distanza = bersaglio instanceof LivingEntity v ? m_262793_(v) : m_20280_(bersaglio);
        // The distance here is squared, like the limit it is checked against.
        if (distanza > PORTATA_ATTACCO * PORTATA_ATTACCO || !dentroArena(bersaglio)
                || !m_142582_(bersaglio)) return false;
        return super.m_7327_(bersaglio);
    }

    /** Il giocatore potenziato più vicino, se c'è. */
    private Player giocatorePotenziatoVicino() {
        // The search radius is at least 8 blocks, whatever the config says.
        double raggio = Math.max(8.0, ModConfig.bacche.raggioPotenziamento);
        return CercaGiocatori.potenziatoVicino(m_9236_(), m_20191_(), raggio);
    }

    @Override
    public void m_8107_() {
        // The out-of-arena target is dropped before the parent tick, so the AI never acts on it
        // this tick. This only runs on the server.
        if (!m_9236_().f_46443_ && m_5448_() != null && !dentroArena(m_5448_())) {
            // chi esce dall'arena smette di valere come bersaglio
            m_6710_(null);
            m_21573_().m_26573_();
        }
        super.m_8107_();
        if (m_9236_().f_46443_) return;

        boolean debole = giocatorePotenziatoVicino() != null;
        // The synced flag is only written when it actually changes.
        if (debole != isDebole()) this.f_19804_.m_135381_(DEBOLE, debole);
        // This is the health fraction from 0 to 1, for example 150 out of 300 gives 0.5.
        barra.m_142711_(m_21223_() / m_21233_());

        // troppo lontano da casa: ci torna
        if (casa != null && --prossimoRientro <= 0) {
            prossimoRientro = 20;
            double limite = ModConfig.boss.raggioDiCasa;
            double quanto = m_20275_(casa.m_123341_() + 0.5, casa.m_123342_() + 0.5, casa.m_123343_() + 0.5);
            if (quanto > limite * limite) {
                m_6021_(casa.m_123341_() + 0.5, casa.m_123342_() + 0.5, casa.m_123343_() + 0.5);
                // After being pulled home the boss forgets its target, so it doesn't chase
                // straight back out.
                m_6710_(null);
            }
        }

        // la sua chiamata d'aiuto, ogni qualche secondo mentre caccia
        if (m_5448_() != null && --prossimaChiamata <= 0) {
            // The interval is in ticks with a floor of 20. So 5 seconds gives 100, and 0 or
            // negative gives 20. The counter starts at 0, so the first call comes on the first
            // tick with a target. It only counts down while there is a target.
            prossimaChiamata = Math.max(20, ModConfig.boss.secondiFraChiamate * 20);
            chiamaFantasmini();
        }
    }

    private void chiamaFantasmini() {
        int tetto = Math.max(0, ModConfig.boss.fantasminiMassimi);
        if (tetto <= 0) return;
        // Every EntityGhost within 24 blocks counts toward the cap, companion or not.
        int gia = m_9236_().m_45976_(EntityGhost.class, m_20191_().m_82400_(24.0)).size();
        // If the ghosts already present meet or exceed the cap, this goes to zero or below and
        // nothing spawns. For example, a cap of 6, 4 present and 3 per call gives 2.
        int quanti = Math.min(Math.max(0, ModConfig.boss.fantasminiPerChiamata), tetto - gia);
        for (int i = 0; i < quanti; i++) {
            EntityGhost g = new EntityGhost(ModEntities.GHOST.get(), m_9236_());
            g.setCompagno(true);
            g.setColoreFantasma(EntityGhost.COLORS[f_19796_.m_188503_(EntityGhost.COLORS.length)]);
            // Spawn spots are spread up to 3 blocks either side on X and Z, at the boss's own
            // height.
            g.m_7678_(m_20185_() + (f_19796_.m_188500_() - 0.5) * 6.0, m_20186_(),
                    m_20189_() + (f_19796_.m_188500_() - 0.5) * 6.0, f_19796_.m_188501_() * 360.0f, 0.0f);
            m_9236_().m_7967_(g);
            if (m_5448_() != null) g.m_6710_(m_5448_());
        }
        // The roar only plays if at least one ghost was spawned.
        if (quanti > 0) {
            m_9236_().m_5594_(null, m_20183_(), ModSounds.BOSS_RUGGITO.get(), SoundSource.HOSTILE, 1.2f, 0.6f);
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // i danni con questo tag passano sempre
        if (source.m_269533_(DamageTypeTags.f_268738_)) return super.m_6469_(source, amount);

        Entity autore = source.m_7639_();
        boolean valido = ChiFerisce.scalfisce(autore);
        if (!valido) {
            // colpo respinto: suono e particelle se dietro c'è un giocatore
            Player perConto = ChiFerisce.responsabile(autore);
            // The cast to ServerLevel relies on the client-side check in this same condition. Hits
            // with no responsible player are rejected silently.
            if (!m_9236_().f_46443_ && perConto != null) {
                m_9236_().m_5594_(null, m_20183_(), ModSounds.BOSS_RESPINTO.get(), SoundSource.HOSTILE, 0.8f, 1.4f);
                ((ServerLevel) m_9236_()).m_8767_(
                        ParticleTypes.f_123808_,
                        m_20185_(), m_20186_() + m_20206_() * 0.6, m_20189_(), 12, 0.6, 0.6, 0.6, 0.05);
            }
            // A rejected hit deals no damage at all.
            return false;
        }
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_6667_(DamageSource cause) {
        super.m_6667_(cause);
        // Drops and credit are given on the server only, after the parent death handling.
        if (m_9236_().f_46443_) return;
        // il cimelio lasciato: il suo se valido, altrimenti quello di questo punto del labirinto, o uno a caso
        Item premio = cimelioDaLasciare();
        if (premio != null) m_5552_(new ItemStack(premio), m_20206_() * 0.5f);
        BottinoLabirinto.bottinoDelBoss(this, f_19796_);
        // e il merito a chi lo ha abbattuto
        if (cause.m_7639_() instanceof Player p) {
            Obiettivi.assegna(p, "boss");
        }
    }

    /** Il cimelio assegnato, se valido; poi quello di questo punto del labirinto; altrimenti uno a caso. */
    private Item cimelioDaLasciare() {
        // With no heirlooms registered, nothing is dropped. The indexes are bounds-checked because
        // -1 means "unassigned" and a saved index may be out of range.
        if (ModItems.CIMELI.isEmpty()) return null;
        if (cimelio >= 0 && cimelio < ModItems.CIMELI.size()) return ModItems.CIMELI.get(cimelio).get();
        int qui = GeneratoreLabirinto.cimelioQui(m_9236_(), m_20183_());
        if (qui >= 0 && qui < ModItems.CIMELI.size()) return ModItems.CIMELI.get(qui).get();
        return ModItems.CIMELI.get(f_19796_.m_188503_(ModItems.CIMELI.size())).get();
    }

    public boolean m_6072_() {
        return false;
    }

    public boolean m_6094_() {
        return false;
    }

    @Override
    public void m_6457_(ServerPlayer player) {
        // Players get the bar when they start tracking the boss and lose it when they stop.
        super.m_6457_(player);
        barra.m_6543_(player);
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        barra.m_6539_(player);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // The -1 value is saved as well. On load, a missing tag also reads back as -1.
        tag.m_128405_("Cimelio", cimelio);
        if (casa != null) {
            tag.m_128405_("CasaX", casa.m_123341_());
            tag.m_128405_("CasaY", casa.m_123342_());
            tag.m_128405_("CasaZ", casa.m_123343_());
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.cimelio = tag.m_128441_("Cimelio") ? tag.m_128451_("Cimelio") : -1;
        // Only CasaX is checked. The three coordinates are always written together.
        if (tag.m_128441_("CasaX")) {
            this.casa = new BlockPos(tag.m_128451_("CasaX"), tag.m_128451_("CasaY"), tag.m_128451_("CasaZ"));
        }
        // A custom name, if the boss has one, replaces the bar's default title after loading.
        if (m_8077_()) barra.m_6456_(m_5446_());
    }
}
