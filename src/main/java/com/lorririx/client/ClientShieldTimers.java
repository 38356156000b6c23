/*
 * Stores one timer per ability id, holding an end value on the player's field_6012 counter and a
 * mask of protecting effects. remainingTicks returns the smaller of the ticks to that end and the
 * longest time left on any selected effect, dropping the timer once this reaches zero. All timers
 * belong to one bound player; passing a different player object clears the map first.
 */
package com.lorririx.client;

import com.lorririx.network.ShieldTimerPayload;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2960;
import net.minecraft.class_6880;
import net.minecraft.class_746;

/**
 * Tracks the local shield windows. Each window lasts until its end age or until the
 * protecting effects selected by its mask run out, whichever comes first.
 */
final class ClientShieldTimers {

    private record Timer(int endAge, int effects) {}

    private static final Map<class_2960, Timer> TIMERS = new HashMap<>();
    private static class_746 owner;

    private ClientShieldTimers() {}

    static void start(class_746 player, ShieldTimerPayload payload) {
        // Windows with no length or an empty mask are ignored; a new start for the same ability
        // replaces its timer.
        if (player == null || payload.ticks() <= 0 || payload.effects() == 0) return;

        bind(player);
        // For example, field_6012 at 1000 with 100 ticks gives an end of 1100.
        TIMERS.put(payload.ability(), new Timer(player.field_6012 + payload.ticks(), payload.effects()));
    }

    static int remainingTicks(class_746 player, class_2960 id) {
        bind(player);

        Timer timer = TIMERS.get(id);
        if (timer == null) return 0;
        // At 1050 with end 1100 the window gives 50; a selected effect with 30 ticks left makes it
        // 30; no selected effect present gives 0 and removes the timer.
        int current = Math.min(timer.endAge() - player.field_6012, protectionLeft(player, timer.effects()));
        if (current <= 0) TIMERS.remove(id);
        return Math.max(0, current);
    }

    /** Mask bits 1, 2 and 4 each select one protecting effect. */
    private static int protectionLeft(class_746 player, int mask) {
        int left = remaining(player, class_1294.field_5907, mask, 1);
        left = Math.max(left, remaining(player, class_1294.field_5898, mask, 2));
        return Math.max(left, remaining(player, class_1294.field_5918, mask, 4));
    }

    private static int remaining(class_746 player, class_6880<class_1291> type, int mask, int flag) {
        if ((mask & flag) == 0) return 0;

        class_1293 effect = player.method_6112(type);
        if (effect == null) return 0;
        // When method_48559 is true the effect counts as Integer.MAX_VALUE, so only the end value
        // limits the window.
        return effect.method_48559() ? Integer.MAX_VALUE : effect.method_5584();
    }

    private static void bind(class_746 player) {
        if (owner != player) {
            TIMERS.clear();
            owner = player;
        }
    }

    static void reset() {
        // Binding null clears the map whenever a player was bound; with none bound it is already
        // empty, since start only adds after binding a non-null player.
        bind(null);
    }
}
