package com.lorririx.client.model.gen;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

/**
 * Static holder for the mage's part tree and its name-to-part lookup: a robed humanoid with a
 * pointed hat and a staff in the right hand.
 */
public final class MageParts {
    private MageParts() {}

    public static class_5607 data() {
        class_5609 mesh = new class_5609();
        Map<String, class_5610> parts = new HashMap<>();
        parts.put("root", mesh.method_32111());
        // The body pivots at the waist (y 12), so the hurt lean tips the upper body only.
        PartTable.bone(parts, "body", "root", 0.0f, 12.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                new PartTable.C(0, 16, -4.0f, -12.0f, -2.0f, 8, 12, 4, 0.0f));
        // The head pivot of -12 puts the neck at y 0; the last box is the beard under the face.
        PartTable.bone(parts, "head", "body", 0.0f, -12.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                new PartTable.C(0, 0, -4.0f, -8.0f, -4.0f, 8, 8, 8, 0.0f),
                new PartTable.C(12, 32, -2.0f, -3.0f, -4.5f, 4, 4, 1, 0.0f));
        // Brim on the crown of the head, then three narrowing tiers; the tip sits half a pixel back.
        PartTable.bone(parts, "hat", "head", 0.0f, -8.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                new PartTable.C(32, 0, -5.0f, -1.0f, -5.0f, 10, 1, 10, 0.0f),
                new PartTable.C(72, 0, -3.0f, -4.0f, -3.0f, 6, 3, 6, 0.0f),
                new PartTable.C(96, 0, -2.0f, -7.0f, -2.0f, 4, 3, 4, 0.0f),
                new PartTable.C(112, 0, -1.0f, -10.0f, -0.5f, 2, 3, 2, 0.0f));
        PartTable.bone(parts, "right_arm", "body", -5.0f, -10.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                new PartTable.C(52, 16, -3.0f, -2.0f, -2.0f, 4, 12, 4, 0.0f));
        PartTable.bone(parts, "left_arm", "body", 5.0f, -10.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                new PartTable.C(68, 16, -1.0f, -2.0f, -2.0f, 4, 12, 4, 0.0f));
        // The staff sits in the right fist (arm y 10) and reaches up past the shoulder; the gem
        // caps it.
        PartTable.bone(parts, "staff", "right_arm", -1.0f, 10.0f, -1.0f, 0.0f, 0.0f, 0.0f,
                new PartTable.C(116, 16, -0.5f, -10.0f, -0.5f, 1, 16, 1, 0.0f),
                new PartTable.C(0, 32, -1.5f, -13.0f, -1.5f, 3, 3, 3, 0.0f));
        // The robe skirt hangs from the waist over the upper legs, slightly inflated so the legs
        // do not poke through.
        PartTable.bone(parts, "robe", "body", 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                new PartTable.C(24, 16, -4.5f, 0.0f, -2.5f, 9, 9, 5, 0.25f));
        // The legs hang from root, like the heretic's, so posing the body leaves them in place.
        PartTable.bone(parts, "right_leg", "root", -1.9f, 12.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                new PartTable.C(84, 16, -2.0f, 0.0f, -2.0f, 4, 12, 4, 0.0f));
        PartTable.bone(parts, "left_leg", "root", 1.9f, 12.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                new PartTable.C(100, 16, -2.0f, 0.0f, -2.0f, 4, 12, 4, 0.0f));
        // 128x64 texture; the UVs above reach u 120 and v 38.
        return class_5607.method_32110(mesh, 128, 64);
    }

    /**
     * Every path repeats the parent chain from data(). Keys are the bone names of the mage's
     * animation file; "head" follows the look and "body" shakes when hurt.
     */
    public static Map<String, class_630> index(class_630 root) {
        Map<String, class_630> map = new HashMap<>();
        map.put("body", root.method_32086("body"));
        map.put("head", root.method_32086("body").method_32086("head"));
        map.put("hat", root.method_32086("body").method_32086("head").method_32086("hat"));
        map.put("right_arm", root.method_32086("body").method_32086("right_arm"));
        map.put("left_arm", root.method_32086("body").method_32086("left_arm"));
        map.put("staff", root.method_32086("body").method_32086("right_arm").method_32086("staff"));
        map.put("robe", root.method_32086("body").method_32086("robe"));
        map.put("right_leg", root.method_32086("right_leg"));
        map.put("left_leg", root.method_32086("left_leg"));
        return map;
    }
}
