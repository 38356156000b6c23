// Stand-in for Minecraft's Camera (net.minecraft.client.render.Camera): only what arcane_spells uses; sits at the focused entity's eyes.
package net.minecraft;

public class class_4184 {
    private class_243 pos = class_243.field_1353;

    public class_243 method_19326() {
        return pos;
    }

    // Internal: the real update(): follows the focused entity.
    public void update(class_1297 focused) {
        if (focused != null) {
            pos = focused.method_33571();
        }
    }
}
