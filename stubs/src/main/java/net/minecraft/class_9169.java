// Stand-in for Minecraft's SpawnLocationTypes (net.minecraft.entity.SpawnLocationTypes): only what arcane_spells uses.
package net.minecraft;

public interface class_9169 {
    class_9168 field_48745 = (world, pos, type) -> {
        class_2338 below = pos.method_10074();
        return world.method_8320(below).method_26206(world, below, class_2350.field_11036)
                && world.method_22347(pos) && world.method_22347(pos.method_10084());
    };
}
