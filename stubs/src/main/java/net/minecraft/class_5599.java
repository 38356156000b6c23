// Stand-in for Minecraft's EntityModelLoader (net.minecraft.client.render.entity.model.EntityModelLoader): only what arcane_spells uses; layers come from Fabric's EntityModelLayerRegistry.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;

public class class_5599 {
    private final Map<class_5601, class_5607> modelParts = new HashMap<>();

    // Internal: the resource load bakes every registered layer's model data (the real one reads the game's layers, which Fabric's registry joins).
    public void reload() {
        modelParts.clear();
        EntityModelLayerRegistry.providers().forEach((layer, provider) -> modelParts.put(layer, provider.createModelData()));
    }

    public class_630 method_32072(class_5601 layer) {
        class_5607 data = modelParts.get(layer);
        if (data == null) {
            throw new IllegalArgumentException("No model for layer " + layer);
        }
        return data.createModel();
    }
}
