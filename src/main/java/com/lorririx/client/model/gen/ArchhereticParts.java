/*
 * Builds the archheretic model's bone tree and maps bone names back to the parts built from it.
 * data() starts from the root of a new model and seeds a name-to-part map with that root under
 * "root". It then passes the map to PartTable.bone once per bone, so later bones can name earlier
 * ones as parents. It finishes by wrapping the tree with a 128 by 128 texture size. index() takes
 * the built root part and walks the same hierarchy by child name, so its chains must follow the
 * parent names used in data(); the two methods share no state and agree only through those names.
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
 * Part layout of the archheretic model. Bone names match the renderer's part index.
 */
public final class ArchhereticParts {
    /**
     * Holds only static methods; the private constructor keeps it from being instantiated.
     */
    private ArchhereticParts() {}

    /**
     * Builds a new definition on each call, since both the model and the name map are created
     * inside it.
     */
    public static class_5607 data() {
        class_5609 md = new class_5609();
        var root = md.method_32111();
        // idx is local to this call, so bone names only need to be unique here; every bone call
        // gets the map together with its parent's name, and each parent named below is either
        // "root" or a bone from an earlier call, so moving a call above its parent's would leave
        // that parent key absent.
        Map<String, class_5610> idx = new HashMap<>();
        idx.put("root", root);

        // body hangs from root at y -2 and is the direct parent of heart, robe, cape, head, both
        // arms and both spirit arms, so it has to come before all of them.
        PartTable.bone(idx, "body", "root", 0, -2, 0, 0, 0, 0,
            new C(36, 0, -7f, -12f, -4f, 14, 12, 8, 0f),
            new C(32, 60, -7.5f, -1f, -4.5f, 15, 2, 9, 0f),
            new C(44, 47, -12f, -12f, -4.5f, 6, 4, 9, 0f),
            new C(48, 82, -11f, -16f, -3f, 2, 4, 2, 0f),
            new C(114, 82, -11f, -15f, 1f, 2, 3, 2, 0f),
            new C(74, 47, 6f, -12f, -4.5f, 6, 4, 9, 0f),
            new C(56, 82, 9f, -16f, -3f, 2, 4, 2, 0f),
            new C(0, 88, 9f, -15f, 1f, 2, 3, 2, 0f));

        PartTable.bone(idx, "heart", "body", 0, -5.5f, -4.5f, 0, 0, 0,
            new C(84, 82, -1.5f, -1.5f, -1f, 3, 3, 2, 0f));

        PartTable.bone(idx, "robe", "body", 0, 0, 0, 0, 0, 0,
            new C(0, 29, -6.5f, 0f, -4.5f, 13, 9, 9, 0f),
            new C(84, 29, -5.5f, 9f, -4f, 11, 6, 8, 0f),
            new C(0, 60, -4.5f, 15f, -3.5f, 9, 5, 7, 0f),
            new C(32, 72, -3f, 20f, -2.5f, 6, 3, 5, 0f));

        // Among body's children, cape alone has a nonzero fourth number (-0.1396), which leans it
        // away from the straight pose the other torso bones keep.
        PartTable.bone(idx, "cape", "body", 0, -12, 4.5f, -0.1396f, 0, 0,
            new C(0, 0, -7.5f, 0f, 0f, 15, 28, 1, 0f));

        // head must precede third_eye, which names head as its parent; head's pivot at y -12
        // matches cape's.
        PartTable.bone(idx, "head", "body", 0, -12, 0, 0, 0, 0,
            new C(80, 0, -5f, -10f, -5f, 10, 10, 10, 0f),
            new C(100, 72, -3f, -10f, 5f, 6, 4, 3, 0f),
            new C(0, 47, -5.5f, -11f, -5.5f, 11, 2, 11, 0f),
            new C(40, 88, 3.5f, -14f, -5.5f, 1, 3, 1, 0f),
            new C(8, 88, 1f, -15f, -5.5f, 1, 4, 1, 0f),
            new C(80, 82, -0.5f, -16f, -5.5f, 1, 5, 1, 0f),
            new C(12, 88, -2f, -15f, -5.5f, 1, 4, 1, 0f),
            new C(44, 88, -4.5f, -14f, -5.5f, 1, 3, 1, 0f),
            new C(0, 82, -8f, -8f, -2f, 3, 3, 3, 0f),
            new C(94, 82, -10f, -10f, -1.5f, 3, 3, 2, 0f),
            new C(64, 82, -11f, -13.5f, -1f, 2, 4, 2, 0f),
            new C(16, 88, -11f, -17f, -0.5f, 1, 4, 1, 0f),
            new C(12, 82, 5f, -8f, -2f, 3, 3, 3, 0f),
            new C(104, 82, 7f, -10f, -1.5f, 3, 3, 2, 0f),
            new C(72, 82, 9f, -13.5f, -1f, 2, 4, 2, 0f),
            new C(20, 88, 10f, -17f, -0.5f, 1, 4, 1, 0f));

        // third_eye hangs from head rather than body, so index() reaches it through body and then
        // head.
        PartTable.bone(idx, "third_eye", "head", 0, -6.5f, -5.4f, 0, 0, 0,
            new C(34, 88, -1f, -1.5f, -0.4f, 2, 3, 1, 0f));

        // right_arm sits at x 9 and left_arm at x -9, mirror places on body, but only right_arm
        // carries a child chain: staff, then staff_head, then the ring.
        PartTable.bone(idx, "right_arm", "body", 9, -9, 0, 0, 0, 0,
            new C(44, 29, -2f, -1f, -2.5f, 5, 12, 5, 0f),
            new C(80, 60, -2.5f, 10f, -3f, 6, 4, 6, 0f),
            new C(24, 82, -0.5f, 14f, -1.5f, 3, 3, 3, 0f),
            new C(54, 72, -0.5f, 14f, -6.5f, 3, 3, 5, 0f));

        // staff must follow right_arm and precede staff_head, because each names the one before it
        // as parent; its last angle, -0.2094, is the same one spirit_arm_l uses.
        PartTable.bone(idx, "staff", "right_arm", 1, 15.5f, -5, 0, 0, -0.2094f,
            new C(32, 0, -0.5f, -23.5f, -0.5f, 1, 25, 1, 0f),
            new C(96, 93, -0.5f, 1.5f, -0.5f, 1, 1, 1, 0.2f),
            new C(24, 88, -1.5f, -24.5f, -1f, 3, 2, 2, 0f));

        // staff_head sits at y -27.5 from staff's pivot and is the parent of all sixteen ring
        // segments, so it must be declared before them.
        PartTable.bone(idx, "staff_head", "staff", 0, -27.5f, 0, 0, 0, 0,
            new C(112, 88, -1.5f, 2f, -0.5f, 3, 1, 1, 0f),
            new C(88, 88, -2.5f, 1f, -0.5f, 5, 1, 1, 0f),
            new C(60, 88, -3f, 0f, -0.5f, 6, 1, 1, 0f),
            new C(74, 88, -3f, -1f, -0.5f, 6, 1, 1, 0f),
            new C(100, 88, -2.5f, -2f, -0.5f, 5, 1, 1, 0f),
            new C(120, 88, -1.5f, -3f, -0.5f, 3, 1, 1, 0f));

        // Ring of sixteen segments around the staff head, each its own bone.
        PartTable.bone(idx, "staff_head__r0", "staff_head", -4, 0, 0, 0, 0, 1.5708f, new C(0, 93, -1f, -0.5f, -0.5f, 2, 1, 1, 0f));
        // Segment positions follow a circle of radius 4 around staff_head's pivot, one every π/8:
        // r1 at (-3.696, -1.531) is 4·cos 22.5° and 4·sin 22.5° with the quadrant's signs, and the
        // last angle falls by 0.3927 (π/8) per segment from 1.5708 (π/2) at r0, so r4 at (0, -4)
        // gets 0.
        PartTable.bone(idx, "staff_head__r1", "staff_head", -3.696f, -1.531f, 0, 0, 0, 1.1781f, new C(6, 93, -1f, -0.5f, -0.5f, 2, 1, 1, 0f));
        PartTable.bone(idx, "staff_head__r2", "staff_head", -2.828f, -2.828f, 0, 0, 0, 0.7854f, new C(12, 93, -1f, -0.5f, -0.5f, 2, 1, 1, 0f));
        PartTable.bone(idx, "staff_head__r3", "staff_head", -1.531f, -3.696f, 0, 0, 0, 0.3927f, new C(18, 93, -1f, -0.5f, -0.5f, 2, 1, 1, 0f));
        PartTable.bone(idx, "staff_head__r4", "staff_head", 0, -4, 0, 0, 0, 0, new C(24, 93, -1f, -0.5f, -0.5f, 2, 1, 1, 0f));
        PartTable.bone(idx, "staff_head__r5", "staff_head", 1.531f, -3.696f, 0, 0, 0, -0.3927f, new C(30, 93, -1f, -0.5f, -0.5f, 2, 1, 1, 0f));
        PartTable.bone(idx, "staff_head__r6", "staff_head", 2.828f, -2.828f, 0, 0, 0, -0.7854f, new C(36, 93, -1f, -0.5f, -0.5f, 2, 1, 1, 0f));
        PartTable.bone(idx, "staff_head__r7", "staff_head", 3.696f, -1.531f, 0, 0, 0, -1.1781f, new C(42, 93, -1f, -0.5f, -0.5f, 2, 1, 1, 0f));
        // r8 is opposite r0: (4, 0) against (-4, 0), with -1.5708 against 1.5708, so each half of
        // the ring turns through π.
        PartTable.bone(idx, "staff_head__r8", "staff_head", 4, 0, 0, 0, 0, -1.5708f, new C(48, 93, -1f, -0.5f, -0.5f, 2, 1, 1, 0f));
        PartTable.bone(idx, "staff_head__r9", "staff_head", 3.696f, 1.531f, 0, 0, 0, -1.9635f, new C(54, 93, -1f, -0.5f, -0.5f, 2, 1, 1, 0f));
        PartTable.bone(idx, "staff_head__r10", "staff_head", 2.828f, 2.828f, 0, 0, 0, -2.3562f, new C(60, 93, -1f, -0.5f, -0.5f, 2, 1, 1, 0f));
        PartTable.bone(idx, "staff_head__r11", "staff_head", 1.531f, 3.696f, 0, 0, 0, -2.7489f, new C(66, 93, -1f, -0.5f, -0.5f, 2, 1, 1, 0f));
        // r12 at (0, 4) is opposite r4 at (0, -4), and its angle of -3.1416 is exactly π past r4's
        // 0.
        PartTable.bone(idx, "staff_head__r12", "staff_head", 0, 4, 0, 0, 0, -3.1416f, new C(72, 93, -1f, -0.5f, -0.5f, 2, 1, 1, 0f));
        PartTable.bone(idx, "staff_head__r13", "staff_head", -1.531f, 3.696f, 0, 0, 0, -3.5343f, new C(78, 93, -1f, -0.5f, -0.5f, 2, 1, 1, 0f));
        PartTable.bone(idx, "staff_head__r14", "staff_head", -2.828f, 2.828f, 0, 0, 0, -3.927f, new C(84, 93, -1f, -0.5f, -0.5f, 2, 1, 1, 0f));
        // r15 closes the ring at -4.3197, one π/8 step short of a full turn from r0; a seventeenth
        // segment would also need its own line in index(), since index() lists every segment by
        // name.
        PartTable.bone(idx, "staff_head__r15", "staff_head", -3.696f, 1.531f, 0, 0, 0, -4.3197f, new C(90, 93, -1f, -0.5f, -0.5f, 2, 1, 1, 0f));

        // left_arm mirrors right_arm's position on body but has no child bone, so index() stops at
        // it.
        PartTable.bone(idx, "left_arm", "body", -9, -9, 0, 0, 0, 0,
            new C(64, 29, -3f, -1f, -2.5f, 5, 12, 5, 0f),
            new C(104, 60, -3.5f, 10f, -3f, 6, 4, 6, 0f),
            new C(36, 82, -2.5f, 14f, -1.5f, 3, 3, 3, 0f),
            new C(48, 88, -0.5f, 17f, -1.5f, 1, 2, 1, 0f),
            new C(52, 88, -1.5f, 17f, -0.5f, 1, 2, 1, 0f),
            new C(56, 88, -2.5f, 17f, -1.5f, 1, 2, 1, 0f));

        // The spirit arms mirror each other: x -14 and 14, last angles -0.2094 and 0.2094, both at
        // y -12 and z 5 relative to body.
        PartTable.bone(idx, "spirit_arm_l", "body", -14, -12, 5, 0, 0, -0.2094f,
            new C(104, 47, -3f, 0f, -1f, 3, 10, 3, 0f),
            new C(0, 72, -3.5f, 10f, -1.5f, 4, 6, 4, 0f));
        PartTable.bone(idx, "spirit_arm_r", "body", 14, -12, 5, 0, 0, 0.2094f,
            new C(116, 47, 0f, 0f, -1f, 3, 10, 3, 0f),
            new C(16, 72, -0.5f, 10f, -1.5f, 4, 6, 4, 0f));

        // tomes hangs from root, not body, so body's movement does not carry it along; index()
        // fetches it directly from the root part.
        PartTable.bone(idx, "tomes", "root", 0, -31, 0, 0, 0, 0,
            new C(70, 72, -31f, -3f, -1.5f, 2, 5, 3, 0f),
            new C(80, 72, 14f, -3f, 24.481f, 2, 5, 3, 0f),
            new C(90, 72, 14f, -3f, -27.481f, 2, 5, 3, 0f));
        // 128 by 128 is the texture size the whole layout is packaged with.
        return class_5607.method_32110(md, 128, 128);
    }

    /**
     * Expects r to be a part tree built from data(); each chain names children in the same parent
     * order that data() declared, so renaming or reparenting a bone there means changing its chain
     * here. The map has no "root" entry.
     */
    public static Map<String, class_630> index(class_630 r) {
        Map<String, class_630> m = new HashMap<>();
        m.put("body", r.method_32086("body"));
        m.put("heart", r.method_32086("body").method_32086("heart"));
        m.put("robe", r.method_32086("body").method_32086("robe"));
        m.put("cape", r.method_32086("body").method_32086("cape"));
        m.put("head", r.method_32086("body").method_32086("head"));
        m.put("third_eye", r.method_32086("body").method_32086("head").method_32086("third_eye"));
        m.put("right_arm", r.method_32086("body").method_32086("right_arm"));
        m.put("staff", r.method_32086("body").method_32086("right_arm").method_32086("staff"));
        m.put("staff_head", r.method_32086("body").method_32086("right_arm").method_32086("staff").method_32086("staff_head"));
        // Each ring entry repeats the full walk from body down to staff_head before taking its own
        // segment.
        m.put("staff_head__r0", r.method_32086("body").method_32086("right_arm").method_32086("staff").method_32086("staff_head").method_32086("staff_head__r0"));
        m.put("staff_head__r1", r.method_32086("body").method_32086("right_arm").method_32086("staff").method_32086("staff_head").method_32086("staff_head__r1"));
        m.put("staff_head__r2", r.method_32086("body").method_32086("right_arm").method_32086("staff").method_32086("staff_head").method_32086("staff_head__r2"));
        m.put("staff_head__r3", r.method_32086("body").method_32086("right_arm").method_32086("staff").method_32086("staff_head").method_32086("staff_head__r3"));
        m.put("staff_head__r4", r.method_32086("body").method_32086("right_arm").method_32086("staff").method_32086("staff_head").method_32086("staff_head__r4"));
        m.put("staff_head__r5", r.method_32086("body").method_32086("right_arm").method_32086("staff").method_32086("staff_head").method_32086("staff_head__r5"));
        m.put("staff_head__r6", r.method_32086("body").method_32086("right_arm").method_32086("staff").method_32086("staff_head").method_32086("staff_head__r6"));
        m.put("staff_head__r7", r.method_32086("body").method_32086("right_arm").method_32086("staff").method_32086("staff_head").method_32086("staff_head__r7"));
        m.put("staff_head__r8", r.method_32086("body").method_32086("right_arm").method_32086("staff").method_32086("staff_head").method_32086("staff_head__r8"));
        m.put("staff_head__r9", r.method_32086("body").method_32086("right_arm").method_32086("staff").method_32086("staff_head").method_32086("staff_head__r9"));
        m.put("staff_head__r10", r.method_32086("body").method_32086("right_arm").method_32086("staff").method_32086("staff_head").method_32086("staff_head__r10"));
        m.put("staff_head__r11", r.method_32086("body").method_32086("right_arm").method_32086("staff").method_32086("staff_head").method_32086("staff_head__r11"));
        m.put("staff_head__r12", r.method_32086("body").method_32086("right_arm").method_32086("staff").method_32086("staff_head").method_32086("staff_head__r12"));
        m.put("staff_head__r13", r.method_32086("body").method_32086("right_arm").method_32086("staff").method_32086("staff_head").method_32086("staff_head__r13"));
        m.put("staff_head__r14", r.method_32086("body").method_32086("right_arm").method_32086("staff").method_32086("staff_head").method_32086("staff_head__r14"));
        m.put("staff_head__r15", r.method_32086("body").method_32086("right_arm").method_32086("staff").method_32086("staff_head").method_32086("staff_head__r15"));
        m.put("left_arm", r.method_32086("body").method_32086("left_arm"));
        m.put("spirit_arm_l", r.method_32086("body").method_32086("spirit_arm_l"));
        m.put("spirit_arm_r", r.method_32086("body").method_32086("spirit_arm_r"));
        // tomes and body are the only entries read directly under r, matching the two bones that
        // data() hangs from root.
        m.put("tomes", r.method_32086("tomes"));
        return m;
    }
}
