// Stand-in for Minecraft's StructureStart (net.minecraft.structure.StructureStart): only what arcane_spells uses.
package net.minecraft;

import java.util.List;

/**
 * The host's place builds every piece in one pass, while Minecraft places a start's pieces chunk
 * by chunk, each time only inside the box of the chunk being generated.
 */
public final class class_3449 {
    public static final class_3449 field_16713 = new class_3449(null, new class_1923(0, 0), List.of());

    private final class_3195 structure;
    private final class_1923 pos;
    private final List<class_3443> children;

    public class_3449(class_3195 structure, class_1923 pos, List<class_3443> children) {
        this.structure = structure;
        this.pos = pos;
        this.children = List.copyOf(children);
    }

    public List<class_3443> method_14963() {
        return children;
    }

    public class_3195 method_16656() {
        return structure;
    }

    public boolean method_16657() {
        return !children.isEmpty();
    }

    public class_1923 method_34000() {
        return pos;
    }

    // host plumbing: the box around every piece; null for the empty start
    public class_3341 boundingBox() {
        if (children.isEmpty()) {
            return null;
        }
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, minZ = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE, maxZ = Integer.MIN_VALUE;
        for (class_3443 piece : children) {
            minX = Math.min(minX, piece.minX);
            minY = Math.min(minY, piece.minY);
            minZ = Math.min(minZ, piece.minZ);
            maxX = Math.max(maxX, piece.maxX);
            maxY = Math.max(maxY, piece.maxY);
            maxZ = Math.max(maxZ, piece.maxZ);
        }
        return new class_3341(minX, minY, minZ, maxX, maxY, maxZ);
    }

    // host plumbing: builds every piece into the world
    public void place(class_5425 world, class_5819 random) {
        children.forEach(piece -> piece.place(world, random));
    }
}
