// Stand-in for Minecraft's Holder: a registry value with its key and tags.
package net.minecraft.core;

import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T m_203334_();
    boolean m_203656_(TagKey<T> tag);
    boolean m_203565_(ResourceKey<T> key);

    static <T> Holder<T> m_205709_(T value) { return new Reference<>(null, value, Set.of()); }

    /** A holder in a registry: its key and the tags it carries. */
    record Reference<T>(ResourceKey<T> key, T value, Set<TagKey<T>> tags) implements Holder<T> {
        @Override public T m_203334_() { return value; }
        @Override public boolean m_203656_(TagKey<T> tag) { return tags.contains(tag); }
        @Override public boolean m_203565_(ResourceKey<T> key) { return key.equals(this.key); }
    }
}
