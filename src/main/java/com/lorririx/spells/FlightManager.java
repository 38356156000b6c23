package com.lorririx.spells;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Timer for the flight ability: a UUID → end-tick map. Creative/spectator
 * never lose their vanilla flight; in survival the ability goes away at the
 * end and the player falls softly. An actionbar warning comes 3 seconds before the end.
 */
public final class FlightManager {

    /**
     * Values are absolute server ticks, not remaining durations.
     */
    private static final Map<UUID, Integer> END_TICKS = new HashMap<>();

    private FlightManager() {}

    public static boolean isActive(class_3222 player) {
        return END_TICKS.containsKey(player.method_5667());
    }

    public static void start(class_3222 player, int durationTicks) {
        // Starting again overwrites the end tick, so a new flight replaces the old one's timing.
        END_TICKS.put(player.method_5667(), player.method_5682().method_3780() + durationTicks);
        player.method_31549().field_7478 = true;
        player.method_7355();
    }

    /** Server tick handler: counts down and ends flights. */
    public static void tick(MinecraftServer server) {
        // Skips the loop entirely when no flight is running.
        if (END_TICKS.isEmpty()) {
            return;
        }
        int now = server.method_3780();
        var iterator = END_TICKS.entrySet().iterator();
        while (iterator.hasNext()) {
            var entry = iterator.next();
            class_3222 player = server.method_3760().method_14602(entry.getKey());
            // Offline or dead players are dropped without end(); resetOnJoin clears stale state
            // when they log in again.
            if (player == null || !player.method_5805()) {
                iterator.remove();
                continue;
            }
            int left = entry.getValue() - now;
            if (left <= 0) {
                iterator.remove();
                end(player);
            } else if (left == 60) {
                player.method_7353(class_2561.method_43471("message.arcane_spells.flight_ending"), true);
            }
        }
    }

    private static void end(class_3222 player) {
        // Creative and spectator keep their abilities; the ended message is still sent.
        if (!player.method_7337() && !player.method_7325()) {
            player.method_31549().field_7478 = false;
            player.method_31549().field_7479 = false;
            player.method_7355();
            // a short cushion so the fall is not deadly
            player.method_6092(new class_1293(class_1294.field_5906, 200, 0, false, true, true));
        }
        player.method_7353(class_2561.method_43471("message.arcane_spells.flight_ended"), true);
    }

    /** On login: clean up stale flight state. */
    public static void resetOnJoin(class_3222 player) {
        UUID id = player.method_5667();
        END_TICKS.remove(id);
        // Abilities are revoked only when the flag is set and the player is neither in creative
        // nor spectator.
        if (!player.method_7337() && !player.method_7325() && player.method_31549().field_7478) {
            player.method_31549().field_7478 = false;
            player.method_31549().field_7479 = false;
            player.method_7355();
        }
    }

    public static void forget(UUID uuid) {
        END_TICKS.remove(uuid);
    }

    public static void clearAll() {
        END_TICKS.clear();
    }
}
