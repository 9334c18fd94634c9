// Stand-in for Minecraft's Entity: position, motion with gravity and block collision, riding, synced and saved data.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    protected final SynchedEntityData f_19804_;
    public int f_19797_;
    public float f_19789_;
    public boolean f_19864_;
    public float f_19859_;
    public float f_19860_;
    public double f_19854_;
    public double f_19855_;
    public double f_19856_;
    public boolean f_19812_;
    private float maxUpStep = 0.6F;

    private final EntityType<?> type;
    private Level level;
    private final int id = NEXT_ID.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private boolean onGround;
    private boolean noGravity;
    private boolean shiftKeyDown;
    private RemovalReason removed;
    private CompoundTag persistentData;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;
    private Component customName;
    private int portalCooldown;
    private int remainingFireTicks;
    private boolean invulnerable;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19804_ = new SynchedEntityData(this);
        m_8097_();
    }

    protected abstract void m_8097_();
    protected abstract void m_7378_(CompoundTag tag);
    protected abstract void m_7380_(CompoundTag tag);

    // --- Identity -----------------------------------------------------------------------------
    public EntityType<?> m_6095_() { return type; }
    public int m_19879_() { return id; }
    public UUID m_20148_() { return uuid; }
    public void m_20084_(UUID uuid) { this.uuid = uuid; }
    public Level m_9236_() { return level; }
    public void setLevel(Level level) { this.level = level; }
    @Nullable public MinecraftServer m_20194_() { return level instanceof ServerLevel s ? s.m_7654_() : null; }
    public RandomSource m_217043_() { return f_19796_; }

    public Component m_7755_() { return customName != null ? customName : Component.m_237115_(type.m_20675_()); }
    public Component m_5446_() { return m_7755_(); }
    public boolean m_8077_() { return customName != null; }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    // --- Position -----------------------------------------------------------------------------
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public double m_20188_() { return y + m_20206_() * 0.85; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    /**
     * Any angle is stored as given, unlike Minecraft's setter, which ignores a non-finite angle.
     */
    public void m_146922_(float yRot) { this.yRot = yRot; }
    protected void m_19915_(float yRot, float xRot) {
        this.yRot = yRot % 360.0F;
        this.xRot = xRot % 360.0F;
    }
    public void m_274367_(float step) { this.maxUpStep = step; }
    public void m_146926_(float xRot) { this.xRot = xRot; }
    public float m_20205_() { return type.m_20678_(); }
    public float m_20206_() { return type.m_20679_(); }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }
    public void m_6021_(double x, double y, double z) {
        m_7678_(x, y, z, yRot, xRot);
        for (Entity p : passengers) p.m_6034_(x, y + m_6048_(), z);
    }
    public AABB m_20191_() {
        double w = m_20205_() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + m_20206_(), z + w);
    }

    public double m_20275_(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }
    public double m_20280_(Entity o) { return m_20275_(o.x, o.y, o.z); }
    public float m_20270_(Entity o) { return (float) Math.sqrt(m_20280_(o)); }
    public double m_20238_(Vec3 v) { return m_20275_(v.f_82479_, v.f_82480_, v.f_82481_); }

    // --- Motion -------------------------------------------------------------------------------
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 v) { this.deltaMovement = v; }
    public void m_20334_(double x, double y, double z) { this.deltaMovement = new Vec3(x, y, z); }
    public void m_5997_(double x, double y, double z) { this.deltaMovement = deltaMovement.m_82520_(x, y, z); }
    public boolean m_20096_() { return onGround; }
    public void m_6853_(boolean onGround) { this.onGround = onGround; }
    public boolean m_20068_() { return noGravity; }
    public boolean m_6144_() { return shiftKeyDown; }
    public void m_20260_(boolean down) { this.shiftKeyDown = down; }

    /**
     * Moves by the given amount one axis at a time, stopping at solid blocks, and keeps the fall
     * distance: landing after a fall calls {@link #m_142535_}.
     */
    public void m_6478_(MoverType type, Vec3 move) {
        AABB box = m_20191_();
        double dy = move.f_82480_ * clip(box, 0, move.f_82480_, 0);
        box = box.m_82386_(0, dy, 0);
        double dx = move.f_82479_ * clip(box, move.f_82479_, 0, 0);
        box = box.m_82386_(dx, 0, 0);
        double dz = move.f_82481_ * clip(box, 0, 0, move.f_82481_);
        boolean blockedDown = move.f_82480_ < 0 && dy > move.f_82480_;
        m_6034_(x + dx, y + dy, z + dz);
        onGround = blockedDown || (move.f_82480_ <= 0 && !level.m_45756_(this, m_20191_().m_82386_(0, -0.01, 0)));
        if (onGround) {
            // A null damage source is passed here, whereas Minecraft passes the fall damage
            // source.
            if (f_19789_ > 0) m_142535_(f_19789_, 1.0F, null);
            f_19789_ = 0;
        } else if (dy < 0) {
            f_19789_ -= (float) dy;
        }
        if (dx != move.f_82479_ || dz != move.f_82481_ || dy != move.f_82480_) {
            deltaMovement = new Vec3(dx == move.f_82479_ ? deltaMovement.f_82479_ : 0,
                    dy == move.f_82480_ ? deltaMovement.f_82480_ : 0, dz == move.f_82481_ ? deltaMovement.f_82481_ : 0);
        }
    }

    /** The part of a move along one axis that meets no block: 1 when free, else found by halving, so the box ends up against the block. */
    private double clip(AABB box, double dx, double dy, double dz) {
        if (dx == 0 && dy == 0 && dz == 0 || level.m_45756_(this, box.m_82386_(dx, dy, dz))) return 1;
        double free = 0, blocked = 1;
        for (int i = 0; i < 12; i++) {
            double mid = (free + blocked) / 2;
            if (level.m_45756_(this, box.m_82386_(dx * mid, dy * mid, dz * mid))) free = mid;
            else blocked = mid;
        }
        return free;
    }

    /** Landing: the fall distance in blocks. Living entities take their damage here. */
    public boolean m_142535_(float distance, float multiplier, @Nullable DamageSource source) { return false; }

    // --- Life ---------------------------------------------------------------------------------
    public void m_8119_() {
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
        f_19859_ = yRot;
        f_19860_ = xRot;
        f_19797_++;
        if (portalCooldown > 0) portalCooldown--;
        if (remainingFireTicks > 0) remainingFireTicks--;
        // Each unridden non-living entity falls and is slowed here; Minecraft's base tick moves
        // nothing and leaves that to each subclass, and it also handles burning, water and lava.
        if (vehicle == null && !(this instanceof LivingEntity)) {
            if (!noGravity) deltaMovement = deltaMovement.m_82520_(0, -0.04, 0);
            m_6478_(MoverType.SELF, deltaMovement);
            deltaMovement = deltaMovement.m_82490_(onGround ? 0.5 : 0.98);
        }
    }

    public boolean m_6084_() { return removed == null; }
    public boolean m_213877_() { return removed != null; }
    public void m_142687_(RemovalReason reason) {
        if (removed != null) return;
        removed = reason;
        // The entity always leaves its vehicle here; Minecraft's stops riding only for reasons
        // that destroy the entity, though it always ejects the passengers.
        m_20153_();
        m_8127_();
        level.removeEntity(this);
    }
    /** Back from removal, as a respawned player is. */
    public void unsetRemoved() { removed = null; }
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }
    public void m_6074_() { m_142687_(RemovalReason.KILLED); }

    public boolean m_6469_(DamageSource source, float amount) { return false; }
    public net.minecraft.world.damagesource.DamageSources m_269291_() { return level.m_269111_(); }
    public boolean m_6094_() { return false; }
    public boolean m_6072_() { return true; }
    public void m_6457_(net.minecraft.server.level.ServerPlayer player) {}
    public void m_6452_(net.minecraft.server.level.ServerPlayer player) {}
    public void m_213846_(Component message) {}
    public void m_5496_(net.minecraft.sounds.SoundEvent sound, float volume, float pitch) {
        level.m_6269_(null, this, sound, net.minecraft.sounds.SoundSource.NEUTRAL, volume, pitch);
    }
    public boolean m_6673_(DamageSource source) { return invulnerable && !source.m_269533_(net.minecraft.tags.DamageTypeTags.f_268738_); }
    public void m_20331_(boolean invulnerable) { this.invulnerable = invulnerable; }
    public void m_20095_() { remainingFireTicks = 0; }
    public boolean m_5833_() { return false; }

    public boolean m_20092_() { return portalCooldown > 0; }

    // --- Interaction ----------------------------------------------------------------------------
    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; }
    /** Whether a player's hit can land on it. */
    public boolean m_6097_() { return true; }

    @Nullable public ItemEntity m_19983_(ItemStack stack) { return m_5552_(stack, 0.0F); }
    @Nullable public ItemEntity m_5552_(ItemStack stack, float yOffset) {
        if (stack.m_41619_() || level.f_46443_) return null;
        // No pickup delay is set here; Minecraft's sets the item's default pickup delay before
        // adding it.
        ItemEntity item = new ItemEntity(level, x, y + yOffset, z, stack);
        level.m_7967_(item);
        return item;
    }

    // --- Riding -------------------------------------------------------------------------------
    public boolean m_20329_(Entity vehicle) {
        // This refuses while already riding and makes no vehicle checks; Minecraft's dismounts
        // first and asks the vehicle whether it takes the passenger.
        if (vehicle == this || this.vehicle != null) return false;
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }
    public void m_8127_() {
        if (vehicle == null) return;
        vehicle.passengers.remove(this);
        vehicle = null;
    }
    public void m_20153_() { for (Entity p : new ArrayList<>(passengers)) p.m_8127_(); }
    @Nullable public Entity m_20202_() { return vehicle; }
    public boolean m_20159_() { return vehicle != null; }
    public boolean m_20160_() { return !passengers.isEmpty(); }
    public List<Entity> m_20197_() { return List.copyOf(passengers); }
    @Nullable public LivingEntity m_6688_() { return null; }
    /** The stand-in's server simulates every entity, ridden ones too. */
    public boolean m_6109_() { return !level.f_46443_; }
    public double m_6048_() { return m_20206_() * 0.75; }

    // --- Saving -------------------------------------------------------------------------------
    public CompoundTag m_20240_(CompoundTag tag) {
        tag.m_128362_("UUID", uuid);
        tag.m_128347_("PosX", x);
        tag.m_128347_("PosY", y);
        tag.m_128347_("PosZ", z);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        m_7380_(tag);
        return tag;
    }
    public void m_20258_(CompoundTag tag) {
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        m_6034_(tag.m_128459_("PosX"), tag.m_128459_("PosY"), tag.m_128459_("PosZ"));
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData");
        m_7378_(tag);
    }

    @Override public String toString() {
        return getClass().getSimpleName() + "#" + id + String.format("[%.1f, %.1f, %.1f]", x, y, z);
    }

    public enum RemovalReason {
        KILLED(true), DISCARDED(true), UNLOADED_TO_CHUNK(false), UNLOADED_WITH_PLAYER(false), CHANGED_DIMENSION(false);

        /**
         * This flag is never read here; Minecraft exposes it through shouldDestroy.
         */
        private final boolean destroy;

        RemovalReason(boolean destroy) { this.destroy = destroy; }

    }
}
