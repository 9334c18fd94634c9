// Stand-in for Minecraft's ListTag: a real list of tags that all share one element type.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type = TAG_END;

    @Override public byte m_7060_() { return TAG_LIST; }
    public byte m_7264_() { return type; } // getElementType

    @Override public ListTag m_6426_() { // copy
        ListTag c = new ListTag();
        for (Tag t : list) c.add(t.m_6426_());
        return c;
    }

    /** getCompound(i): the compound at i, or a new empty one when out of range or of another type. */
    public CompoundTag m_128728_(int i) {
        return i >= 0 && i < list.size() && list.get(i) instanceof CompoundTag c ? c : new CompoundTag();
    }

    private void accept(Tag t) {
        byte id = t.m_7060_();
        if (type == TAG_END || list.isEmpty()) type = id;
        else if (type != id) throw new UnsupportedOperationException("Trying to add tag of type " + id + " to list of " + type);
    }

    @Override public int size() { return list.size(); }
    @Override public Tag get(int i) { return list.get(i); }
    @Override public Tag set(int i, Tag t) { accept(t); return list.set(i, t); }
    @Override public void add(int i, Tag t) { accept(t); list.add(i, t); }

    @Override public Tag remove(int i) {
        Tag t = list.remove(i);
        if (list.isEmpty()) type = TAG_END;
        return t;
    }
}
