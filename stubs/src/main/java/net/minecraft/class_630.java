// Stand-in for Minecraft's ModelPart (net.minecraft.client.model.ModelPart): only what arcane_spells uses; a transform tree that draws nothing.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import org.joml.Quaternionf;

public final class class_630 {
    public float field_3657;
    public float field_3656;
    public float field_3655;
    public float field_3654;
    public float field_3675;
    public float field_3674;
    public float field_37938 = 1.0F;
    public float field_37939 = 1.0F;
    public float field_37940 = 1.0F;
    final List<class_5606.Cuboid> cuboids;
    final Map<String, class_630> children;
    private class_5603 defaultTransform = class_5603.field_27701;

    class_630(List<class_5606.Cuboid> cuboids, Map<String, class_630> children) {
        this.cuboids = cuboids;
        this.children = children;
    }

    public class_630 method_32086(String name) {
        class_630 child = children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    public void method_2851(float x, float y, float z) {
        field_3657 = x;
        field_3656 = y;
        field_3655 = z;
    }

    void setDefaultTransform(class_5603 transform) {
        defaultTransform = transform;
    }

    public void method_41923() {
        class_5603 t = defaultTransform;
        field_3657 = t.pivotX;
        field_3656 = t.pivotY;
        field_3655 = t.pivotZ;
        field_3654 = t.pitch;
        field_3675 = t.yaw;
        field_3674 = t.roll;
        field_37938 = 1.0F;
        field_37939 = 1.0F;
        field_37940 = 1.0F;
    }

    /**
     * No visible flag is checked here, unlike the game's render, which skips a hidden part and its
     * children.
     */
    public void method_22699(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        matrices.method_22903();
        matrices.method_46416(field_3657 / 16.0F, field_3656 / 16.0F, field_3655 / 16.0F);
        if (field_3654 != 0.0F || field_3675 != 0.0F || field_3674 != 0.0F) {
            matrices.method_22907(new Quaternionf().rotationZYX(field_3674, field_3675, field_3654));
        }
        if (field_37938 != 1.0F || field_37939 != 1.0F || field_37940 != 1.0F) {
            matrices.method_22905(field_37938, field_37939, field_37940);
        }
        for (class_630 child : children.values()) {
            child.method_22699(matrices, vertices, light, overlay, color);
        }
        matrices.method_22909();
    }
}
