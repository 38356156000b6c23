/*
 * Animates a mob's part tree each frame: every indexed part is reset to its rest state, then one
 * of three routines chosen by Kind writes rotations and offsets from limb swing, head angles, age
 * and entity state, and method_2828 draws from the root. The constructor builds the name-to-part
 * map once with the supplied index function, and all routines share it. Parts read through p()
 * must be in that map for the chosen kind, while orbs, rags, hat2 and the hump are looked up
 * directly and skipped when absent.
 */
package com.lorririx.client.models;

import java.util.Map;
import java.util.function.Function;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_583;
import net.minecraft.class_630;

/**
 * Mob model with per-frame procedural animation. Static poses live in the
 * per-mob Parts classes; here we drive a few parts by limb swing, head
 * rotation, age and state on top of the rest pose.
 */
public class GenModel<T extends class_1309> extends class_583<T> {

    public enum Kind { HUMANOID, QUADRUPED, BEE }

    private final class_630 root;
    private final Map<String, class_630> parts;
    private final Kind kind;

    public GenModel(class_630 root, Function<class_630, Map<String, class_630>> index, Kind kind) {
        this.root = root;
        this.parts = index.apply(root);
        this.kind = kind;
    }

    private class_630 p(String name) { return parts.get(name); }

    @Override
    public void method_2819(T e, float limbAngle, float limbDistance, float age, float headYaw, float headPitch) {
        // The reset must come first because cape, rags, tail, hump and the bee body add to their
        // current values with +=; without it those offsets would pile up every frame.
        for (class_630 part : parts.values()) part.method_41923(); // reset to rest pose each frame
        // Degrees to radians: 0.017453292 is π/180, so a headYaw of 90 becomes about 1.5708.
        float rad = 0.017453292F;
        float yaw = headYaw * rad;
        float pitch = headPitch * rad;
        switch (kind) {
            case HUMANOID -> humanoid(e, limbAngle, limbDistance, age, yaw, pitch);
            case QUADRUPED -> quadruped(e, limbAngle, limbDistance, age, yaw, pitch);
            case BEE -> bee(e, limbAngle, limbDistance, age, yaw, pitch);
        }
    }

    private void humanoid(T e, float limb, float dist, float age, float yaw, float pitch) {
        p("head").field_3675 = yaw;
        p("head").field_3654 = pitch;
        // At limbDistance 0 the swing is 0; at distance 1 and limbAngle 0 it is 1.2, so the legs
        // take +1.2 and -1.2 in opposite phase.
        float swing = (float) Math.cos(limb * 0.6662F) * 1.2F * dist;
        p("leg_r").field_3654 = swing;
        p("leg_l").field_3654 = -swing;
        boolean casting = (e instanceof class_1308 mob && mob.method_6510()) || e.field_6251 > 0.0F;
        float bob = (float) Math.sin(age * 0.067F) * 0.05F;
        if (casting) {
            float wave = (float) Math.sin(age * 0.5F) * 0.08F;
            // The sin(field_6251·π) term is 0 at 0 and at 1 and peaks at 0.5, so with field_6251 =
            // 0.5 and no wave the right arm pitch is -1.2 - 0.6 = -1.8.
            p("arm_r").field_3654 = -1.2F + wave - (float) Math.sin(e.field_6251 * Math.PI) * 0.6F;
            p("arm_r").field_3675 = -0.1F;
            p("arm_l").field_3654 = -0.8F - wave;
            p("arm_l").field_3675 = 0.25F;
        } else {
            // Arms swing against the legs at 90% amplitude plus a bob of at most ±0.05; with swing
            // 1.2 the right arm gets -1.08 + bob.
            p("arm_r").field_3654 = -swing * 0.9F + bob;
            p("arm_l").field_3654 = swing * 0.9F - bob;
            p("arm_r").field_3674 = 0.05F + (float) Math.cos(age * 0.09F) * 0.04F;
            p("arm_l").field_3674 = -0.05F - (float) Math.cos(age * 0.09F) * 0.04F;
        }
        // Tattered cloth follows the speed (capes + rags swing back when running)
        class_630 cape = p("cape");
        // cape goes through p() with no null check, so every HUMANOID index must contain it; at
        // distance 1 it tilts back about 0.5 plus a ±0.04 sway.
        cape.field_3654 += dist * 0.5F + (float) Math.sin(age * 0.1F) * 0.04F;
        for (String rag : new String[]{"rag1", "rag2", "rag3"}) {
            class_630 rr = parts.get(rag);
            if (rr == null) continue;
            // charAt(3) is the digit character ('1' to '3', codes 49 to 51), which gives each rag
            // a different phase so they ripple out of step.
            rr.field_3654 += dist * 0.6F + (float) Math.sin(age * 0.12F + rag.charAt(3)) * 0.07F;
            rr.field_3674 += (float) Math.cos(age * 0.1F + rag.charAt(3)) * 0.05F;
        }
        // Orbs circle opposite each other, if the model has them
        orbit("orb1", age, 0.0F);
        orbit("orb2", age, (float) Math.PI);
        // Hat brims ripple gently
        class_630 hat2 = parts.get("hat2");
        if (hat2 != null) {
            hat2.field_3674 += (float) Math.sin(age * 0.05F) * 0.04F;
            // hat3 is read only when hat2 exists and is not null-checked, so a model that indexes
            // hat2 must also index hat3.
            parts.get("hat3").field_3674 += (float) Math.sin(age * 0.05F + 1.0F) * 0.05F;
        }
    }

    /** Circle a part around its parent's origin at a wobbling height (orbiting magic). */
    private void orbit(String name, float age, float phase) {
        class_630 orb = parts.get(name);
        if (orb == null) return;
        // These assignments replace the rest offsets: at age 0 and phase 0 the orb sits at 8 on
        // field_3657, 0 on field_3655 and 4 on field_3656; one lap takes 2π/0.08, about 78.5 age
        // units.
        orb.field_3657 = (float) Math.cos(age * 0.08F + phase) * 8.0F;
        orb.field_3655 = (float) Math.sin(age * 0.08F + phase) * 8.0F;
        orb.field_3656 = 4.0F + (float) Math.sin(age * 0.12F + phase) * 2.0F;
    }

    private void quadruped(T e, float limb, float dist, float age, float yaw, float pitch) {
        p("head").field_3675 = yaw;
        p("head").field_3654 = pitch;
        float swing = (float) Math.cos(limb * 0.6662F) * 1.4F * dist;
        p("leg_fr").field_3654 = swing;
        p("leg_bl").field_3654 = swing;
        p("leg_fl").field_3654 = -swing;
        p("leg_br").field_3654 = -swing;

        class_630 tail = p("tail");
        tail.field_3675 = (float) Math.sin(age * 0.12F) * 0.15F;
        // Math.min caps the speed term at 0.1, so moving faster than distance 1 does not lift the
        // tail further.
        tail.field_3654 += (float) Math.sin(age * 0.07F) * 0.03F + Math.min(dist, 1.0F) * 0.1F;

        // hump: tiny vertical sway
        class_630 hump = parts.get("hump");
        if (hump != null) hump.field_3656 += (float) Math.sin(age * 0.06F) * 0.4F;
    }

    private void bee(T e, float limb, float dist, float age, float yaw, float pitch) {
        class_630 body = p("body");
        boolean airborne = !e.method_24828();
        boolean angry = e instanceof class_1308 mob && mob.method_6510();

        // wings: rest pointing down when grounded, flap fast in the air
        float flap = airborne ? (float) Math.cos(age * 2.1F) * 0.5F : 0.0F;
        // Grounded wings sit at -0.9 and 0.9 without flapping; airborne they sit at -0.25 and 0.25
        // and flap ±0.5, wing_r taking the negated value so the pair mirrors.
        float rest = airborne ? -0.25F : -0.9F;
        p("wing_l").field_3674 = rest - flap;
        p("wing_r").field_3674 = -rest + flap;

        // An angry bee at full speed in the air pitches 0.4 + 0.35 = 0.75; on the ground pitch
        // stays 0.
        float bodyPitch = airborne ? Math.min(dist, 1.0F) * 0.4F : 0.0F;
        if (airborne && angry) bodyPitch += 0.35F;
        body.field_3654 = bodyPitch;
        body.field_3675 = yaw * 0.3F;
        if (airborne) body.field_3656 += (float) Math.sin(age * 0.18F) * 0.8F;

        p("antenna_l").field_3654 = -0.35F + (float) Math.sin(age * 0.2F) * 0.08F + pitch * 0.2F;
        p("antenna_r").field_3654 = -0.35F + (float) Math.sin(age * 0.2F + 1.0F) * 0.08F + pitch * 0.2F;
        p("stinger").field_3654 = angry ? -0.5F : 0.0F;

        for (String leg : new String[]{"leg_f", "leg_m", "leg_b"}) {
            // charAt(4) is the letter after "leg_" ('f', 'm', 'b'), giving each leg pair its own
            // phase; airborne kicks range from 0.4 to 0.6, and grounded legs stay at 0.
            float kick = airborne ? 0.5F + (float) Math.sin(age * 0.15F + leg.charAt(4)) * 0.1F : 0.0F;
            p(leg + "_l").field_3654 = kick;
            p(leg + "_r").field_3654 = kick;
        }
    }

    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        root.method_22699(matrices, vertices, light, overlay, color);
    }
}
