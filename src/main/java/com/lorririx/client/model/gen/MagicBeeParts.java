/*
 * Builds the bee's part tree and a name lookup over it. data() puts a single body bone under root
 * and adds every other bone as a child of body, each after body so that its parent name is already
 * in the local map. index() reaches every part except body through body. The keys in index() are
 * the same strings as the bone names in data(), so a renamed bone must be renamed in both places.
 */
package com.lorririx.client.model.gen;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

/** Model part data and part index for the magic bee. */
public final class MagicBeeParts {

    private MagicBeeParts() {
    }

    /**
     * Bones go into p by name before any child refers to them. A parent name that is not yet in p
     * makes bone() throw a NullPointerException.
     */
    public static class_5607 data() {
        class_5609 s = new class_5609();
        Map<String, class_5610> p = new HashMap<>();
        p.put("root", s.method_32111());

        PartTable.bone(p, "body", "root", 0.0F, 19.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                new PartTable.Cube(0, 0, -3.5F, -4.0F, -5.0F, 7, 7, 10, 0.0F));
        PartTable.bone(p, "stinger", "body", 0.0F, 0.5F, 5.0F, 0.0F, 0.0F, 0.0F,
                new PartTable.Cube(20, 23, -0.5F, -0.5F, 0.0F, 1, 1, 3, 0.0F));
        // Only the third cube of each antenna passes a nonzero inflate (0.3F). bone() builds a
        // separate class_5605 for each cube, so that value affects only that cube.
        PartTable.bone(p, "antenna_left", "body", 1.5F, -4.0F, -4.5F, 0.0F, 0.0F, 0.0F,
                new PartTable.Cube(56, 23, -0.5F, -2.0F, -0.5F, 1, 2, 1, 0.0F),
                new PartTable.Cube(28, 23, -0.5F, -3.0F, -2.5F, 1, 1, 3, 0.0F),
                new PartTable.Cube(28, 27, -0.5F, -3.0F, -3.5F, 1, 1, 1, 0.3F));
        // This matches antenna_left except for the pivot x (-1.5 against 1.5) and u (60, 36, 32
        // against 56, 28, 28).
        PartTable.bone(p, "antenna_right", "body", -1.5F, -4.0F, -4.5F, 0.0F, 0.0F, 0.0F,
                new PartTable.Cube(60, 23, -0.5F, -2.0F, -0.5F, 1, 2, 1, 0.0F),
                new PartTable.Cube(36, 23, -0.5F, -3.0F, -2.5F, 1, 1, 3, 0.0F),
                new PartTable.Cube(32, 27, -0.5F, -3.0F, -3.5F, 1, 1, 1, 0.3F));
        // The crown's four cubes sit in one bone, so they can't be posed apart from each other.
        PartTable.bone(p, "crown", "body", 0.0F, -4.0F, -2.0F, 0.0F, 0.0F, 0.0F,
                new PartTable.Cube(44, 23, -2.0F, -1.0F, -1.0F, 4, 1, 2, 0.0F),
                new PartTable.Cube(36, 27, -2.0F, -2.0F, -1.0F, 1, 1, 1, 0.0F),
                new PartTable.Cube(0, 27, -0.5F, -3.0F, -1.0F, 1, 2, 1, 0.0F),
                new PartTable.Cube(40, 27, 1.0F, -2.0F, -1.0F, 1, 1, 1, 0.0F));

        // Every wing cube passes 0 as h. bone() has no mirror option, so the right wings use
        // starting x values of -9.0 and -6.0 where the left ones use 0.0, with the same w and d.
        PartTable.bone(p, "wing_left", "body", 1.5F, -4.0F, -3.0F, 0.0F, 0.0F, 0.0F,
                new PartTable.Cube(34, 0, 0.0F, 0.0F, 0.0F, 9, 0, 6, 0.0F));
        PartTable.bone(p, "wing_right", "body", -1.5F, -4.0F, -3.0F, 0.0F, 0.0F, 0.0F,
                new PartTable.Cube(0, 17, -9.0F, 0.0F, 0.0F, 9, 0, 6, 0.0F));
        PartTable.bone(p, "wing_back_left", "body", 1.5F, -3.5F, 2.0F, 0.0F, 0.0F, 0.0F,
                new PartTable.Cube(30, 17, 0.0F, 0.0F, 0.0F, 6, 0, 4, 0.0F));
        PartTable.bone(p, "wing_back_right", "body", -1.5F, -3.5F, 2.0F, 0.0F, 0.0F, 0.0F,
                new PartTable.Cube(0, 23, -6.0F, 0.0F, 0.0F, 6, 0, 4, 0.0F));

        // Each leg bone holds both cubes of one pair (x 1.5 and -2.5), so a pair moves as one
        // part. leg_front, leg_mid and leg_back differ only in pivot z (-2, 0, 2) and u.
        PartTable.bone(p, "leg_front", "body", 0.0F, 3.0F, -2.0F, 0.0F, 0.0F, 0.0F,
                new PartTable.Cube(4, 27, 1.5F, 0.0F, -0.5F, 1, 2, 1, 0.0F),
                new PartTable.Cube(8, 27, -2.5F, 0.0F, -0.5F, 1, 2, 1, 0.0F));
        PartTable.bone(p, "leg_mid", "body", 0.0F, 3.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                new PartTable.Cube(12, 27, 1.5F, 0.0F, -0.5F, 1, 2, 1, 0.0F),
                new PartTable.Cube(16, 27, -2.5F, 0.0F, -0.5F, 1, 2, 1, 0.0F));
        PartTable.bone(p, "leg_back", "body", 0.0F, 3.0F, 2.0F, 0.0F, 0.0F, 0.0F,
                new PartTable.Cube(20, 27, 1.5F, 0.0F, -0.5F, 1, 2, 1, 0.0F),
                new PartTable.Cube(24, 27, -2.5F, 0.0F, -0.5F, 1, 2, 1, 0.0F));

        // The 64 and 32 passed here are above every u and v used above (largest u 60, largest v
        // 27).
        return class_5607.method_32110(s, 64, 32);
    }

    /**
     * Every lookup except body starts with r.method_32086("body"), because data() makes body the
     * only child of root.
     */
    public static Map<String, class_630> index(class_630 r) {
        Map<String, class_630> m = new HashMap<>();
        m.put("body", r.method_32086("body"));
        m.put("stinger", r.method_32086("body").method_32086("stinger"));
        m.put("antenna_left", r.method_32086("body").method_32086("antenna_left"));
        m.put("antenna_right", r.method_32086("body").method_32086("antenna_right"));
        m.put("crown", r.method_32086("body").method_32086("crown"));
        m.put("wing_left", r.method_32086("body").method_32086("wing_left"));
        m.put("wing_right", r.method_32086("body").method_32086("wing_right"));
        m.put("wing_back_left", r.method_32086("body").method_32086("wing_back_left"));
        m.put("wing_back_right", r.method_32086("body").method_32086("wing_back_right"));
        m.put("leg_front", r.method_32086("body").method_32086("leg_front"));
        m.put("leg_mid", r.method_32086("body").method_32086("leg_mid"));
        m.put("leg_back", r.method_32086("body").method_32086("leg_back"));
        return m;
    }
}
