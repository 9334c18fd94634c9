// Stand-in for Minecraft's AdvancementProgress: which criteria of an advancement a player has.
package net.minecraft.advancements;

import java.util.HashSet;
import java.util.Set;

public class AdvancementProgress {
    private final Advancement advancement;
    private final Set<String> done = new HashSet<>();

    public AdvancementProgress(Advancement advancement) { this.advancement = advancement; }

    public boolean m_8193_() { return !advancement.criteria().isEmpty() && done.containsAll(advancement.criteria()); }

    /** Grants a criterion; true if it was not granted before. */
    public boolean m_8196_(String criterion) { return advancement.criteria().contains(criterion) && done.add(criterion); }

    /** The criteria granted, to be saved. */
    public Set<String> completed() { return Set.copyOf(done); }
}
