package com.lorririx.client.model.gen;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

/**
 * Part layout of the curse mark, the sigil that hangs over a cursed target's head. Bone names
 * match the loop clip of its animation file.
 */
public final class CurseMarkParts {
    private CurseMarkParts() {}

    /**
     * Both bones hang off root with the same pivot, 6 above the model's base, so the sigil and
     * its runes turn about one centre.
     */
    public static class_5607 data() {
        class_5609 mesh = new class_5609();
        Map<String, class_5610> parts = new HashMap<>();
        parts.put("root", mesh.method_32111());
        // A square frame around an eye, rolled 45 degrees (0.7854 rad) so it reads as a diamond.
        PartTable.bone(parts, "sigil", "root", 0.0f, 18.0f, 0.0f, 0.0f, 0.0f, 0.7854f,
                new PartTable.C(0, 0, -4.0f, -5.0f, -0.5f, 8, 1, 1, 0.0f),
                new PartTable.C(0, 2, -4.0f, 4.0f, -0.5f, 8, 1, 1, 0.0f),
                new PartTable.C(18, 0, -5.0f, -5.0f, -0.5f, 1, 10, 1, 0.0f),
                new PartTable.C(22, 0, 4.0f, -5.0f, -0.5f, 1, 10, 1, 0.0f),
                new PartTable.C(0, 4, -1.5f, -1.5f, -1.0f, 3, 3, 2, 0.0f));
        // Four rune chips just outside the frame's corners, in the same plane.
        PartTable.bone(parts, "runes", "root", 0.0f, 18.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                new PartTable.C(0, 10, -0.5f, -7.5f, -0.5f, 1, 1, 1, 0.0f),
                new PartTable.C(4, 10, -0.5f, 6.5f, -0.5f, 1, 1, 1, 0.0f),
                new PartTable.C(8, 10, -7.5f, -0.5f, -0.5f, 1, 1, 1, 0.0f),
                new PartTable.C(12, 10, 6.5f, -0.5f, -0.5f, 1, 1, 1, 0.0f));
        return class_5607.method_32110(mesh, 32, 16);
    }

    /**
     * Keys are the two bone names declared in data(); both sit directly under root.
     */
    public static Map<String, class_630> index(class_630 root) {
        Map<String, class_630> map = new HashMap<>();
        map.put("sigil", root.method_32086("sigil"));
        map.put("runes", root.method_32086("runes"));
        return map;
    }
}
