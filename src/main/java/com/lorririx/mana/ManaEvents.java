/*
 * Connects mana to Fabric server events. A regeneration pass runs on ticks that are a multiple of
 * the configured interval, and only when the configured amount is positive. It skips dead players
 * and spectators and fills only up to a cap raised by the SPARE_BARS upgrade. Fractional
 * regeneration is carried between passes in a per-player map, which is cleared at the cap and on
 * disconnect. Joining, respawning and changing worlds each resend mana to the client.
 */
package com.lorririx.mana;

import com.lorririx.progress.ProgressManager;
import com.lorririx.progress.Upgrade;
import com.lorririx.registry.ModEffects;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1293;
import net.minecraft.class_3222;

/**
 * Хуки ресурса маны: регенерация, синхронизация при входе, возрождении
 * и смене мира.
 */
public final class ManaEvents {

    /** Дробный остаток регенерации — копится между тиками. */
    private static final Map<UUID, Double> REGEN_BUFFER = new HashMap<>();

    private ManaEvents() {
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            ManaConfig config = ManaConfig.get();
            if (config.manaRegenAmount <= 0
                    || server.method_3780() % config.manaRegenIntervalTicks != 0) {
                return;
            }
            for (class_3222 player : server.method_3760().method_14571()) {
                if (!player.method_5805() || player.method_7325()) {
                    continue;
                }
                ManaData mana = ManaManager.get(player);
                int spareLevel = ProgressManager.upgradeLevel(player, Upgrade.SPARE_BARS);
                int regenLevel = ProgressManager.upgradeLevel(player, Upgrade.MANA_REGEN);
                // The cap is max times (1 + 0.2 per SPARE_BARS level), truncated; max 100 at level
                // 2 gives 140, so regeneration alone can fill part of an extra bar.
                int cap = (int) (mana.max() * (1.0 + 0.2 * spareLevel));
                if (mana.current() >= cap) {
                    // The stored fraction is dropped at the cap, so a full player keeps no partial
                    // progress toward the next point.
                    REGEN_BUFFER.remove(player.method_5667());
                    continue;
                }
                // With amount 2 and MANA_REGEN level 2, this gives 2.6; whatever fraction was
                // left from earlier passes is added after the mana flow multiplier.
                double amount = config.manaRegenAmount * (1.0 + 0.15 * regenLevel);
                // Поток маны умножает регенерацию на (2 + уровень усиления).
                class_1293 manaFlow = player.method_6112(ModEffects.MANA_FLOW);
                if (manaFlow != null) {
                    // Continuing the example above, amplifier 0 doubles 2.6 to 5.2; a carried 0.4
                    // makes 5.6, so 5 is added and 0.6 is stored.
                    amount *= 2 + manaFlow.method_5578();
                }
                amount += REGEN_BUFFER.getOrDefault(player.method_5667(), 0.0);
                int whole = (int) amount;
                REGEN_BUFFER.put(player.method_5667(), amount - whole);
                if (whole > 0) {
                    // Current plus the whole part is clamped to the cap, so a carried fraction
                    // never pushes mana past it.
                    ManaManager.setCurrent(player, Math.min(cap, mana.current() + whole));
                }
            }
        });
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
                ManaManager.sync(handler.method_32311()));
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
                REGEN_BUFFER.remove(handler.method_32311().method_5667()));
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) ->
                ManaManager.sync(newPlayer));
        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.register(
                (player, origin, destination) -> ManaManager.sync(player));
    }
}
