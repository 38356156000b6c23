// Stand-in for Minecraft's BiomeCoords (net.minecraft.world.biome.source.BiomeCoords): only what arcane_spells uses.
package net.minecraft;

public final class class_5742 {
    private class_5742() {
    }

    public static int method_33100(int blockCoord) {
        return blockCoord >> 2;
    }
}
