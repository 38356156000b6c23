// Stand-in for Minecraft's Targeter (net.minecraft.entity.Targeter): only what arcane_spells uses.
package net.minecraft;

public interface class_8152 {
    class_1309 method_5968();
}
