/*
 * Rejects a hut site unless the columns in front of its anchor piece are dry and near the path
 * height. Local column offsets are rotated like the anchor piece, then two generator heightmaps
 * are compared per column, which differ where fluid covers the surface.
 */
package com.lorririx.structures;

import com.lorririx.LorriRix;

import net.minecraft.class_2338;
import net.minecraft.class_2794;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3449;
import net.minecraft.class_3492;
import net.minecraft.class_3499;
import net.minecraft.class_3790;
import net.minecraft.class_5539;
import net.minecraft.class_7138;

public final class MageHutPlacement {

    public static final class_2960 ID = LorriRix.id("mage_hut");

    private MageHutPlacement() {}

    /** Checks that every column along the hut's path is free of fluid and
     * lies within walking height of the path. */
    public static boolean hasWalkableApproach(class_3449 start, class_2794 generator,
            class_7138 noiseConfig, class_5539 heightLimitView) {
        if (!(start.method_14963().getFirst() instanceof class_3790 anchor)) return false;
        class_2338 anchorPos = anchor.method_16648();
        class_3492 transform = new class_3492().method_15123(anchor.method_16888());
        int pathHeight = anchorPos.method_10264() + 8;
        for (int z = -2; z <= 5; z++) {
            class_2338 column = anchorPos.method_10081(class_3499.method_15171(
                    transform, new class_2338(7, 0, z)));
            int top = generator.method_16397(column.method_10263(), column.method_10260(),
                    class_2902.class_2903.field_13194, heightLimitView, noiseConfig);
            int sea = generator.method_16397(column.method_10263(), column.method_10260(),
                    class_2902.class_2903.field_13195, heightLimitView, noiseConfig);
            // With anchor y 64 the path height is 72; z 0 to 3 accepts tops 70 to 72, while
            // negative z and z 4 or 5 also accept 73.
            int maxWalkableTop = z < 4 ? pathHeight + (z < 0 ? 1 : 0) : pathHeight + 1;
            if (top != sea || top < pathHeight - 2 || top > maxWalkableTop) return false;
        }
        return true;
    }
}
