// Stand-in for Minecraft's BlockColumn (net.minecraft.world.gen.chunk.BlockColumn): only what arcane_spells uses.
package net.minecraft;

public interface class_6557 {
    class_2680 method_32892(int y);
}
