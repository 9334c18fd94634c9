// Stand-in for Minecraft's TamableAnimal: tame state, owner by UUID, ordered to sit and sitting pose.
package net.minecraft.world.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal implements OwnableEntity {
    private static final EntityDataAccessor<Boolean> TAME = SynchedEntityData.m_135353_(TamableAnimal.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> SITTING = SynchedEntityData.m_135353_(TamableAnimal.class, EntityDataSerializers.f_135035_);
    /**
     * The owner is a plain field here, not synced entity data as in Minecraft.
     */
    private UUID owner;
    private boolean orderedToSit;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) { super(type, level); }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(TAME, false);
        f_19804_.m_135372_(SITTING, false);
    }

    public boolean m_21824_() { return f_19804_.m_135370_(TAME); }
    public void m_7105_(boolean tame) { f_19804_.m_135381_(TAME, tame); }
    public void m_21828_(Player player) {
        m_7105_(true);
        // Unlike Minecraft, taming here fires no tame-animal advancement trigger for a server
        // player.
        owner = player.m_20148_();
    }
    @Nullable @Override public UUID m_21805_() { return owner; }
    @Nullable @Override public LivingEntity m_269323_() {
        return owner == null ? null : m_9236_().m_46003_(owner);
    }
    public boolean m_21830_(LivingEntity entity) { return entity == m_269323_(); }
    /** A tame mob never takes its owner for a target. */
    @Override public boolean m_6779_(LivingEntity target) { return !m_21830_(target) && super.m_6779_(target); }

    public boolean m_21827_() { return orderedToSit; }
    public void m_21839_(boolean sit) { orderedToSit = sit; }
    public boolean m_21825_() { return f_19804_.m_135370_(SITTING); }
    public void m_21837_(boolean sitting) { f_19804_.m_135381_(SITTING, sitting); }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (owner != null) tag.m_128362_("Owner", owner);
        tag.m_128379_("Sitting", orderedToSit);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("Owner")) {
            owner = tag.m_128342_("Owner");
            m_7105_(true);
        }
        orderedToSit = tag.m_128471_("Sitting");
        m_21837_(orderedToSit);
    }
}
