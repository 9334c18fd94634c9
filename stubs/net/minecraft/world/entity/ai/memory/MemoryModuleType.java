// Stand-in for Minecraft's MemoryModuleType: a kind of memory.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.core.GlobalPos;

public class MemoryModuleType<U> {
    public static final MemoryModuleType<GlobalPos> f_26360_ = new MemoryModuleType<>("job_site");
    public static final MemoryModuleType<GlobalPos> f_26361_ = new MemoryModuleType<>("potential_job_site");

    private final String name;

    private MemoryModuleType(String name) { this.name = name; }

    /**
     * Gives the bare name, without Minecraft's registry namespace.
     */
    @Override public String toString() { return name; }
}
