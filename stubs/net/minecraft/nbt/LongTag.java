// Stand-in for Minecraft's LongTag: an NBT long.
package net.minecraft.nbt;

public class LongTag extends NumericTag {
    public LongTag(long value) { super(value, "L"); }
    @Override public byte m_7060_() { return TAG_LONG; }
}
