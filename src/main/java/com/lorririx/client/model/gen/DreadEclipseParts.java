package com.lorririx.client.model.gen;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

/**
 * Part layout of the dread eclipse, the dark sun hung in the sky: a rounded core inside a flat
 * corona, with a second set of rays between the corona's. Bone names match the loop clip of its
 * animation file.
 */
public final class DreadEclipseParts {
    private DreadEclipseParts() {}

    /**
     * All three bones hang off root around one centre 8 above the base, so each can spin on its
     * own without moving the others.
     */
    public static class_5607 data() {
        class_5609 mesh = new class_5609();
        Map<String, class_5610> parts = new HashMap<>();
        parts.put("root", mesh.method_32111());
        // A cube with two wider slabs through it: a rough sphere 12 across.
        PartTable.bone(parts, "core", "root", 0.0f, 16.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                new PartTable.C(0, 0, -5.0f, -5.0f, -5.0f, 10, 10, 10, 0.0f),
                new PartTable.C(40, 0, -6.0f, -4.0f, -4.0f, 12, 8, 8, 0.0f),
                new PartTable.C(80, 0, -4.0f, -4.0f, -6.0f, 8, 8, 12, 0.0f));
        // A flat square ring just outside the core, and four rays out of its sides.
        PartTable.bone(parts, "corona", "root", 0.0f, 16.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                new PartTable.C(0, 20, -8.0f, -0.5f, -8.0f, 16, 1, 2, 0.0f),
                new PartTable.C(0, 23, -8.0f, -0.5f, 6.0f, 16, 1, 2, 0.0f),
                new PartTable.C(36, 20, -8.0f, -0.5f, -6.0f, 2, 1, 12, 0.0f),
                new PartTable.C(64, 20, 6.0f, -0.5f, -6.0f, 2, 1, 12, 0.0f),
                new PartTable.C(92, 20, -1.0f, -0.5f, -12.0f, 2, 1, 4, 0.0f),
                new PartTable.C(104, 20, -1.0f, -0.5f, 8.0f, 2, 1, 4, 0.0f),
                new PartTable.C(92, 26, -12.0f, -0.5f, -1.0f, 4, 1, 2, 0.0f),
                new PartTable.C(104, 26, 8.0f, -0.5f, -1.0f, 4, 1, 2, 0.0f));
        // Four longer rays turned 45 degrees (0.7854 rad), between the corona's.
        PartTable.bone(parts, "halo", "root", 0.0f, 16.0f, 0.0f, 0.0f, 0.7854f, 0.0f,
                new PartTable.C(0, 33, -1.0f, -0.5f, -14.0f, 2, 1, 6, 0.0f),
                new PartTable.C(16, 33, -1.0f, -0.5f, 8.0f, 2, 1, 6, 0.0f),
                new PartTable.C(32, 33, -14.0f, -0.5f, -1.0f, 6, 1, 2, 0.0f),
                new PartTable.C(48, 33, 8.0f, -0.5f, -1.0f, 6, 1, 2, 0.0f));
        return class_5607.method_32110(mesh, 128, 64);
    }

    /**
     * Keys are the three bone names declared in data(); all sit directly under root.
     */
    public static Map<String, class_630> index(class_630 root) {
        Map<String, class_630> map = new HashMap<>();
        map.put("core", root.method_32086("core"));
        map.put("corona", root.method_32086("corona"));
        map.put("halo", root.method_32086("halo"));
        return map;
    }
}
