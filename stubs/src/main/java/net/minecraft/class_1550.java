// Stand-in for Minecraft's ElderGuardianEntity (net.minecraft.entity.mob.ElderGuardianEntity): a plain boss for `spawn elder_guardian`, nothing arcane_spells calls.
package net.minecraft;

public class class_1550 extends class_1588 {
    public class_1550(class_1299<? extends class_1550> type, class_1937 world) {
        super(type, world);
    }

    @Override
    class_5132.class_5133 fallbackAttributes() {
        return class_1588.method_26918().method_26868(class_5134.field_23716, 80.0);
    }
}
