// Stand-in for Minecraft's StatusEffectCategory (net.minecraft.entity.effect.StatusEffectCategory): only what arcane_spells uses.
package net.minecraft;

public enum class_4081 {
    field_18271, field_18272, field_18273
}
