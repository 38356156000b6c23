// Stand-in for Minecraft's EntityNavigation (net.minecraft.entity.ai.pathing.EntityNavigation): only what arcane_spells uses; the "path" is a straight line to the goal.
package net.minecraft;

public abstract class class_1408 {
    protected final class_1308 entity;
    protected final class_1937 world;
    private class_1297 targetEntity;
    private class_243 target;
    private double speed;
    private boolean canSwim;
    private int stuckTicks;
    private double lastDistance = Double.MAX_VALUE;

    public class_1408(class_1308 entity, class_1937 world) {
        this.entity = entity;
        this.world = world;
    }

    public boolean method_6337(double x, double y, double z, double speed) {
        this.targetEntity = null;
        this.target = new class_243(x, y, z);
        return this.begin(speed);
    }

    public boolean method_6335(class_1297 entity, double speed) {
        this.targetEntity = entity;
        this.target = entity.method_19538();
        return this.begin(speed);
    }

    /**
     * Vanilla searches for a real path and fails when none is found; here the mob is steered in a
     * straight line toward any goal within follow range plus 16.
     */
    private boolean begin(double speed) {
        double range = entity.method_45325(class_5134.field_23717) + 16.0;
        if (entity.method_19538().method_1025(target) > range * range) {
            this.method_6340();
            return false;
        }
        this.speed = speed;
        this.stuckTicks = 0;
        this.lastDistance = Double.MAX_VALUE;
        return true;
    }

    public void method_6340() {
        this.target = null;
        this.targetEntity = null;
    }

    public boolean method_6357() {
        return target == null;
    }

    public void method_6354(boolean canSwim) {
        // Stored but never read, so water does not change movement here, unlike vanilla, where the
        // flag shapes path finding.
        this.canSwim = canSwim;
    }

    // host: whether the mob flies straight to the goal (true for bird navigation)
    protected boolean flies() {
        return false;
    }

    // vanilla tick: steer the move control at the goal until it is reached or the mob gets stuck
    public void method_6360() {
        if (target == null) return;
        if (targetEntity != null) {
            if (targetEntity.method_31481()) {
                this.method_6340();
                return;
            }
            target = targetEntity.method_19538();
        }
        double dx = target.field_1352 - entity.method_23317();
        double dy = target.field_1351 - entity.method_23318();
        double dz = target.field_1350 - entity.method_23321();
        double distance = this.flies() ? Math.sqrt(dx * dx + dy * dy + dz * dz) : Math.sqrt(dx * dx + dz * dz);
        double reach = targetEntity != null ? (entity.method_17681() + targetEntity.method_17681()) / 2.0 + 0.5
                : Math.max(0.5, entity.method_17681() / 2.0);
        if (distance <= reach && (this.flies() || Math.abs(dy) < 2.0)) {
            this.method_6340();
            return;
        }
        if (distance < lastDistance - 0.01) {
            lastDistance = distance;
            stuckTicks = 0;
        } else if (++stuckTicks > 60) {
            this.method_6340();
            return;
        }
        entity.method_5962().method_6239(target.field_1352, target.field_1351, target.field_1350, speed);
    }
}
