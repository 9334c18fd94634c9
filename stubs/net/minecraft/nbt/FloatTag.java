// Stand-in for Minecraft's FloatTag: an NBT float.
package net.minecraft.nbt;

public class FloatTag extends NumericTag {
    public FloatTag(float value) { super(value, "f"); }
    @Override public byte m_7060_() { return TAG_FLOAT; }
}
