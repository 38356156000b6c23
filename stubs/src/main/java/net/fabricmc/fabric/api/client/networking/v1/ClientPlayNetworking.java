// Stand-in for Fabric API's ClientPlayNetworking (net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking): only what arcane_spells uses, over the in-process Loopback.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.impl.networking.Loopback;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private ClientPlayNetworking() {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type,
            PlayPayloadHandler<T> handler) {
        return Loopback.registerClientReceiver(type, handler);
    }

    public static boolean canSend(class_8710.class_9154<?> type) {
        return Loopback.serverCanReceive(type);
    }

    public static void send(class_8710 payload) {
        Loopback.sendToServer(payload);
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    /**
     * Context gives only client and player here; Fabric API's also offers responseSender.
     */
    public interface Context {
        class_310 client();

        class_746 player();
    }
}
