// Stand-in for Minecraft's WitherEntity (net.minecraft.entity.boss.WitherEntity): a plain boss for `spawn wither`, nothing arcane_spells calls.
package net.minecraft;

public class class_1528 extends class_1588 {
    public class_1528(class_1299<? extends class_1528> type, class_1937 world) {
        super(type, world);
    }

    @Override
    class_5132.class_5133 fallbackAttributes() {
        return class_1588.method_26918().method_26868(class_5134.field_23716, 300.0);
    }
}
