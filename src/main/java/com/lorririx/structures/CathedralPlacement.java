/*
 * Decides whether a cathedral site may be used, and later clears tagged blocks around its pieces
 * chunk by chunk. isSuitable walks every column inside every piece box and fails on the first
 * column whose topmost non-air block holds fluid or lies outside the compared biome. clearTrees
 * finds each valid start that references the chunk, widens every piece box by TREE_CLEARING and
 * clears only the part inside that chunk.
 */
package com.lorririx.structures;

import com.lorririx.LorriRix;

import net.minecraft.class_1923;
import net.minecraft.class_1966;
import net.minecraft.class_1972;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_2806;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_3449;
import net.minecraft.class_3481;
import net.minecraft.class_4966;
import net.minecraft.class_5455;
import net.minecraft.class_5539;
import net.minecraft.class_5742;
import net.minecraft.class_7138;
import net.minecraft.class_7924;
import net.minecraft.class_9761;
import net.minecraft.class_9762;

public final class CathedralPlacement {

    public static final class_2960 ID = LorriRix.id("abyss_cathedral");
    /**
     * Margin added on both x and z sides of a piece box before clearing, with no vertical growth,
     * so a box 10 wide becomes 20 wide.
     */
    private static final int TREE_CLEARING = 5;

    private CathedralPlacement() {}

    /** Accepts the site only if every column under every piece has a surface
     * free of fluid in the required biome. */
    public static boolean isSuitable(class_3449 start, class_2794 generator,
            class_1966 biomeSource, class_7138 noiseConfig,
            class_5539 heightLimitView) {
        for (class_3443 piece : start.method_14963()) {
            class_3341 box = piece.method_14935();
            // Box bounds are inclusive, so x from 0 to 9 tests 10 columns, and the first failing
            // column ends the whole check.
            for (int x = box.method_35415(); x <= box.method_35418(); x++) {
                for (int z = box.method_35417(); z <= box.method_35420(); z++) {
                    if (!isDryForest(x, z, generator, biomeSource, noiseConfig, heightLimitView)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private static boolean isDryForest(int x, int z, class_2794 generator,
            class_1966 biomeSource, class_7138 noiseConfig,
            class_5539 heightLimitView) {
        class_4966 column = generator.method_26261(x, z, heightLimitView, noiseConfig);
        // Starts at the highest buildable y (bottom plus height minus one) and steps down past
        // air; an all-air column stops at the bottom y and that block is tested.
        int surfaceY = heightLimitView.method_31607() + heightLimitView.method_31605() - 1;
        while (surfaceY > heightLimitView.method_31607() && column.method_32892(surfaceY).method_26215()) {
            surfaceY--;
        }
        class_2680 surface = column.method_32892(surfaceY);
        if (!surface.method_26227().method_15769()) return false;
        // Block coordinates are turned into biome cell coordinates, sampled at the found surface
        // height rather than a fixed y.
        return biomeSource.method_38109(class_5742.method_33100(x), class_5742.method_33100(surfaceY),
                class_5742.method_33100(z), noiseConfig.method_42371())
                .method_40225(class_1972.field_9475);
    }

    /** Clears leaves and logs out of this chunk's slice of the area around
     * every piece of each cathedral start that references this chunk. */
    public static void clearTrees(class_5455 registryManager,
            class_2791 protoChunk, class_9762<class_9761> chunks) {
        class_3195 structure = registryManager.method_30530(class_7924.field_41246).method_10223(ID);
        if (structure == null) return;
        for (long pieceChunkRef : protoChunk.method_12180(structure)) {
            class_1923 pieceChunkPos = new class_1923(pieceChunkRef);
            // References to chunks outside the supplied view are skipped, as are starts that
            // report no valid content.
            if (!chunks.method_60485(pieceChunkPos.field_9181, pieceChunkPos.field_9180)) continue;
            class_2791 pieceChunk = chunks.method_60482(pieceChunkPos.field_9181, pieceChunkPos.field_9180)
                    .method_60457(class_2806.field_16423);
            class_3449 start = pieceChunk == null ? null : pieceChunk.method_12181(structure);
            if (start == null || !start.method_16657()) continue;
            for (class_3443 piece : start.method_14963()) {
                class_3341 clearing = piece.method_14935().method_59718(TREE_CLEARING, 0, TREE_CLEARING);
                clearChunkColumns(protoChunk, clearing);
            }
        }
    }

    private static void clearChunkColumns(class_2791 protoChunk, class_3341 clearing) {
        // Intersects the clearing with this chunk's own block bounds, since only this chunk is
        // written; with no overlap the minimum exceeds the maximum and the loops do nothing.
        int minX = Math.max(clearing.method_35415(), protoChunk.method_12004().method_8326());
        int maxX = Math.min(clearing.method_35418(), protoChunk.method_12004().method_8327());
        int minZ = Math.max(clearing.method_35417(), protoChunk.method_12004().method_8328());
        int maxZ = Math.min(clearing.method_35420(), protoChunk.method_12004().method_8329());
        class_2338.class_2339 cursor = new class_2338.class_2339();
        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                // Scanning runs from the heightmap top down to the chunk bottom, so tagged blocks
                // at any depth below that top are cleared too.
                int top = protoChunk.method_12005(class_2902.class_2903.field_13202, x & 15, z & 15);
                for (int y = top; y >= protoChunk.method_31607(); y--) {
                    cursor.method_10103(x, y, z);
                    class_2680 state = protoChunk.method_8320(cursor);
                    if (state.method_26164(class_3481.field_15475) || state.method_26164(class_3481.field_15503)) {
                        protoChunk.method_12010(cursor, class_2246.field_10124.method_9564(), false);
                    }
                }
            }
        }
    }
}
