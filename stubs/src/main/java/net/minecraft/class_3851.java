// Stand-in for Minecraft's VillagerDataContainer (net.minecraft.village.VillagerDataContainer): only what arcane_spells uses.
package net.minecraft;

public interface class_3851 {
    class_3850 method_7231();
}
