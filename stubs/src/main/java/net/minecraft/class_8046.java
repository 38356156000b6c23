// Stand-in for Minecraft's Ownable (net.minecraft.entity.Ownable): only what arcane_spells uses.
package net.minecraft;

public interface class_8046 {
    class_1297 method_24921();
}
