// Stand-in for Minecraft's ItemPlacementContext (net.minecraft.item.ItemPlacementContext): a use on a block, aimed at the spot a block would be placed.
package net.minecraft;

public class class_1750 extends class_1838 {
    private final class_2338 placementPos;

    public class_1750(class_1838 context) {
        super(context.world, context.player, context.hand, context.stack, context.hit);
        class_2338 hitPos = context.hit.method_17777();
        this.placementPos = world.method_8320(hitPos).method_26215() ? hitPos : hitPos.method_10093(context.hit.method_17780());
    }

    @Override
    public class_2338 method_8037() {
        return placementPos;
    }
}
