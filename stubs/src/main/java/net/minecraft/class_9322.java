// Stand-in for Minecraft's ComponentHolder (net.minecraft.component.ComponentHolder): only what arcane_spells uses.
package net.minecraft;

public interface class_9322 {
    <T> T method_57824(class_9331<? extends T> type);
}
