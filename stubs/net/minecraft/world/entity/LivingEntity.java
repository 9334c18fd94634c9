// Stand-in for Minecraft's LivingEntity: health, attributes, effects, equipment, hurting, dying with drops, falling.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float absorption;
    protected boolean f_20890_;
    public int f_20919_;
    public int f_20916_;
    protected boolean f_20899_;
    public float f_20900_;
    public float f_20901_;
    public float f_20902_;
    public float f_20883_;
    public float f_20885_;
    public final WalkAnimationState f_267362_ = new WalkAnimationState();
    private float speed;
    private LivingEntity lastHurtByMob;
    private LivingEntity lastHurtMob;
    private ItemStack useItem = ItemStack.f_41583_;
    private int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private Player lastHurtByPlayer;
    private List<ItemEntity> capturedDrops;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.m_22297_(type));
        this.health = m_21233_();
        this.speed = (float) m_21133_(Attributes.f_22279_);
    }

    /** Back to life after death, as a respawned player is. */
    public void revive() {
        unsetRemoved();
        f_20890_ = false;
        f_20919_ = 0;
        health = m_21233_();
        m_21219_();
        f_19789_ = 0;
    }

    @Override
    protected void m_8097_() {}

    /** The attributes every living entity has. */
    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_).m_22266_(Attributes.f_22285_);
    }

    // --- Health -------------------------------------------------------------------------------
    public float m_21223_() { return health; }
    public void m_21153_(float health) { this.health = Math.max(0, Math.min(health, m_21233_())); }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    public void m_5634_(float amount) { if (health > 0) m_21153_(health + amount); }
    public float m_6103_() { return absorption; }
    public void m_7911_(float amount) { absorption = Math.max(0, amount); }
    public boolean m_21224_() { return health <= 0; }
    @Override public boolean m_6084_() { return super.m_6084_() && health > 0; }

    // --- Attributes ---------------------------------------------------------------------------
    @Nullable public AttributeInstance m_21051_(Attribute attribute) { return attributes.m_22146_(attribute); }
    public double m_21133_(Attribute attribute) { return attributes.m_22181_(attribute); }

    // --- Effects ------------------------------------------------------------------------------
    public boolean m_7292_(MobEffectInstance effect) { return m_147207_(effect, null); }
    /**
     * No effect events are posted here; Forge's version posts MobEffectEvent.Applicable and
     * MobEffectEvent.Added.
     */
    public boolean m_147207_(MobEffectInstance effect, @Nullable Entity source) {
        if (!m_7301_(effect)) return false;
        MobEffectInstance old = effects.get(effect.m_19544_());
        // When the old instance is upgraded, its effect is not applied again, so stronger
        // absorption gives no more extra health; Minecraft's re-adds the effect's modifiers on an
        // update.
        if (old != null && !old.m_19558_(effect)) return false;
        if (old == null) effect.m_19544_().m_6385_(this, attributes, effect.m_19564_());
        effects.put(effect.m_19544_(), old != null ? old : effect);
        return true;
    }
    /**
     * Every effect is accepted here; Minecraft's refuses regeneration and poison for undead mobs.
     */
    public boolean m_7301_(MobEffectInstance effect) { return true; }
    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }
    @Nullable public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }
    public Collection<MobEffectInstance> m_21220_() { return List.copyOf(effects.values()); }
    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance old = effects.remove(effect);
        if (old != null) effect.m_6386_(this, attributes, old.m_19564_());
        return old != null;
    }
    public boolean m_21219_() {
        if (effects.isEmpty()) return false;
        for (MobEffect e : List.copyOf(effects.keySet())) m_21195_(e);
        return true;
    }
    private void tickEffects() {
        for (MobEffectInstance e : List.copyOf(effects.values())) {
            if (e.m_19544_().m_6584_(e.m_19557_(), e.m_19564_())) e.m_19544_().m_6742_(this, e.m_19564_());
            if (!e.tickDown()) m_21195_(e.m_19544_());
        }
    }

    // --- Equipment ----------------------------------------------------------------------------
    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }
    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }
    public Iterable<ItemStack> m_6167_() {
        List<ItemStack> all = new ArrayList<>();
        for (EquipmentSlot s : EquipmentSlot.values()) all.add(m_6844_(s));
        return all;
    }
    /**
     * This does nothing here; Minecraft's starts the swing animation and tells tracking clients.
     */
    public void m_21190_(InteractionHand hand) {}

    // --- Using items --------------------------------------------------------------------------
    /** Starts using the held item (eating, for food); it finishes when its use time is over. */
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || useItemRemaining > 0) return;
        useItem = stack;
        usedHand = hand;
        useItemRemaining = stack.m_41720_().m_8105_(stack);
    }

    private void tickUsingItem() {
        if (useItemRemaining <= 0 || --useItemRemaining > 0) return;
        ItemStack result = useItem.m_41720_().m_5922_(useItem, m_9236_(), this);
        if (result != useItem) m_21008_(usedHand, result);
        useItem = ItemStack.f_41583_;
    }

    /** Eats the food: its effects by their chances, one less in the stack. */
    public ItemStack m_5584_(Level level, ItemStack food) {
        FoodProperties props = food.m_41720_().m_41473_();
        if (props != null && !level.f_46443_) {
            for (var pair : props.m_38749_()) {
                if (f_19796_.m_188501_() < pair.getSecond()) m_7292_(new MobEffectInstance(pair.getFirst()));
            }
        }
        if (!(this instanceof Player p && p.m_150110_().f_35937_)) food.m_41774_(1);
        return food;
    }

    // --- Hurting and dying --------------------------------------------------------------------
    @Nullable public LivingEntity m_21188_() { return lastHurtByMob; }
    public void m_6703_(@Nullable LivingEntity mob) { this.lastHurtByMob = mob; }
    @Nullable public LivingEntity m_21214_() { return lastHurtMob; }
    public void m_21335_(Entity target) { if (target instanceof LivingEntity l) lastHurtMob = l; }
    protected void m_19970_(LivingEntity attacker, Entity target) {}

    /**
     * No Forge attack, hurt or damage events are posted, and no armour, resistance,
     * invulnerability time or knockback is applied; Minecraft's does all of these before it takes
     * health.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source) || m_9236_().f_46443_ || m_21224_()) return false;
        if (amount <= 0) return false;
        if (source.m_7639_() instanceof LivingEntity attacker) {
            m_6703_(attacker);
            if (attacker instanceof Player p) lastHurtByPlayer = p;
        }
        float rest = Math.max(0, amount - absorption);
        absorption = Math.max(0, absorption - amount);
        health = Math.max(0, health - rest);
        f_20916_ = 10;
        if (m_21224_()) m_6667_(source);
        return true;
    }

    public boolean m_7327_(Entity target) { return false; }

    /** Dies: Forge's death event may cancel it; otherwise the drops are gathered and handed to the drops event. */
    public void m_6667_(DamageSource source) {
        if (f_20890_ || m_213877_()) return;
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        f_20890_ = true;
        if (!m_9236_().f_46443_) {
            capturedDrops = new ArrayList<>();
            // Only the custom death loot is gathered, with looting always 0; Minecraft's also
            // rolls the loot table, drops equipment and experience, and takes looting from the
            // killer.
            m_7472_(source, 0, lastHurtByPlayer != null);
            List<ItemEntity> drops = capturedDrops;
            capturedDrops = null;
            if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops, 0, lastHurtByPlayer != null))) {
                for (ItemEntity item : drops) m_9236_().m_7967_(item);
            }
        }
    }

    @Override
    @Nullable public ItemEntity m_5552_(ItemStack stack, float yOffset) {
        if (capturedDrops == null) return super.m_5552_(stack, yOffset);
        if (stack.m_41619_()) return null;
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20186_() + yOffset, m_20189_(), stack);
        capturedDrops.add(item);
        return item;
    }

    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {}

    @Override
    public boolean m_142535_(float distance, float multiplier, @Nullable DamageSource source) {
        LivingFallEvent event = new LivingFallEvent(this, distance, multiplier);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        // The source argument is ignored and jump boost does not lower the damage; Minecraft's
        // hurts with the given source and subtracts the jump boost level before the ceiling.
        int damage = (int) Math.ceil((event.getDistance() - 3.0F) * event.getDamageMultiplier());
        if (damage <= 0) return false;
        return m_6469_(m_9236_().m_269111_().m_268989_(), damage);
    }

    // --- Ticking ------------------------------------------------------------------------------
    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        if (f_20916_ > 0) f_20916_--;
        if (m_21224_()) {
            if (++f_20919_ >= 20 && !m_9236_().f_46443_) m_142687_(RemovalReason.KILLED);
            return;
        }
        tickEffects();
        tickUsingItem();
        m_8107_();
    }

    /** The AI step: jumping, then travel with the walking input. */
    public void m_8107_() {
        if (f_20899_ && m_20096_()) m_6135_();
        if (m_20159_()) return;
        m_7023_(new Vec3(f_20900_, f_20901_, f_20902_));
    }

    /** Moves by the input along the facing, then gravity and friction act on the motion; updates the walk animation. */
    public void m_7023_(Vec3 input) {
        double x0 = m_20185_(), z0 = m_20189_();
        m_21043_(input);
        m_6478_(MoverType.SELF, m_20184_());
        Vec3 after = m_20184_();
        // Ground friction is fixed at the value for ordinary blocks; Minecraft's takes it from the
        // block underneath and also handles water, lava and levitation.
        double friction = m_20096_() ? 0.546 : 0.91;
        double fall = m_20068_() ? after.f_82480_ : after.f_82480_ - 0.08;
        m_20256_(new Vec3(after.f_82479_ * friction, fall * 0.98, after.f_82481_ * friction));
        double dx = m_20185_() - x0, dz = m_20189_() - z0;
        f_267362_.m_267566_(Math.min(1.0F, (float) Math.sqrt(dx * dx + dz * dz) * 4.0F), 0.4F);
    }

    /** In the air a mob steers with the flying speed: a tenth of its speed when a player rides it. */
    protected float flyingSpeed() { return m_6688_() instanceof Player ? m_6113_() * 0.1F : 0.02F; }

    /** Walking input (strafe, up, forward) turned into motion along the entity's facing. */
    public void m_21043_(Vec3 input) {
        // Input longer than 1 is not normalised, so diagonal input moves faster, and the vertical
        // part is dropped; Minecraft's scales input above length 1 down to 1 and keeps the
        // vertical part.
        if (input.f_82479_ == 0 && input.f_82481_ == 0) return;
        double speed = m_20096_() ? m_6113_() : flyingSpeed();
        double yaw = Math.toRadians(m_146908_());
        double sin = Math.sin(yaw), cos = Math.cos(yaw);
        double mx = input.f_82479_ * cos - input.f_82481_ * sin;
        double mz = input.f_82481_ * cos + input.f_82479_ * sin;
        m_5997_(mx * speed, 0, mz * speed);
    }

    public float m_6113_() { return speed; }
    public void m_7910_(float speed) { this.speed = speed; }
    public void m_6135_() { m_20334_(m_20184_().f_82479_, 0.42, m_20184_().f_82481_); }
    public void m_6862_(boolean jumping) { this.f_20899_ = jumping; }

    /**
     * Difficulty is ignored here; Minecraft's also refuses any player target on peaceful.
     */
    public boolean m_6779_(LivingEntity target) { return !(target instanceof Player p && (p.m_5833_() || p.m_7500_())); }
    /**
     * Blocks never hide the other entity here; Minecraft's casts a ray from eye to eye and fails
     * when a block is in the way.
     */
    public boolean m_142582_(Entity other) { return other.m_9236_() == m_9236_() && m_20280_(other) < 128 * 128; }
    public boolean m_6162_() { return false; }
    @Override public boolean m_6094_() { return m_6084_(); }

    protected float m_6121_() { return 1.0F; }
    @Nullable protected SoundEvent m_7515_() { return null; }
    @Nullable protected SoundEvent m_7975_(DamageSource source) { return null; }
    @Nullable protected SoundEvent m_5592_() { return null; }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", health);
        tag.m_128350_("AbsorptionAmount", absorption);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) health = tag.m_128457_("Health");
        absorption = tag.m_128457_("AbsorptionAmount");
    }
}
