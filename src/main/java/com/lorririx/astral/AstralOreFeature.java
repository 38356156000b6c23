/*
 * Places small ore veins in host stone. The feature samples up to five random columns in the
 * origin's 16-block cell, scans at most 20 blocks down from the top surface for a host block next
 * to open space, and grows one vein there. AstralFormationFeature also reuses vein and isHost, to
 * seed asteroids and to find ceilings.
 */
package com.lorririx.astral;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_5821;

/** Ore veins placed into exposed host stone near the surface. */
public final class AstralOreFeature extends class_3031<class_3111> {

    private static final class_2350[] DIRECTIONS = class_2350.values();

    public AstralOreFeature() {
        super(class_3111.field_24893);
    }

    @Override
    public boolean method_13151(class_5821<class_3111> context) {
        class_5281 world = context.method_33652();
        class_2338 origin = context.method_33655();
        class_5819 random = context.method_33654();

        for (int attempt = 0; attempt < 5; attempt++) {
            // Columns stay 2 to 13 blocks into the cell, so origin x 37 gives x between 34 and 45.
            int x = (origin.method_10263() & ~15) + 2 + random.method_43048(12);
            int z = (origin.method_10260() & ~15) + 2 + random.method_43048(12);
            // The scan covers at most 21 layers, clamped at the world bottom. The first exposed
            // host block ends the whole feature with true.
            int top = world.method_8624(class_2902.class_2903.field_13195, x, z) - 1;
            int bottom = Math.max(world.method_31607(), top - 20);

            for (int y = top; y >= bottom; y--) {
                class_2338 pos = new class_2338(x, y, z);
                if (isHost(world, pos) && exposed(world, pos)) {
                    vein(world, pos, random);
                    return true;
                }
            }
        }
        return false;
    }

    /** Grows a small vein through host blocks, staying within the start's chunk. */
    static void vein(class_5281 world, class_2338 start, class_5819 random) {
        // Ore weights out of 20 are 7, 6, 5 and 2 in the order listed. The rarest ore gets a
        // smaller vein, 3 to 6 blocks instead of 5 to 8.
        int roll = random.method_43048(20);
        class_2248 ore = roll < 7 ? class_2246.field_29219
                : roll < 13 ? class_2246.field_29221
                : roll < 18 ? class_2246.field_29027 : class_2246.field_29026;
        int size = (ore == class_2246.field_29026 ? 3 : 5) + random.method_43048(4);
        List<class_2338> frontier = new ArrayList<>();
        frontier.add(start);
        int placed = 0;

        // Frontier positions are taken at random, not in order. A taken position that is no longer
        // host is dropped without counting, so the loop can stop short of size when the frontier
        // empties.
        while (placed < size && !frontier.isEmpty()) {
            class_2338 pos = frontier.remove(random.method_43048(frontier.size()));
            if (!isHost(world, pos)) continue;
            world.method_8652(pos, ore.method_9564(), 2);
            placed++;
            for (class_2350 direction : DIRECTIONS) {
                class_2338 next = pos.method_10093(direction);
                // Neighbours must lie within 3 of start by method_19455 and in the same 16-block
                // cell as start (x >> 4 and z >> 4), so every write stays in start's cell.
                if (next.method_19455(start) <= 3
                        && next.method_10263() >> 4 == start.method_10263() >> 4
                        && next.method_10260() >> 4 == start.method_10260() >> 4
                        && isHost(world, next) && !frontier.contains(next)) {
                    frontier.add(next);
                }
            }
        }
    }

    static boolean isHost(class_5281 world, class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        // Host means one of three stone blocks. Placed ore is not host, so the vein never writes
        // the same position twice.
        return state.method_27852(class_2246.field_29032) || state.method_27852(class_2246.field_27165)
                || state.method_27852(class_2246.field_27114);
    }

    private static boolean exposed(class_5281 world, class_2338 pos) {
        // Exposed means at least one of the six neighbours is open.
        for (class_2350 direction : DIRECTIONS) {
            if (world.method_22347(pos.method_10093(direction))) {
                return true;
            }
        }
        return false;
    }
}
