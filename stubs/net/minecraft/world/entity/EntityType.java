// Stand-in for Minecraft's EntityType: how to make an entity, its category and size.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> implements EntityTypeTest<Entity, T> {
    public static final EntityType<Villager> f_20492_ = Builder.<Villager>m_20704_(Villager::new, MobCategory.MISC)
            .m_20699_(0.6F, 1.95F).vanilla("villager", Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.5).m_22268_(Attributes.f_22277_, 48.0));
    public static final EntityType<Player> PLAYER = Builder.<Player>m_20704_(null, MobCategory.MISC)
            .m_20699_(0.6F, 1.8F).vanilla("player", LivingEntity.m_21183_().m_22268_(Attributes.f_22279_, 0.1).m_22266_(Attributes.f_22281_));
    public static final EntityType<ItemEntity> ITEM = Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC)
            .m_20699_(0.25F, 0.25F).vanilla("item", null);

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width;
    private final float height;
    /**
     * The value is kept but has no getter here, unlike Minecraft's fireImmune().
     */
    private final boolean fireImmune;
    private final ResourceLocation vanillaId;
    private final AttributeSupplier.Builder defaults;

    private EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, boolean fireImmune,
                       ResourceLocation vanillaId, AttributeSupplier.Builder defaults) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
        this.fireImmune = fireImmune;
        this.vanillaId = vanillaId;
        this.defaults = defaults;
    }

    @Nullable public T m_20615_(Level level) { return factory == null ? null : factory.m_20721_(this, level); }

    /** Makes the entity at the spot, finishes its spawn as a mob does, and adds it to the level. */
    @Nullable
    public T spawnAt(ServerLevel level, double x, double y, double z, MobSpawnType reason) {
        T e = m_20615_(level);
        if (e == null) return null;
        e.m_7678_(x, y, z, level.f_46441_.m_188501_() * 360.0F, 0.0F);
        if (e instanceof Mob mob) mob.m_6518_(level, level.m_6436_(e.m_20183_()), reason, null, null);
        if (e.m_213877_()) return null;
        level.m_7967_(e);
        return e;
    }

    @Nullable
    public T spawn(ServerLevel level, net.minecraft.core.BlockPos pos, MobSpawnType reason) {
        return spawnAt(level, pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, reason);
    }
    public MobCategory m_20674_() { return category; }
    public float m_20678_() { return width; }
    public float m_20679_() { return height; }

    public ResourceLocation id() {
        return vanillaId != null ? vanillaId : ForgeRegistries.ENTITY_TYPES.getKey(this);
    }
    public String m_20675_() { return "entity." + id().m_135827_() + "." + id().m_135815_(); }

    /** The attributes of a vanilla type, which no mod event gives. */
    public AttributeSupplier defaultAttributes() {
        if (defaults == null) throw new IllegalStateException("No attributes for " + id());
        return defaults.m_22265_();
    }

    @Override @Nullable
    public T m_141992_(Entity entity) {
        @SuppressWarnings("unchecked") T t = entity.m_6095_() == this ? (T) entity : null;
        return t;
    }
    @Override public Class<? extends Entity> m_142225_() { return Entity.class; }
    @Override public String toString() { return "EntityType[" + id() + "]"; }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F;
        private float height = 1.8F;
        private boolean fireImmune;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }
        public Builder<T> m_20719_() { fireImmune = true; return this; }
        /**
         * The range is ignored here; Minecraft keeps it as the client tracking range.
         */
        public Builder<T> m_20702_(int range) { return this; }
        /**
         * The interval is ignored here; Minecraft keeps it as the tracking update interval.
         */
        public Builder<T> m_20717_(int interval) { return this; }
        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, category, width, height, fireImmune, null, null); }

        EntityType<T> vanilla(String id, AttributeSupplier.Builder defaults) {
            return new EntityType<>(factory, category, width, height, fireImmune, new ResourceLocation(id), defaults);
        }
    }
}
