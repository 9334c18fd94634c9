// Stand-in for Minecraft's GoalSelector: runs a mob's goals by priority; a goal takes its control
// flags from running goals of a lower priority that can be interrupted.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GoalSelector {
    private record Entry(int priority, Goal goal, boolean[] running) {}

    private final List<Entry> goals = new ArrayList<>();
    private final Map<Goal.Flag, Entry> owners = new EnumMap<>(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) {
        goals.add(new Entry(priority, goal, new boolean[1]));
        goals.sort(Comparator.comparingInt(Entry::priority));
    }

    public List<Goal> getRunningGoals() {
        List<Goal> out = new ArrayList<>();
        for (Entry e : goals) if (e.running()[0]) out.add(e.goal());
        return out;
    }

    private void stop(Entry e) {
        e.running()[0] = false;
        e.goal().m_8041_();
        owners.values().removeIf(o -> o == e);
    }

    /** One tick: stop goals that may not go on, start those that can and whose flags are free, tick the rest. */
    public void m_25373_() {
        for (Entry e : List.copyOf(goals)) {
            if (e.running()[0] && !e.goal().m_8045_()) stop(e);
        }
        for (Entry e : List.copyOf(goals)) {
            if (e.running()[0]) continue;
            boolean free = true;
            for (Goal.Flag f : e.goal().m_7684_()) {
                Entry owner = owners.get(f);
                if (owner != null && (owner.priority() <= e.priority() || !owner.goal().m_6767_())) free = false;
            }
            if (!free || !e.goal().m_8036_()) continue;
            for (Goal.Flag f : e.goal().m_7684_()) {
                Entry owner = owners.get(f);
                if (owner != null) stop(owner);
                owners.put(f, e);
            }
            e.running()[0] = true;
            e.goal().m_8056_();
        }
        for (Entry e : List.copyOf(goals)) if (e.running()[0]) e.goal().m_8037_();
    }
}
