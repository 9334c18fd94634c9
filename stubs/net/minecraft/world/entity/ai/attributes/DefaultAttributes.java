// Stand-in for Minecraft's DefaultAttributes: the attribute supplier of each entity type, filled by the host
// from EntityAttributeCreationEvent.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class DefaultAttributes {
    private static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    public static AttributeSupplier m_22297_(EntityType<? extends LivingEntity> type) {
        AttributeSupplier s = SUPPLIERS.get(type);
        return s != null ? s : type.defaultAttributes();
    }

    public static Map<EntityType<? extends LivingEntity>, AttributeSupplier> suppliers() { return SUPPLIERS; }
}
