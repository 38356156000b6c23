package com.lorririx.client.models;

import com.lorririx.client.model.gen.SpiritParts;
import com.lorririx.entity.SpellVisualEntity;

import java.util.Map;

import net.minecraft.class_1921;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_583;
import net.minecraft.class_630;

/**
 * Animated model for the spirit entities: an idle float, a soft scarf
 * sway, and wisp-trail drift. Animated parts: head, hair_back, torso,
 * arm_r/l, leg_r/l, scarf_tail, wisp1/2/3.
 */
public class GuardianModel extends class_583<SpellVisualEntity> {
    private final class_630 root;
    private final Map<String, class_630> parts;

    public GuardianModel(class_630 root) {
        super(class_1921::method_42600);
        this.root = root;
        this.parts = SpiritParts.index(root);
    }

    @Override
    public void method_2819(SpellVisualEntity entity, float limbAngle, float limbDistance,
            float ageInTicks, float headYaw, float headPitch) {
        // scarf_tail below is changed with += rather than =, so its angles build on whatever this
        // loop leaves. Every other part is assigned outright.
        for (class_630 part : this.parts.values()) part.method_41923();

        // Floating idle: gentle bob around a raised base pose.
        class_630 torso = this.parts.get("torso");
        // The period is 2π / 0.10, about 63 ticks, so field_3656 swings between -3.2 and -0.8.
        float bob = (float) Math.sin(ageInTicks * 0.10f) * 1.2f;
        torso.field_3656 = -2f + bob;
        torso.field_3654 = 0.08f; // lean forward slightly

        // Head drifts in a slow wander.
        this.parts.get("head").field_3675 = (float) Math.sin(ageInTicks * 0.05f) * 0.25f;
        this.parts.get("head").field_3654 = -0.05f + (float) Math.sin(ageInTicks * 0.07f) * 0.05f;

        // Arms: one forward (casting), other relaxed and swaying.
        class_630 armR = this.parts.get("arm_r");
        armR.field_3654 = -0.9f + (float) Math.sin(ageInTicks * 0.30f) * 0.12f;
        armR.field_3674 = 0.12f;
        class_630 armL = this.parts.get("arm_l");
        // Using cos against sin at the same rate puts the arms a quarter cycle apart, so they
        // never peak together.
        armL.field_3654 = -0.5f + (float) Math.cos(ageInTicks * 0.30f) * 0.15f;
        armL.field_3674 = -0.15f;

        // Legs barely move - the spirit hovers.
        this.parts.get("leg_r").field_3654 = -0.2f + (float) Math.sin(ageInTicks * 0.12f) * 0.10f;
        // This mirrors leg_r, so the two values always sum to zero.
        this.parts.get("leg_l").field_3654 = 0.2f - (float) Math.sin(ageInTicks * 0.12f) * 0.10f;

        // Wisp trail sways with phase offsets.
        float breathe = (float) Math.sin(ageInTicks * 0.14f) * 0.10f;
        this.parts.get("wisp1").field_3654 = 0.18f + breathe;
        // Each wisp lags the previous one by 0.8 rad at the shared 0.14 rate. The amplitude grows
        // 0.10, 0.20, 0.30 down the trail.
        this.parts.get("wisp2").field_3654 = (float) Math.sin(ageInTicks * 0.14f - 0.8f) * 0.20f;
        this.parts.get("wisp3").field_3654 = (float) Math.sin(ageInTicks * 0.14f - 1.6f) * 0.30f;
        this.parts.get("wisp2").field_3674 = (float) Math.sin(ageInTicks * 0.11f) * 0.12f;

        // Scarf streams back on the breeze; hair sways with it.
        this.parts.get("scarf_tail").field_3654 += (float) Math.sin(ageInTicks * 0.20f) * 0.20f;
        this.parts.get("scarf_tail").field_3674 += (float) Math.cos(ageInTicks * 0.17f) * 0.12f;
        this.parts.get("hair_back").field_3654 = 0.10f + (float) Math.sin(ageInTicks * 0.13f) * 0.06f;
    }

    @Override
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        this.root.method_22699(matrices, vertices, light, overlay, color);
    }
}
