// Stand-in for Minecraft's RegistryWrapper (net.minecraft.registry.RegistryWrapper) and WrapperLookup: only what arcane_spells uses (the types).
package net.minecraft;

public interface class_7225<T> {
    interface class_7874 {
    }
}
