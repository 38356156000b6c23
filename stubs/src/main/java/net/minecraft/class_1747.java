// Stand-in for Minecraft's BlockItem (net.minecraft.item.BlockItem): only what arcane_spells uses; using it on a block places its block.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
        BLOCK_ITEMS.put(block, this);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1750 placement = new class_1750(context);
        class_2680 state = block.method_9605(placement);
        class_1937 world = placement.method_8045();
        // There is no replaceability, survival or collision check and no place sound, all of which
        // vanilla BlockItem has.
        if (state == null || !world.method_8501(placement.method_8037(), state)) {
            return class_1269.field_5811;
        }
        placement.method_8041().method_57008(1, placement.method_8036());
        return class_1269.method_29236(world.field_9236);
    }

    @Override
    public String method_7876() {
        class_2960 id = class_7923.field_41175.method_10221(block);
        return "block." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }
}
