// Stand-in for Minecraft's BiomeSupplier (net.minecraft.world.biome.source.BiomeSupplier): only what arcane_spells uses.
package net.minecraft;

@FunctionalInterface
public interface class_6780 {
    class_6880<class_1959> method_38109(int x, int y, int z, class_6544.class_6552 noise);
}
