package com.lorririx.client.models.gen;

import java.util.Map;

import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5610;

/**
 * Shared part-tree builder for the arcane entity models: adds one box part under an already
 * added parent, with texture offset, box origin and size, pivot, rotation and optional mirroring.
 */
final class PartTable {
    private PartTable() {}

    /**
     * The parent must already be in parts; otherwise get returns null and the call throws. Reusing
     * a name replaces its map entry, so later children attach to the newest part.
     */
    static void add(Map<String, class_5610> parts, String name, String parent, int u, int v,
                    int w, int h, int d, float ox, float oy, float oz,
                    float px, float py, float pz, float rx, float ry, float rz, boolean mirrored) {
        class_5606 b = class_5606.method_32108().method_32101(u, v);
        if (mirrored) b = b.method_32096();
        b = b.method_32097(ox, oy, oz, w, h, d);
        parts.put(name, parts.get(parent).method_32117(name,
                b, class_5603.method_32091(px, py, pz, rx, ry, rz)));
    }
}
