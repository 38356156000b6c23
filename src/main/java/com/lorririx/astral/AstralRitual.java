/*
 * Runs the Astral Gate ceremony on the server, keeping its phase in the core block's PHASE
 * property. attempt moves a dormant core to CIRCUIT only when all six sockets are filled and the
 * eleven opening positions are air, then schedules a block tick. Each tick calls advance, which
 * repeats both checks and goes to IGNITION, then opens the portal, or resets when either check
 * fails. Socket and panel positions come from the core position and facing through offset, and
 * findCore walks the same tables backwards.
 */
package com.lorririx.astral;

import com.lorririx.network.AstralRitualPayload;
import com.lorririx.registry.ModBlocks;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Server-side state machine for one Astral Gate. A socket counts as filled only
 * when its block, its facing and its filled state all agree with the core.
 */
public final class AstralRitual {
    public static final int DORMANT = 0;
    public static final int CIRCUIT = 1;
    public static final int IGNITION = 2;
    public static final int OPEN = 3;
    /**
     * CIRCUIT_TICKS and IGNITION_TICKS are the two scheduled delays, so DURATION is 104 ticks from
     * start to opening.
     */
    public static final int CIRCUIT_TICKS = 56;
    public static final int IGNITION_TICKS = 48;
    public static final int DURATION = CIRCUIT_TICKS + IGNITION_TICKS;

    // Offsets as {sideways, up} from the core; the opening is a panel three
    // blocks wide and five blocks tall standing above the core.
    private static final int[][] SOCKETS = {
        {-1, 1}, {-2, 3}, {-1, 5}, {1, 5}, {2, 3}, {1, 1}
    };
    /**
     * A panel's index in this array is the PANEL value open stores on that portal block.
     */
    private static final int[][] OPENING = {
        {0, 1}, {-1, 2}, {0, 2}, {1, 2},
        {-1, 3}, {0, 3}, {1, 3},
        {-1, 4}, {0, 4}, {1, 4},
        {0, 5}
    };
    public static final int SOCKET_COUNT = SOCKETS.length;
    public static final int OPENING_SIZE = OPENING.length;

    private AstralRitual() {}

    /**
     * index must be 0 to 5; anything else throws.
     */
    public static class_2338 socket(class_2338 core, class_2350 facing, int index) {
        return offset(core, facing, SOCKETS[index]);
    }

    private static class_2338 offset(class_2338 core, class_2350 facing, int[] offset) {
        // offset[0] moves along the horizontal direction turned from facing and offset[1] moves
        // up; {-2, 3} gives two blocks the opposite way and three up.
        return core.method_10079(facing.method_10170(), offset[0]).method_10086(offset[1]);
    }

    /** Finds the core from a socket or opening panel position, or null if there is none. */
    static class_2338 findCore(class_3218 world, class_2338 part, class_2350 facing, boolean socket) {
        // Undoes offset for each table entry and returns the first position holding a core with
        // the same facing; a socket made with {1, 5} finds its core one block back sideways and
        // five down.
        for (int[] offset : socket ? SOCKETS : OPENING) {
            class_2338 core = part.method_10079(facing.method_10170(), -offset[0]).method_10087(offset[1]);
            class_2680 state = world.method_8320(core);
            if (state.method_27852(ModBlocks.ASTRAL_RITUAL_CORE)
                && state.method_11654(AstralRitualBlock.FACING) == facing) return core;
        }
        return null;
    }

    /** Starts the ceremony if the core is dormant, every socket is filled and the opening is clear. */
    static void attempt(class_3218 world, class_2338 core, class_2680 state, class_3222 player) {
        // Skips the start if a tick is already scheduled for the core, so repeated clicks cannot
        // queue extra advances.
        if (state.method_11654(AstralRitualBlock.PHASE) != DORMANT
            || world.method_14196().method_8674(core, ModBlocks.ASTRAL_RITUAL_CORE)) return;
        class_2350 facing = state.method_11654(AstralRitualBlock.FACING);
        int filled = filled(world, core, facing);
        if (filled != SOCKET_COUNT) {
            // Reports how many sockets are filled, such as 4 of 6.
            player.method_7353(class_2561.method_43469(
                "message.arcane_spells.astral_gate.sockets", filled, SOCKET_COUNT), true);
            return;
        }
        if (!clear(world, core, facing)) {
            player.method_7353(class_2561.method_43471("message.arcane_spells.astral_gate.obstructed"), true);
            return;
        }
        // Flag 3 also notifies neighbours and clients, and the tick scheduled next drives advance.
        world.method_8652(core, state.method_11657(AstralRitualBlock.PHASE, CIRCUIT), 3);
        world.method_39279(core, ModBlocks.ASTRAL_RITUAL_CORE, CIRCUIT_TICKS);
        // Players within 36 blocks receive the visual start of the ceremony.
        for (class_3222 watcher : world.method_18766(
            target -> target.method_5707(class_243.method_24953(core.method_10086(3))) < 1296.0)) {
            if (ServerPlayNetworking.canSend(watcher, AstralRitualPayload.ID)) {
                ServerPlayNetworking.send(watcher,
                    new AstralRitualPayload(core, facing, watcher == player));
            }
        }
        world.method_8396(null, core, class_3417.field_14703,
            class_3419.field_15245, 1.1F, 0.68F);
    }

    /** Moves to the next phase, or resets if a socket was emptied or the opening blocked. */
    static void advance(class_3218 world, class_2338 core, class_2680 state) {
        int phase = state.method_11654(AstralRitualBlock.PHASE);
        // Ticks that arrive while dormant or open do nothing.
        if (phase != CIRCUIT && phase != IGNITION) return;
        class_2350 facing = state.method_11654(AstralRitualBlock.FACING);
        // Emptying a socket or blocking the opening at any point before the portal opens cancels
        // the ceremony.
        if (filled(world, core, facing) != SOCKET_COUNT || !clear(world, core, facing)) {
            reset(world, core, facing, true);
            return;
        }
        if (phase == CIRCUIT) {
            world.method_8652(core, state.method_11657(AstralRitualBlock.PHASE, IGNITION), 3);
            // The second delay makes the portal open 104 ticks after the start.
            world.method_39279(core, ModBlocks.ASTRAL_RITUAL_CORE, IGNITION_TICKS);
            world.method_8396(null, core.method_10086(3), class_3417.field_23116,
                class_3419.field_15245, 1.25F, 1.12F);
        } else {
            open(world, core, facing);
            world.method_8396(null, core.method_10086(3), class_3417.field_14981,
                class_3419.field_15245, 0.72F, 1.18F);
        }
    }

    /**
     * Writes all eleven panels, then reads the core again and sets it to OPEN; no further tick is
     * scheduled, so it stays open until reset.
     */
    static void open(class_3218 world, class_2338 core, class_2350 facing) {
        for (int panel = 0; panel < OPENING_SIZE; panel++) {
            world.method_8652(offset(core, facing, OPENING[panel]),
                ModBlocks.ASTRAL_PORTAL.method_9564()
                    .method_11657(AstralRitualBlock.FACING, facing)
                    .method_11657(AstralRitualBlock.Portal.PANEL, panel), 3);
        }
        class_2680 state = world.method_8320(core);
        world.method_8652(core, state.method_11657(AstralRitualBlock.PHASE, OPEN), 3);
    }

    /**
     * Removes only portal blocks with the same facing, then returns the core to DORMANT when
     * keepCore is true and a core is still there.
     */
    static void reset(class_3218 world, class_2338 core, class_2350 facing, boolean keepCore) {
        for (int[] offset : OPENING) {
            class_2338 pos = offset(core, facing, offset);
            class_2680 state = world.method_8320(pos);
            if (state.method_27852(ModBlocks.ASTRAL_PORTAL) && state.method_11654(AstralRitualBlock.FACING) == facing) {
                world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
            }
        }
        if (keepCore) {
            class_2680 state = world.method_8320(core);
            if (state.method_27852(ModBlocks.ASTRAL_RITUAL_CORE)) {
                world.method_8652(core, state.method_11657(AstralRitualBlock.PHASE, DORMANT), 3);
            }
        }
    }

    /**
     * A socket counts only when its block, facing and FILLED all match, so a filled socket turned
     * another way adds nothing.
     */
    private static int filled(class_3218 world, class_2338 core, class_2350 facing) {
        int count = 0;
        for (int i = 0; i < SOCKET_COUNT; i++) {
            class_2680 state = world.method_8320(socket(core, facing, i));
            if (state.method_27852(ModBlocks.ASTRAL_SOCKET)
                && state.method_11654(AstralRitualBlock.FACING) == facing
                && state.method_11654(AstralRitualBlock.FILLED)) count++;
        }
        return count;
    }

    private static boolean clear(class_3218 world, class_2338 core, class_2350 facing) {
        // Any block other than air at a panel position counts as an obstruction.
        for (int[] offset : OPENING) if (!world.method_22347(offset(core, facing, offset))) return false;
        return true;
    }
}
