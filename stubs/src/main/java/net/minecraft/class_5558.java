// Stand-in for Minecraft's BlockEntityTicker (net.minecraft.block.entity.BlockEntityTicker): only what arcane_spells uses.
package net.minecraft;

@FunctionalInterface
public interface class_5558<T extends class_2586> {
    void method_31708(class_1937 world, class_2338 pos, class_2680 state, T blockEntity);
}
