/*
 * Builds a two-bone model in which a "scythe" bone is nested inside a "wraith" bone under the
 * root, and fetches both from a built root by the same names. data() adds the root, then wraith
 * with ten PartTable.C entries, then scythe with five, so each parent comes before its child.
 * index(...) walks the same links.
 */
package com.lorririx.client.model.gen;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

public final class WraithSummonParts {
    private WraithSummonParts() {}

    public static class_5607 data() {
        class_5609 data = new class_5609();
        Map<String, class_5610> parts = new HashMap<>();
        parts.put("root", data.method_32111());
        PartTable.bone(parts, "wraith", "root", 0, 14, 0, 0, 0, 0,
                new PartTable.C(28, 0, -3, -14, -3, 6, 6, 6, 0),
                new PartTable.C(40, 29, -3.5F, -14, -3.5F, 7, 1, 1, 0),
                new PartTable.C(0, 29, 2.5F, -13, -3.5F, 1, 5, 1, 0),
                new PartTable.C(4, 29, -3.5F, -13, -3.5F, 1, 5, 1, 0),
                new PartTable.C(8, 29, -1.5F, -15, -2, 3, 1, 4, 0),
                new PartTable.C(4, 0, -3.5F, -8, -2.5F, 7, 9, 5, 0),
                new PartTable.C(0, 20, -2.5F, 1, -2, 5, 5, 4, 0),
                new PartTable.C(52, 20, -1.5F, 6, -1.5F, 3, 4, 3, 0),
                new PartTable.C(18, 20, -5.5F, -8, -1.5F, 2, 6, 3, 0),
                new PartTable.C(28, 20, 3.5F, -8, -1.5F, 2, 6, 3, 0));
        // Every other PartTable.bone call in these classes passes 0 as its first and third
        // numbers. This one passes -5 and -1, with -3 as the second number.
        PartTable.bone(parts, "scythe", "wraith", -5, -3, -1, 0, 0, 0,
                new PartTable.C(0, 0, -0.5F, -10, -0.5F, 1, 19, 1, 0),
                new PartTable.C(28, 29, -1, -10, -1, 2, 2, 2, 0),
                new PartTable.C(38, 20, -0.5F, -10, -6.5F, 1, 2, 6, 0),
                new PartTable.C(22, 29, -0.5F, -9, -8, 1, 3, 2, 0),
                new PartTable.C(36, 29, -0.5F, -6.5F, -8.5F, 1, 3, 1, 0));
        return class_5607.method_32110(data, 64, 64);
    }

    public static Map<String, class_630> index(class_630 root) {
        Map<String, class_630> map = new HashMap<>();
        map.put("wraith", root.method_32086("wraith"));
        // The key "scythe" is local to this map, so it does not clash with the part of the same
        // name in VoidScytheParts. Reaching it still needs the lookup through "wraith" first.
        map.put("scythe", root.method_32086("wraith").method_32086("scythe"));
        return map;
    }
}
