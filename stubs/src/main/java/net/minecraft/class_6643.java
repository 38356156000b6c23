// Stand-in for Minecraft's CarvingMask (net.minecraft.world.gen.carver.CarvingMask): only what arcane_spells uses.
package net.minecraft;

import java.util.BitSet;

public class class_6643 {
    private final BitSet mask;
    private final int bottomY;

    public class_6643(int height, int bottomY) {
        this.mask = new BitSet(256 * height);
        this.bottomY = bottomY;
    }

    private int index(int x, int y, int z) {
        return (x & 15) | (z & 15) << 4 | (y - bottomY) << 8;
    }

    public void method_38865(int x, int y, int z) {
        mask.set(index(x, y, z));
    }

    // host plumbing: whether the chunk-local position is marked
    public boolean get(int x, int y, int z) {
        return mask.get(index(x, y, z));
    }
}
