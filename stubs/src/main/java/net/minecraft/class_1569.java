// Stand-in for Minecraft's Monster (net.minecraft.entity.mob.Monster): only what arcane_spells uses.
package net.minecraft;

public interface class_1569 {
}
