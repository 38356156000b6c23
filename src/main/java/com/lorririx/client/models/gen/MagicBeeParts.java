/*
 * Builds the bee's part tree and indexes the built parts by name. data() seeds a map with the root
 * entry, then calls PartTable.add once per part; each call reads its parent from that map, so a
 * parent must be added before its children. Every part except the body hangs from the body.
 * index(root) walks the finished tree with the same name strings, so any rename or re-parenting in
 * data() must be matched there.
 */
package com.lorririx.client.models.gen;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

/**
 * Magical bee model: a body with stinger, antennae, wings and three leg pairs, on a 64x64 texture.
 */
public final class MagicBeeParts {
    private MagicBeeParts() {}

    public static class_5607 data() {
        class_5609 data = new class_5609();
        Map<String, class_5610> parts = new HashMap<>();
        parts.put("root", data.method_32111());

        // The box spans x and y from -3.5 to 3.5 and z from -5 to 5 around the pivot (0, 19, 0),
        // so the offsets below are measured from the body centre.
        PartTable.add(parts, "body", "root", 0, 0, 7, 7, 10, -3.5f, -3.5f, -5.0f, 0, 19, 0, 0f, 0f, 0f, false);
        // A depth of 2 starting at z 5 puts the stinger on the body's rear face, reaching z 7.
        PartTable.add(parts, "stinger", "body", 12, 17, 1, 1, 2, -0.5f, 0f, 5f, 0, 0, 0, 0f, 0f, 0f, false);
        // The pivot (2, -3.5, -5) is the body's top front corner, and the box runs z -3 to 0 from
        // it, so the antenna sticks 3 units forward of the front face, tilted -0.35 rad about x.
        PartTable.add(parts, "antenna_l", "body", 0, 17, 1, 1, 3, -0.5f, -0.5f, -3f, 2, -3.5f, -5f, -0.35f, 0f, 0f, false);
        PartTable.add(parts, "wing_l", "body", 34, 0, 9, 1, 6, 0f, 0f, 0f, 1.5f, -3.5f, -3f, 0f, 0f, 0f, false);
        PartTable.add(parts, "antenna_r", "body", 0, 17, 1, 1, 3, -0.5f, -0.5f, -3f, -2, -3.5f, -5f, -0.35f, 0f, 0f, false);
        // Origin x -9 with width 9 makes this wing span x -9 to 0 from its pivot, outward on its
        // side, where the left wing spans 0 to 9.
        PartTable.add(parts, "wing_r", "body", 34, 0, 9, 1, 6, -9f, 0f, 0f, -1.5f, -3.5f, -3f, 0f, 0f, 0f, true);
        // Three lateral leg pairs (hip pivot x = ±2).
        PartTable.add(parts, "leg_f_l", "body", 8, 17, 1, 3, 1, -0.5f, 0f, -0.5f, 2, 3.5f, -3f, 0f, 0f, 0f, false);
        // Every leg pivots at y 3.5, the body's bottom face, with a box hanging 3 down; the three
        // pairs differ only in pivot z (-3, 0, 3) and side.
        PartTable.add(parts, "leg_f_r", "body", 8, 17, 1, 3, 1, -0.5f, 0f, -0.5f, -2, 3.5f, -3f, 0f, 0f, 0f, false);
        PartTable.add(parts, "leg_m_l", "body", 8, 17, 1, 3, 1, -0.5f, 0f, -0.5f, 2, 3.5f, 0f, 0f, 0f, 0f, false);
        PartTable.add(parts, "leg_m_r", "body", 8, 17, 1, 3, 1, -0.5f, 0f, -0.5f, -2, 3.5f, 0f, 0f, 0f, 0f, false);
        PartTable.add(parts, "leg_b_l", "body", 8, 17, 1, 3, 1, -0.5f, 0f, -0.5f, 2, 3.5f, 3f, 0f, 0f, 0f, false);
        PartTable.add(parts, "leg_b_r", "body", 8, 17, 1, 3, 1, -0.5f, 0f, -0.5f, -2, 3.5f, 3f, 0f, 0f, 0f, false);

        return class_5607.method_32110(data, 64, 64);
    }

    public static Map<String, class_630> index(class_630 root) {
        Map<String, class_630> map = new HashMap<>();
        map.put("body", root.method_32086("body"));
        map.put("stinger", root.method_32086("body").method_32086("stinger"));
        map.put("antenna_l", root.method_32086("body").method_32086("antenna_l"));
        map.put("wing_l", root.method_32086("body").method_32086("wing_l"));
        map.put("antenna_r", root.method_32086("body").method_32086("antenna_r"));
        map.put("wing_r", root.method_32086("body").method_32086("wing_r"));
        map.put("leg_f_l", root.method_32086("body").method_32086("leg_f_l"));
        map.put("leg_f_r", root.method_32086("body").method_32086("leg_f_r"));
        map.put("leg_m_l", root.method_32086("body").method_32086("leg_m_l"));
        map.put("leg_m_r", root.method_32086("body").method_32086("leg_m_r"));
        map.put("leg_b_l", root.method_32086("body").method_32086("leg_b_l"));
        map.put("leg_b_r", root.method_32086("body").method_32086("leg_b_r"));
        return map;
    }
}
