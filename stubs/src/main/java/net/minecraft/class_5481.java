// Stand-in for Minecraft's OrderedText (net.minecraft.text.OrderedText): only what arcane_spells uses.
package net.minecraft;

@FunctionalInterface
public interface class_5481 {
    class_5481 field_26385 = () -> "";

    // internal: the characters of this line, as drawn
    String asString();
}
