/*
 * Describes a crown and a separate gem as a tree of named parts and gives each part back by name.
 * data() adds crown and gem directly under root, and adds twelve crown__r parts under crown, each
 * with one entry. index() fetches the crown__r parts through crown and the other two from root, so
 * its names and paths must track data().
 */
package com.lorririx.client.model.gen;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

public final class LichFormParts {
    private LichFormParts() {}

    public static class_5607 data() {
        class_5609 mesh = new class_5609();
        Map<String, class_5610> parts = new HashMap<>();
        parts.put("root", mesh.method_32111());
        // These five entries have sizes 1, 4, 1. Adding 0.5 to their first and third starts gives
        // (-4, 0), (-1.236, 3.804), (3.236, 2.351), (3.236, -2.351) and (-1.236, -3.804). Each is
        // at distance 4 from zero and 72 degrees from the next, for example sqrt(1.236^2 +
        // 3.804^2) = 4.
        PartTable.bone(parts, "crown", "root", 0.0f, 18.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                new PartTable.C(12, 0, -4.5f, -4.5f, -0.5f, 1, 4, 1, 0.0f),
                new PartTable.C(16, 0, -1.736f, -4.5f, 3.304f, 1, 4, 1, 0.0f),
                new PartTable.C(20, 0, 2.736f, -4.5f, 1.851f, 1, 4, 1, 0.0f),
                new PartTable.C(24, 0, 2.736f, -4.5f, -2.851f, 1, 4, 1, 0.0f),
                new PartTable.C(28, 0, -1.736f, -4.5f, -4.304f, 1, 4, 1, 0.0f));
        // The twelve crown__r calls put their first and third floats on the same radius-4 circle,
        // for example (-3.464, 2) gives sqrt(12 + 4) = 4. Their fifth float grows by about 0.5236
        // (pi/6), from -1.5708 to 4.1888, so the twelve steps cover one full turn.
        PartTable.bone(parts, "crown__r0", "crown", -4.0f, 0.0f, 0.0f, 0.0f, -1.5708f, 0.0f,
                new PartTable.C(32, 0, -1.5f, -0.5f, -0.5f, 3, 1, 1, 0.0f));
        PartTable.bone(parts, "crown__r1", "crown", -3.464f, 0.0f, 2.0f, 0.0f, -1.0472f, 0.0f,
                new PartTable.C(40, 0, -1.5f, -0.5f, -0.5f, 3, 1, 1, 0.0f));
        PartTable.bone(parts, "crown__r2", "crown", -2.0f, 0.0f, 3.464f, 0.0f, -0.5236f, 0.0f,
                new PartTable.C(48, 0, -1.5f, -0.5f, -0.5f, 3, 1, 1, 0.0f));
        PartTable.bone(parts, "crown__r3", "crown", 0.0f, 0.0f, 4.0f, 0.0f, 0.0f, 0.0f,
                new PartTable.C(56, 0, -1.5f, -0.5f, -0.5f, 3, 1, 1, 0.0f));
        PartTable.bone(parts, "crown__r4", "crown", 2.0f, 0.0f, 3.464f, 0.0f, 0.5236f, 0.0f,
                new PartTable.C(0, 7, -1.5f, -0.5f, -0.5f, 3, 1, 1, 0.0f));
        PartTable.bone(parts, "crown__r5", "crown", 3.464f, 0.0f, 2.0f, 0.0f, 1.0472f, 0.0f,
                new PartTable.C(8, 7, -1.5f, -0.5f, -0.5f, 3, 1, 1, 0.0f));
        PartTable.bone(parts, "crown__r6", "crown", 4.0f, 0.0f, 0.0f, 0.0f, 1.5708f, 0.0f,
                new PartTable.C(16, 7, -1.5f, -0.5f, -0.5f, 3, 1, 1, 0.0f));
        PartTable.bone(parts, "crown__r7", "crown", 3.464f, 0.0f, -2.0f, 0.0f, 2.0944f, 0.0f,
                new PartTable.C(24, 7, -1.5f, -0.5f, -0.5f, 3, 1, 1, 0.0f));
        PartTable.bone(parts, "crown__r8", "crown", 2.0f, 0.0f, -3.464f, 0.0f, 2.618f, 0.0f,
                new PartTable.C(32, 7, -1.5f, -0.5f, -0.5f, 3, 1, 1, 0.0f));
        PartTable.bone(parts, "crown__r9", "crown", 0.0f, 0.0f, -4.0f, 0.0f, 3.1416f, 0.0f,
                new PartTable.C(40, 7, -1.5f, -0.5f, -0.5f, 3, 1, 1, 0.0f));
        PartTable.bone(parts, "crown__r10", "crown", -2.0f, 0.0f, -3.464f, 0.0f, 3.6652f, 0.0f,
                new PartTable.C(48, 7, -1.5f, -0.5f, -0.5f, 3, 1, 1, 0.0f));
        PartTable.bone(parts, "crown__r11", "crown", -3.464f, 0.0f, -2.0f, 0.0f, 4.1888f, 0.0f,
                new PartTable.C(56, 7, -1.5f, -0.5f, -0.5f, 3, 1, 1, 0.0f));
        // Gem's entries stack on their second coordinate. The 3, 4, 3 block spans -2 to 2, and the
        // two 1-high pieces start at -3 and at 2, so they meet its two ends.
        PartTable.bone(parts, "gem", "root", 0.0f, 9.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                new PartTable.C(0, 0, -1.5f, -2.0f, -1.5f, 3, 4, 3, 0.0f),
                new PartTable.C(0, 9, -0.5f, -3.0f, -0.5f, 1, 1, 1, 0.0f),
                new PartTable.C(4, 9, -0.5f, 2.0f, -0.5f, 1, 1, 1, 0.0f));
        return class_5607.method_32110(mesh, 64, 16);
    }

    /**
     * Every crown__r part is fetched through crown, matching the parent given in data(). A part
     * added to data() without a line here never appears in the returned map.
     */
    public static Map<String, class_630> index(class_630 root) {
        Map<String, class_630> map = new HashMap<>();
        map.put("crown", root.method_32086("crown"));
        map.put("crown__r0", root.method_32086("crown").method_32086("crown__r0"));
        map.put("crown__r1", root.method_32086("crown").method_32086("crown__r1"));
        map.put("crown__r2", root.method_32086("crown").method_32086("crown__r2"));
        map.put("crown__r3", root.method_32086("crown").method_32086("crown__r3"));
        map.put("crown__r4", root.method_32086("crown").method_32086("crown__r4"));
        map.put("crown__r5", root.method_32086("crown").method_32086("crown__r5"));
        map.put("crown__r6", root.method_32086("crown").method_32086("crown__r6"));
        map.put("crown__r7", root.method_32086("crown").method_32086("crown__r7"));
        map.put("crown__r8", root.method_32086("crown").method_32086("crown__r8"));
        map.put("crown__r9", root.method_32086("crown").method_32086("crown__r9"));
        map.put("crown__r10", root.method_32086("crown").method_32086("crown__r10"));
        map.put("crown__r11", root.method_32086("crown").method_32086("crown__r11"));
        map.put("gem", root.method_32086("gem"));
        return map;
    }
}
