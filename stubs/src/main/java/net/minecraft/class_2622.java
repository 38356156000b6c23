// Stand-in for Minecraft's BlockEntityUpdateS2CPacket (net.minecraft.network.packet.s2c.play.BlockEntityUpdateS2CPacket): only what arcane_spells uses.
package net.minecraft;

public record class_2622(class_2586 blockEntity) implements class_2596<class_2602> {
    public static class_2622 method_38585(class_2586 blockEntity) {
        return new class_2622(blockEntity);
    }
}
