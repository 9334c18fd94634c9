// Stand-in for Minecraft's NonNullList: a fixed-size list that refuses null.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Objects;

/**
 * clear() on a non-empty list throws UnsupportedOperationException here; Minecraft's refills every
 * slot with the filler.
 */
public class NonNullList<E> extends AbstractList<E> {
    private final Object[] items;

    private NonNullList(Object[] items) { this.items = items; }

    public static <E> NonNullList<E> m_122780_(int size, E filler) {
        Objects.requireNonNull(filler);
        Object[] items = new Object[size];
        Arrays.fill(items, filler);
        return new NonNullList<>(items);
    }

    @SuppressWarnings("unchecked")
    @Override public E get(int i) { return (E) items[i]; }
    @Override public E set(int i, E e) {
        E old = get(i);
        items[i] = Objects.requireNonNull(e);
        return old;
    }
    @Override public int size() { return items.length; }
}
