// Stand-in for Minecraft's ServerPlayNetworkHandler (net.minecraft.server.network.ServerPlayNetworkHandler): only what arcane_spells uses; records what the client would be sent.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.MinecraftServer;

public class class_3244 implements class_5629 {
    // host: the player this connection plays (vanilla player); reassigned on respawn
    public class_3222 player;
    // host: what the client was sent: packets, chat lines and the last action-bar text
    public final List<class_2596<?>> sentPackets = new ArrayList<>();
    public final List<class_2561> chat = new ArrayList<>();
    public class_2561 actionBar;

    public class_3244(MinecraftServer server, class_3222 player) {
        this.player = player;
        player.field_13987 = this;
    }

    @Override
    public void method_14364(class_2596<?> packet) {
        sentPackets.add(packet);
    }

    @Override
    public class_3222 method_32311() {
        return player;
    }

    // host: a chat line or action-bar text for the client (vanilla GameMessageS2CPacket)
    void sendMessage(class_2561 message, boolean overlay) {
        if (overlay) actionBar = message;
        else chat.add(message);
    }
}
