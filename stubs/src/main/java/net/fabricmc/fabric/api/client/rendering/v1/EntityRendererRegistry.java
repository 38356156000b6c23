// Stand-in for Fabric API's EntityRendererRegistry (net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry): only what arcane_spells uses; the host builds renderers from the map.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_5617;

public final class EntityRendererRegistry {
    private static final Map<class_1299<?>, class_5617<?>> FACTORIES = new LinkedHashMap<>();

    private EntityRendererRegistry() {
    }

    public static <E extends class_1297> void register(class_1299<? extends E> entityType,
            class_5617<E> factory) {
        FACTORIES.put(entityType, factory);
    }

    // Internal: renderer factories by entity type, in registration order.
    public static Map<class_1299<?>, class_5617<?>> factories() {
        return new LinkedHashMap<>(FACTORIES);
    }
}
