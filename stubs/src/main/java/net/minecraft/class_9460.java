// Stand-in for Minecraft's EquipmentHolder (net.minecraft.entity.EquipmentHolder): only what arcane_spells uses.
package net.minecraft;

public interface class_9460 {
    class_1799 method_6118(class_1304 slot);
}
