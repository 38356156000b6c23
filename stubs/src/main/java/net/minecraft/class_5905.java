// Stand-in for Minecraft's TitleFadeS2CPacket (net.minecraft.network.packet.s2c.play.TitleFadeS2CPacket): only what arcane_spells uses.
package net.minecraft;

public record class_5905(int fadeInTicks, int stayTicks, int fadeOutTicks) implements class_2596<class_2602> {
}
