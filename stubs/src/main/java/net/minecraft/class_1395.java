// Stand-in for Minecraft's FlyGoal (net.minecraft.entity.ai.goal.FlyGoal): only what arcane_spells uses; wanders to random points in the air.
package net.minecraft;

public class class_1395 extends class_1394 {
    public class_1395(class_1314 mob, double speed) {
        super(mob, speed);
    }

    @Override
    protected class_243 getWanderTarget() {
        class_1937 world = mob.method_37908();
        // Vanilla leans its picks toward where the mob faces; here any direction is drawn.
        for (int attempt = 0; attempt < 10; attempt++) {
            int x = (int) Math.floor(mob.method_23317()) + mob.method_59922().method_39332(-8, 8);
            int z = (int) Math.floor(mob.method_23321()) + mob.method_59922().method_39332(-8, 8);
            int ground = world.method_8624(class_2902.class_2903.field_13203, x, z);
            double y = Math.max(ground + 1, mob.method_23318() + mob.method_59922().method_39332(-3, 3));
            if (y - ground <= 8) return new class_243(x + 0.5, y, z + 0.5);
        }
        return null;
    }
}
