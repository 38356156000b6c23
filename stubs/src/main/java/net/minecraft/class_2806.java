// Stand-in for Minecraft's ChunkStatus (net.minecraft.world.chunk.ChunkStatus): only what arcane_spells uses, in generation order.
package net.minecraft;

public class class_2806 {
    private static int count;
    public static final class_2806 field_16423 = new class_2806("structure_starts");
    // host plumbing: the steps between, for chunks run through ChunkGenerating
    public static final class_2806 CARVERS = new class_2806("carvers");
    public static final class_2806 FEATURES = new class_2806("features");
    public static final class_2806 field_12805 = new class_2806("light");

    private final String name;
    private final int index;

    private class_2806(String name) {
        this.name = name;
        this.index = count++;
    }

    public boolean method_12165(class_2806 status) {
        return index >= status.index;
    }

    @Override
    public String toString() {
        return "minecraft:" + name;
    }
}
