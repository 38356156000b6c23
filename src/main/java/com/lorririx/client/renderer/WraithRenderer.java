/*
 * Renders the wraith with a model fetched by key from DarkModels instead of from a model layer. It
 * turns the model to the blended body yaw, flips, scales and lifts it, and poses it from the
 * entity's age in seconds. It then draws it twice, first with the skin texture and then with the
 * glow texture, before handing off to the superclass render.
 */
package com.lorririx.client.renderer;

import com.lorririx.client.model.BedrockLoopModel;
import com.lorririx.client.model.DarkModels;
import com.lorririx.mob.WraithEntity;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_897;

public class WraithRenderer extends class_897<WraithEntity> {
    private static final String ID = "wraith_summon";
    private final BedrockLoopModel model;

    public WraithRenderer(class_5617.class_5618 context) {
        super(context);
        // The cast requires the entry stored under ID to be a BedrockLoopModel; any other type
        // throws ClassCastException here at construction.
        this.model = (BedrockLoopModel) DarkModels.create(context.method_32170()).get(ID);
        this.field_4673 = 0.3F;
    }

    @Override
    public void method_3936(WraithEntity entity, float yaw, float tickDelta, class_4587 matrices,
            class_4597 providers, int light) {
        matrices.method_22903();
        // Blends field_6220 and field_6283 by tickDelta, so the turn stays smooth between ticks.
        float bodyYaw = class_3532.method_17821(tickDelta, entity.field_6220, entity.field_6283);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F - bodyYaw));
        // Flip the model into world orientation, scale it down and lift it into place.
        matrices.method_22905(-0.8F, -0.8F, 0.8F);
        matrices.method_46416(0.0F, -1.901F, 0.0F);
        // Age in ticks plus tickDelta, divided by 20; e.g. field_6012 40 at tickDelta 0.5 poses at
        // 2.025.
        model.pose((entity.field_6012 + tickDelta) / 20.0F);
        // The skin tint switches while field_6235 is positive; the glow pass below always uses -1.
        int hurt = entity.field_6235 > 0 ? -32640 : -654311425;
        model.render(matrices,
                providers.getBuffer(class_1921.method_23580(DarkModels.skin(ID))),
                light, class_4608.field_21444, hurt);
        model.render(matrices,
                providers.getBuffer(class_1921.method_23026(DarkModels.glow(ID))),
                15728880, class_4608.field_21444, -1);
        // Popped before super, so the superclass draws with the stack as it was on entry.
        matrices.method_22909();
        super.method_3936(entity, yaw, tickDelta, matrices, providers, light);
    }

    @Override
    public class_2960 method_3931(WraithEntity entity) {
        return DarkModels.skin(ID);
    }
}
