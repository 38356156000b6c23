// Stand-in for Minecraft's FeatureRendererContext (net.minecraft.client.render.entity.feature.FeatureRendererContext): only what arcane_spells uses (as the owner of feature renderers).
package net.minecraft;

public interface class_3883<T extends class_1297, M extends class_583<T>> {
}
