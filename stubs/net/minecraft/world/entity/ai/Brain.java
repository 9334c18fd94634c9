// Stand-in for Minecraft's Brain: a mob's memories by type.
package net.minecraft.world.entity.ai;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class Brain<E extends LivingEntity> {
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <U> Optional<U> m_21952_(MemoryModuleType<U> type) { return Optional.ofNullable((U) memories.get(type)); }
    public <U> void m_21879_(MemoryModuleType<U> type, U value) { memories.put(type, value); }
    public <U> void m_21936_(MemoryModuleType<U> type) { memories.remove(type); }
}
