// Stand-in for Fabric API's PayloadTypeRegistry (net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry): only what arcane_spells uses; play codecs are typed on PacketByteBuf.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.ByteBuf;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry<B extends ByteBuf> {
    private static final PayloadTypeRegistry<class_2540> PLAY_C2S = new PayloadTypeRegistry<>("SERVERBOUND");
    private static final PayloadTypeRegistry<class_2540> PLAY_S2C = new PayloadTypeRegistry<>("CLIENTBOUND");

    private final String side;
    private final Map<class_8710.class_9154<?>, class_9139<? super B, ?>> codecs = new HashMap<>();

    private PayloadTypeRegistry(String side) {
        this.side = side;
    }

    public static PayloadTypeRegistry<class_2540> playC2S() {
        return PLAY_C2S;
    }

    public static PayloadTypeRegistry<class_2540> playS2C() {
        return PLAY_S2C;
    }

    /**
     * Fabric's register returns the registered type and codec; this one returns nothing.
     */
    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        if (codecs.containsKey(id)) {
            throw new IllegalArgumentException("Packet type " + id + " is already registered!");
        }
        codecs.put(id, codec);
    }

    // Internal: the registered codec, or an IllegalArgumentException naming the side.
    public class_9139<? super B, ?> codec(class_8710.class_9154<?> id) {
        class_9139<? super B, ?> codec = codecs.get(id);
        if (codec == null) {
            throw new IllegalArgumentException("no payload type has been registered with name \"" + id + "\" for "
                    + side + " PLAY");
        }
        return codec;
    }
}
