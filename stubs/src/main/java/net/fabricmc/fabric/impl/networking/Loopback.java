// Host plumbing standing in for Fabric API's networking internals: an in-process connection of one player whose payloads are encoded and decoded with their registered codecs.
package net.fabricmc.fabric.impl.networking;

import io.netty.buffer.Unpooled;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_746;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class Loopback {
    private static final Map<class_8710.class_9154<?>, ServerPlayNetworking.PlayPayloadHandler<?>> SERVER_RECEIVERS = new HashMap<>();
    private static final Map<class_8710.class_9154<?>, ClientPlayNetworking.PlayPayloadHandler<?>> CLIENT_RECEIVERS = new HashMap<>();
    private static final ArrayDeque<class_8710> TO_SERVER = new ArrayDeque<>();
    private static final ArrayDeque<class_8710> TO_CLIENT = new ArrayDeque<>();
    private static class_3222 player;
    private static class_310 client;

    private Loopback() {
    }

    // Host: the one joined player (call again with the new player object after a respawn) and its client.
    public static void connect(class_3222 serverPlayer, class_310 minecraftClient) {
        player = serverPlayer;
        client = minecraftClient;
    }

    // Host: ends the connection and drops everything still queued.
    public static void disconnect() {
        player = null;
        client = null;
        TO_SERVER.clear();
        TO_CLIENT.clear();
    }

    // Host: delivers queued payloads (server-bound first, then client-bound) until both queues are empty.
    public static void flush() {
        while (!TO_SERVER.isEmpty() || !TO_CLIENT.isEmpty()) {
            if (!TO_SERVER.isEmpty()) {
                deliverToServer(TO_SERVER.poll(), player);
            } else {
                deliverToClient(TO_CLIENT.poll(), client);
            }
        }
    }

    public static <T extends class_8710> boolean registerServerReceiver(class_8710.class_9154<T> type,
            ServerPlayNetworking.PlayPayloadHandler<T> handler) {
        assertRegistered(PayloadTypeRegistry.playC2S(), type);
        return SERVER_RECEIVERS.putIfAbsent(type, handler) == null;
    }

    public static <T extends class_8710> boolean registerClientReceiver(class_8710.class_9154<T> type,
            ClientPlayNetworking.PlayPayloadHandler<T> handler) {
        assertRegistered(PayloadTypeRegistry.playS2C(), type);
        return CLIENT_RECEIVERS.putIfAbsent(type, handler) == null;
    }

    public static boolean clientCanReceive(class_3222 target, class_8710.class_9154<?> type) {
        // Fabric answers from the channels the client announced; here that is replaced by a
        // receiver registered in this process and the target being the connected player.
        return target != null && target == player && CLIENT_RECEIVERS.containsKey(type);
    }

    public static boolean serverCanReceive(class_8710.class_9154<?> type) {
        return player != null && SERVER_RECEIVERS.containsKey(type);
    }

    public static void sendToClient(class_3222 target, class_8710 payload) {
        class_8710 copy = roundTrip(PayloadTypeRegistry.playS2C(), payload);
        if (target != null && target == player) {
            TO_CLIENT.add(copy);
        }
    }

    public static void sendToServer(class_8710 payload) {
        class_8710 copy = roundTrip(PayloadTypeRegistry.playC2S(), payload);
        if (player == null) {
            throw new IllegalStateException("Cannot send packets when not in game!");
        }
        TO_SERVER.add(copy);
    }

    private static void assertRegistered(PayloadTypeRegistry<class_2540> registry, class_8710.class_9154<?> type) {
        try {
            registry.codec(type);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("Cannot register handler as " + e.getMessage(), e);
        }
    }

    @SuppressWarnings("unchecked")
    private static class_8710 roundTrip(PayloadTypeRegistry<class_2540> registry, class_8710 payload) {
        class_9139<class_2540, class_8710> codec;
        try {
            codec = (class_9139<class_2540, class_8710>) registry.codec(payload.method_56479());
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("Cannot send payload as " + e.getMessage(), e);
        }
        class_2540 buf = new class_2540(Unpooled.buffer());
        codec.encode(buf, payload);
        class_8710 decoded = codec.decode(buf);
        if (buf.readableBytes() > 0) {
            throw new IllegalStateException("Payload " + payload.method_56479() + " was larger than I expected, found "
                    + buf.readableBytes() + " bytes extra");
        }
        return decoded;
    }

    @SuppressWarnings("unchecked")
    private static void deliverToServer(class_8710 payload, class_3222 target) {
        ServerPlayNetworking.PlayPayloadHandler<class_8710> handler;
        handler = (ServerPlayNetworking.PlayPayloadHandler<class_8710>) SERVER_RECEIVERS.get(payload.method_56479());
        if (handler != null && target != null) {
            handler.receive(payload, new ServerContext(target));
        }
    }

    @SuppressWarnings("unchecked")
    private static void deliverToClient(class_8710 payload, class_310 receiver) {
        ClientPlayNetworking.PlayPayloadHandler<class_8710> handler;
        handler = (ClientPlayNetworking.PlayPayloadHandler<class_8710>) CLIENT_RECEIVERS.get(payload.method_56479());
        if (handler != null && receiver != null) {
            handler.receive(payload, new ClientContext(receiver));
        }
    }

    private record ServerContext(class_3222 player) implements ServerPlayNetworking.Context {
    }

    private record ClientContext(class_310 client) implements ClientPlayNetworking.Context {
        @Override
        public class_746 player() {
            return client.field_1724;
        }
    }
}
