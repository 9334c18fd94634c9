// Stand-in for Minecraft's NumericTag: an immutable number tag; readers convert between number types.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    private final Number value;
    private final String suffix;

    protected NumericTag(Number value, String suffix) { this.value = value; this.suffix = suffix; }

    public Number getAsNumber() { return value; }
    @Override public Tag m_6426_() { return this; }
    @Override public boolean equals(Object o) { return o != null && o.getClass() == getClass() && ((NumericTag) o).value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
    @Override public String toString() { return value + suffix; }
}
