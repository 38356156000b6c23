// Stand-in for Minecraft's Frustum (net.minecraft.client.render.Frustum): only what arcane_spells uses; sees everything.
package net.minecraft;

public class class_4604 {
}
