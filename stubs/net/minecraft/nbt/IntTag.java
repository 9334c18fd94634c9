// Stand-in for Minecraft's IntTag: an NBT int.
package net.minecraft.nbt;

public class IntTag extends NumericTag {
    public IntTag(int value) { super(value, ""); }
    @Override public byte m_7060_() { return TAG_INT; }
}
