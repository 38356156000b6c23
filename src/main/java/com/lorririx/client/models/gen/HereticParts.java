/*
 * Builds the heretic's part tree and the name-to-part index that GenModel animates. data() seeds a
 * map with the root, then adds each part under a named parent, and every call names a parent that
 * an earlier call has already put in the map; the finished tree is returned through
 * class_5607.method_32110 with 128 and 128. index() walks the built tree by the same names and
 * nesting, so a rename or reparenting in data() has to be repeated there. The humanoid animation
 * drives head, legs, arms, cape and the three rags by these names.
 */
package com.lorririx.client.models.gen;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

/** Heretic model: hooded humanoid with horns and a dagger. */
public final class HereticParts {
    private HereticParts() {}

    public static class_5607 data() {
        class_5609 d = new class_5609();
        Map<String, class_5610> p = new HashMap<>();
        // Seeding "root" lets the first add find its parent by name.
        p.put("root", d.method_32111());
        // body is the only child of root, and every other part is nested under it; the humanoid
        // animation never writes body, but it is indexed and so reset each frame.
        PartTable.add(p, "body", "root", 38, 0, 8, 12, 4, -4.0F, 0.0F, -2.0F, 0.0F, 0.0F, 0.0F, 0, 0, 0, false);
        PartTable.add(p, "belt", "body", 38, 41, 9, 1, 5, -4.5F, 10.0F, -2.5F, 0.0F, 0.0F, 0.0F, 0, 0, 0, false);
        PartTable.add(p, "buckle", "body", 116, 41, 2, 2, 1, -1.0F, 9.5F, -3.0F, 0.0F, 0.0F, 0.0F, 0, 0, 0, false);
        PartTable.add(p, "skirt1", "body", 42, 31, 10, 3, 6, -5.0F, 11.0F, -3.0F, 0.0F, 0.0F, 0.0F, 0, 0, 0, false);
        PartTable.add(p, "skirt2", "body", 0, 31, 11, 3, 7, -5.5F, 14.0F, -3.5F, 0.0F, 0.0F, 0.0F, 0, 0, 0, false);
        PartTable.add(p, "skirt3", "body", 0, 18, 12, 5, 8, -6.0F, 17.0F, -4.0F, 0.0F, 0.0F, 0.0F, 0, 0, 0, false);
        PartTable.add(p, "collar", "body", 74, 31, 10, 2, 6, -5.0F, -1.0F, -3.0F, 0.0F, 0.0F, 0.0F, 0, 0, 0, false);
        // The humanoid animation adds to cape each frame without a null check, so this part must
        // stay in both data() and index().
        PartTable.add(p, "cape", "body", 0, 0, 8, 17, 1, -4.0F, 1.0F, 2.2F, 0.0F, 0.0F, 0.0F, 0.08F, 0, 0, false);
        // head hangs from body, not root, which is why index() reaches it through body.
        PartTable.add(p, "head", "body", 62, 0, 8, 8, 8, -4.0F, -8.0F, -4.0F, 0.0F, 0.0F, 0.0F, 0, 0, 0, false);
        PartTable.add(p, "nose", "head", 122, 41, 2, 2, 1, -1.0F, -4.2F, -5.0F, 0.0F, 0.0F, 0.0F, 0, 0, 0, false);
        PartTable.add(p, "arm_r", "body", 94, 0, 4, 12, 4, -3.0F, -2.0F, -2.0F, -5.0F, 2.0F, 0.0F, 0, 0, 0, false);
        PartTable.add(p, "cuff_r", "arm_r", 106, 31, 5, 3, 5, -3.5F, 7.0F, -2.5F, 0.0F, 0.0F, 0.0F, 0, 0, 0, false);
        PartTable.add(p, "hand_r", "arm_r", 66, 41, 3, 3, 3, -2.5F, 10.0F, -1.5F, 0.0F, 0.0F, 0.0F, 0, 0, 0, false);
        PartTable.add(p, "pad_r", "arm_r", 18, 41, 5, 2, 5, -3.5F, -3.0F, -2.5F, 0.0F, 0.0F, 0.0F, 0, 0, 0, false);
        // Legs are children of body; GenModel writes their field_3654 from the walk swing with
        // opposite signs.
        PartTable.add(p, "leg_r", "body", 110, 0, 4, 12, 4, -2.0F, 0.0F, -2.0F, -2.0F, 12.0F, 0.0F, 0, 0, 0, false);
        PartTable.add(p, "boot_r", "leg_r", 0, 41, 4, 3, 5, -2.0F, 9.0F, -2.5F, 0.0F, 0.0F, 0.0F, 0, 0, 0, false);
        // Each left-side part and its children, plus hood_r, spike_r and the right horns, repeat
        // their counterpart's first two integers and set the final flag to true.
        PartTable.add(p, "arm_l", "body", 94, 0, 4, 12, 4, -1.0F, -2.0F, -2.0F, 5.0F, 2.0F, 0.0F, 0, 0, 0, true);
        PartTable.add(p, "cuff_l", "arm_l", 106, 31, 5, 3, 5, -1.5F, 7.0F, -2.5F, 0.0F, 0.0F, 0.0F, 0, 0, 0, true);
        PartTable.add(p, "hand_l", "arm_l", 66, 41, 3, 3, 3, -0.5F, 10.0F, -1.5F, 0.0F, 0.0F, 0.0F, 0, 0, 0, true);
        PartTable.add(p, "pad_l", "arm_l", 18, 41, 5, 2, 5, -1.5F, -3.0F, -2.5F, 0.0F, 0.0F, 0.0F, 0, 0, 0, true);
        PartTable.add(p, "leg_l", "body", 110, 0, 4, 12, 4, -2.0F, 0.0F, -2.0F, 2.0F, 12.0F, 0.0F, 0, 0, 0, true);
        PartTable.add(p, "boot_l", "leg_l", 0, 41, 4, 3, 5, -2.0F, 9.0F, -2.5F, 0.0F, 0.0F, 0.0F, 0, 0, 0, true);
        // Hood: crown and back panel over the head.
        PartTable.add(p, "hood_top", "head", 48, 18, 10, 2, 10, -5.0F, -10.0F, -5.0F, 0.0F, 0.0F, 0.0F, 0, 0, 0, false);
        // Hood pieces are children of head, so they turn with the head yaw and pitch that GenModel
        // writes.
        PartTable.add(p, "hood_back", "head", 88, 18, 10, 10, 2, -5.0F, -10.0F, 3.0F, 0.0F, 0.0F, 0.0F, 0, 0, 0, false);
        // Side panels hanging beside the head.
        PartTable.add(p, "hood_l", "head", 18, 0, 2, 10, 8, 4.0F, -10.0F, -5.0F, 0.0F, 0.0F, 0.0F, 0, 0, 0, false);
        // hood_r differs from hood_l only in its first float (-6 against 4) and the final flag.
        PartTable.add(p, "hood_r", "head", 18, 0, 2, 10, 8, -6.0F, -10.0F, -5.0F, 0.0F, 0.0F, 0.0F, 0, 0, 0, true);
        // Peak on top, tilted back.
        PartTable.add(p, "hood_peak", "head", 78, 41, 4, 3, 3, -2.0F, -13.0F, -2.0F, 0.0F, 0.0F, 0.0F, 0.35F, 0, 0, false);
        // Horns: three curving segments per side; the right side mirrors the left.
        topSpike(p, "l", 1.0F, false);
        // With sign -1 the right chain gets -3.2 and -0.3, -0.45, -0.6 where the left has the
        // positive values; every other value matches.
        topSpike(p, "r", -1.0F, true);
        // Spike on each pauldron top.
        PartTable.add(p, "spike_l", "pad_l", 108, 41, 1, 4, 1, -0.5F, -4.0F, -0.5F, 0.0F, -3.0F, 0.0F, 0, 0, 0.5F, false);
        // spike_r differs from spike_l only in the last float (-0.5 against 0.5) and the final
        // flag.
        PartTable.add(p, "spike_r", "pad_r", 108, 41, 1, 4, 1, -0.5F, -4.0F, -0.5F, 0.0F, -3.0F, 0.0F, 0, 0, -0.5F, true);
        // Ragged strips hanging at the back; the cloth ripple drives rag* in animations.
        PartTable.add(p, "rag1", "body", 40, 18, 3, 12, 1, -1.5F, 0.0F, 0.0F, -3.0F, 17.0F, 4.3F, 0.1F, 0, 0, false);
        // Rag names must keep a digit at index 3: the humanoid animation takes each rag's phase
        // from charAt(3), and it skips any rag missing from the index.
        PartTable.add(p, "rag2", "body", 40, 18, 3, 15, 1, -1.5F, 0.0F, 0.0F, 0.0F, 17.0F, 4.6F, 0.1F, 0, 0, false);
        PartTable.add(p, "rag3", "body", 40, 18, 3, 10, 1, -1.5F, 0.0F, 0.0F, 3.0F, 17.0F, 4.3F, 0.1F, 0, 0, false);
        // Dagger: blade, guard and gem.
        PartTable.add(p, "dagger", "hand_r", 36, 31, 1, 8, 2, -2.0F, 8.0F, -1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, 0, false);
        // Guard and gem hang from dagger, which hangs from hand_r under arm_r, so the whole dagger
        // moves with the right arm's casting and walking poses.
        PartTable.add(p, "dagger_guard", "dagger", 0, 49, 4, 1, 2, -3.5F, 7.0F, -1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, 0, false);
        PartTable.add(p, "dagger_gem", "dagger", 12, 49, 1, 1, 1, -2.0F, 6.0F, -0.5F, 0.0F, 0.0F, 0.0F, 0.0F, 0, 0, false);
        return class_5607.method_32110(d, 128, 128);
    }

    /** Adds one horn chain; sign flips the x offset and the z roll for the right side. */
    private static void topSpike(Map<String, class_5610> p, String side, float sign, boolean mirror) {
        // Each segment is nested under the previous one, so horn2 and horn3 are posed relative to
        // their parent and the last-float values 0.3, 0.45 and 0.6 build up along the chain.
        PartTable.add(p, "horn1_" + side, "head", 92, 41, 2, 4, 2, -1.0F, -4.0F, -1.0F, 3.2F * sign, -9.5F, -1.0F, 0, 0, 0.3F * sign, mirror);
        PartTable.add(p, "horn2_" + side, "horn1_" + side, 100, 41, 2, 4, 2, -1.0F, -4.0F, -1.0F, 0.0F, -3.5F, 0.0F, 0, 0, 0.45F * sign, mirror);
        PartTable.add(p, "horn3_" + side, "horn2_" + side, 112, 41, 1, 3, 1, -0.5F, -3.0F, -0.5F, 0.0F, -3.5F, 0.0F, 0, 0, 0.6F * sign, mirror);
    }

    /**
     * Each entry repeats data()'s parent chain through method_32086 one step at a time; root
     * itself is left out, so GenModel never resets it.
     */
    public static Map<String, class_630> index(class_630 root) {
        Map<String, class_630> m = new HashMap<>();
        m.put("body", root.method_32086("body"));
        m.put("belt", root.method_32086("body").method_32086("belt"));
        m.put("buckle", root.method_32086("body").method_32086("buckle"));
        m.put("skirt1", root.method_32086("body").method_32086("skirt1"));
        m.put("skirt2", root.method_32086("body").method_32086("skirt2"));
        m.put("skirt3", root.method_32086("body").method_32086("skirt3"));
        m.put("collar", root.method_32086("body").method_32086("collar"));
        m.put("cape", root.method_32086("body").method_32086("cape"));
        m.put("head", root.method_32086("body").method_32086("head"));
        m.put("nose", root.method_32086("body").method_32086("head").method_32086("nose"));
        m.put("arm_r", root.method_32086("body").method_32086("arm_r"));
        m.put("cuff_r", root.method_32086("body").method_32086("arm_r").method_32086("cuff_r"));
        m.put("hand_r", root.method_32086("body").method_32086("arm_r").method_32086("hand_r"));
        m.put("pad_r", root.method_32086("body").method_32086("arm_r").method_32086("pad_r"));
        m.put("leg_r", root.method_32086("body").method_32086("leg_r"));
        m.put("boot_r", root.method_32086("body").method_32086("leg_r").method_32086("boot_r"));
        m.put("arm_l", root.method_32086("body").method_32086("arm_l"));
        m.put("cuff_l", root.method_32086("body").method_32086("arm_l").method_32086("cuff_l"));
        m.put("hand_l", root.method_32086("body").method_32086("arm_l").method_32086("hand_l"));
        m.put("pad_l", root.method_32086("body").method_32086("arm_l").method_32086("pad_l"));
        m.put("leg_l", root.method_32086("body").method_32086("leg_l"));
        m.put("boot_l", root.method_32086("body").method_32086("leg_l").method_32086("boot_l"));
        m.put("hood_top", root.method_32086("body").method_32086("head").method_32086("hood_top"));
        m.put("hood_back", root.method_32086("body").method_32086("head").method_32086("hood_back"));
        m.put("hood_l", root.method_32086("body").method_32086("head").method_32086("hood_l"));
        m.put("hood_r", root.method_32086("body").method_32086("head").method_32086("hood_r"));
        m.put("hood_peak", root.method_32086("body").method_32086("head").method_32086("hood_peak"));
        // horn2/horn3 are nested under horn1.
        m.put("horn1_l", root.method_32086("body").method_32086("head").method_32086("horn1_l"));
        m.put("horn2_l", root.method_32086("body").method_32086("head").method_32086("horn1_l").method_32086("horn2_l"));
        m.put("horn3_l", root.method_32086("body").method_32086("head").method_32086("horn1_l").method_32086("horn2_l").method_32086("horn3_l"));
        m.put("spike_l", root.method_32086("body").method_32086("arm_l").method_32086("pad_l").method_32086("spike_l"));
        m.put("horn1_r", root.method_32086("body").method_32086("head").method_32086("horn1_r"));
        m.put("horn2_r", root.method_32086("body").method_32086("head").method_32086("horn1_r").method_32086("horn2_r"));
        m.put("horn3_r", root.method_32086("body").method_32086("head").method_32086("horn1_r").method_32086("horn2_r").method_32086("horn3_r"));
        m.put("spike_r", root.method_32086("body").method_32086("arm_r").method_32086("pad_r").method_32086("spike_r"));
        m.put("rag1", root.method_32086("body").method_32086("rag1"));
        m.put("rag2", root.method_32086("body").method_32086("rag2"));
        m.put("rag3", root.method_32086("body").method_32086("rag3"));
        // The dagger path runs body, arm_r, hand_r, dagger, matching the parents given in data();
        // guard and gem add one more step.
        m.put("dagger", root.method_32086("body").method_32086("arm_r").method_32086("hand_r").method_32086("dagger"));
        m.put("dagger_guard", root.method_32086("body").method_32086("arm_r").method_32086("hand_r").method_32086("dagger").method_32086("dagger_guard"));
        m.put("dagger_gem", root.method_32086("body").method_32086("arm_r").method_32086("hand_r").method_32086("dagger").method_32086("dagger_gem"));
        return m;
    }
}
