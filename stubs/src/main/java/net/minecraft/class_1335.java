// Stand-in for Minecraft's MoveControl (net.minecraft.entity.ai.control.MoveControl): only what arcane_spells uses; walks straight at the wanted point.
package net.minecraft;

public class class_1335 {
    protected final class_1308 entity;
    protected double targetX;
    protected double targetY;
    protected double targetZ;
    protected double speed;
    protected boolean moving;

    public class_1335(class_1308 entity) {
        this.entity = entity;
    }

    // host: vanilla moveTo
    public void method_6239(double x, double y, double z, double speed) {
        this.targetX = x;
        this.targetY = y;
        this.targetZ = z;
        this.speed = speed;
        this.moving = true;
    }

    // vanilla tick: face the point and walk toward it at speed x movement speed, jumping up ledges
    public void method_6240() {
        if (!moving) return;
        moving = false;
        double dx = targetX - entity.method_23317();
        double dy = targetY - entity.method_23318();
        double dz = targetZ - entity.method_23321();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        if (horizontal < 1.0E-4) return;
        entity.method_36456(class_1333.changeAngle(entity.method_36454(), (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F, 90.0F));
        double forward = speed * entity.method_45325(class_5134.field_23719);
        entity.setMoveInput(dx / horizontal * forward, 0.0, dz / horizontal * forward);
        if (entity.method_24828() && (entity.horizontalCollision || dy > 0.6 && horizontal < Math.max(1.0F, entity.method_17681()))) {
            entity.method_6100(true);
        }
    }
}
