/*
 * Builds the cow's part tree and indexes the built parts by name. The body, udder, head, legs and
 * tail hang straight from the root, while muzzle, horns, hooves and tuft hang from their own part.
 * data() must add each parent before its children because PartTable.add reads the parent from the
 * map. index(root) then follows the same parent chains by name.
 */
package com.lorririx.client.models.gen;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

/**
 * Magical cow model: body, udder, head with muzzle and horns, four hooved legs and a tufted tail,
 * on a 128x64 texture. The left legs and hooves use mirrored boxes.
 */
public final class MagicCowParts {
    private MagicCowParts() {}

    public static class_5607 data() {
        class_5609 data = new class_5609();
        Map<String, class_5610> parts = new HashMap<>();
        parts.put("root", data.method_32111());

        // body 12x18x10 turned 90deg about x
        PartTable.add(parts, "body", "root", 0, 0, 12, 18, 10, -6f, -10f, -7f, 0, 5, 2, 1.5708f, 0f, 0f, false);
        // udder beneath the body
        PartTable.add(parts, "udder", "root", 94, 0, 4, 2, 4, -2f, 0f, -2f, 0, 12, 6, 0f, 0f, 0f, false);

        // Pivot (0, 4, -8) with a box at z -6 to 0 makes the head extend forward of its pivot; the
        // muzzle starts at z -7, one unit in front of the head's face.
        PartTable.add(parts, "head", "root", 44, 0, 8, 8, 6, -4f, -4f, -6f, 0, 4, -8, 0f, 0f, 0f, false);
        PartTable.add(parts, "muzzle", "head", 10, 28, 6, 3, 1, -3f, 1f, -7f, 0, 0, 0, 0f, 0f, 0f, false);
        // The head spans x -4 to 4 and y -4 to 4, so the horns sit just outside each side (x 4 to
        // 5 and -5 to -4) and run y -6 to -3, rising 2 above the top.
        PartTable.add(parts, "horn_l", "head", 24, 28, 1, 3, 1, 4f, -6f, -3f, 0, 0, 0, 0f, 0f, 0f, false);
        PartTable.add(parts, "horn_r", "head", 24, 28, 1, 3, 1, -5f, -6f, -3f, 0, 0, 0, 0f, 0f, 0f, false);

        // Legs, each with a hoof below; the left ones are mirrored.
        PartTable.add(parts, "leg_fr", "root", 72, 0, 4, 10, 4, -2f, 0f, -2f, -4, 12, -6, 0f, 0f, 0f, false);
        // The hoof box starts at y 10 in the leg's space, where the 10-tall leg ends, so leg plus
        // hoof reaches y 24 from the leg pivot at y 12.
        PartTable.add(parts, "hoof_fr", "leg_fr", 110, 0, 4, 2, 4, -2f, 10f, -2f, 0, 0, 0, 0f, 0f, 0f, false);
        // This is the same box as leg_fr at pivot x 4 instead of -4, with mirroring set; the back
        // legs repeat the pair at z 7.
        PartTable.add(parts, "leg_fl", "root", 72, 0, 4, 10, 4, -2f, 0f, -2f, 4, 12, -6, 0f, 0f, 0f, true);
        PartTable.add(parts, "hoof_fl", "leg_fl", 110, 0, 4, 2, 4, -2f, 10f, -2f, 0, 0, 0, 0f, 0f, 0f, true);
        PartTable.add(parts, "leg_br", "root", 72, 0, 4, 10, 4, -2f, 0f, -2f, -4, 12, 7, 0f, 0f, 0f, false);
        PartTable.add(parts, "hoof_br", "leg_br", 110, 0, 4, 2, 4, -2f, 10f, -2f, 0, 0, 0, 0f, 0f, 0f, false);
        PartTable.add(parts, "leg_bl", "root", 72, 0, 4, 10, 4, -2f, 0f, -2f, 4, 12, 7, 0f, 0f, 0f, true);
        PartTable.add(parts, "hoof_bl", "leg_bl", 110, 0, 4, 2, 4, -2f, 10f, -2f, 0, 0, 0, 0f, 0f, 0f, true);

        PartTable.add(parts, "tail", "root", 88, 0, 2, 9, 1, -1f, 0f, 0f, 0, 2, 10, 0f, 0f, 0f, false);
        // The tuft box at y 8 to 11 overlaps the last unit of the 9-tall tail.
        PartTable.add(parts, "tail_tuft", "tail", 0, 28, 3, 3, 2, -1.5f, 8f, -0.5f, 0, 0, 0, 0f, 0f, 0f, false);

        return class_5607.method_32110(data, 128, 64);
    }

    public static Map<String, class_630> index(class_630 root) {
        Map<String, class_630> map = new HashMap<>();
        map.put("body", root.method_32086("body"));
        map.put("udder", root.method_32086("udder"));
        map.put("head", root.method_32086("head"));
        // Children are fetched through their parent, so moving a part to another parent in data()
        // needs the same change here.
        map.put("muzzle", root.method_32086("head").method_32086("muzzle"));
        map.put("horn_l", root.method_32086("head").method_32086("horn_l"));
        map.put("horn_r", root.method_32086("head").method_32086("horn_r"));
        map.put("leg_fr", root.method_32086("leg_fr"));
        map.put("hoof_fr", root.method_32086("leg_fr").method_32086("hoof_fr"));
        map.put("leg_fl", root.method_32086("leg_fl"));
        map.put("hoof_fl", root.method_32086("leg_fl").method_32086("hoof_fl"));
        map.put("leg_br", root.method_32086("leg_br"));
        map.put("hoof_br", root.method_32086("leg_br").method_32086("hoof_br"));
        map.put("leg_bl", root.method_32086("leg_bl"));
        map.put("hoof_bl", root.method_32086("leg_bl").method_32086("hoof_bl"));
        map.put("tail", root.method_32086("tail"));
        map.put("tail_tuft", root.method_32086("tail").method_32086("tail_tuft"));
        return map;
    }
}
