// Stand-in for Minecraft's PlayerAssociatedNetworkHandler (net.minecraft.server.network.PlayerAssociatedNetworkHandler): only what arcane_spells uses.
package net.minecraft;

public interface class_5629 {
    void method_14364(class_2596<?> packet);

    class_3222 method_32311();
}
