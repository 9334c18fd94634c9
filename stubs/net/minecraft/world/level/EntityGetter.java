// Stand-in for Minecraft's EntityGetter: finds entities by box, class and predicate.
package net.minecraft.world.level;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.phys.AABB;

public interface EntityGetter {
    List<Entity> m_6249_(@Nullable Entity except, AABB box, Predicate<? super Entity> filter);
    <T extends Entity> List<T> m_143280_(EntityTypeTest<Entity, T> test, AABB box, Predicate<? super T> filter);
    List<? extends Player> m_6907_();

    default <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        return m_143280_(new EntityTypeTest<Entity, T>() {
            public T m_141992_(Entity e) { return type.isInstance(e) ? type.cast(e) : null; }
            public Class<? extends Entity> m_142225_() { return type; }
        }, box, filter);
    }

    default <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, e -> true); }

    /** The nearest player within the distance (any distance when negative), not a spectator, nor creative when {@code noCreative}. */
    @Nullable
    default Player m_45924_(double x, double y, double z, double distance, boolean noCreative) {
        Player best = null;
        double bestD = -1;
        for (Player p : m_6907_()) {
            // Unlike the game, this stub also passes over players who are not alive.
            if (p.m_5833_() || !p.m_6084_() || noCreative && p.m_7500_()) continue;
            double d = p.m_20275_(x, y, z);
            if ((distance < 0 || d < distance * distance) && (best == null || d < bestD)) {
                best = p;
                bestD = d;
            }
        }
        return best;
    }

    @Nullable
    default Player m_46003_(UUID id) {
        for (Player p : m_6907_()) if (p.m_20148_().equals(id)) return p;
        return null;
    }
}
