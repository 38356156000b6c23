// Stand-in for Minecraft's PacketDecoder (net.minecraft.network.codec.PacketDecoder): only what arcane_spells uses.
package net.minecraft;

@FunctionalInterface
public interface class_9141<I, T> {
    T decode(I buf);
}
