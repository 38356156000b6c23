// Stand-in for Minecraft's WanderAroundFarGoal (net.minecraft.entity.ai.goal.WanderAroundFarGoal), WanderAroundGoal folded in: only what arcane_spells uses.
package net.minecraft;

import java.util.EnumSet;

public class class_1394 extends class_1352 {
    protected final class_1314 mob;
    protected final double speed;
    protected double targetX;
    protected double targetY;
    protected double targetZ;

    public class_1394(class_1314 mob, double speed) {
        this.mob = mob;
        this.speed = speed;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
    }

    @Override
    public boolean method_6264() {
        // Vanilla also refuses to start once the mob's despawn counter reaches 100; there is no
        // such check here.
        if (mob.method_5782() || mob.method_59922().method_43048(toGoalTicks(120)) != 0) return false;
        class_243 target = this.getWanderTarget();
        if (target == null) return false;
        this.targetX = target.field_1352;
        this.targetY = target.field_1351;
        this.targetZ = target.field_1350;
        return true;
    }

    // vanilla getWanderTarget: a random walkable spot within 10 blocks across and 7 up or down
    protected class_243 getWanderTarget() {
        class_1937 world = mob.method_37908();
        for (int attempt = 0; attempt < 10; attempt++) {
            int x = (int) Math.floor(mob.method_23317()) + mob.method_59922().method_39332(-10, 10);
            int z = (int) Math.floor(mob.method_23321()) + mob.method_59922().method_39332(-10, 10);
            int y = world.method_8624(class_2902.class_2903.field_13203, x, z);
            if (Math.abs(y - mob.method_23318()) <= 7) return new class_243(x + 0.5, y, z + 0.5);
        }
        return null;
    }

    @Override
    public boolean method_6266() {
        return !mob.method_5942().method_6357() && !mob.method_5782();
    }

    @Override
    public void method_6269() {
        mob.method_5942().method_6337(targetX, targetY, targetZ, speed);
    }

    @Override
    public void method_6270() {
        mob.method_5942().method_6340();
    }
}
