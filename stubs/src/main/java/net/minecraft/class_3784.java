// Stand-in for Minecraft's StructurePoolElement (net.minecraft.structure.pool.StructurePoolElement): only what arcane_spells uses, as a single-template element.
package net.minecraft;

public class class_3784 {
    private final class_2960 location;

    public class_3784(class_2960 location) {
        this.location = location;
    }

    public class_2960 location() {
        return location;
    }

    @Override
    public String toString() {
        return "Single[Left[" + location + "]]";
    }
}
