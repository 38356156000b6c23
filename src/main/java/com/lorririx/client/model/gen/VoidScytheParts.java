/*
 * Builds a model with a single "scythe" bone made of six PartTable.C entries hung directly from
 * the root, and fetches that bone by name from a built root. data() puts "root" into the parts map
 * before the bone names it as its parent. index(...) returns a one-entry map.
 */
package com.lorririx.client.model.gen;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

public final class VoidScytheParts {
    private VoidScytheParts() {}

    public static class_5607 data() {
        class_5609 data = new class_5609();
        Map<String, class_5610> parts = new HashMap<>();
        parts.put("root", data.method_32111());
        PartTable.bone(parts, "scythe", "root", 0, 12, 0, 0, 0, 0,
                new PartTable.C(0, 0, -0.5F, -12, -0.5F, 1, 24, 1, 0),
                new PartTable.C(4, 0, -2.5F, -12, -1, 3, 2, 2, 0),
                new PartTable.C(24, 0, -6, -12, -0.5F, 4, 2, 1, 0),
                new PartTable.C(34, 0, -8, -10.5F, -0.5F, 3, 2, 1, 0),
                new PartTable.C(14, 0, -9, -9, -0.5F, 2, 3, 1, 0),
                new PartTable.C(20, 0, -9, -6, -0.5F, 1, 3, 1, 0));
        return class_5607.method_32110(data, 64, 32);
    }

    public static Map<String, class_630> index(class_630 root) {
        Map<String, class_630> map = new HashMap<>();
        // Here "scythe" is a direct child of root, so one method_32086 call reaches it, unlike the
        // nested "scythe" in WraithSummonParts.
        map.put("scythe", root.method_32086("scythe"));
        return map;
    }
}
