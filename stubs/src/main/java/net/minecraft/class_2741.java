// Stand-in for Minecraft's Properties (net.minecraft.state.property.Properties): only what arcane_spells uses.
package net.minecraft;

public final class class_2741 {
    public static final class_2753 field_12481 = class_2753.of("facing", class_2350.class_2353.field_11062);
    public static final class_2746 field_12484 = class_2746.method_11825("powered");
    public static final class_2746 field_12548 = class_2746.method_11825("lit");
    public static final class_2746 field_17393 = class_2746.method_11825("has_book");

    private class_2741() {
    }
}
