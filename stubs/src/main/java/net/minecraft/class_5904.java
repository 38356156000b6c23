// Stand-in for Minecraft's TitleS2CPacket (net.minecraft.network.packet.s2c.play.TitleS2CPacket): only what arcane_spells uses.
package net.minecraft;

public record class_5904(class_2561 text) implements class_2596<class_2602> {
}
