// Stand-in for Minecraft's ItemConvertible (net.minecraft.item.ItemConvertible): only what arcane_spells uses.
package net.minecraft;

public interface class_1935 {
    class_1792 method_8389();
}
