// Stand-in for Minecraft's ZombieEntity (net.minecraft.entity.mob.ZombieEntity): a plain hostile mob for `spawn zombie`, nothing arcane_spells calls.
package net.minecraft;

public class class_1642 extends class_1588 {
    public class_1642(class_1299<? extends class_1642> type, class_1937 world) {
        super(type, world);
    }

    @Override
    class_5132.class_5133 fallbackAttributes() {
        return class_1588.method_26918();
    }
}
