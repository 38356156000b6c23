/*
 * Builds a one-part model description and looks that part up again by name in a built tree. data()
 * puts the method_32111 result into a name-keyed map under "root", hangs the "figure" bone from
 * it, and returns the class_5607 made from the class_5609; index(...) fetches "figure" from the
 * matching root.
 */
package com.lorririx.client.model.gen;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

public final class ShadowStepParts {
    private ShadowStepParts() {}

    public static class_5607 data() {
        class_5609 data = new class_5609();
        Map<String, class_5610> parts = new HashMap<>();
        parts.put("root", data.method_32111());
        // All six PartTable.C entries belong to the one "figure" bone, so index(...) can expose
        // them only together, as a single part.
        PartTable.bone(parts, "figure", "root", 0, 24, 0, 0, 0, 0,
                new PartTable.C(12, 0, -2, -17, -2, 4, 4, 4, 0),
                new PartTable.C(0, 0, -2, -13, -1, 4, 7, 2, 0),
                new PartTable.C(28, 0, 2, -13, -1, 2, 6, 2, 0),
                new PartTable.C(36, 0, -4, -13, -1, 2, 6, 2, 0),
                new PartTable.C(44, 0, 0, -6, -1, 2, 6, 2, 0),
                new PartTable.C(52, 0, -2, -6, -1, 2, 6, 2, 0));
        return class_5607.method_32110(data, 64, 16);
    }

    public static Map<String, class_630> index(class_630 root) {
        Map<String, class_630> map = new HashMap<>();
        map.put("figure", root.method_32086("figure"));
        return map;
    }
}
