/*
 * Builds a tree of 22 named parts that all descend from "torso" and returns the class_5607 made
 * from it; index(...) gets each of those parts back by walking down from the root along the same
 * parent links. Each part is added by one PartTable.add call carrying its name, its parent's name,
 * fourteen numbers and a final flag. Every parent is added before the children that name it. The
 * keys and nesting in index(...) must match the names and parents used in data(), or the lookups
 * no longer line up with the tree.
 */
package com.lorririx.client.model.gen;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

public final class SpiritParts {
    private SpiritParts() {}

    public static class_5607 data() {
        class_5609 data = new class_5609();
        Map<String, class_5610> parts = new HashMap<>();
    parts.put("root", data.method_32111());

        // "torso" is the only part attached directly to "root"; every other part hangs from it,
        // either directly or through another part.
        PartTable.add(parts, "torso", "root", 20, 0, 10, 12, 5, -5, 0, -2.5F, 0, 0, 0, 0, 0, 0, false);
        PartTable.add(parts, "chest", "torso", 60, 18, 12, 4, 6, -6, 0, -3, 0, 0, 0, 0, 0, 0, false);
        PartTable.add(parts, "belt", "torso", 68, 40, 10, 2, 5, -5, 10, -2.5F, 0, 0, 0, 0, 0, 0, false);
        PartTable.add(parts, "head", "torso", 50, 0, 8, 8, 8, -4, -8, -4, 0, 0, 0, 0, 0, 0, false);
        PartTable.add(parts, "hair", "head", 0, 18, 9, 3, 9, -4.5F, -9, -4.5F, 0, 0, 0, 0, 0, 0, false);
        PartTable.add(parts, "headband", "head", 0, 30, 9, 1, 9, -4.5F, -6, -4.5F, 0, 0, 0, 0, 0, 0, false);
        PartTable.add(parts, "hair_back", "head", 36, 30, 8, 8, 2, -4, -8, 4, 0, 0, 0, 0, 0, 0, false);
        // The right and left arms use the same numbers except that the ninth number flips sign
        // (-7.5F here, 7.5F for arm_l) and the left-side call passes true as the final flag. Their
        // fist, bracer and shoulder pieces match exactly apart from that flag.
        PartTable.add(parts, "arm_r", "torso", 0, 0, 5, 13, 5, -2.5F, -1, -2.5F, -7.5F, 2, 0, 0, 0, 0, false);
        PartTable.add(parts, "fist_r", "arm_r", 36, 18, 6, 5, 6, -3, 11, -3, 0, 0, 0, 0, 0, 0, false);
        PartTable.add(parts, "bracer_r", "arm_r", 80, 30, 6, 3, 6, -3, 7, -3, 0, 0, 0, 0, 0, 0, false);
        PartTable.add(parts, "shoulder_r", "arm_r", 104, 30, 6, 3, 6, -3, -2, -3, 0, 0, 0, 0, 0, 0, false);
        // The legs mirror in the same way: -2.6F here and 2.6F on leg_l, with false here and true
        // there for the flag.
        PartTable.add(parts, "leg_r", "torso", 90, 0, 5, 9, 5, -2.5F, 0, -2.5F, -2.6F, 12, 0, 0, 0, 0, false);
        PartTable.add(parts, "arm_l", "torso", 0, 0, 5, 13, 5, -2.5F, -1, -2.5F, 7.5F, 2, 0, 0, 0, 0, true);
        PartTable.add(parts, "fist_l", "arm_l", 36, 18, 6, 5, 6, -3, 11, -3, 0, 0, 0, 0, 0, 0, true);
        PartTable.add(parts, "bracer_l", "arm_l", 80, 30, 6, 3, 6, -3, 7, -3, 0, 0, 0, 0, 0, 0, true);
        PartTable.add(parts, "shoulder_l", "arm_l", 104, 30, 6, 3, 6, -3, -2, -3, 0, 0, 0, 0, 0, 0, true);
        PartTable.add(parts, "leg_l", "torso", 90, 0, 5, 9, 5, -2.5F, 0, -2.5F, 2.6F, 12, 0, 0, 0, 0, true);
        // wisp1, wisp2 and wisp3 form a chain, each the child of the one before, so index(...)
        // reaches wisp3 only through torso, wisp1 and wisp2.
        PartTable.add(parts, "wisp1", "torso", 56, 30, 7, 5, 5, -3.5F, 0, -2.5F, 0, 21, 0, 0, 0, 0, false);
        PartTable.add(parts, "wisp2", "wisp1", 0, 40, 5, 5, 4, -2.5F, 0, -2, 0, 5, 0, 0, 0, 0, false);
        PartTable.add(parts, "wisp3", "wisp2", 56, 40, 3, 5, 3, -1.5F, 0, -1.5F, 0, 5, 0, 0, 0, 0, false);
        PartTable.add(parts, "scarf", "torso", 18, 40, 12, 2, 7, -6, -1, -3.5F, 0, 0, 0, 0, 0, 0, false);
        // scarf_tail is the only part with nonzero values among the last four numbers (3.8F, 0.4F,
        // 0, 0.1F); every other call passes zeros there.
        PartTable.add(parts, "scarf_tail", "scarf", 82, 0, 3, 14, 1, -1.5F, 0, 0, 4, 1, 3.8F, 0.4F, 0, 0.1F, false);

        return class_5607.method_32110(data, 128, 128);
    }

    /**
     * Each entry starts again from root and repeats the whole path down to its part. Keys are the
     * bare part names, so the returned flat map drops the nesting that data() builds.
     */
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
        map.put("wisp3", root.method_32086("torso").method_32086("wisp1").method_32086("wisp2").method_32086("wisp3"));
        map.put("scarf", root.method_32086("torso").method_32086("scarf"));
        map.put("scarf_tail", root.method_32086("torso").method_32086("scarf").method_32086("scarf_tail"));
        return map;
    }
}
