/*
 * Describes a wisp with a trailing tail as a two-part tree, with tail under wisp and wisp under
 * root. index() returns both parts by name through that same link.
 */
package com.lorririx.client.model.gen;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

public final class LifeDrainParts {
    private LifeDrainParts() {}

    public static class_5607 data() {
        class_5609 mesh = new class_5609();
        Map<String, class_5610> parts = new HashMap<>();
        parts.put("root", mesh.method_32111());
        PartTable.bone(parts, "wisp", "root", 0.0f, 12.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                new PartTable.C(0, 0, -3.0f, -3.0f, -3.0f, 6, 5, 6, 0.0f),
                new PartTable.C(24, 0, -2.0f, 2.0f, -2.5f, 4, 2, 4, 0.0f));
        // Tail's entries chain along their third coordinate. The starts 0, 3 and 5 with depths 3,
        // 2 and 2 mean each one begins where the one before stops (0+3=3, 3+2=5).
        PartTable.bone(parts, "tail", "wisp", 0.0f, 0.0f, 3.0f, 0.0f, 0.0f, 0.0f,
                new PartTable.C(40, 0, -1.5f, -1.5f, 0.0f, 3, 3, 3, 0.0f),
                new PartTable.C(52, 0, -1.0f, -1.0f, 3.0f, 2, 2, 2, 0.0f),
                new PartTable.C(0, 11, -0.5f, -0.5f, 5.0f, 1, 1, 2, 0.0f));
        return class_5607.method_32110(mesh, 64, 16);
    }

    public static Map<String, class_630> index(class_630 root) {
        Map<String, class_630> map = new HashMap<>();
        map.put("wisp", root.method_32086("wisp"));
        map.put("tail", root.method_32086("wisp").method_32086("tail"));
        return map;
    }
}
