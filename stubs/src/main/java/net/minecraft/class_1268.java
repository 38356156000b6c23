// Stand-in for Minecraft's Hand (net.minecraft.util.Hand): only what arcane_spells uses.
package net.minecraft;

public enum class_1268 {
    field_5808
}
