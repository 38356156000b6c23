// Stand-in for Fabric API's EntityModelLayerRegistry (net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry): only what arcane_spells uses; the host builds models from the map.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_5601;
import net.minecraft.class_5607;

public final class EntityModelLayerRegistry {
    private static final Map<class_5601, TexturedModelDataProvider> PROVIDERS = new LinkedHashMap<>();

    private EntityModelLayerRegistry() {
    }

    public static void registerModelLayer(class_5601 modelLayer, TexturedModelDataProvider provider) {
        PROVIDERS.put(modelLayer, provider);
    }

    // Internal: model data providers by layer, in registration order.
    public static Map<class_5601, TexturedModelDataProvider> providers() {
        return new LinkedHashMap<>(PROVIDERS);
    }

    @FunctionalInterface
    public interface TexturedModelDataProvider {
        class_5607 createModelData();
    }
}
