// Stand-in for Minecraft's Widget (net.minecraft.client.gui.widget.Widget): only what arcane_spells uses.
package net.minecraft;

public interface class_8021 {
    void method_46419(int y);
}
