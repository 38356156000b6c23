// Stand-in for Minecraft's Packet (net.minecraft.network.packet.Packet): only what arcane_spells uses.
package net.minecraft;

public interface class_2596<T> {
}
