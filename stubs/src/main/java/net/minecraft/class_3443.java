// Stand-in for Minecraft's StructurePiece (net.minecraft.structure.StructurePiece): only what arcane_spells uses.
package net.minecraft;

/**
 * Builds a new box on each call, so changing the returned box leaves the piece where it is, unlike
 * Minecraft, which hands out the piece's own box.
 */
public abstract class class_3443 {
    int minX;
    int minY;
    int minZ;
    int maxX;
    int maxY;
    int maxZ;
    private final class_2470 rotation;

    protected class_3443(class_2470 rotation, int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        this.rotation = rotation;
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    public void method_14922(int x, int y, int z) {
        minX += x;
        maxX += x;
        minY += y;
        maxY += y;
        minZ += z;
        maxZ += z;
    }

    public class_3341 method_14935() {
        return new class_3341(minX, minY, minZ, maxX, maxY, maxZ);
    }

    public class_2470 method_16888() {
        return rotation;
    }

    // host plumbing: builds this piece into the world
    public abstract void place(class_5425 world, class_5819 random);
}
