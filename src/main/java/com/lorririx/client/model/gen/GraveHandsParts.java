/*
 * Describes a mound with a hand rising out of it as a fixed tree of named parts, and looks those
 * parts up again by name. data() puts the mesh's method_32111 result into the map under "root".
 * Each PartTable.bone call then adds a part under a parent that is already in the map. index()
 * walks a built tree with method_32086 along the same parent links, so any rename or change of
 * parent in data() must be made there too.
 */
package com.lorririx.client.model.gen;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

public final class GraveHandsParts {
    private GraveHandsParts() {}

    public static class_5607 data() {
        class_5609 mesh = new class_5609();
        Map<String, class_5610> parts = new HashMap<>();
        parts.put("root", mesh.method_32111());
        PartTable.bone(parts, "mound", "root", 0.0f, 24.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                new PartTable.C(0, 0, -6.0f, -1.0f, -6.0f, 12, 2, 12, 0.0f),
                new PartTable.C(0, 14, -4.0f, -2.0f, -4.0f, 8, 1, 8, 0.0f));
        // The 22 here is mound's 24 plus the -2 at which mound's second entry starts, so the hand
        // begins at the top of the mound.
        PartTable.bone(parts, "hand", "root", 0.0f, 22.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                new PartTable.C(48, 0, -1.0f, -9.0f, -1.0f, 2, 9, 2, 0.0f),
                new PartTable.C(32, 14, -2.0f, -11.0f, -1.5f, 4, 3, 3, 0.0f),
                new PartTable.C(0, 23, -4.0f, -9.5f, -0.5f, 2, 1, 1, 0.0f));
        // The fingers sit at 1.5, 0.5, -0.5 and -1.5, one apart and centred on zero, at -11, which
        // is where the hand's second entry starts.
        PartTable.bone(parts, "finger_0", "hand", 1.5f, -11.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                new PartTable.C(54, 14, -0.5f, -3.0f, -0.5f, 1, 3, 1, 0.0f));
        PartTable.bone(parts, "finger_1", "hand", 0.5f, -11.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                new PartTable.C(46, 14, -0.5f, -4.0f, -0.5f, 1, 4, 1, 0.0f));
        PartTable.bone(parts, "finger_2", "hand", -0.5f, -11.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                new PartTable.C(50, 14, -0.5f, -4.0f, -0.5f, 1, 4, 1, 0.0f));
        PartTable.bone(parts, "finger_3", "hand", -1.5f, -11.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                new PartTable.C(58, 14, -0.5f, -3.0f, -0.5f, 1, 3, 1, 0.0f));
        return class_5607.method_32110(mesh, 64, 32);
    }

    public static Map<String, class_630> index(class_630 root) {
        Map<String, class_630> map = new HashMap<>();
        map.put("mound", root.method_32086("mound"));
        map.put("hand", root.method_32086("hand"));
        map.put("finger_0", root.method_32086("hand").method_32086("finger_0"));
        map.put("finger_1", root.method_32086("hand").method_32086("finger_1"));
        map.put("finger_2", root.method_32086("hand").method_32086("finger_2"));
        map.put("finger_3", root.method_32086("hand").method_32086("finger_3"));
        return map;
    }
}
