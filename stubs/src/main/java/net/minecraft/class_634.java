// Stand-in for Minecraft's ClientPlayNetworkHandler (net.minecraft.client.network.ClientPlayNetworkHandler): only what arcane_spells uses (a name in Fabric's disconnect event).
package net.minecraft;

public class class_634 {
}
