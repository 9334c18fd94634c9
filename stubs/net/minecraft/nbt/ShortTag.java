// Stand-in for Minecraft's ShortTag: an NBT short.
package net.minecraft.nbt;

public class ShortTag extends NumericTag {
    public ShortTag(short value) { super(value, "s"); }
    @Override public byte m_7060_() { return TAG_SHORT; }
}
