// Stand-in for Minecraft's ModelTransformationMode (net.minecraft.client.render.model.json.ModelTransformationMode): only what arcane_spells uses.
package net.minecraft;

public enum class_811 {
    field_4318
}
