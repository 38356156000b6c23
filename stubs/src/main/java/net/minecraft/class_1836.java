// Stand-in for Minecraft's TooltipType (net.minecraft.item.tooltip.TooltipType): only what arcane_spells uses, plus BASIC for the host.
package net.minecraft;

public interface class_1836 {
    class_1836 BASIC = new class_1836() {
    };
}
