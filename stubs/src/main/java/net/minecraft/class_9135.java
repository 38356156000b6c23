// Stand-in for Minecraft's PacketCodecs (net.minecraft.network.codec.PacketCodecs): only what arcane_spells uses.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import java.util.ArrayList;
import java.util.List;

public interface class_9135 {
    class_9139<ByteBuf, Boolean> field_48547 = class_9139.method_56438((Boolean value, ByteBuf buf) -> buf.writeBoolean(value), ByteBuf::readBoolean);
    class_9139<ByteBuf, Integer> field_48550 = class_9139.method_56438((Integer value, ByteBuf buf) -> class_2540.writeVarInt(buf, value), class_2540::readVarInt);
    class_9139<ByteBuf, String> field_48554 = class_9139.method_56438((String value, ByteBuf buf) -> class_2540.writeString(buf, value, 32767),
            buf -> class_2540.readString(buf, 32767));

    static <B extends ByteBuf, V> class_9139.class_9140<B, V, List<V>> method_56363() {
        return codec -> class_9139.method_56438((List<V> list, B buf) -> {
            class_2540.writeVarInt(buf, list.size());
            for (V value : list) codec.encode(buf, value);
        }, buf -> {
            int size = class_2540.readVarInt(buf);
            if (size < 0) throw new IllegalStateException("Negative list size " + size);
            List<V> list = new ArrayList<>(Math.min(size, 65536));
            for (int i = 0; i < size; i++) list.add(codec.decode(buf));
            return list;
        });
    }
}
