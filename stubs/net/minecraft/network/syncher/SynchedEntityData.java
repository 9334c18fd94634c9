// Stand-in for Minecraft's SynchedEntityData: an entity's synced values by id; ids are given per class
// after those of its superclasses, as the game does.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> NEXT_ID = new HashMap<>();

    private final Entity entity;
    private final Map<Integer, Object> values = new HashMap<>();
    private boolean dirty;

    public SynchedEntityData(Entity entity) { this.entity = entity; }

    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        int id;
        if (NEXT_ID.containsKey(owner)) {
            id = NEXT_ID.get(owner) + 1;
        } else {
            id = 0;
            for (Class<?> c = owner.getSuperclass(); c != null; c = c.getSuperclass()) {
                if (NEXT_ID.containsKey(c)) {
                    id = NEXT_ID.get(c) + 1;
                    break;
                }
            }
        }
        // Unlike the game, no upper limit is checked here; the game throws once an id passes 254.
        NEXT_ID.put(owner, id);
        return new EntityDataAccessor<>(id, serializer);
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (values.containsKey(key.id())) throw new IllegalArgumentException("Duplicate id value for " + key.id() + " in " + entity.getClass());
        values.put(key.id(), value);
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!values.containsKey(key.id())) throw new IllegalArgumentException("Unknown data id " + key.id() + " in " + entity.getClass());
        return (T) values.get(key.id());
    }

    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        if (!values.containsKey(key.id())) throw new IllegalArgumentException("Unknown data id " + key.id() + " in " + entity.getClass());
        // Unlike the game, the entity's onSyncedDataUpdated is not called when the value changes.
        if (!java.util.Objects.equals(values.get(key.id()), value)) {
            values.put(key.id(), key.serializer().m_7020_(value));
            dirty = true;
        }
    }

}
