// Stand-in for Minecraft's RaycastContext (net.minecraft.world.RaycastContext): only what arcane_spells uses (collider shapes, no fluids).
package net.minecraft;

public class class_3959 {
    final class_243 start;
    final class_243 end;

    public class_3959(class_243 start, class_243 end, class_3960 shapeType, class_242 fluidHandling, class_1297 entity) {
        this.start = start;
        this.end = end;
    }

    class_265 shape(class_2680 state, class_1922 world, class_2338 pos) {
        return state.method_26204().method_9549(state, world, pos, class_3726.method_16194());
    }

    public enum class_242 {
        field_1348
    }

    public enum class_3960 {
        field_17558
    }
}
