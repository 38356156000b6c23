// Stand-in for Minecraft's BufferBuilder (net.minecraft.client.render.BufferBuilder): only what arcane_spells uses; takes vertices and keeps none.
package net.minecraft;

public class class_287 implements class_4588 {
    @Override
    public class_4588 method_22912(float x, float y, float z) {
        return this;
    }

    @Override
    public class_4588 method_1336(int red, int green, int blue, int alpha) {
        return this;
    }

    @Override
    public class_4588 method_22913(float u, float v) {
        return this;
    }

    @Override
    public class_4588 method_22922(int overlay) {
        return this;
    }

    @Override
    public class_4588 method_60803(int light) {
        return this;
    }

    /**
     * Returns a buffer even when no vertex was given, where Minecraft's end() throws on an empty
     * builder.
     */
    public class_9801 method_60800() {
        return new class_9801();
    }
}
