// Stand-in for Minecraft's NbtCompound (net.minecraft.nbt.NbtCompound): only what arcane_spells uses.
package net.minecraft;

import java.io.BufferedInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class class_2487 implements class_2520 {
    /**
     * Keys keep insertion order here because of the LinkedHashMap, while vanilla's compound is
     * backed by a plain hash map with no set order, so key order seen in getKeys, toString and
     * written files can differ from vanilla.
     */
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    @Override
    public byte type() {
        return COMPOUND;
    }

    public class_2520 method_10566(String key, class_2520 element) {
        return entries.put(key, element);
    }

    public void method_10569(String key, int value) {
        entries.put(key, new Value(INT, value));
    }

    public void method_10544(String key, long value) {
        entries.put(key, new Value(LONG, value));
    }

    public void method_10556(String key, boolean value) {
        entries.put(key, new Value(BYTE, (byte) (value ? 1 : 0)));
    }

    public void method_25927(String key, UUID uuid) {
        long most = uuid.getMostSignificantBits(), least = uuid.getLeastSignificantBits();
        entries.put(key, new Value(INT_ARRAY, new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
    }

    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    public boolean method_25928(String key) {
        return entries.get(key) instanceof Value v && v.type() == INT_ARRAY && ((int[]) v.value()).length == 4;
    }

    public int method_10550(String key) {
        return entries.get(key) instanceof Value v && v.value() instanceof Number n ? n.intValue() : 0;
    }

    public long method_10537(String key) {
        return entries.get(key) instanceof Value v && v.value() instanceof Number n ? n.longValue() : 0L;
    }

    public boolean method_10577(String key) {
        return entries.get(key) instanceof Value v && v.value() instanceof Number n && n.byteValue() != 0;
    }

    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 compound ? compound : new class_2487();
    }

    public UUID method_25926(String key) {
        int[] a = getIntArray(key);
        if (a.length != 4) throw new IllegalArgumentException("Could not convert " + key + " to a UUID: expected 4 ints, got " + a.length);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    // internal (NbtHelper, structure templates): typed reads that fall back like vanilla's
    public class_2520 get(String key) {
        return entries.get(key);
    }

    public Set<String> getKeys() {
        return entries.keySet();
    }

    public String getString(String key) {
        return entries.get(key) instanceof Value v && v.value() instanceof String s ? s : "";
    }

    public int[] getIntArray(String key) {
        return entries.get(key) instanceof Value v && v.value() instanceof int[] a ? a : new int[0];
    }

    @SuppressWarnings("unchecked")
    public List<class_2520> getList(String key) {
        return entries.get(key) instanceof Value v && v.type() == LIST ? (List<class_2520>) v.value() : new ArrayList<>();
    }

    // host: gzip-compressed binary NBT (structure templates, data/*/structure/*.nbt)
    public static class_2487 readCompressed(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(new BufferedInputStream(new GZIPInputStream(in)));
        if (data.readByte() != COMPOUND) throw new IOException("Root tag must be a named compound tag");
        data.readUTF();
        return (class_2487) read(data, COMPOUND, 0);
    }

    public static void writeCompressed(class_2487 nbt, OutputStream out) throws IOException {
        DataOutputStream data = new DataOutputStream(new GZIPOutputStream(out));
        data.writeByte(COMPOUND);
        data.writeUTF("");
        write(data, nbt);
        data.close();
    }

    private static class_2520 read(DataInput in, byte type, int depth) throws IOException {
        // Only nesting depth is capped here; vanilla's reader also counts bytes against a size
        // quota and fails once it is exceeded, which this stub never does.
        if (depth > 512) throw new IOException("Tried to read NBT tag with too high complexity, depth > 512");
        switch (type) {
            case BYTE: return new Value(type, in.readByte());
            case SHORT: return new Value(type, in.readShort());
            case INT: return new Value(type, in.readInt());
            case LONG: return new Value(type, in.readLong());
            case FLOAT: return new Value(type, in.readFloat());
            case DOUBLE: return new Value(type, in.readDouble());
            case STRING: return new Value(type, in.readUTF());
            case BYTE_ARRAY: {
                byte[] a = new byte[in.readInt()];
                in.readFully(a);
                return new Value(type, a);
            }
            case INT_ARRAY: {
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                return new Value(type, a);
            }
            case LONG_ARRAY: {
                long[] a = new long[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readLong();
                return new Value(type, a);
            }
            case LIST: {
                byte elementType = in.readByte();
                int size = in.readInt();
                List<class_2520> list = new ArrayList<>();
                for (int i = 0; i < size; i++) list.add(read(in, elementType, depth + 1));
                return new Value(type, list);
            }
            case COMPOUND: {
                class_2487 compound = new class_2487();
                for (byte t; (t = in.readByte()) != 0; ) {
                    String key = in.readUTF();
                    compound.entries.put(key, read(in, t, depth + 1));
                }
                return compound;
            }
            default: throw new IOException("Invalid tag id: " + type);
        }
    }

    private static void write(DataOutput out, class_2520 element) throws IOException {
        if (element instanceof class_2487 compound) {
            for (Map.Entry<String, class_2520> e : compound.entries.entrySet()) {
                out.writeByte(e.getValue().type());
                out.writeUTF(e.getKey());
                write(out, e.getValue());
            }
            out.writeByte(0);
            return;
        }
        Object v = ((Value) element).value();
        switch (element.type()) {
            case BYTE -> out.writeByte((Byte) v);
            case SHORT -> out.writeShort((Short) v);
            case INT -> out.writeInt((Integer) v);
            case LONG -> out.writeLong((Long) v);
            case FLOAT -> out.writeFloat((Float) v);
            case DOUBLE -> out.writeDouble((Double) v);
            case STRING -> out.writeUTF((String) v);
            case BYTE_ARRAY -> {
                out.writeInt(((byte[]) v).length);
                out.write((byte[]) v);
            }
            case INT_ARRAY -> {
                out.writeInt(((int[]) v).length);
                for (int i : (int[]) v) out.writeInt(i);
            }
            case LONG_ARRAY -> {
                out.writeInt(((long[]) v).length);
                for (long l : (long[]) v) out.writeLong(l);
            }
            case LIST -> {
                @SuppressWarnings("unchecked") List<class_2520> list = (List<class_2520>) v;
                out.writeByte(list.isEmpty() ? 0 : list.get(0).type());
                out.writeInt(list.size());
                for (class_2520 e : list) write(out, e);
            }
            default -> throw new IOException("Invalid tag id: " + element.type());
        }
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof class_2487 c && entries.equals(c.entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }

    @Override
    public String toString() {
        // Values print through Value.toString with no type suffixes, so a byte 1, an int 1 and a
        // long 1 all print as 1, and an int array prints as [1, 2, 3]; vanilla's SNBT output
        // writes 1b, 1 and 1L, and [I;1,2,3].
        StringBuilder out = new StringBuilder("{");
        for (Map.Entry<String, class_2520> e : entries.entrySet()) {
            if (out.length() > 1) out.append(',');
            out.append(e.getKey()).append(':').append(e.getValue());
        }
        return out.append('}').toString();
    }
}
