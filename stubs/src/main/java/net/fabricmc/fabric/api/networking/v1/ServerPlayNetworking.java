// Stand-in for Fabric API's ServerPlayNetworking (net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking): only what arcane_spells uses, over the in-process Loopback.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.impl.networking.Loopback;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class ServerPlayNetworking {
    private ServerPlayNetworking() {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type,
            PlayPayloadHandler<T> handler) {
        return Loopback.registerServerReceiver(type, handler);
    }

    public static boolean canSend(class_3222 player, class_8710.class_9154<?> type) {
        return Loopback.clientCanReceive(player, type);
    }

    /**
     * In this stub a payload reaches only the player connected to the loopback; for any other
     * player it is encoded, then dropped, unlike Fabric.
     */
    public static void send(class_3222 player, class_8710 payload) {
        Loopback.sendToClient(player, payload);
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        class_3222 player();
    }
}
