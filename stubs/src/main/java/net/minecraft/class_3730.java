// Stand-in for Minecraft's SpawnReason (net.minecraft.entity.SpawnReason): only what arcane_spells uses (+ SPAWN_EGG, COMMAND for the host).
package net.minecraft;

public enum class_3730 {
    field_16459, field_16469, field_16471, field_16467, field_16461, field_16465, field_16462
}
