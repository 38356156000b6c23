// Stand-in for Minecraft's SpawnGroup (net.minecraft.entity.SpawnGroup): only what arcane_spells uses.
package net.minecraft;

public enum class_1311 {
    field_6302, field_6294, field_17715
}
