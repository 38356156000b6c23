// Stand-in for Minecraft's ServerPlayerEntity (net.minecraft.server.network.ServerPlayerEntity): only what arcane_spells uses, plus joining, messages, world changes and respawning.
package net.minecraft;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.impl.attachment.Attachments;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public class_3244 field_13987;
    private final MinecraftServer server;
    private final class_2985 advancementTracker = new class_2985();

    // host: a player named `name` in `world`, with its own network handler (add it through the PlayerManager)
    public class_3222(MinecraftServer server, class_3218 world, String name) {
        super(world, name);
        this.server = server;
        new class_3244(server, this);
        class_2338 spawn = world.method_43126();
        this.method_5808(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, 0.0F, 0.0F);
    }

    public class_3218 method_51469() {
        return (class_3218) this.method_37908();
    }

    @Override
    public MinecraftServer method_5682() {
        return server;
    }

    public class_2985 method_14236() {
        return advancementTracker;
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        field_13987.sendMessage(message, overlay);
    }

    @Override
    public class_1297 method_5731(class_5454 target) {
        class_3218 origin = this.method_51469();
        class_1297 moved = super.method_5731(target);
        if (moved != null && target.comp_2820() != origin) {
            target.comp_2826().onTransition(this);
            ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.invoker().afterChangeWorld(this, origin, target.comp_2820());
        }
        return moved;
    }

    // host: vanilla copyFrom, what a respawned player keeps from the old one (attachments per their copy rules)
    public void method_14203(class_3222 oldPlayer, boolean alive) {
        this.method_5838(oldPlayer.method_5628());
        this.method_5826(oldPlayer.method_5667());
        this.field_13987 = oldPlayer.field_13987;
        this.field_13987.player = this;
        this.setGameMode(oldPlayer.getGameMode());
        if (alive) {
            for (int slot = 0; slot < this.method_31548().method_5439(); slot++) {
                this.method_31548().method_5447(slot, oldPlayer.method_31548().method_5438(slot));
            }
            this.method_6033(oldPlayer.method_6032());
            this.field_7520 = oldPlayer.field_7520;
        }
        Attachments.transfer(oldPlayer, this, !alive);
    }

    // host: vanilla PlayerManager.respawnPlayer: a fresh player at the world spawn replaces this one in the player list (the
    // host then turns the client to it, as the respawn packet does, and fires AFTER_RESPAWN)
    public class_3222 respawn(class_3218 world, boolean alive) {
        class_3222 fresh = new class_3222(server, world, this.getNameString());
        fresh.method_14203(this, alive);
        class_3324 players = server.method_3760();
        players.remove(this);
        players.add(fresh);
        return fresh;
    }
}
