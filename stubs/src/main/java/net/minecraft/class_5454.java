// Stand-in for Minecraft's TeleportTarget (net.minecraft.world.TeleportTarget) with PostDimensionTransition: only what arcane_spells uses.
package net.minecraft;

public record class_5454(class_3218 comp_2820, class_243 comp_2821, class_243 comp_2822, float comp_2823, float comp_2824,
        class_9823 comp_2826) {
    // no chunk tickets in the stand-in: nothing to do after the transition
    public static final class_9823 field_52247 = entity -> {
    };

    @FunctionalInterface
    public interface class_9823 {
        void onTransition(class_1297 entity);
    }
}
