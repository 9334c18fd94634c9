// Stand-in for Minecraft's PoiRecord: one point of interest and its free tickets.
package net.minecraft.world.entity.ai.village.poi;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;

public class PoiRecord {
    private final BlockPos pos;
    private final Holder<PoiType> type;
    private int freeTickets;

    public PoiRecord(BlockPos pos, Holder<PoiType> type) {
        this.pos = pos;
        this.type = type;
        this.freeTickets = type.m_203334_().f_27326_();
    }

    public BlockPos m_27257_() { return pos; }
    public Holder<PoiType> m_218018_() { return type; }
    public boolean m_27247_() { return freeTickets > 0; }
    public boolean m_27246_() { return freeTickets != type.m_203334_().f_27326_(); }
    boolean acquire() {
        if (freeTickets <= 0) return false;
        freeTickets--;
        return true;
    }
    /**
     * Returns nothing, unlike Minecraft's, which reports whether a ticket was given back.
     */
    void release() { if (freeTickets < type.m_203334_().f_27326_()) freeTickets++; }
}
