// Stand-in for Minecraft's CommandRegistryAccess (net.minecraft.command.CommandRegistryAccess): passed to command registration; arcane_spells reads nothing from it.
package net.minecraft;

public class class_7157 {
}
