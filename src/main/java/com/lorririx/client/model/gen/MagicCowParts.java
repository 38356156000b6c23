/*
 * Builds the cow's part tree and a name lookup over it. data() adds body under root; head, tail
 * and the four legs go under body, the bell goes under head, and a separate aura bone goes under
 * root. index() follows these same parent paths from the part it is given. bone() finds parents
 * through a local name map, so every parent must be added before its children.
 */
package com.lorririx.client.model.gen;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

/** Model part data and part index for the magic cow. */
public final class MagicCowParts {

    private MagicCowParts() {
    }

    /**
     * A fresh builder and map are made on each call. p only resolves parent names and is not
     * returned.
     */
    public static class_5607 data() {
        class_5609 s = new class_5609();
        Map<String, class_5610> p = new HashMap<>();
        p.put("root", s.method_32111());

        // body is the parent of everything except aura, so its pivot (0, 7, 0) is carried by the
        // head, bell, tail and legs.
        PartTable.bone(p, "body", "root", 0.0F, 7.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                new PartTable.Cube(0, 0, -6.0F, -5.0F, -8.0F, 12, 10, 18, 0.0F),
                new PartTable.Cube(32, 28, -2.0F, 5.0F, 3.0F, 4, 1, 5, 0.0F));
        PartTable.bone(p, "head", "body", 0.0F, -3.0F, -8.0F, 0.0F, 0.0F, 0.0F,
                new PartTable.Cube(0, 28, -4.0F, -4.0F, -6.0F, 8, 8, 6, 0.0F),
                new PartTable.Cube(62, 28, -3.0F, 0.0F, -7.0F, 6, 4, 1, 0.0F),   // snout
                new PartTable.Cube(8, 42, 4.0F, 0.0F, -3.0F, 3, 1, 2, 0.0F),
                new PartTable.Cube(18, 42, -7.0F, 0.0F, -3.0F, 3, 1, 2, 0.0F),
                new PartTable.Cube(116, 28, 4.0F, -3.0F, -4.0F, 2, 2, 2, 0.0F),
                new PartTable.Cube(108, 28, 5.0F, -7.0F, -4.0F, 1, 4, 1, 0.0F),
                new PartTable.Cube(0, 42, -6.0F, -3.0F, -4.0F, 2, 2, 2, 0.0F),
                new PartTable.Cube(112, 28, -6.0F, -7.0F, -4.0F, 1, 4, 1, 0.0F));
        // Child of the head so it follows the head rotation.
        PartTable.bone(p, "bell", "head", 0.0F, 4.0F, -3.0F, 0.0F, 0.0F, 0.0F,
                new PartTable.Cube(50, 28, -1.5F, 0.0F, -1.0F, 3, 3, 3, 0.0F));
        // The tail's two cubes share one bone, so they can't be posed apart.
        PartTable.bone(p, "tail", "body", 0.0F, -5.0F, 10.0F, 0.0F, 0.0F, 0.0F,
                new PartTable.Cube(28, 28, -0.5F, 0.0F, 0.0F, 1, 8, 1, 0.0F),
                new PartTable.Cube(76, 28, -1.0F, 8.0F, -0.5F, 2, 3, 2, 0.0F));
        // The four legs share cube sizes and offsets. They differ only in the sign of pivot x
        // (3.0, -3.0), in pivot z (-5.0 front, 7.0 back) and in u (60, 76, 92, 108).
        PartTable.bone(p, "leg_front_left", "body", 3.0F, 5.0F, -5.0F, 0.0F, 0.0F, 0.0F,
                new PartTable.Cube(60, 0, -2.0F, 0.0F, -2.0F, 4, 12, 4, 0.0F));
        PartTable.bone(p, "leg_front_right", "body", -3.0F, 5.0F, -5.0F, 0.0F, 0.0F, 0.0F,
                new PartTable.Cube(76, 0, -2.0F, 0.0F, -2.0F, 4, 12, 4, 0.0F));
        PartTable.bone(p, "leg_back_left", "body", 3.0F, 5.0F, 7.0F, 0.0F, 0.0F, 0.0F,
                new PartTable.Cube(92, 0, -2.0F, 0.0F, -2.0F, 4, 12, 4, 0.0F));
        PartTable.bone(p, "leg_back_right", "body", -3.0F, 5.0F, 7.0F, 0.0F, 0.0F, 0.0F,
                new PartTable.Cube(108, 0, -2.0F, 0.0F, -2.0F, 4, 12, 4, 0.0F));

        // Aura cubes hang from the root, not the body.
        PartTable.bone(p, "aura", "root", 0.0F, -4.0F, 1.0F, 0.0F, 0.0F, 0.0F,
                new PartTable.Cube(84, 28, 8.0F, -2.0F, -1.0F, 2, 3, 2, 0.0F),
                new PartTable.Cube(92, 28, -5.5F, -2.0F, 6.8F, 2, 3, 2, 0.0F),
                new PartTable.Cube(100, 28, -5.5F, -2.0F, -8.8F, 2, 3, 2, 0.0F));

        // 128 and 64 are above every u and v in this table (largest u 116, largest v 42).
        return class_5607.method_32110(s, 128, 64);
    }

    /**
     * bell takes three lookups because data() nests it under head, which is under body; aura comes
     * straight from r because its parent is root.
     */
    public static Map<String, class_630> index(class_630 r) {
        Map<String, class_630> m = new HashMap<>();
        m.put("body", r.method_32086("body"));
        m.put("head", r.method_32086("body").method_32086("head"));
        m.put("bell", r.method_32086("body").method_32086("head").method_32086("bell"));
        m.put("tail", r.method_32086("body").method_32086("tail"));
        m.put("leg_front_left", r.method_32086("body").method_32086("leg_front_left"));
        m.put("leg_front_right", r.method_32086("body").method_32086("leg_front_right"));
        m.put("leg_back_left", r.method_32086("body").method_32086("leg_back_left"));
        m.put("leg_back_right", r.method_32086("body").method_32086("leg_back_right"));
        m.put("aura", r.method_32086("aura"));
        return m;
    }
}
