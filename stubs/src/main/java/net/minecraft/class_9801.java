// Stand-in for Minecraft's BuiltBuffer (net.minecraft.client.render.BuiltBuffer): only what arcane_spells uses; holds no vertex data.
package net.minecraft;

public class class_9801 {
}
