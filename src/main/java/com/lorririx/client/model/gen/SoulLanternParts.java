/*
 * Builds a two-level model, with a "lantern" bone under the root and a "flame" bone nested inside
 * the lantern, and recovers both parts by name from a built root. data() adds each parent before
 * the child that names it: "root" first, then "lantern", then "flame". index(...) follows the same
 * parent chain with method_32086 calls.
 */
package com.lorririx.client.model.gen;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

public final class SoulLanternParts {
    private SoulLanternParts() {}

    public static class_5607 data() {
        class_5609 data = new class_5609();
        Map<String, class_5610> parts = new HashMap<>();
        parts.put("root", data.method_32111());
        PartTable.bone(parts, "lantern", "root", 0, 2, 0, 0, 0, 0,
                new PartTable.C(0, 0, -3.5F, 3, -3.5F, 7, 2, 7, 0),
                new PartTable.C(0, 9, -3, 13, -3, 6, 1, 6, 0),
                new PartTable.C(28, 0, 2, 5, -3, 1, 8, 1, 0),
                new PartTable.C(32, 0, -3, 5, -3, 1, 8, 1, 0),
                new PartTable.C(36, 0, 2, 5, 2, 1, 8, 1, 0),
                new PartTable.C(40, 0, -3, 5, 2, 1, 8, 1, 0),
                new PartTable.C(24, 9, -0.5F, 0, -0.5F, 1, 3, 1, 0),
                new PartTable.C(32, 9, -1.5F, 0, -0.5F, 3, 1, 1, 0));
        // "flame" names "lantern" as its parent, so this call stays after the lantern call,
        // keeping the order used throughout of parents before children.
        PartTable.bone(parts, "flame", "lantern", 0, 13, 0, 0, 0, 0,
                new PartTable.C(44, 0, -1.5F, -5, -1.5F, 3, 5, 3, 0),
                new PartTable.C(28, 9, -0.5F, -7, -0.5F, 1, 2, 1, 0));
        return class_5607.method_32110(data, 64, 16);
    }

    public static Map<String, class_630> index(class_630 root) {
        Map<String, class_630> map = new HashMap<>();
        map.put("lantern", root.method_32086("lantern"));
        // The flame is not a direct child of the root, so its lookup passes through "lantern".
        // Renaming or reparenting either bone in data() needs the same change on this chain.
        map.put("flame", root.method_32086("lantern").method_32086("flame"));
        return map;
    }
}
