// Stand-in for Minecraft's VexEntity (net.minecraft.entity.mob.VexEntity): only what arcane_spells uses; a flying summon that charges its target and wastes away after its life ticks.
package net.minecraft;

public class class_1634 extends class_1588 implements class_8046 {
    // host: the summoning mob (vanilla owner); unset for summons made by players
    class_1308 owner;
    private boolean alive;
    private int lifeTicks;

    public class_1634(class_1299<? extends class_1634> type, class_1937 world) {
        super(type, world);
        this.field_6207 = new VexMoveControl();
        this.field_6194 = 3;
    }

    public static class_5132.class_5133 method_26925() {
        return class_1588.method_26918().method_26868(class_5134.field_23716, 14.0).method_26868(class_5134.field_23721, 4.0);
    }

    @Override
    protected class_1408 method_5965(class_1937 world) {
        return new class_1407(this, world);
    }

    @Override
    protected void method_5959() {
        // Vanilla VexEntity also has ChargeTargetGoal at 4, LookAtTargetGoal at 8 and
        // TrackOwnerTargetGoal at 2, and this list has none of them.
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(4, new class_1366(this, 1.0, true));
        this.field_6201.method_6277(9, new class_1361(this, class_1657.class, 3.0F, 1.0F));
        this.field_6201.method_6277(10, new class_1361(this, class_1308.class, 8.0F));
        this.field_6185.method_6277(1, new class_1399(this));
        this.field_6185.method_6277(3, new class_1400<>(this, class_1657.class, true));
    }

    @Override
    public void method_5773() {
        this.field_5960 = true;
        super.method_5773();
        this.field_5960 = false;
        this.method_5875(true);
        if (!this.method_37908().field_9236 && this.alive && --this.lifeTicks <= 0) {
            this.lifeTicks = 20;
            // Wasting away uses a generic damage source here, whereas vanilla uses starvation
            // damage.
            this.method_5643(this.method_48923().generic(), 1.0F);
        }
    }

    // vanilla VexMoveControl: speeds the velocity toward the wanted point until it is within the vex's size, then halves it
    private final class VexMoveControl extends class_1335 {
        VexMoveControl() {
            super(class_1634.this);
        }

        @Override
        public void method_6240() {
            if (!moving) return;
            class_243 to = new class_243(targetX - entity.method_23317(), targetY - entity.method_23318(), targetZ - entity.method_23321());
            double distance = to.method_1033();
            class_238 box = entity.method_5829();
            if (distance < (box.field_1320 - box.field_1323 + box.field_1325 - box.field_1322 + box.field_1324 - box.field_1321) / 3.0) {
                moving = false;
                entity.method_18799(entity.method_18798().method_1021(0.5));
                return;
            }
            entity.method_18799(entity.method_18798().method_1019(to.method_1021(speed * 0.05 / distance)));
            class_1297 target = entity.method_5968();
            class_243 facing = target == null ? entity.method_18798() : target.method_19538().method_1020(entity.method_19538());
            entity.method_36456(-(float) Math.toDegrees(Math.atan2(facing.field_1352, facing.field_1350)));
            entity.field_6283 = entity.method_36454();
        }
    }

    public void method_7181(int lifeTicks) {
        this.alive = true;
        this.lifeTicks = lifeTicks;
    }

    public class_1308 method_7182() {
        return owner;
    }

    @Override
    public class_1297 method_24921() {
        return this.method_7182();
    }
}
