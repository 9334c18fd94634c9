// Stand-in for Minecraft's EntityDataSerializer: copies a synced value.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    default T m_7020_(T value) { return value; }
}
