// Stand-in for Minecraft's VertexFormats (net.minecraft.client.render.VertexFormats): only what arcane_spells uses.
package net.minecraft;

public class class_290 {
    public static final class_293 field_1576 = new class_293("position_color");
}
