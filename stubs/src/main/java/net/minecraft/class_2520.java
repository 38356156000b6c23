// Stand-in for Minecraft's NbtElement (net.minecraft.nbt.NbtElement): only what arcane_spells uses.
package net.minecraft;

import java.util.Arrays;
import java.util.Objects;

public interface class_2520 {
    // internal: binary tag ids
    byte BYTE = 1, SHORT = 2, INT = 3, LONG = 4, FLOAT = 5, DOUBLE = 6, BYTE_ARRAY = 7, STRING = 8, LIST = 9, COMPOUND = 10,
            INT_ARRAY = 11, LONG_ARRAY = 12;

    // internal: this element's binary tag id
    byte type();

    // internal: every element but a compound. value is a Byte, Short, Integer, Long, Float, Double, String,
    // byte[], int[], long[] or List<class_2520>, as the type says
    record Value(byte type, Object value) implements class_2520 {
        public int intValue() {
            return ((Number) value).intValue();
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Value v && v.type == type && Objects.deepEquals(v.value, value);
        }

        @Override
        public int hashCode() {
            return 31 * type + Arrays.deepHashCode(new Object[] {value});
        }

        @Override
        public String toString() {
            return value instanceof int[] a ? Arrays.toString(a) : value instanceof long[] a ? Arrays.toString(a)
                    : value instanceof byte[] a ? Arrays.toString(a) : value instanceof String s ? '"' + s + '"' : String.valueOf(value);
        }
    }
}
