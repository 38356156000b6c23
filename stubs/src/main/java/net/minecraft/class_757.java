// Stand-in for Minecraft's GameRenderer (net.minecraft.client.render.GameRenderer): only what arcane_spells uses; a frame updates the camera and renders the hand (counted, nothing drawn).
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import org.joml.Matrix4f;

public class class_757 {
    private static final class_5944 POSITION_COLOR_PROGRAM = new class_5944();
    private static final WorldRenderContext CONTEXT = new WorldRenderContext() {
    };
    private final class_310 client;
    private final class_4184 camera = new class_4184();
    private int handsRendered;

    class_757(class_310 client) {
        this.client = client;
    }

    public static class_5944 method_34540() {
        return POSITION_COLOR_PROGRAM;
    }

    public class_4184 method_19418() {
        return camera;
    }

    // Internal: the world part of a frame: the camera follows the player, the world renders (nothing drawn) ending with
    // WorldRenderEvents.LAST, then the hand renders (unless a mixin cancels it).
    public void renderWorld(float tickDelta) {
        camera.update(client.field_1724);
        WorldRenderEvents.LAST.invoker().onLast(CONTEXT);
        method_3172(camera, tickDelta, new Matrix4f());
    }

    private void method_3172(class_4184 camera, float tickDelta, Matrix4f matrix) {
        handsRendered++;
    }

    // Internal: how many frames drew the hand.
    public int handsRendered() {
        return handsRendered;
    }
}
