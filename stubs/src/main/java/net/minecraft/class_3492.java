// Stand-in for Minecraft's StructurePlacementData (net.minecraft.structure.StructurePlacementData): only what arcane_spells uses; no rotation set means none.
package net.minecraft;

public class class_3492 {
    private class_2470 rotation;

    public class_3492 method_15123(class_2470 rotation) {
        this.rotation = rotation;
        return this;
    }

    class_2470 rotation() {
        return rotation;
    }
}
