// Stand-in for Minecraft's UseAction (net.minecraft.util.UseAction): only what arcane_spells uses, plus NONE (the default).
package net.minecraft;

public enum class_1839 {
    field_8952,
    field_8946
}
