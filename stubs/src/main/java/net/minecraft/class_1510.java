// Stand-in for Minecraft's EnderDragonEntity (net.minecraft.entity.boss.dragon.EnderDragonEntity): a plain boss for `spawn ender_dragon`, nothing arcane_spells calls.
package net.minecraft;

public class class_1510 extends class_1308 {
    public class_1510(class_1299<? extends class_1510> type, class_1937 world) {
        super(type, world);
    }

    @Override
    class_5132.class_5133 fallbackAttributes() {
        return class_1308.method_26828().method_26868(class_5134.field_23716, 200.0);
    }
}
