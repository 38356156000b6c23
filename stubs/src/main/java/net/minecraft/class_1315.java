// Stand-in for Minecraft's EntityData (net.minecraft.entity.EntityData): only what arcane_spells uses.
package net.minecraft;

public interface class_1315 {
}
