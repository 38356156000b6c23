// Stand-in for Minecraft's DynamicRegistryManager (net.minecraft.registry.DynamicRegistryManager): only what arcane_spells uses; GLOBAL sees every registry, making empty ones on demand.
package net.minecraft;

public interface class_5455 extends class_7225.class_7874 {
    <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key);

    /** The one manager of the stand-in: static registries (Registries) and dynamic ones (biomes, structures, damage types …). */
    class_5455 GLOBAL = new class_5455() {
        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
            if (class_7923.field_41178 == null) {
                throw new IllegalStateException("Registries not initialised");
            }
            synchronized (class_2378.SimpleRegistry.ALL) {
                class_2378<?> registry = class_2378.SimpleRegistry.lookup(key);
                return (class_2378<E>) (registry != null ? registry : new class_2378.SimpleRegistry((class_5321) key));
            }
        }
    };
}
