// Stand-in for Minecraft's StringTag: an NBT string.
package net.minecraft.nbt;

public class StringTag implements Tag {
    private final String value;

    public StringTag(String value) { this.value = java.util.Objects.requireNonNull(value); }

    public String getAsString() { return value; }
    @Override public byte m_7060_() { return TAG_STRING; }
    @Override public Tag m_6426_() { return this; }
    @Override public boolean equals(Object o) { return o instanceof StringTag s && s.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
    /**
     * Always double-quoted; Minecraft's single-quotes a value whose first quote is double.
     */
    @Override public String toString() { return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }
}
