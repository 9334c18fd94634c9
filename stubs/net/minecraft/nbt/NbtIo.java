// Stand-in for Minecraft's NbtIo: writes and reads compound tags as binary NBT (type byte, name, payload), gzipped in files.
package net.minecraft.nbt;

import java.io.*;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class NbtIo {
    private NbtIo() {}

    public static void write(CompoundTag tag, DataOutput out) throws IOException {
        out.writeByte(Tag.TAG_COMPOUND);
        out.writeUTF("");
        payload(tag, out);
    }

    public static CompoundTag read(DataInput in) throws IOException {
        byte type = in.readByte();
        if (type != Tag.TAG_COMPOUND) throw new IOException("Root tag must be a compound, not " + type);
        in.readUTF();
        return (CompoundTag) payload(type, in, 0);
    }

    /** Writes through a temporary file so that a crash never leaves half a file. */
    public static void writeFile(CompoundTag tag, Path file) throws IOException {
        Path dir = file.toAbsolutePath().getParent();
        if (dir != null) Files.createDirectories(dir);
        Path tmp = file.resolveSibling(file.getFileName() + ".tmp");
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(Files.newOutputStream(tmp))))) {
            write(tag, out);
        }
        Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING);
    }

    /** The compound saved in the file, or null when there is no such file. */
    public static CompoundTag readFile(Path file) throws IOException {
        if (!Files.isRegularFile(file)) return null;
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(Files.newInputStream(file))))) {
            return read(in);
        }
    }

    private static void payload(Tag t, DataOutput out) throws IOException {
        if (t instanceof CompoundTag c) {
            for (String k : c.m_128431_()) {
                Tag v = c.m_128423_(k);
                out.writeByte(v.m_7060_());
                out.writeUTF(k);
                payload(v, out);
            }
            out.writeByte(Tag.TAG_END);
        } else if (t instanceof ListTag l) {
            out.writeByte(l.m_7264_());
            out.writeInt(l.size());
            for (Tag v : l) payload(v, out);
        } else if (t instanceof StringTag s) {
            out.writeUTF(s.getAsString());
        } else if (t instanceof IntArrayTag a) {
            out.writeInt(a.getAsIntArray().length);
            for (int i : a.getAsIntArray()) out.writeInt(i);
        } else {
            Number n = ((NumericTag) t).getAsNumber();
            switch (t.m_7060_()) {
                case Tag.TAG_BYTE -> out.writeByte(n.byteValue());
                case Tag.TAG_SHORT -> out.writeShort(n.shortValue());
                case Tag.TAG_INT -> out.writeInt(n.intValue());
                case Tag.TAG_LONG -> out.writeLong(n.longValue());
                case Tag.TAG_FLOAT -> out.writeFloat(n.floatValue());
                default -> out.writeDouble(n.doubleValue());
            }
        }
    }

    private static Tag payload(byte type, DataInput in, int depth) throws IOException {
        if (depth > 512) throw new IOException("NBT nested too deep");
        switch (type) {
            case Tag.TAG_BYTE: return new ByteTag(in.readByte());
            case Tag.TAG_SHORT: return new ShortTag(in.readShort());
            case Tag.TAG_INT: return new IntTag(in.readInt());
            case Tag.TAG_LONG: return new LongTag(in.readLong());
            case Tag.TAG_FLOAT: return new FloatTag(in.readFloat());
            case Tag.TAG_DOUBLE: return new DoubleTag(in.readDouble());
            case Tag.TAG_STRING: return new StringTag(in.readUTF());
            case Tag.TAG_INT_ARRAY: {
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                return new IntArrayTag(a);
            }
            case Tag.TAG_LIST: {
                byte element = in.readByte();
                int n = in.readInt();
                ListTag l = new ListTag();
                for (int i = 0; i < n; i++) l.add(payload(element, in, depth + 1));
                return l;
            }
            case Tag.TAG_COMPOUND: {
                CompoundTag c = new CompoundTag();
                for (byte t; (t = in.readByte()) != Tag.TAG_END; ) {
                    String k = in.readUTF();
                    c.m_128365_(k, payload(t, in, depth + 1));
                }
                return c;
            }
            // Byte arrays (type 7) and long arrays (type 12) end up here and fail, though
            // Minecraft's NBT reads both.
            default: throw new IOException("Unknown tag type " + type);
        }
    }
}
