// Stand-in for Minecraft's BoundedRegionArray (net.minecraft.util.collection.BoundedRegionArray): only what arcane_spells uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_9762<T> {
    public interface Getter<T> {
        T get(int x, int z);
    }

    private final int minX;
    private final int minZ;
    private final int size;
    private final List<T> values;

    public class_9762(int centerX, int centerZ, int radius, Getter<T> getter) {
        this.minX = centerX - radius;
        this.minZ = centerZ - radius;
        this.size = radius * 2 + 1;
        this.values = new ArrayList<>(size * size);
        for (int z = 0; z < size; z++) {
            for (int x = 0; x < size; x++) {
                values.add(getter.get(minX + x, minZ + z));
            }
        }
    }

    public T method_60482(int x, int z) {
        if (!method_60485(x, z)) {
            throw new IllegalArgumentException("Requested out of range value (" + x + ", " + z + ")");
        }
        return values.get((x - minX) + (z - minZ) * size);
    }

    public boolean method_60485(int x, int z) {
        return x >= minX && x < minX + size && z >= minZ && z < minZ + size;
    }
}
