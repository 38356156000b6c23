/*
 * Builds the blood pact model from two bones, chalice and dagger, and maps those names back to the
 * built parts. data() hangs both directly from root and packages them with a 64 by 32 texture
 * size. index() reads each one as a direct child of the root part it receives, so renaming a bone
 * in data() requires the same change in index().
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
 * Part layout of the blood pact model. Bone names match the renderer's part index.
 */
public final class BloodPactParts {
    private BloodPactParts() {}

    public static class_5607 data() {
        class_5609 md = new class_5609();
        var root = md.method_32111();
        Map<String, class_5610> idx = new HashMap<>();
        idx.put("root", root);

        PartTable.bone(idx, "chalice", "root", 0, 24, 0, 0, 0, 0,
            new C(0, 11, -2.5f, -1f, -2.5f, 5, 1, 5, 0f),
            new C(20, 11, -1f, -5f, -1f, 2, 4, 2, 0f),
            new C(0, 0, -3.5f, -9f, -3.5f, 7, 4, 7, 0f),
            new C(34, 0, -3f, -9.6f, -3f, 6, 1, 6, 0f));

        // dagger sits at y 8 and chalice at y 24, both on the root; since neither is the other's
        // parent, each can be posed without moving the other.
        PartTable.bone(idx, "dagger", "root", 0, 8, 0, 0, 0, 0,
            new C(28, 0, -0.5f, -1f, -1f, 1, 6, 2, 0f),
            new C(32, 11, -2f, -2f, -1f, 4, 1, 2, 0f),
            new C(28, 11, -0.5f, -5f, -0.5f, 1, 3, 1, 0f),
            new C(44, 11, -1f, -6f, -1f, 2, 1, 2, 0f));
        // 64 by 32 is the texture size this layout is packaged with.
        return class_5607.method_32110(md, 64, 32);
    }

    public static Map<String, class_630> index(class_630 r) {
        Map<String, class_630> m = new HashMap<>();
        m.put("chalice", r.method_32086("chalice"));
        m.put("dagger", r.method_32086("dagger"));
        return m;
    }
}
