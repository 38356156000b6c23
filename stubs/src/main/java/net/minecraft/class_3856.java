// Stand-in for Minecraft's FlyingItemEntity (net.minecraft.entity.FlyingItemEntity): only what arcane_spells uses.
package net.minecraft;

public interface class_3856 {
    class_1799 method_7495();
}
