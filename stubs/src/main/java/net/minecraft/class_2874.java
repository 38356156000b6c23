// Stand-in for Minecraft's DimensionType (net.minecraft.world.dimension.DimensionType): only what arcane_spells uses, plus the height range the world reads.
package net.minecraft;

import java.util.OptionalLong;

public class class_2874 {
    private final OptionalLong fixedTime;
    final int minY;
    final int height;

    // host: e.g. the overworld is (OptionalLong.empty(), -64, 384)
    public class_2874(OptionalLong fixedTime, int minY, int height) {
        this.fixedTime = fixedTime;
        this.minY = minY;
        this.height = height;
    }

    public boolean method_29960() {
        return fixedTime.isPresent();
    }
}
