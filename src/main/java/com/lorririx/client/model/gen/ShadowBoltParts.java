/*
 * Builds the bolt as two sibling bones under root, core and spikes, plus a lookup that fetches
 * both directly from the part it is given. Both bones use the same pivot (0, 12, 0), so they can
 * be posed separately while sharing one centre.
 */
package com.lorririx.client.model.gen;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

/** Model part data and part index for the shadow bolt. */
public final class ShadowBoltParts {

    private ShadowBoltParts() {
    }

    public static class_5607 data() {
        class_5609 s = new class_5609();
        Map<String, class_5610> p = new HashMap<>();
        p.put("root", s.method_32111());

        // Core cube; the spikes are a separate bone sharing the same pivot.
        PartTable.bone(p, "core", "root", 0.0F, 12.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                new PartTable.Cube(0, 0, -2.5F, -2.5F, -2.5F, 5, 5, 5, 0.0F));
        // All six spike cubes sit in one bone, so they move together. Each opposite pair differs
        // only in the sign of its start along one axis (-5.5 and 2.5) and in u and v.
        PartTable.bone(p, "spikes", "root", 0.0F, 12.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                new PartTable.Cube(40, 0, -1.0F, -5.5F, -1.0F, 2, 3, 2, 0.0F),     // up
                new PartTable.Cube(48, 0, -1.0F, 2.5F, -1.0F, 2, 3, 2, 0.0F),      // down
                new PartTable.Cube(0, 10, -5.5F, -1.0F, -1.0F, 3, 2, 2, 0.0F),     // right
                new PartTable.Cube(10, 10, 2.5F, -1.0F, -1.0F, 3, 2, 2, 0.0F),     // left
                new PartTable.Cube(20, 0, -1.0F, -1.0F, 2.5F, 2, 2, 3, 0.0F),      // back
                new PartTable.Cube(30, 0, -1.0F, -1.0F, -5.5F, 2, 2, 3, 0.0F));    // front

        // 64 and 16 are above every u and v used here (largest u 48, largest v 10).
        return class_5607.method_32110(s, 64, 16);
    }

    /**
     * Both lookups are one step from r, because data() gives both core and spikes root as their
     * parent.
     */
    public static Map<String, class_630> index(class_630 r) {
        Map<String, class_630> m = new HashMap<>();
        m.put("core", r.method_32086("core"));
        m.put("spikes", r.method_32086("spikes"));
        return m;
    }
}
