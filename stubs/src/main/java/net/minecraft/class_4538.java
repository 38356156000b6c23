// Stand-in for Minecraft's WorldView (net.minecraft.world.WorldView): only what arcane_spells uses.
package net.minecraft;

public interface class_4538 extends class_1920, class_1941 {
    class_5455 method_30349();

    class_2874 method_8597();

    int method_8624(class_2902.class_2903 heightmap, int x, int z);

    default class_2338 method_8598(class_2902.class_2903 heightmap, class_2338 pos) {
        return new class_2338(pos.method_10263(), method_8624(heightmap, pos.method_10263(), pos.method_10260()), pos.method_10260());
    }

    default boolean method_22347(class_2338 pos) {
        return method_8320(pos).method_26215();
    }

    // no fluids in the stand-in world
    default boolean method_22345(class_238 box) {
        return false;
    }

    /**
     * Every chunk counts as loaded here, while the real world view asks its chunk source.
     */
    default boolean method_8393(int chunkX, int chunkZ) {
        return true;
    }
}
