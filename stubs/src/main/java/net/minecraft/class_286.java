// Stand-in for Minecraft's BufferRenderer (net.minecraft.client.render.BufferRenderer): only what arcane_spells uses; draws nothing.
package net.minecraft;

public final class class_286 {
    private class_286() {
    }

    public static void method_43433(class_9801 buffer) {
    }
}
