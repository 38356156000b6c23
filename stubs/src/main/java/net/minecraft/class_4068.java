// Stand-in for Minecraft's Drawable (net.minecraft.client.gui.Drawable): only what arcane_spells uses.
package net.minecraft;

public interface class_4068 {
    void method_25394(class_332 context, int mouseX, int mouseY, float delta);
}
