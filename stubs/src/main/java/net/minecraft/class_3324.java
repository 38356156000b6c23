// Stand-in for Minecraft's PlayerManager (net.minecraft.server.PlayerManager): only what arcane_spells uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();

    public class_3324(MinecraftServer server) {
        this.server = server;
    }

    // Host: a player joins; it is added to the list and spawned into its world.
    public void add(class_3222 player) {
        players.add(player);
        player.method_51469().method_8649(player);
    }

    // Host: a player leaves; it is taken out of the list and its world.
    public void remove(class_3222 player) {
        players.remove(player);
        player.method_51469().removeEntityForTransfer(player);
    }

    public List<class_3222> method_14571() {
        return Collections.unmodifiableList(players);
    }

    public class_3222 method_14602(UUID uuid) {
        for (class_3222 player : players) {
            if (player.method_5667().equals(uuid)) return player;
        }
        return null;
    }
}
