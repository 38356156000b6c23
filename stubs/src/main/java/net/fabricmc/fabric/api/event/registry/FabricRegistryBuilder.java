// Stand-in for Fabric API's FabricRegistryBuilder (net.fabricmc.fabric.api.event.registry.FabricRegistryBuilder): only what arcane_spells uses; the registry is the Registry stand-in's SimpleRegistry.
package net.fabricmc.fabric.api.event.registry;

import net.minecraft.class_2378;
import net.minecraft.class_5321;

public final class FabricRegistryBuilder<T> {
    private final class_5321<class_2378<T>> registryKey;

    private FabricRegistryBuilder(class_5321<class_2378<T>> registryKey) {
        this.registryKey = registryKey;
    }

    public static <T> FabricRegistryBuilder<T> createSimple(class_5321<class_2378<T>> registryKey) {
        return new FabricRegistryBuilder<>(registryKey);
    }

    public class_2378<T> buildAndRegister() {
        return new class_2378.SimpleRegistry<>(registryKey);
    }
}
