// Stand-in for Minecraft's WardenEntity (net.minecraft.entity.mob.WardenEntity): a plain boss for `spawn warden`, nothing arcane_spells calls.
package net.minecraft;

public class class_7260 extends class_1588 {
    public class_7260(class_1299<? extends class_7260> type, class_1937 world) {
        super(type, world);
    }

    @Override
    class_5132.class_5133 fallbackAttributes() {
        return class_1588.method_26918().method_26868(class_5134.field_23716, 500.0);
    }
}
