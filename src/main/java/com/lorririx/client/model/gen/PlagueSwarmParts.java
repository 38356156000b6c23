/*
 * Builds a one-fly part tree and its name lookup. A fly bone under root holds the body, the head
 * and two small cubes, and two wing bones hang from it. index() reaches both wings through fly,
 * matching the parents set in data().
 */
package com.lorririx.client.model.gen;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

/** Model part data and part index for the plague swarm. */
public final class PlagueSwarmParts {

    private PlagueSwarmParts() {
    }

    public static class_5607 data() {
        class_5609 s = new class_5609();
        Map<String, class_5610> p = new HashMap<>();
        p.put("root", s.method_32111());

        PartTable.bone(p, "fly", "root", 0.0F, 12.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                new PartTable.Cube(0, 0, -1.5F, -1.5F, -2.0F, 3, 3, 5, 0.0F),      // body
                new PartTable.Cube(16, 0, -1.0F, -1.0F, -4.0F, 2, 2, 2, 0.0F),     // head
                new PartTable.Cube(56, 0, 0.5F, -1.0F, -4.2F, 1, 1, 1, 0.0F),
                new PartTable.Cube(60, 0, -1.5F, -1.0F, -4.2F, 1, 1, 1, 0.0F));

        // wing_l pivots at x -1.0 with its cube starting at x -5.0, and wing_r pivots at 1.0 with
        // its cube starting at 0.0. Both pass h 0 and the same w and d.
        PartTable.bone(p, "wing_l", "fly", -1.0F, -1.5F, -1.0F, 0.0F, 0.0F, 0.0F,
                new PartTable.Cube(24, 0, -5.0F, 0.0F, 0.0F, 5, 0, 3, 0.0F));
        PartTable.bone(p, "wing_r", "fly", 1.0F, -1.5F, -1.0F, 0.0F, 0.0F, 0.0F,
                new PartTable.Cube(40, 0, 0.0F, 0.0F, 0.0F, 5, 0, 3, 0.0F));

        // 64 and 16 are above every u and v here (largest u 60, and every v is 0).
        return class_5607.method_32110(s, 64, 16);
    }

    /**
     * The wings need two lookups because data() gives them fly as parent, not root.
     */
    public static Map<String, class_630> index(class_630 r) {
        Map<String, class_630> m = new HashMap<>();
        m.put("fly", r.method_32086("fly"));
        m.put("wing_l", r.method_32086("fly").method_32086("wing_l"));
        m.put("wing_r", r.method_32086("fly").method_32086("wing_r"));
        return m;
    }
}
