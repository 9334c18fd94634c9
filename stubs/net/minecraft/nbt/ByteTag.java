// Stand-in for Minecraft's ByteTag: an NBT byte.
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
    public ByteTag(byte value) { super(value, "b"); }
    @Override public byte m_7060_() { return TAG_BYTE; }
}
