// Stand-in for Minecraft's DoubleTag: an NBT double.
package net.minecraft.nbt;

public class DoubleTag extends NumericTag {
    public DoubleTag(double value) { super(value, "d"); }
    @Override public byte m_7060_() { return TAG_DOUBLE; }
}
