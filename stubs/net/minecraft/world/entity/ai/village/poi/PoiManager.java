// Stand-in for Minecraft's PoiManager: the points of interest of a level, kept as their blocks are
// set, with their tickets.
package net.minecraft.world.entity.ai.village.poi;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiPredicate;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public class PoiManager {
    private final Map<BlockPos, PoiRecord> records = new HashMap<>();

    /** Called by the level whenever a block changes: a POI appears or goes with its block. */
    public void blockChanged(BlockPos pos, BlockState state) {
        PoiRecord old = records.get(pos);
        for (PoiType type : ForgeRegistries.POI_TYPES.getValues()) {
            if (type.m_148692_(state)) {
                if (old == null || old.m_218018_().m_203334_() != type) {
                    records.put(pos.m_7949_(), new PoiRecord(pos.m_7949_(), ((ForgeRegistry<PoiType>) ForgeRegistries.POI_TYPES).m_263177_(type)));
                }
                return;
            }
        }
        records.remove(pos);
    }

    /** The records in the square around pos, matching the type and occupancy. */
    public Stream<PoiRecord> m_27166_(Predicate<Holder<PoiType>> type, BlockPos pos, int radius, Occupancy occupancy) {
        return records.values().stream()
                .filter(r -> Math.abs(r.m_27257_().m_123341_() - pos.m_123341_()) <= radius
                        && Math.abs(r.m_27257_().m_123343_() - pos.m_123343_()) <= radius
                        && type.test(r.m_218018_()) && occupancy.test.test(r));
    }

    /** Takes a ticket of the nearest free matching POI within the distance, and gives its position. */
    public Optional<BlockPos> m_217946_(Predicate<Holder<PoiType>> type, BiPredicate<Holder<PoiType>, BlockPos> filter,
                                        BlockPos pos, int distance) {
        return records.values().stream()
                .filter(r -> r.m_27257_().m_123331_(pos) <= (double) distance * distance)
                .filter(r -> type.test(r.m_218018_()) && r.m_27247_() && filter.test(r.m_218018_(), r.m_27257_()))
                .min((a, b) -> Double.compare(a.m_27257_().m_123331_(pos), b.m_27257_().m_123331_(pos)))
                .map(r -> {
                    r.acquire();
                    return r.m_27257_();
                });
    }

    /** Gives back a ticket of the POI at pos. */
    public boolean m_27154_(BlockPos pos) {
        PoiRecord r = records.get(pos);
        if (r == null) return false;
        r.release();
        return true;
    }

    public enum Occupancy {
        HAS_SPACE(PoiRecord::m_27247_), IS_OCCUPIED(PoiRecord::m_27246_), ANY(r -> true);

        private final Predicate<PoiRecord> test;

        Occupancy(Predicate<PoiRecord> test) { this.test = test; }
    }
}
