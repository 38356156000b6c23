// Stand-in for Minecraft's Inventory (net.minecraft.inventory.Inventory): only what arcane_spells uses.
package net.minecraft;

public interface class_1263 {
    int method_5439();

    class_1799 method_5438(int slot);
}
