/*
 * Builds the two-bone blood moon model and maps the two bone names back to the built parts. data()
 * hangs both moon and drips directly from root and packages them with a 128 by 64 texture size.
 * index() fetches each one as a direct child of the root part it is given, so the names in both
 * methods must match.
 */
package com.lorririx.client.model.gen;

import java.util.HashMap;
import java.util.Map;

import com.lorririx.client.model.gen.PartTable.C;

import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

/**
 * Part layout of the blood moon model. Bone names match the renderer's part index.
 */
public final class BloodMoonParts {
    private BloodMoonParts() {}

    public static class_5607 data() {
        class_5609 md = new class_5609();
        var root = md.method_32111();
        Map<String, class_5610> idx = new HashMap<>();
        idx.put("root", root);

        PartTable.bone(idx, "moon", "root", 0, 8, 0, 0, 0, 0,
            new C(0, 20, -6f, -4f, -4f, 12, 8, 8, 0f),
            new C(0, 0, -4f, -4f, -6f, 8, 8, 12, 0f),
            new C(80, 0, -4f, -6f, -4f, 8, 12, 8, 0f),
            new C(40, 0, -5f, -5f, -5f, 10, 10, 10, 0f));

        // drips sits at y 14, six below moon's 8, and names root rather than moon as parent, so
        // moving moon does not carry the drips along.
        PartTable.bone(idx, "drips", "root", 0, 14, 0, 0, 0, 0,
            new C(44, 20, 1f, 1f, -1f, 1, 2, 1, 0f),
            new C(40, 20, -3f, 1f, 1f, 1, 3, 1, 0f),
            new C(48, 20, -1f, 1f, 2f, 1, 1, 1, 0f));
        return class_5607.method_32110(md, 128, 64);
    }

    public static Map<String, class_630> index(class_630 r) {
        Map<String, class_630> m = new HashMap<>();
        m.put("moon", r.method_32086("moon"));
        m.put("drips", r.method_32086("drips"));
        return m;
    }
}
