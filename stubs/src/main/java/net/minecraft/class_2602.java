// Stand-in for Minecraft's ClientPlayPacketListener (net.minecraft.network.listener.ClientPlayPacketListener): only what arcane_spells uses.
package net.minecraft;

public interface class_2602 {
}
