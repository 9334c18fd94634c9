// Stand-in for Minecraft's CompoundTag: a real map of named tags; missing keys read as the game's defaults.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override public byte m_7060_() { return TAG_COMPOUND; }

    @Override public CompoundTag m_6426_() { // copy
        CompoundTag c = new CompoundTag();
        tags.forEach((k, v) -> c.tags.put(k, v.m_6426_()));
        return c;
    }

    public Set<String> m_128431_() { return tags.keySet(); } // getAllKeys
    public Tag m_128423_(String key) { return tags.get(key); } // get
    public Tag m_128365_(String key, Tag tag) { return tags.put(key, Objects.requireNonNull(tag)); } // put
    public void m_128473_(String key) { tags.remove(key); } // remove
    public boolean m_128441_(String key) { return tags.containsKey(key); } // contains

    public boolean m_128425_(String key, int type) { // contains(key, type); 99 = any number
        Tag t = tags.get(key);
        return t != null && (t.m_7060_() == type || type == TAG_ANY_NUMERIC && t instanceof NumericTag);
    }

    public void m_128344_(String key, byte v) { tags.put(key, new ByteTag(v)); } // putByte
    public void m_128376_(String key, short v) { tags.put(key, new ShortTag(v)); } // putShort
    public void m_128405_(String key, int v) { tags.put(key, new IntTag(v)); } // putInt
    public void m_128356_(String key, long v) { tags.put(key, new LongTag(v)); } // putLong
    public void m_128350_(String key, float v) { tags.put(key, new FloatTag(v)); } // putFloat
    public void m_128347_(String key, double v) { tags.put(key, new DoubleTag(v)); } // putDouble
    public void m_128359_(String key, String v) { tags.put(key, new StringTag(v)); } // putString
    public void m_128379_(String key, boolean v) { m_128344_(key, (byte) (v ? 1 : 0)); } // putBoolean

    public void m_128362_(String key, UUID id) { // putUUID
        long hi = id.getMostSignificantBits(), lo = id.getLeastSignificantBits();
        tags.put(key, new IntArrayTag(new int[]{(int) (hi >> 32), (int) hi, (int) (lo >> 32), (int) lo}));
    }

    /**
     * Float and double values are truncated toward zero here, so getInt of -1.5 gives -1;
     * Minecraft's FloatTag and DoubleTag floor them and give -2.
     */
    private Number number(String key) {
        return m_128425_(key, TAG_ANY_NUMERIC) ? ((NumericTag) tags.get(key)).getAsNumber() : 0;
    }

    public byte m_128445_(String key) { return number(key).byteValue(); } // getByte
    public short m_128448_(String key) { return number(key).shortValue(); } // getShort
    public int m_128451_(String key) { return number(key).intValue(); } // getInt
    public long m_128454_(String key) { return number(key).longValue(); } // getLong
    public float m_128457_(String key) { return number(key).floatValue(); } // getFloat
    public double m_128459_(String key) { return number(key).doubleValue(); } // getDouble
    public boolean m_128471_(String key) { return m_128445_(key) != 0; } // getBoolean

    public String m_128461_(String key) { // getString
        return m_128425_(key, TAG_STRING) ? ((StringTag) tags.get(key)).getAsString() : "";
    }

    public boolean m_128403_(String key) { // hasUUID
        return tags.get(key) instanceof IntArrayTag a && a.getAsIntArray().length == 4;
    }

    public UUID m_128342_(String key) { // getUUID
        if (!m_128403_(key)) throw new IllegalArgumentException("No UUID under " + key);
        int[] a = ((IntArrayTag) tags.get(key)).getAsIntArray();
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    /** getCompound: the stored compound itself, or a new empty one (not stored). */
    public CompoundTag m_128469_(String key) {
        return m_128425_(key, TAG_COMPOUND) ? (CompoundTag) tags.get(key) : new CompoundTag();
    }

    /** getList: the stored list if its elements are of the type asked (or it is empty), else a new empty one. */
    public ListTag m_128437_(String key, int type) {
        if (m_128425_(key, TAG_LIST)) {
            ListTag l = (ListTag) tags.get(key);
            if (l.isEmpty() || l.m_7264_() == type) return l;
        }
        return new ListTag();
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }

    @Override public String toString() {
        StringBuilder b = new StringBuilder("{");
        tags.forEach((k, v) -> b.append(b.length() > 1 ? "," : "").append(k).append(':').append(v));
        return b.append('}').toString();
    }
}
