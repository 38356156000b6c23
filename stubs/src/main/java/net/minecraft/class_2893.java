// Stand-in for Minecraft's GenerationStep (net.minecraft.world.gen.GenerationStep): only what arcane_spells uses.
package net.minecraft;

public final class class_2893 {
    private class_2893() {
    }

    public enum class_2894 {
        field_13169
    }
}
