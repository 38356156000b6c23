/*
 * Builds a model of a ground slab and five spikes, and maps the six bone names back to the built
 * parts. data() hangs every bone directly from root at y 24 and packages them with a 64 by 64
 * texture size. index() reads each name as a direct child of the root part it receives, so its
 * keys must match data().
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
 * Part layout of the bone spikes model. Bone names match the renderer's part index.
 */
public final class BoneSpikesParts {
    private BoneSpikesParts() {}

    public static class_5607 data() {
        class_5609 md = new class_5609();
        var root = md.method_32111();
        Map<String, class_5610> idx = new HashMap<>();
        idx.put("root", root);

        PartTable.bone(idx, "ground", "root", 0, 24, 0, 0, 0, 0,
            new C(0, 14, -9f, 0f, -5f, 18, 1, 10, 0f));

        // The spikes are spaced 3 apart along the third number, from -6 at spike_0 to 6 at
        // spike_4, all at y 24 like ground. Each has its own fixed angles in the fourth and sixth
        // numbers, and spike_4 repeats spike_0's -0.1047 and -0.1396.
        PartTable.bone(idx, "spike_0", "root", 0, 24, -6, -0.1047f, 0, -0.1396f, new C(56, 14, -1f, -8f, -1f, 2, 9, 2, 0f));
        PartTable.bone(idx, "spike_1", "root", 0, 24, -3, -0.0524f, 0, 0.1047f, new C(0, 0, -1f, -11f, -1f, 2, 12, 2, 0f));
        PartTable.bone(idx, "spike_2", "root", 0, 24, 0, 0.0524f, 0, -0.0349f, new C(0, 25, -1f, -6f, -1f, 2, 7, 2, 0f));
        PartTable.bone(idx, "spike_3", "root", 0, 24, 3, 0, 0, 0.0698f, new C(8, 0, -1f, -9f, -1f, 2, 10, 2, 0f));
        PartTable.bone(idx, "spike_4", "root", 0, 24, 6, -0.1047f, 0, -0.1396f, new C(8, 25, -0.5f, -5f, -0.5f, 1, 6, 1, 0f));
        return class_5607.method_32110(md, 64, 64);
    }

    /**
     * Keys spike_0 through spike_4 follow data()'s names exactly; asking for any other name here
     * would miss a bone.
     */
    public static Map<String, class_630> index(class_630 r) {
        Map<String, class_630> m = new HashMap<>();
        m.put("ground", r.method_32086("ground"));
        m.put("spike_0", r.method_32086("spike_0"));
        m.put("spike_1", r.method_32086("spike_1"));
        m.put("spike_2", r.method_32086("spike_2"));
        m.put("spike_3", r.method_32086("spike_3"));
        m.put("spike_4", r.method_32086("spike_4"));
        return m;
    }
}
