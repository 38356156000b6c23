// Stand-in for Minecraft's EntityDimensions (net.minecraft.entity.EntityDimensions): only what arcane_spells uses.
package net.minecraft;

public final class class_4048 {
    // host: the box size and eye height
    public final float width;
    public final float height;
    public final float eyeHeight;

    public class_4048(float width, float height, float eyeHeight) {
        this.width = width;
        this.height = height;
        this.eyeHeight = eyeHeight;
    }

    public class_238 method_30757(class_243 pos) {
        double half = width / 2.0F;
        return new class_238(pos.field_1352 - half, pos.field_1351, pos.field_1350 - half,
                pos.field_1352 + half, pos.field_1351 + height, pos.field_1350 + half);
    }

    // host: the same dimensions scaled (babies are half size)
    public class_4048 scaled(float ratio) {
        return ratio == 1.0F ? this : new class_4048(width * ratio, height * ratio, eyeHeight * ratio);
    }
}
