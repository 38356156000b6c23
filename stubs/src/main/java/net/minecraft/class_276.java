// Stand-in for Minecraft's Framebuffer (net.minecraft.client.gl.Framebuffer): only what arcane_spells uses; no GL target behind it.
package net.minecraft;

public class class_276 {
}
