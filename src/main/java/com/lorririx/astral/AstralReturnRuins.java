/*
 * Finds or places the 9 by 11 ruin that holds the Overworld end of the Astral Gate, and aligns the
 * same ruin when it is generated as a structure. findOrBuild first reuses the saved core position
 * if the core, the portal two blocks above it and a safe spot in front of it all still check out.
 * Otherwise it walks candidate columns 10 blocks apart around the saved gate position and places
 * the template at the first spot that passes the height, flatness and footprint checks. tryPlace
 * stores the core and altar positions as world attachments, which the next findOrBuild call and
 * the gateway read back.
 */
package com.lorririx.astral;

import com.lorririx.LorriRix;
import com.lorririx.registry.ModAttachments;
import com.lorririx.registry.ModBlocks;

import java.util.Optional;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2794;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3215;
import net.minecraft.class_3218;
import net.minecraft.class_3443;
import net.minecraft.class_3449;
import net.minecraft.class_3481;
import net.minecraft.class_3492;
import net.minecraft.class_3499;
import net.minecraft.class_3790;
import net.minecraft.class_5539;
import net.minecraft.class_7138;

/** Locates or builds the ruin that holds the Overworld side of the Astral Gate. */
public final class AstralReturnRuins {
    /**
     * Also the template name looked up in findOrBuild.
     */
    public static final class_2960 ID = LorriRix.id("astral_return_ruins");
    /**
     * Footprint size; WIDTH / 2 = 4 and LENGTH / 2 = 5 centre the footprint on a sampled column.
     */
    private static final int WIDTH = 9;
    private static final int LENGTH = 11;
    /**
     * Core offset from the template's floor corner; it sits two blocks off the centre along z.
     */
    private static final class_2338 CORE = new class_2338(4, 0, 7);
    private static final class_2338 ALTAR = new class_2338(4, 1, 5);
    static final class_2350 FRONT = class_2350.field_11043;

    private AstralReturnRuins() {}

    /**
     * Returns the core position, or null when the template is missing or no candidate spot fits.
     */
    static class_2338 findOrBuild(class_3218 world) {
        class_2338 existing = world.getAttached(ModAttachments.ASTRAL_RETURN_RUIN);
        // All three checks must pass, so a ruin whose core, portal or approach was broken gets
        // rebuilt elsewhere instead of reused.
        if (existing != null && world.method_8320(existing).method_27852(ModBlocks.ASTRAL_RITUAL_CORE)
            && world.method_8320(existing.method_10086(2)).method_27852(ModBlocks.ASTRAL_PORTAL)
            && AstralGateway.nearbySafeSpot(world, approach(existing)) != null) return existing;

        Optional<class_3499> found = world.method_14183().method_15094(ID);
        if (found.isEmpty()) return null;

        class_2338 gate = world.getAttached(ModAttachments.ASTRAL_GATE);
        // Without a saved gate the search is centred on (8, 0, 8).
        class_2338 center = gate == null ? new class_2338(8, 0, 8) : gate;
        class_3215 chunks = world.method_14178();
        class_2794 generator = chunks.method_12129();
        class_7138 noise = chunks.method_41248();
        // Offsets run up to 13 steps each way on x and z, and each step is 10 blocks, so
        // candidates reach up to 130 blocks from the centre.
        for (class_2338 offset : class_2338.method_25996(class_2338.field_10980, 13, 0, 13)) {
            int px = center.method_10263() + offset.method_10263() * 10;
            int pz = center.method_10260() + offset.method_10260() * 10;
            int y = generator.method_16397(px, pz, class_2902.class_2903.field_13195, world, noise);
            // Keeps the surface more than 16 blocks above the world bottom and at least 10 below
            // the top, leaving room for the blocks checked up to seven above the floor.
            if (y <= world.method_31607() + 16 || y >= world.method_31600() - 9) continue;
            // Example: centre (8, 0, 8) and offset (-2, 0, 3) give px = -12 and pz = 38, so start
            // is (-16, y - 1, 33) and the returned core is (-12, y - 1, 40).
            class_2338 start = new class_2338(px - WIDTH / 2, y - 1, pz - LENGTH / 2);
            if (!likelyFlat(world, start, y) || !tryPlace(world, found.get(), start)) continue;
            // tryPlace has already stored both attachments when this returns.
            return start.method_10081(CORE);
        }
        return null;
    }

    /**
     * The spot a player arrives at: four blocks from the core towards FRONT, then one up.
     */
    static class_2338 approach(class_2338 core) {
        return core.method_10079(FRONT, 4).method_10084();
    }

    /**
     * Checks that the terrain under a generated ruin is level and matches both
     * heightmaps, then moves every piece so the floor sits one block below the surface.
     */
    public static boolean alignGenerated(class_3449 start, class_2794 generator, class_7138 noise,
                                         class_5539 world) {
        // Rejects the structure if its first piece is not of the expected piece type.
        if (!(start.method_14963().getFirst() instanceof class_3790 first)) return false;
        class_2338 anchor = first.method_16648();
        class_3492 placement = new class_3492().method_15123(first.method_16888());
        // Samples the surface at template point (4, 0, 5), the footprint centre, turned with the
        // piece's own rotation.
        class_2338 core = anchor.method_10081(class_3499.method_15171(placement, new class_2338(4, 0, 5)));
        int floor = generator.method_16397(core.method_10263(), core.method_10260(),
            class_2902.class_2903.field_13195, world, noise);
        if (floor <= world.method_31607() + 16 || floor >= world.method_31600() - 8) return false;

        // Probes every second column, x in 0, 2, 4, 6, 8 and z in 0 to 10, for 30 samples.
        for (int x = 0; x < WIDTH; x += 2) {
            for (int z = 0; z < LENGTH; z += 2) {
                class_2338 probe = anchor.method_10081(class_3499.method_15171(placement,
                    new class_2338(x, 0, z)));
                int y = generator.method_16397(probe.method_10263(), probe.method_10260(),
                    class_2902.class_2903.field_13195, world, noise);
                // Example with floor 70: any probe above 74 or below 68 fails, and on the z = 0
                // edge anything above 71 fails.
                if (y < floor - 2 || y > floor + 4 || z == 0 && y > floor + 1) return false;
                // The column is also rejected when the two heightmaps disagree there.
                if (y != generator.method_16397(probe.method_10263(), probe.method_10260(),
                    class_2902.class_2903.field_13194, world, noise)) return false;
            }
        }

        // Example: floor 70 and anchor y 64 give elevation 5, moving the anchor to 69, one block
        // under the surface.
        int elevation = floor - 1 - anchor.method_10264();
        for (class_3443 piece : start.method_14963()) piece.method_14922(0, elevation, 0);
        return true;
    }

    /**
     * Only the four footprint corners are sampled here; each must lie within 2 of the surface
     * height found at the centre column.
     */
    private static boolean likelyFlat(class_3218 world, class_2338 start, int platform) {
        class_3215 chunks = world.method_14178();
        class_2794 generator = chunks.method_12129();
        for (int dx : new int[]{0, WIDTH - 1}) {
            for (int dz : new int[]{0, LENGTH - 1}) {
                int y = generator.method_16397(start.method_10263() + dx, start.method_10260() + dz,
                    class_2902.class_2903.field_13195, world, chunks.method_41248());
                if (y < platform - 2 || y > platform + 2) return false;
            }
        }
        // Both the floor corner and the far upper corner must lie inside the world border.
        return world.method_8621().method_11952(start)
            && world.method_8621().method_11952(start.method_10069(WIDTH - 1, 7, LENGTH - 1));
    }

    /**
     * Places the template only when the whole footprint passes, and records the attachments only
     * after placement succeeds.
     */
    private static boolean tryPlace(class_3218 world, class_3499 template, class_2338 start) {
        for (class_2338 column : class_2338.method_10097(start, start.method_10069(WIDTH - 1, 0, LENGTH - 1))) {
            // The block two below each floor column must pass the solid-block check.
            if (!world.method_8320(column.method_10087(2)).method_26212(world, column.method_10087(2))) return false;
            // Since start.y is the surface minus one, this covers from two below the surface to
            // six above it.
            for (int dy = -1; dy <= 7; dy++) {
                class_2680 state = world.method_8320(column.method_10086(dy));
                boolean soil = state.method_26215()
                    || state.method_26164(class_3481.field_44471)
                    || state.method_26164(class_3481.field_15503)
                    || state.method_27852(class_2246.field_29032)
                    || state.method_27852(class_2246.field_27165)
                    || state.method_27852(class_2246.field_27114)
                    || state.method_27852(class_2246.field_10219)
                    || state.method_27852(class_2246.field_10566);
                // The footprint may only hold air, plants or soil, and no fluid at all.
                if (!soil || !state.method_26227().method_15769()) return false;
            }
        }
        class_2338 core = start.method_10081(CORE);
        // A failed placement returns false before any attachment is written.
        if (!template.method_15172(world, start, start, new class_3492(), world.field_9229, 2)) {
            return false;
        }
        // Fills any air directly under the floor with one of the soil blocks accepted above, so
        // the ruin does not float.
        for (class_2338 column : class_2338.method_10097(start, start.method_10069(WIDTH - 1, 0, LENGTH - 1))) {
            if (world.method_22347(column.method_10074())) {
                world.method_8652(column.method_10074(), class_2246.field_27165.method_9564(), 2);
            }
        }
        world.setAttached(ModAttachments.ASTRAL_RETURN_RUIN, core);
        // The ruin's glowing altar is the one AstralGateway sends players home from.
        world.setAttached(ModAttachments.ASTRAL_GATE, start.method_10081(ALTAR));
        return true;
    }

}
