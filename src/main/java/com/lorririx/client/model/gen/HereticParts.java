/*
 * Describes a horned humanoid figure with a cape, a dagger and an orb as a tree of named parts,
 * and fetches those parts back by name. data() seeds the map with "root" and then adds each part
 * under a parent added earlier. This gives chains such as root, body, head, horn and root, body,
 * arm, held item. index() repeats each chain with one method_32086 call per level, so its paths
 * must match the parents named in data().
 */
package com.lorririx.client.model.gen;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

public final class HereticParts {
    private HereticParts() {}

    public static class_5607 data() {
        class_5609 mesh = new class_5609();
        Map<String, class_5610> parts = new HashMap<>();
        parts.put("root", mesh.method_32111());
        // Head and both arms are children of body, while the legs are children of root, which is
        // why index() fetches the legs straight from root and reaches the others through body.
        PartTable.bone(parts, "body", "root", 0.0f, 12.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                new PartTable.C(86, 0, -4.0f, -12.0f, -2.0f, 8, 12, 4, 0.0f),
                new PartTable.C(0, 39, -4.5f, 0.0f, -2.5f, 9, 2, 5, 0.1f));
        PartTable.bone(parts, "head", "body", 0.0f, -12.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                new PartTable.C(22, 0, -4.0f, -8.0f, -4.0f, 8, 8, 8, 0.0f),
                new PartTable.C(54, 0, -4.0f, -8.0f, -4.0f, 8, 8, 8, 0.5f),
                new PartTable.C(28, 39, -2.0f, -7.0f, 4.0f, 4, 4, 3, 0.0f));
        PartTable.bone(parts, "right_arm", "body", -5.0f, -10.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                new PartTable.C(40, 23, -3.0f, -2.0f, -2.0f, 4, 12, 4, 0.0f));
        PartTable.bone(parts, "left_arm", "body", 5.0f, -10.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                new PartTable.C(56, 23, -1.0f, -2.0f, -2.0f, 4, 12, 4, 0.0f));
        PartTable.bone(parts, "right_leg", "root", -1.9f, 12.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                new PartTable.C(72, 23, -2.0f, 0.0f, -2.0f, 4, 12, 4, 0.0f),
                new PartTable.C(0, 23, -2.5f, 0.0f, -2.5f, 5, 11, 5, 0.0f));
        PartTable.bone(parts, "left_leg", "root", 1.9f, 12.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                new PartTable.C(88, 23, -2.0f, 0.0f, -2.0f, 4, 12, 4, 0.0f),
                new PartTable.C(20, 23, -2.5f, 0.0f, -2.5f, 5, 11, 5, 0.03f));
        // The horns mirror each other. horn_left's 4, -6, -1 becomes -4, -6, -1 for horn_right.
        // Each entry's first start flips to minus itself minus its width, for example 1 with width
        // 2 gives -3 and 2 with width 1 gives -3.
        PartTable.bone(parts, "horn_left", "head", 4.0f, -6.0f, -1.0f, 0.0f, 0.0f, 0.0f,
                new PartTable.C(54, 39, 0.0f, -1.0f, -1.0f, 2, 2, 2, 0.0f),
                new PartTable.C(62, 39, 1.0f, -3.0f, -1.0f, 2, 2, 2, 0.0f),
                new PartTable.C(94, 39, 2.0f, -6.0f, -0.5f, 1, 3, 1, 0.0f));
        PartTable.bone(parts, "horn_right", "head", -4.0f, -6.0f, -1.0f, 0.0f, 0.0f, 0.0f,
                new PartTable.C(70, 39, -2.0f, -1.0f, -1.0f, 2, 2, 2, 0.0f),
                new PartTable.C(78, 39, -3.0f, -3.0f, -1.0f, 2, 2, 2, 0.0f),
                new PartTable.C(98, 39, -3.0f, -6.0f, -0.5f, 1, 3, 1, 0.0f));
        // Cape is the only part in this file with a nonzero value among its last three floats,
        // 0.1047.
        PartTable.bone(parts, "cape", "body", 0.0f, -12.0f, 2.0f, 0.1047f, 0.0f, 0.0f,
                new PartTable.C(0, 0, -5.0f, 0.0f, 0.0f, 10, 22, 1, 0.0f));
        // Dagger and orb hang from the arms rather than from body, so index() reaches each of them
        // in three lookups: body, then the arm, then the item.
        PartTable.bone(parts, "dagger", "left_arm", 1.0f, 9.0f, -2.0f, 0.0f, 0.0f, 0.0f,
                new PartTable.C(102, 39, -0.5f, -0.5f, -1.0f, 1, 1, 1, 0.0f),
                new PartTable.C(86, 39, -1.5f, -1.5f, -2.0f, 3, 3, 1, 0.0f),
                new PartTable.C(104, 23, -0.5f, -1.0f, -8.0f, 1, 2, 6, 0.0f),
                new PartTable.C(106, 39, -0.5f, -0.5f, -9.0f, 1, 1, 1, 0.0f));
        PartTable.bone(parts, "orb", "right_arm", -1.0f, 12.5f, 0.0f, 0.0f, 0.0f, 0.0f,
                new PartTable.C(42, 39, -1.5f, -1.5f, -1.5f, 3, 3, 3, 0.0f));
        return class_5607.method_32110(mesh, 128, 64);
    }

    public static Map<String, class_630> index(class_630 root) {
        Map<String, class_630> map = new HashMap<>();
        map.put("body", root.method_32086("body"));
        map.put("head", root.method_32086("body").method_32086("head"));
        map.put("right_arm", root.method_32086("body").method_32086("right_arm"));
        map.put("left_arm", root.method_32086("body").method_32086("left_arm"));
        map.put("right_leg", root.method_32086("right_leg"));
        map.put("left_leg", root.method_32086("left_leg"));
        map.put("horn_left", root.method_32086("body").method_32086("head").method_32086("horn_left"));
        map.put("horn_right", root.method_32086("body").method_32086("head").method_32086("horn_right"));
        map.put("cape", root.method_32086("body").method_32086("cape"));
        map.put("dagger", root.method_32086("body").method_32086("left_arm").method_32086("dagger"));
        map.put("orb", root.method_32086("body").method_32086("right_arm").method_32086("orb"));
        return map;
    }
}
