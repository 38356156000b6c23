// Stand-in for Minecraft's AbstractServerCommandSource (net.minecraft.server.command.AbstractServerCommandSource): only what arcane_spells uses.
package net.minecraft;

public interface class_8839<T extends class_8839<T>> extends class_2172 {
    boolean method_9259(int level);
}
