// Stand-in for Minecraft's DamageSource: a kind of damage, with the entity behind it and its tags.
package net.minecraft.world.damagesource;

import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String msgId;
    private final Set<TagKey<?>> tags;
    @Nullable private final Entity directEntity;
    @Nullable private final Entity causingEntity;

    public DamageSource(String msgId, Set<TagKey<?>> tags, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.msgId = msgId;
        this.tags = tags;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    /**
     * Only the causing entity has a getter; Minecraft also returns the direct entity.
     */
    @Nullable public Entity m_7639_() { return causingEntity; }
    public boolean m_269533_(TagKey<?> tag) { return tags.contains(tag); }

    @Override public String toString() { return "DamageSource (" + msgId + ")"; }
}
