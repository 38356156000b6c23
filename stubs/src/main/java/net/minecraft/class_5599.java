// Stand-in for Minecraft's EntityModelLoader (net.minecraft.client.render.entity.model.EntityModelLoader): only what arcane_spells uses; layers come from Fabric's EntityModelLayerRegistry.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;

public class class_5599 {
    private final Map<class_5601, class_5607> modelParts = new HashMap<>();

    public class_630 method_32072(class_5601 layer) {
        class_5607 data = modelParts.computeIfAbsent(layer, key -> {
            EntityModelLayerRegistry.TexturedModelDataProvider provider = EntityModelLayerRegistry.providers().get(key);
            return provider == null ? null : provider.createModelData();
        });
        if (data == null) {
            throw new IllegalArgumentException("No model for layer " + layer);
        }
        return data.createModel();
    }
}
