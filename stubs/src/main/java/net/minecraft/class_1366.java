// Stand-in for Minecraft's MeleeAttackGoal (net.minecraft.entity.ai.goal.MeleeAttackGoal): only what arcane_spells uses; chases the target and hits it in reach.
package net.minecraft;

import java.util.EnumSet;

public class class_1366 extends class_1352 {
    protected final class_1314 mob;
    private final double speed;
    private final boolean pauseWhenMobIdle;
    private double targetX;
    private double targetY;
    private double targetZ;
    private int updateCountdownTicks;
    private int cooldown;
    private long lastUpdateTime;

    public class_1366(class_1314 mob, double speed, boolean pauseWhenMobIdle) {
        this.mob = mob;
        this.speed = speed;
        this.pauseWhenMobIdle = pauseWhenMobIdle;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        long time = mob.method_37908().method_8510();
        if (time - lastUpdateTime < 20L) return false;
        lastUpdateTime = time;
        class_1309 target = mob.method_5968();
        // Vanilla also needs a path to the target, or the target already in attack range, before
        // starting; here any living target is enough.
        return target != null && target.method_5805();
    }

    @Override
    public boolean method_6266() {
        class_1309 target = mob.method_5968();
        if (target == null || !target.method_5805()) return false;
        if (!pauseWhenMobIdle) return !mob.method_5942().method_6357();
        // Vanilla also stops here when the target is outside the mob's walk-target range; this
        // stub has no such check.
        return !(target instanceof class_1657 player) || !player.method_7325() && !player.method_7337();
    }

    @Override
    public void method_6269() {
        mob.method_5942().method_6335(mob.method_5968(), speed);
        mob.method_19540(true);
        this.updateCountdownTicks = 0;
        this.cooldown = 0;
    }

    @Override
    public void method_6270() {
        class_1309 target = mob.method_5968();
        if (target instanceof class_1657 player && (player.method_7325() || player.method_7337())) mob.method_5980(null);
        mob.method_19540(false);
        mob.method_5942().method_6340();
    }

    @Override
    public boolean method_38846() {
        return true;
    }

    @Override
    public void method_6268() {
        class_1309 target = mob.method_5968();
        if (target == null) return;
        mob.method_5988().method_6226(target, 30.0F, 30.0F);
        this.updateCountdownTicks = Math.max(updateCountdownTicks - 1, 0);
        if ((pauseWhenMobIdle || mob.method_5985().method_6369(target)) && updateCountdownTicks <= 0
                && (targetX == 0.0 && targetY == 0.0 && targetZ == 0.0
                || target.method_5707(new class_243(targetX, targetY, targetZ)) >= 1.0 || mob.method_59922().method_43057() < 0.05F)) {
            this.targetX = target.method_23317();
            this.targetY = target.method_23318();
            this.targetZ = target.method_23321();
            this.updateCountdownTicks = 4 + mob.method_59922().method_43048(7);
            double distance = mob.method_5858(target);
            if (distance > 1024.0) updateCountdownTicks += 10;
            else if (distance > 256.0) updateCountdownTicks += 5;
            if (!mob.method_5942().method_6335(target, speed)) updateCountdownTicks += 15;
            this.updateCountdownTicks = this.method_38848(updateCountdownTicks);
        }
        this.cooldown = Math.max(cooldown - 1, 0);
        if (cooldown <= 0 && mob.isInAttackRange(target) && mob.method_5985().method_6369(target)) {
            this.cooldown = this.method_38848(20);
            mob.method_6104(class_1268.field_5808);
            mob.method_6121(target);
        }
    }
}
