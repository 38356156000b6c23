// Stand-in for Minecraft's BeeEntity (net.minecraft.entity.passive.BeeEntity): only what arcane_spells uses.
package net.minecraft;

public class class_4466 extends class_1296 implements class_5354 {
    public class_4466(class_1299<? extends class_4466> type, class_1937 world) {
        super(type, world);
        this.method_5875(true);
    }

    @Override
    public class_1296 method_6483(class_3218 world, class_1296 entity) {
        return (class_1296) this.method_5864().method_5883(world);
    }
}
