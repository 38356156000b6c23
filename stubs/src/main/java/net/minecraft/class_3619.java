// Stand-in for Minecraft's PistonBehavior (net.minecraft.block.piston.PistonBehavior): only what arcane_spells uses.
package net.minecraft;

public enum class_3619 {
    field_15972
}
