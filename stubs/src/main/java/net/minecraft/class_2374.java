// Stand-in for Minecraft's Position (net.minecraft.util.math.Position): only what arcane_spells uses.
package net.minecraft;

public interface class_2374 {
    double method_10216();

    double method_10214();

    double method_10215();
}
