// Stand-in for Minecraft's LivingEntityRenderer (net.minecraft.client.render.entity.LivingEntityRenderer): only what arcane_spells uses; poses, walks and tilts the dying model, draws nothing.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_922<T extends class_1309, M extends class_583<T>> extends class_897<T> implements class_3883<T, M> {
    protected M model;
    protected final List<class_3887<T, M>> features = new ArrayList<>();

    public class_922(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.field_4673 = shadowRadius;
    }

    public final boolean method_4046(class_3887<T, M> feature) {
        return features.add(feature);
    }

    @Override
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        if (entity.field_6213 > 0) {
            float dying = Math.min(class_3532.method_15355((entity.field_6213 + tickDelta - 1.0F) / 20.0F * 1.6F), 1.0F);
            matrices.method_22907(class_7833.field_40718.rotationDegrees(dying * method_4039(entity)));
        }
        method_4042(entity, matrices, tickDelta);
        float limbSpeed = 0.0F;
        float limbPos = 0.0F;
        if (!entity.method_5765() && entity.method_5805()) {
            limbSpeed = Math.min(entity.limbSpeed(tickDelta), 1.0F);
            limbPos = entity.limbPos(tickDelta) * (entity.method_6109() ? 3.0F : 1.0F);
        }
        float headYaw = class_3532.method_17821(tickDelta, entity.field_6259, entity.field_6241)
                - class_3532.method_17821(tickDelta, entity.field_6220, entity.field_6283);
        model.method_2819(entity, limbPos, limbSpeed, entity.field_6012 + tickDelta, headYaw,
                class_3532.method_16439(tickDelta, entity.prevPitch, entity.method_36455()));
        // These visibility flags are fixed here, whereas Minecraft derives them from invisibility
        // and glowing.
        class_1921 layer = method_24302(entity, true, false, false);
        if (layer != null) {
            // The default overlay is always used here, unlike Minecraft, which tints hurt or dying
            // entities red.
            model.method_2828(matrices, vertexConsumers.getBuffer(layer), light, class_4608.field_21444, -1);
        }
        // Only eyes features are drawn, by re-rendering the model fully lit; Minecraft calls each
        // feature's own render.
        for (class_3887<T, M> feature : features) {
            if (feature instanceof class_4606<T, M> eyes) {
                model.method_2828(matrices, vertexConsumers.getBuffer(eyes.method_23193()), 15728640, class_4608.field_21444, -1);
            }
        }
        matrices.method_22909();
    }

    protected class_1921 method_24302(T entity, boolean showBody, boolean translucent, boolean showOutline) {
        class_2960 texture = method_3931(entity);
        if (translucent) {
            return class_1921.method_23580(texture);
        }
        return showBody ? model.layerFactory.apply(texture) : null;
    }

    protected float method_4039(T entity) {
        return 90.0F;
    }

    protected void method_4042(T entity, class_4587 matrices, float amount) {
    }
}
