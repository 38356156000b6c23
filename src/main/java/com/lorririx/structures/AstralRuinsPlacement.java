package com.lorririx.structures;

import com.lorririx.LorriRix;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_2806;
import net.minecraft.class_2839;
import net.minecraft.class_2893;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3443;
import net.minecraft.class_3449;
import net.minecraft.class_3492;
import net.minecraft.class_3499;
import net.minecraft.class_3790;
import net.minecraft.class_5455;
import net.minecraft.class_5539;
import net.minecraft.class_6643;
import net.minecraft.class_7138;
import net.minecraft.class_7924;
import net.minecraft.class_9761;
import net.minecraft.class_9762;

public final class AstralRuinsPlacement {

    public static final class_2960 ID = LorriRix.id("astral_ruins");

    private AstralRuinsPlacement() {}

    /** Shifts the whole structure vertically to the dry surface in front of
     * its north edge, rejecting sites where that surface is uneven, too far
     * from the piece height, or where the ground under the footprint does not
     * match the shifted floor. */
    public static boolean align(class_3449 start, class_2794 generator,
            class_7138 noiseConfig, class_5539 heightLimitView) {
        // Only the first piece is used as the reference. A site whose first piece is not a
        // class_3790 is rejected.
        if (!(start.method_14963().getFirst() instanceof class_3790 anchor)) return false;
        // The template offsets below are rotated with the anchor, so local (x, 0, z) points land
        // correctly whichever way the structure faces.
        class_3492 transform = new class_3492().method_15123(anchor.method_16888());
        class_2338 anchorPos = anchor.method_16648();

        int minSurface = Integer.MAX_VALUE;
        int maxSurface = Integer.MIN_VALUE;
        // Three samples in the row just north of the footprint, at z = -1.
        for (int x : new int[] {7, 9, 11}) {
            class_2338 world = anchorPos.method_10081(class_3499.method_15171(transform, new class_2338(x, 0, -1)));
            int surface = surface(generator, noiseConfig, heightLimitView, world);
            // A fluid-covered sample rejects the whole site.
            if (surface == Integer.MIN_VALUE) return false;
            minSurface = Math.min(minSurface, surface);
            maxSurface = Math.max(maxSurface, surface);
        }
        // The shift puts the anchor 3 below the lowest sample. For example, an anchor at y 64 with
        // a lowest surface of 66 gives a shift of -1.
        int shift = minSurface - anchorPos.method_10264() - 3;
        // The samples may differ by at most one block, and the structure moves at most 3 blocks up
        // or down.
        if (maxSurface - minSurface > 1 || Math.abs(shift) > 3) return false;

        // The columns further out along the north edge must stay close to the
        // measured surface range.
        for (int x : new int[] {7, 9, 11}) {
            for (int z : new int[] {-4, -2}) {
                class_2338 world = anchorPos.method_10081(class_3499.method_15171(transform, new class_2338(x, 0, z)));
                int surface = surface(generator, noiseConfig, heightLimitView, world);
                // The MIN_VALUE returned for fluid falls below every bound here, so those columns
                // reject the site too.
                if (surface < minSurface - 2 || surface > maxSurface + 2) return false;
            }
        }

        // The ground across the footprint must lie close to the shifted floor.
        int south = anchorPos.method_10264() + shift + 4;
        for (int x : new int[] {3, 9, 15}) {
            for (int z : new int[] {4, 9, 13}) {
                class_2338 world = anchorPos.method_10081(class_3499.method_15171(transform, new class_2338(x, 0, z)));
                int surface = surface(generator, noiseConfig, heightLimitView, world);
                // Allowed window is 3 below to 2 above the floor. MIN_VALUE always fails it.
                if (surface < south - 3 || surface > south + 2) return false;
            }
        }

        // Every piece is moved by the same amount, so their relative layout is kept. This runs
        // only after all checks have passed.
        for (class_3443 piece : start.method_14963()) {
            piece.method_14922(0, shift, 0);
        }
        return true;
    }

    /** For this chunk's columns of the entrance area: grades the approach in
     * front of the ruins and marks the columns from below the piece up to its
     * floor in the air carving mask. */
    public static void protectEntrance(class_5455 registryManager,
            class_2839 protoChunk, class_9762<class_9761> chunks) {
        class_3195 structure = registryManager.method_30530(class_7924.field_41246).method_10223(ID);
        if (structure == null) return;
        for (long pieceChunkRef : protoChunk.method_12180(structure)) {
            class_1923 pieceChunkPos = new class_1923(pieceChunkRef);
            // Chunks outside the accessible region are skipped.
            if (!chunks.method_60485(pieceChunkPos.field_9181, pieceChunkPos.field_9180)) continue;
            class_2791 pieceChunk = chunks.method_60482(pieceChunkPos.field_9181, pieceChunkPos.field_9180)
                    .method_60457(class_2806.field_16423);
            class_3449 start = pieceChunk == null ? null : pieceChunk.method_12181(structure);
            if (start == null || !start.method_16657()
                    || !(start.method_14963().getFirst() instanceof class_3790 anchor)) continue;
            class_3492 transform = new class_3492().method_15123(anchor.method_16888());
            class_2338 anchorPos = anchor.method_16648();
            class_6643 airMask = protoChunk.method_28510(class_2893.class_2894.field_13169);
            for (int x = 4; x <= 14; x++) {
                for (int z = -4; z <= 2; z++) {
                    class_2338 world = anchorPos.method_10081(class_3499.method_15171(transform, new class_2338(x, 0, z)));
                    // Columns outside this proto chunk are skipped, so each chunk writes only to
                    // itself. Shifting right by 4 gives the chunk coordinate.
                    if (world.method_10263() >> 4 != protoChunk.method_12004().field_9181
                            || world.method_10260() >> 4 != protoChunk.method_12004().field_9180) continue;
                    // Only the strip directly in front of the entrance is graded.
                    if (x >= 6 && x <= 12 && z <= -1 && z >= -3) {
                        // The target drops one block per row away from the entrance: anchor + 2 at
                        // z = -1, down to anchor + 0 at z = -3.
                        gradeApproach(protoChunk, world, anchorPos.method_10264() + 3 + z);
                    }
                    int ruinFloor = anchorPos.method_10264() + 4;
                    // Clamped so the mask is never written below the chunk's bottom.
                    int bottom = Math.max(protoChunk.method_31607(), anchorPos.method_10264() - 7);
                    for (int y = bottom; y <= ruinFloor; y++) {
                        // The mask takes chunk-local x and z, obtained with & 15.
                        airMask.method_38865(world.method_10263() & 15, y, world.method_10260() & 15);
                    }
                }
            }
        }
    }

    /** Builds dirt, topped with grass, up to {@code target} when the column's
     * dry surface lies at most four blocks below it. */
    private static void gradeApproach(class_2839 chunk, class_2338 column, int target) {
        int ground = chunk.method_12005(class_2902.class_2903.field_13194,
                column.method_10263() & 15, column.method_10260() & 15);
        // Fills only when the target is above the ground and no more than 4 blocks higher.
        if (target <= ground || target - ground > 4) return;
        // Columns whose ground block holds fluid are left untouched.
        if (!chunk.method_8320(column.method_33096(ground)).method_26227().method_15769()) return;
        for (int y = ground + 1; y <= target; y++) {
            chunk.method_12010(column.method_33096(y),
                    (y == target ? class_2246.field_10219 : class_2246.field_10566).method_9564(), false);
        }
    }

    /** Surface height at {@code pos}, or {@link Integer#MIN_VALUE} if the
     * surface is covered by fluid. */
    private static int surface(class_2794 generator, class_7138 noiseConfig,
            class_5539 heightLimitView, class_2338 pos) {
        int top = generator.method_16397(pos.method_10263(), pos.method_10260(),
                class_2902.class_2903.field_13194, heightLimitView, noiseConfig);
        int sea = generator.method_16397(pos.method_10263(), pos.method_10260(),
                class_2902.class_2903.field_13195, heightLimitView, noiseConfig);
        return top == sea ? top : Integer.MIN_VALUE;
    }
}
