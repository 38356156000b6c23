// Stand-in for Minecraft's SubtitleS2CPacket (net.minecraft.network.packet.s2c.play.SubtitleS2CPacket): only what arcane_spells uses.
package net.minecraft;

public record class_5903(class_2561 text) implements class_2596<class_2602> {
}
