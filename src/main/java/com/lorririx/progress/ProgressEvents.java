/*
 * Registers the server event hooks that drive progression. They run a periodic advancement scan
 * and sync progress to clients on join, respawn and world change. They also sync the constellation
 * graph on join and after a data-pack reload, pass kills to ProgressManager for boss rewards, and
 * reduce certain damage by the MAGIC_RESIST level. Each call to register adds the listeners again.
 */
package com.lorririx.progress;

import com.lorririx.constellation.ConstellationManager;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityCombatEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_3222;
import net.minecraft.class_8111;

public final class ProgressEvents {

    /** Guards against double application when a reduced hit re-enters ALLOW_DAMAGE. */
    private static boolean applyingResistance = false;

    private ProgressEvents() {}

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // The scan runs only when server.method_3780() is a multiple of 200, because it checks
            // every advancement for every listed player.
            if (server.method_3780() % 200 == 0) {
                ProgressManager.scanAdvancements(server);
            }
        });

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            ConstellationManager.syncGraph(handler.method_32311());
            ProgressManager.sync(handler.method_32311());
        });

        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) ->
            ProgressManager.sync(newPlayer));

        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.register((player, origin, destination) ->
            ProgressManager.sync(player));

        ServerLifecycleEvents.END_DATA_PACK_RELOAD.register((server, resourceManager, success) -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                ConstellationManager.syncGraph(player);
            }
        });

        ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.register((world, entity, killed) -> {
            if (entity instanceof class_3222 player) ProgressManager.onKill(player, killed.method_5864());
        });

        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            if (applyingResistance || !(entity instanceof class_3222 player)) return true;
            // Only damage sources matching one of the two class_8111 keys are reduced. All other
            // damage passes through unchanged.
            if (!source.method_49708(class_8111.field_42349) && !source.method_49708(class_8111.field_42329)) {
                return true;
            }
            int resist = 5 * ProgressManager.upgradeLevel(player, Upgrade.MAGIC_RESIST);
            if (resist <= 0) return true;

            applyingResistance = true;
            try {
                // Cancels the original hit and deals a reduced copy instead, at 5% per
                // MAGIC_RESIST level. E.g. level 3 turns 10 damage into 10 * 85 / 100 = 8.5. The
                // finally block clears the flag even if the call throws.
                player.method_5643(source, amount * (100 - resist) / 100f);
            } finally {
                applyingResistance = false;
            }
            return false;
        });
    }
}
