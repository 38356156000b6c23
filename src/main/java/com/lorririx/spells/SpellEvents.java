/*
 * Keeps spell state in step with the server's lifecycle. Each server tick runs scheduled tasks and
 * then flight; joining resets flight and resyncs the spell book, and respawns and world changes
 * resync it too. Disconnecting drops a player's flight state by id, and server shutdown releases
 * stands before clearing the shared static state.
 */
package com.lorririx.spells;

import com.lorririx.book.BookManager;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;

/**
 * Server-wide event wiring: the tick pulse, connection lifecycle, and re-syncing the spell book
 * on join, respawn, and world changes.
 */
public final class SpellEvents {

    private SpellEvents() {
    }

    /**
     * Each call adds another set of Fabric listeners, so a second call would run every handler
     * twice.
     */
    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            ScheduledTasks.tick(server);
            FlightManager.tick(server);
        });

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            FlightManager.resetOnJoin(handler.method_32311());
            BookManager.sync(handler.method_32311());
        });
        // Flight state is dropped by UUID, the key used once the player entity is gone.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> FlightManager.forget(handler.method_32311().method_5667()));

        // The respawned player is a new entity, so the book is synced to newPlayer rather than
        // oldPlayer.
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> BookManager.sync(newPlayer));
        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.register((player, origin, destination) -> BookManager.sync(player));

        // Shutting down: release every stand still held by a spell.
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> StandEffects.releaseAll());
        // Static state is cleared only after the server has fully stopped, so another server
        // started in the same process begins empty.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
            ScheduledTasks.clear();
            SpellCooldowns.clearAll();
            FlightManager.clearAll();
        });
    }
}
