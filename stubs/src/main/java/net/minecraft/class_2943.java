// Stand-in for Minecraft's TrackedDataHandlerRegistry (net.minecraft.entity.data.TrackedDataHandlerRegistry): only what arcane_spells uses.
package net.minecraft;

public final class class_2943 {
    public static final class_2941<Byte> field_13319 = new class_2941<>() {
    };
    public static final class_2941<Long> field_39965 = new class_2941<>() {
    };

    private class_2943() {
    }
}
