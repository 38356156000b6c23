// Stand-in for Minecraft's ChunkManager (net.minecraft.world.chunk.ChunkManager): only what arcane_spells uses; every chunk of the stand-in world is loaded.
package net.minecraft;

public abstract class class_2802 {
    public boolean method_12123(int x, int z) {
        return true;
    }
}
