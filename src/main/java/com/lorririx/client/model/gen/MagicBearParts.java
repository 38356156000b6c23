/*
 * Builds the bear's part tree and hands it to class_5607.method_32110, then gives a name lookup
 * over the built parts. data() registers each bone by name in a local map so that later bones can
 * name an earlier one as their parent, which means a parent must always be added before its
 * children. index() walks down from the part it is given along the same parent chains that data()
 * sets up, and returns a map from each bone name to its part. The two methods must change
 * together: if a bone moves to another parent in data(), index() will look it up on the wrong
 * path.
 */
package com.lorririx.client.model.gen;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

/** Model part data and part index for the magic bear. */
public final class MagicBearParts {

    private MagicBearParts() {
    }

    /**
     * Each call builds a fresh tree and map, so calls share no state. A parent name not yet in p
     * makes p.get return null, and bone() then throws a NullPointerException. Reusing a name
     * replaces the earlier entry for any later lookup.
     */
    public static class_5607 data() {
        class_5609 s = new class_5609();
        Map<String, class_5610> p = new HashMap<>();
        // Every top-level bone names this root entry as its parent; the root itself is not put
        // into the index.
        p.put("root", s.method_32111());

        PartTable.bone(p, "hips", "root", 0.0F, 11.0F, 7.0F, 0.0F, 0.0F, 0.0F,
                new PartTable.Cube(0, 34, -6.5F, -4.0F, -4.0F, 13, 8, 8, 0.0F));
        // Hips and torso share the pivot (0, 11, 7) but are both children of root, so only torso
        // carries the head, crystals, tail and front legs.
        PartTable.bone(p, "torso", "root", 0.0F, 11.0F, 7.0F, 0.0F, 0.0F, 0.0F,
                new PartTable.Cube(0, 0, -7.0F, -9.0F, -17.0F, 14, 12, 22, 0.0F),
                new PartTable.Cube(0, 50, -6.0F, -12.0F, -16.0F, 12, 3, 10, 0.0F));

        // The head's seven cubes include two pairs with equal sizes that differ only in x and u (x
        // 2.0 and -5.0, u 46 and 54; x 3.0 and -4.0, u 66 and 62).
        PartTable.bone(p, "head", "torso", 0.0F, -5.0F, -17.0F, 0.0F, 0.0F, 0.0F,
                new PartTable.Cube(72, 0, -5.0F, -5.0F, -8.0F, 10, 9, 8, 0.0F),
                new PartTable.Cube(98, 50, -3.0F, -1.0F, -12.0F, 6, 5, 4, 0.0F),
                new PartTable.Cube(46, 63, 2.0F, -7.0F, -4.0F, 3, 3, 1, 0.0F),
                new PartTable.Cube(54, 63, -5.0F, -7.0F, -4.0F, 3, 3, 1, 0.0F),
                new PartTable.Cube(30, 63, -1.0F, -9.0F, -6.0F, 2, 4, 2, 0.0F),
                new PartTable.Cube(62, 63, -4.0F, -7.0F, -3.0F, 1, 2, 1, 0.0F),
                new PartTable.Cube(66, 63, 3.0F, -7.0F, -3.0F, 1, 2, 1, 0.0F));
        // jaw is a child of head, so index() reaches it through torso, then head, then jaw.
        PartTable.bone(p, "jaw", "head", 0.0F, 4.0F, -4.0F, 0.0F, 0.0F, 0.0F,
                new PartTable.Cube(72, 50, -3.0F, 0.0F, -7.0F, 6, 2, 7, 0.0F));

        // No cubes are passed, so bone()'s loop runs zero times and the builder stays empty. The
        // bone only groups crystal_0 to crystal_5 under one parent.
        PartTable.bone(p, "crystals", "torso", 0.0F, -9.0F, -7.0F, 0.0F, 0.0F, 0.0F);
        PartTable.bone(p, "crystal_0", "crystals", 0.0F, -3.0F, -4.0F, 0.0F, 0.0F, 0.0F,
                new PartTable.Cube(44, 50, -2.0F, -7.0F, -2.0F, 4, 8, 4, 0.0F));
        PartTable.bone(p, "crystal_1", "crystals", 4.0F, -3.0F, -3.0F, 0.0F, 0.0F, 0.0F,
                new PartTable.Cube(14, 63, -1.0F, -4.0F, -1.0F, 2, 5, 2, 0.0F));
        PartTable.bone(p, "crystal_2", "crystals", -4.0F, -3.0F, -2.0F, 0.0F, 0.0F, 0.0F,
                new PartTable.Cube(118, 50, -1.0F, -5.0F, -1.0F, 2, 6, 2, 0.0F));
        // crystal_3 to crystal_5 sit at pivot y 0.0, while crystal_0 to crystal_2 sit at -3.0.
        PartTable.bone(p, "crystal_3", "crystals", 0.5F, 0.0F, 4.5F, 0.0F, 0.0F, 0.0F,
                new PartTable.Cube(60, 50, -1.5F, -6.0F, -1.5F, 3, 7, 3, 0.0F));
        PartTable.bone(p, "crystal_4", "crystals", 3.0F, 0.0F, 7.0F, 0.0F, 0.0F, 0.0F,
                new PartTable.Cube(22, 63, -1.0F, -4.0F, -1.0F, 2, 5, 2, 0.0F));
        PartTable.bone(p, "crystal_5", "crystals", -2.0F, 0.0F, 9.0F, 0.0F, 0.0F, 0.0F,
                new PartTable.Cube(38, 63, -1.0F, -3.0F, -1.0F, 2, 4, 2, 0.0F));

        PartTable.bone(p, "tail", "torso", 0.0F, -6.0F, 5.0F, 0.0F, 0.0F, 0.0F,
                new PartTable.Cube(0, 63, -2.0F, -1.0F, 0.0F, 4, 4, 3, 0.0F));

        // Front legs hang from the torso; back legs from the root.
        PartTable.bone(p, "leg_front_left", "torso", 4.5F, 3.0F, -13.5F, 0.0F, 0.0F, 0.0F,
                new PartTable.Cube(42, 34, -2.5F, 0.0F, -2.5F, 5, 10, 5, 0.0F));
        PartTable.bone(p, "leg_front_right", "torso", -4.5F, 3.0F, -13.5F, 0.0F, 0.0F, 0.0F,
                new PartTable.Cube(62, 34, -2.5F, 0.0F, -2.5F, 5, 10, 5, 0.0F));
        // The back legs hang from root at y 14.0 rather than from torso, so index() fetches them
        // straight from r. Left and right differ only in pivot x (4.5 and -4.5) and u (82 and
        // 102).
        PartTable.bone(p, "leg_back_left", "root", 4.5F, 14.0F, 7.5F, 0.0F, 0.0F, 0.0F,
                new PartTable.Cube(82, 34, -2.5F, 0.0F, -2.5F, 5, 10, 5, 0.0F));
        PartTable.bone(p, "leg_back_right", "root", -4.5F, 14.0F, 7.5F, 0.0F, 0.0F, 0.0F,
                new PartTable.Cube(102, 34, -2.5F, 0.0F, -2.5F, 5, 10, 5, 0.0F));

        // No cube above uses a u or v at or beyond the 128 and 128 passed here: the largest u is
        // 118 and the largest v is 63.
        return class_5607.method_32110(s, 128, 128);
    }

    /**
     * r must have the tree that data() builds. Each chain of method_32086 calls follows that
     * tree's parent path; for example, crystal_3 is reached through torso, then crystals. A fresh
     * HashMap is returned on every call.
     */
    public static Map<String, class_630> index(class_630 r) {
        Map<String, class_630> m = new HashMap<>();
        m.put("hips", r.method_32086("hips"));
        m.put("torso", r.method_32086("torso"));
        m.put("head", r.method_32086("torso").method_32086("head"));
        m.put("jaw", r.method_32086("torso").method_32086("head").method_32086("jaw"));
        m.put("crystals", r.method_32086("torso").method_32086("crystals"));
        m.put("crystal_0", r.method_32086("torso").method_32086("crystals").method_32086("crystal_0"));
        m.put("crystal_1", r.method_32086("torso").method_32086("crystals").method_32086("crystal_1"));
        m.put("crystal_2", r.method_32086("torso").method_32086("crystals").method_32086("crystal_2"));
        m.put("crystal_3", r.method_32086("torso").method_32086("crystals").method_32086("crystal_3"));
        m.put("crystal_4", r.method_32086("torso").method_32086("crystals").method_32086("crystal_4"));
        m.put("crystal_5", r.method_32086("torso").method_32086("crystals").method_32086("crystal_5"));
        m.put("tail", r.method_32086("torso").method_32086("tail"));
        m.put("leg_front_left", r.method_32086("torso").method_32086("leg_front_left"));
        m.put("leg_front_right", r.method_32086("torso").method_32086("leg_front_right"));
        m.put("leg_back_left", r.method_32086("leg_back_left"));
        m.put("leg_back_right", r.method_32086("leg_back_right"));
        return m;
    }
}
