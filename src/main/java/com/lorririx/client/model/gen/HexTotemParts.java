/*
 * Describes a pole topped by a skull as a two-part tree, with skull under pole and pole under
 * root. index() returns both parts from a built tree by following that same parent link.
 */
package com.lorririx.client.model.gen;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

public final class HexTotemParts {
    private HexTotemParts() {}

    public static class_5607 data() {
        class_5609 mesh = new class_5609();
        Map<String, class_5610> parts = new HashMap<>();
        parts.put("root", mesh.method_32111());
        PartTable.bone(parts, "pole", "root", 0.0f, 24.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                new PartTable.C(24, 0, -2.5f, -6.0f, -2.5f, 5, 6, 5, 0.0f),
                new PartTable.C(44, 0, -2.0f, -12.0f, -2.0f, 4, 6, 4, 0.0f),
                new PartTable.C(48, 11, -3.0f, -10.0f, -0.5f, 6, 1, 1, 0.0f));
        // Skull's -12 matches the start of pole's second entry. Its last six entries mirror across
        // zero in pairs: -5 with width 2 ends at -3, matching the entry that runs from 3 to 5, and
        // -5.5 with width 1 matches the one at 4.5.
        PartTable.bone(parts, "skull", "pole", 0.0f, -12.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                new PartTable.C(0, 0, -3.0f, -7.0f, -3.0f, 6, 5, 6, 0.0f),
                new PartTable.C(0, 11, -2.0f, -2.0f, -2.5f, 4, 2, 4, 0.0f),
                new PartTable.C(16, 11, -5.0f, -6.0f, -1.0f, 2, 2, 2, 0.0f),
                new PartTable.C(32, 11, -5.0f, -8.0f, -0.5f, 1, 2, 1, 0.0f),
                new PartTable.C(36, 11, -5.5f, -10.0f, -0.5f, 1, 2, 1, 0.0f),
                new PartTable.C(24, 11, 3.0f, -6.0f, -1.0f, 2, 2, 2, 0.0f),
                new PartTable.C(40, 11, 4.0f, -8.0f, -0.5f, 1, 2, 1, 0.0f),
                new PartTable.C(44, 11, 4.5f, -10.0f, -0.5f, 1, 2, 1, 0.0f));
        return class_5607.method_32110(mesh, 64, 32);
    }

    public static Map<String, class_630> index(class_630 root) {
        Map<String, class_630> map = new HashMap<>();
        map.put("pole", root.method_32086("pole"));
        map.put("skull", root.method_32086("pole").method_32086("skull"));
        return map;
    }
}
