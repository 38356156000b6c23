// Stand-in for Minecraft's FlightMoveControl (net.minecraft.entity.ai.control.FlightMoveControl): only what arcane_spells uses; flies straight at the wanted point.
package net.minecraft;

public class class_1331 extends class_1335 {
    private final int maxPitchChange;
    private final boolean noGravity;

    public class_1331(class_1308 entity, int maxPitchChange, boolean noGravity) {
        super(entity);
        this.maxPitchChange = maxPitchChange;
        this.noGravity = noGravity;
    }

    @Override
    public void method_6240() {
        if (!moving) {
            if (!noGravity) entity.method_5875(false);
            return;
        }
        moving = false;
        entity.method_5875(true);
        double dx = targetX - entity.method_23317();
        double dy = targetY - entity.method_23318();
        double dz = targetZ - entity.method_23321();
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (distance < 1.0E-5) return;
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        if (horizontal > 1.0E-5) {
            entity.method_36456(class_1333.changeAngle(entity.method_36454(), (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F, 90.0F));
        }
        entity.method_36457(class_1333.changeAngle(entity.method_36455(), (float) (-(Math.atan2(dy, horizontal) * 180.0 / Math.PI)), maxPitchChange));
        // in the air vanilla accelerates by 0.02 of the input a tick against 0.91 drag: about a fifth of the flying speed
        double attribute = entity.method_24828() ? entity.method_45325(class_5134.field_23719) : 0.2 * entity.method_45325(class_5134.field_23720);
        double step = Math.min(distance, speed * attribute);
        entity.setMoveInput(dx / distance * step, dy / distance * step, dz / distance * step);
    }
}
