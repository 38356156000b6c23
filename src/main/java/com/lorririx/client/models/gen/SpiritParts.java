/*
 * Builds the spirit's part tree, in which every part hangs directly or indirectly from the torso,
 * and indexes the built parts by name. data() depends on call order: PartTable.add reads each
 * parent from the map, so the torso comes first and each chain, such as wisp1 then wisp2 then
 * wisp3, is added top down. index(root) rebuilds each full path from the root, so it must follow
 * the nesting set in data().
 */
package com.lorririx.client.models.gen;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

/**
 * The spirit model: a torso carrying chest, belt, head with hair, arms with fists, bracers and
 * shoulders, legs, a chain of three wisp segments and a scarf with a tail, on a 128x128 texture.
 */
public final class SpiritParts {
    private SpiritParts() {}

    public static class_5607 data() {
        class_5609 data = new class_5609();
        Map<String, class_5610> parts = new HashMap<>();
        parts.put("root", data.method_32111());

        // The torso box runs y 0 to 12 and x -5 to 5 from a pivot at the origin; the head, arms,
        // legs and wisps are placed from these edges.
        PartTable.add(parts, "torso", "root", 20, 0, 10, 12, 5, -5f, 0f, -2.5f, 0, 0, 0, 0f, 0f, 0f, false);
        PartTable.add(parts, "chest", "torso", 60, 18, 12, 4, 6, -6f, 0f, -3f, 0, 0, 0, 0f, 0f, 0f, false);
        PartTable.add(parts, "belt", "torso", 68, 40, 10, 2, 5, -5f, 10f, -2.5f, 0, 0, 0, 0f, 0f, 0f, false);
        // A box at y -8 to 0 seats the head on the torso top. The hair (y -9 to -6) and headband
        // (y -6 to -5) are 9 wide and deep against the head's 8, so they wrap it, and hair_back
        // starts at z 4, the head's back face.
        PartTable.add(parts, "head", "torso", 50, 0, 8, 8, 8, -4f, -8f, -4f, 0, 0, 0, 0f, 0f, 0f, false);
        PartTable.add(parts, "hair", "head", 0, 18, 9, 3, 9, -4.5f, -9f, -4.5f, 0, 0, 0, 0f, 0f, 0f, false);
        PartTable.add(parts, "headband", "head", 0, 30, 9, 1, 9, -4.5f, -6f, -4.5f, 0, 0, 0, 0f, 0f, 0f, false);
        PartTable.add(parts, "hair_back", "head", 36, 30, 8, 8, 2, -4f, -8f, 4f, 0, 0, 0, 0f, 0f, 0f, false);
        // Right arm and leg
        PartTable.add(parts, "arm_r", "torso", 0, 0, 5, 13, 5, -2.5f, -1f, -2.5f, -7.5f, 2f, 0, 0f, 0f, 0f, false);
        // The arm box covers y -1 to 12, so the fist at y 11 to 16 overlaps its last unit; the
        // bracer covers y 7 to 10 and the shoulder y -2 to 1, each 6 wide over the 5-wide arm.
        PartTable.add(parts, "fist_r", "arm_r", 36, 18, 6, 5, 6, -3f, 11f, -3f, 0, 0, 0, 0f, 0f, 0f, false);
        PartTable.add(parts, "bracer_r", "arm_r", 80, 30, 6, 3, 6, -3f, 7f, -3f, 0, 0, 0, 0f, 0f, 0f, false);
        PartTable.add(parts, "shoulder_r", "arm_r", 104, 30, 6, 3, 6, -3f, -2f, -3f, 0, 0, 0, 0f, 0f, 0f, false);
        // Pivot y 12 is the torso's bottom edge, so the 9-tall leg ends at y 21.
        PartTable.add(parts, "leg_r", "torso", 90, 0, 5, 9, 5, -2.5f, 0f, -2.5f, -2.6f, 12f, 0, 0f, 0f, 0f, false);
        // Left arm and leg, mirrored
        PartTable.add(parts, "arm_l", "torso", 0, 0, 5, 13, 5, -2.5f, -1f, -2.5f, 7.5f, 2f, 0, 0f, 0f, 0f, true);
        PartTable.add(parts, "fist_l", "arm_l", 36, 18, 6, 5, 6, -3f, 11f, -3f, 0, 0, 0, 0f, 0f, 0f, true);
        PartTable.add(parts, "bracer_l", "arm_l", 80, 30, 6, 3, 6, -3f, 7f, -3f, 0, 0, 0, 0f, 0f, 0f, true);
        PartTable.add(parts, "shoulder_l", "arm_l", 104, 30, 6, 3, 6, -3f, -2f, -3f, 0, 0, 0, 0f, 0f, 0f, true);
        PartTable.add(parts, "leg_l", "torso", 90, 0, 5, 9, 5, -2.5f, 0f, -2.5f, 2.6f, 12f, 0, 0f, 0f, 0f, true);
        // Wisp trail below the torso, each segment hanging 5 below the previous one
        PartTable.add(parts, "wisp1", "torso", 56, 30, 7, 5, 5, -3.5f, 0f, -2.5f, 0, 21f, 0, 0f, 0f, 0f, false);
        PartTable.add(parts, "wisp2", "wisp1", 0, 40, 5, 5, 4, -2.5f, 0f, -2f, 0, 5f, 0, 0f, 0f, 0f, false);
        PartTable.add(parts, "wisp3", "wisp2", 56, 40, 3, 5, 3, -1.5f, 0f, -1.5f, 0, 5f, 0, 0f, 0f, 0f, false);
        // Scarf around the torso, with a tilted tail
        PartTable.add(parts, "scarf", "torso", 18, 40, 12, 2, 7, -6f, -1f, -3.5f, 0, 0, 0, 0f, 0f, 0f, false);
        // The pivot (4, 1, 3.8) lies just behind the scarf's back face at z 3.5, and the 14-tall
        // tail hangs from it, tilted 0.4 rad about x and 0.1 rad about z.
        PartTable.add(parts, "scarf_tail", "scarf", 82, 0, 3, 14, 1, -1.5f, 0f, 0f, 4f, 1f, 3.8f, 0.4f, 0f, 0.1f, false);

        return class_5607.method_32110(data, 128, 128);
    }

    public static Map<String, class_630> index(class_630 root) {
        Map<String, class_630> map = new HashMap<>();
        map.put("torso", root.method_32086("torso"));
        map.put("chest", root.method_32086("torso").method_32086("chest"));
        map.put("belt", root.method_32086("torso").method_32086("belt"));
        map.put("head", root.method_32086("torso").method_32086("head"));
        map.put("hair", root.method_32086("torso").method_32086("head").method_32086("hair"));
        map.put("headband", root.method_32086("torso").method_32086("head").method_32086("headband"));
        map.put("hair_back", root.method_32086("torso").method_32086("head").method_32086("hair_back"));
        map.put("arm_r", root.method_32086("torso").method_32086("arm_r"));
        map.put("fist_r", root.method_32086("torso").method_32086("arm_r").method_32086("fist_r"));
        map.put("bracer_r", root.method_32086("torso").method_32086("arm_r").method_32086("bracer_r"));
        map.put("shoulder_r", root.method_32086("torso").method_32086("arm_r").method_32086("shoulder_r"));
        map.put("leg_r", root.method_32086("torso").method_32086("leg_r"));
        map.put("arm_l", root.method_32086("torso").method_32086("arm_l"));
        map.put("fist_l", root.method_32086("torso").method_32086("arm_l").method_32086("fist_l"));
        map.put("bracer_l", root.method_32086("torso").method_32086("arm_l").method_32086("bracer_l"));
        map.put("shoulder_l", root.method_32086("torso").method_32086("arm_l").method_32086("shoulder_l"));
        map.put("leg_l", root.method_32086("torso").method_32086("leg_l"));
        map.put("wisp1", root.method_32086("torso").method_32086("wisp1"));
        map.put("wisp2", root.method_32086("torso").method_32086("wisp1").method_32086("wisp2"));
        // The deepest lookup chains four names, so a wisp added or re-parented in data() needs its
        // full path here.
        map.put("wisp3", root.method_32086("torso").method_32086("wisp1").method_32086("wisp2").method_32086("wisp3"));
        map.put("scarf", root.method_32086("torso").method_32086("scarf"));
        map.put("scarf_tail", root.method_32086("torso").method_32086("scarf").method_32086("scarf_tail"));
        return map;
    }
}
