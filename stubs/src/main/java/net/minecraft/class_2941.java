// Stand-in for Minecraft's TrackedDataHandler (net.minecraft.entity.data.TrackedDataHandler): only what arcane_spells uses.
package net.minecraft;

public interface class_2941<T> {
}
