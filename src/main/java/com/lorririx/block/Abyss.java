/*
 * Time and inventory helpers for the blocks: isNight and day read the world's time counter against
 * a 24000-tick cycle, and give hands a stack to a player.
 */
package com.lorririx.block;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

/** Day/night and item-giving helpers. */
public final class Abyss {

    private Abyss() {}

    public static boolean isNight(class_1937 world) {
        // A world whose dimension reports true here never counts as night.
        if (world.method_8597().method_29960()) return false;
        long time = world.method_8532() % 24000L;
        // Night is ticks 13000 to 22999 of each cycle, so a time of 37000 leaves 13000 and counts
        // as night.
        return time >= 13000L && time < 23000L;
    }

    public static long day(class_1937 world) {
        return world.method_8532() / 24000L;
    }

    public static void give(class_1657 player, class_1799 stack) {
        if (!player.method_31548().method_7394(stack)) {
            // The stack goes into the world only when the inventory refused it.
            player.method_7328(stack, false);
        }
    }
}
