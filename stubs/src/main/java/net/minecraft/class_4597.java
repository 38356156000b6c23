// Stand-in for Minecraft's VertexConsumerProvider (net.minecraft.client.render.VertexConsumerProvider): only what arcane_spells uses.
package net.minecraft;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    // Internal: a provider whose consumers take every vertex and draw nothing, for render calls the host makes; each layer drawn binds its texture.
    static class_4597 discarding() {
        return layer -> {
            layer.startDrawing();
            return new class_287();
        };
    }
}
