// Stand-in for Minecraft's LifecycledResourceManager (net.minecraft.resource.LifecycledResourceManager): only what arcane_spells uses.
package net.minecraft;

public interface class_6860 extends class_3300, AutoCloseable {
}
