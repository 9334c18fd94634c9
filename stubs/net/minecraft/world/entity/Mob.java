// Stand-in for Minecraft's Mob: goals and target goals, navigation, look control, target, spawn finalisation, melee.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    protected int f_21364_;
    protected final PathNavigation f_21344_;
    protected final LookControl f_21365_;
    private LivingEntity target;
    private boolean persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21344_ = new PathNavigation(this);
        this.f_21365_ = new LookControl(this);
        if (level != null && !level.f_46443_) m_8099_();
    }

    public static AttributeSupplier.Builder m_21552_() {
        return LivingEntity.m_21183_().m_22266_(Attributes.f_22277_).m_22266_(Attributes.f_22281_);
    }

    protected void m_8099_() {}

    public PathNavigation m_21573_() { return f_21344_; }
    public LookControl m_21563_() { return f_21365_; }
    public int m_8132_() { return 40; }

    @Nullable public LivingEntity m_5448_() { return target; }
    public void m_6710_(@Nullable LivingEntity target) {
        LivingChangeTargetEvent event = new LivingChangeTargetEvent(this, target);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        this.target = event.getNewTarget();
    }

    public void m_21530_() { persistenceRequired = true; }
    public boolean m_21532_() { return persistenceRequired; }

    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
                                  @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        // Returns data unchanged; Minecraft also rolls a follow-range bonus and left-handedness
        // here.
        return data;
    }

    /** Hits the target with the mob's attack damage. */
    @Override
    public boolean m_7327_(Entity target) {
        float damage = (float) m_21133_(Attributes.f_22281_);
        // Deals only the attribute damage; Minecraft also adds enchantment bonus damage, knockback
        // and fire aspect.
        boolean hurt = target.m_6469_(m_269291_().m_269333_(this), damage);
        if (hurt) m_21335_(target);
        return hurt;
    }

    public double m_262793_(LivingEntity target) { return m_20280_(target); }
    public boolean m_6573_(Player player) { return !m_21532_(); }

    /** A player's right-click: Forge's interact events first (handled by the host), then the mob's own. */
    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        // Skips the leash and lead handling that Minecraft does before the mob's own interaction.
        return m_6071_(player, hand);
    }

    protected InteractionResult m_6071_(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    /** The server's AI: target goals, goals, navigation and look, each tick. */
    @Override
    public void m_8107_() {
        // Goals run here rather than in a server AI step as in Minecraft, and this method ticks no
        // move or jump control.
        if (!m_9236_().f_46443_ && m_6084_()) {
            f_20899_ = false;
            if (target != null && !target.m_6084_()) target = null;
            f_21346_.m_25373_();
            f_21345_.m_25373_();
            f_21344_.m_7638_();
            f_21365_.m_8128_();
        }
        super.m_8107_();
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("PersistenceRequired", persistenceRequired);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        persistenceRequired = tag.m_128471_("PersistenceRequired");
    }
}
