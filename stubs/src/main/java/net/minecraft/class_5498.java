// Stand-in for Minecraft's Perspective (net.minecraft.client.option.Perspective): only what arcane_spells uses (FIRST_PERSON, THIRD_PERSON_BACK).
package net.minecraft;

public enum class_5498 {
    field_26664,
    field_26665;

    public boolean method_31034() {
        return this == field_26664;
    }
}
