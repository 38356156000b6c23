package com.lorririx.client.model.gen;

import java.util.Map;

import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5610;

/** Helpers shared by the model part generators. */
final class PartTable {

    /**
     * u, v is the texture corner and x, y, z the cube corner relative to the bone pivot. inflate
     * grows each face outward without changing the texture area.
     */
    record Cube(int u, int v, float x, float y, float z, int w, int h, int d, float inflate) implements Box {
    }

    /** Short form of {@link Cube} for the long generated tables; same nine numbers, same meaning. */
    record C(int u, int v, float x, float y, float z, int w, int h, int d, float inflate) implements Box {
    }

    /**
     * What bone() reads from a cube, so one bone() takes both spellings and a call with no cubes
     * stays unambiguous.
     */
    sealed interface Box permits Cube, C {
        int u();
        int v();
        float x();
        float y();
        float z();
        int w();
        int h();
        int d();
        float inflate();
    }

    private PartTable() {
    }

    /**
     * parent must already be in p, or p.get returns null and the call throws. A repeated name
     * replaces the map entry. With no cubes, the bone is an empty group.
     */
    static void bone(Map<String, class_5610> p, String name, String parent,
                     float px, float py, float pz, float pitch, float yaw, float roll, Box... cubes) {
        class_5606 b = class_5606.method_32108();
        for (Box c : cubes) {
            b = b.method_32101(c.u(), c.v())
                    .method_32098(c.x(), c.y(), c.z(), c.w(), c.h(), c.d(), new class_5605(c.inflate()));
        }
        p.put(name, p.get(parent).method_32117(name, b, class_5603.method_32091(px, py, pz, pitch, yaw, roll)));
    }

    /**
     * Single-cube variant. The mirror flag is set before the cube is added.
     */
    static void add(Map<String, class_5610> p, String name, String parent, int u, int v,
                    int w, int h, int d, float ox, float oy, float oz,
                    float px, float py, float pz, float pitch, float yaw, float roll, boolean mirror) {
        class_5606 b = class_5606.method_32108().method_32101(u, v);
        if (mirror) {
            b = b.method_32096();
        }
        b = b.method_32097(ox, oy, oz, w, h, d);
        p.put(name, p.get(parent).method_32117(name, b, class_5603.method_32091(px, py, pz, pitch, yaw, roll)));
    }
}
