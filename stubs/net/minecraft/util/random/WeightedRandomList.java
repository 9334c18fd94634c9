// Stand-in for Minecraft's WeightedRandomList: entries picked by weight.
package net.minecraft.util.random;

import java.util.List;
import java.util.Optional;
import java.util.function.ToIntFunction;

import net.minecraft.util.RandomSource;

public class WeightedRandomList<E> {
    private final List<E> items;
    private final ToIntFunction<E> weight;

    private WeightedRandomList(List<E> items, ToIntFunction<E> weight) {
        this.items = List.copyOf(items);
        this.weight = weight;
    }

    public static <E> WeightedRandomList<E> m_146332_() { return new WeightedRandomList<>(List.of(), e -> 1); }
    public static <E> WeightedRandomList<E> of(List<E> items, ToIntFunction<E> weight) { return new WeightedRandomList<>(items, weight); }

    public boolean m_146337_() { return items.isEmpty(); }
    public List<E> m_146338_() { return items; }

    public Optional<E> m_216829_(RandomSource random) {
        // The sum is taken on each call, with no overflow check, while the game sums once and
        // throws above Integer.MAX_VALUE.
        int total = items.stream().mapToInt(weight).sum();
        if (total <= 0) return Optional.empty();
        int pick = random.m_188503_(total);
        for (E e : items) {
            pick -= weight.applyAsInt(e);
            if (pick < 0) return Optional.of(e);
        }
        return Optional.empty();
    }
}
