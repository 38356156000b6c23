// Stand-in for Minecraft's Biome (net.minecraft.world.biome.Biome): only what arcane_spells uses (a plain value held by the biome registry).
package net.minecraft;

public class class_1959 {
}
