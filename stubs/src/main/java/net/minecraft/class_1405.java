// Stand-in for Minecraft's TrackTargetGoal (net.minecraft.entity.ai.goal.TrackTargetGoal): only what arcane_spells uses.
package net.minecraft;

public abstract class class_1405 extends class_1352 {
    protected final class_1308 field_6660;
    protected final boolean checkVisibility;
    protected class_1309 target;
    protected int maxTimeWithoutVisibility = 60;
    private int timeWithoutVisibility;

    public class_1405(class_1308 mob, boolean checkVisibility) {
        this.field_6660 = mob;
        this.checkVisibility = checkVisibility;
    }

    @Override
    public boolean method_6266() {
        class_1309 current = field_6660.method_5968();
        if (current == null) current = this.target;
        // Vanilla also stops for a target on the mob's own scoreboard team; there is no team check
        // here.
        if (current == null || !current.method_5805() || current.method_7325()) return false;
        if (current instanceof class_1657 player && player.method_7337()) return false;
        double range = this.getFollowRange();
        if (field_6660.method_5858(current) > range * range) return false;
        if (checkVisibility) {
            if (field_6660.method_5985().method_6369(current)) timeWithoutVisibility = 0;
            else if (++timeWithoutVisibility > toGoalTicks(maxTimeWithoutVisibility)) return false;
        }
        field_6660.method_5980(current);
        return true;
    }

    // vanilla getFollowRange
    protected double getFollowRange() {
        return field_6660.method_45325(class_5134.field_23717);
    }

    @Override
    public void method_6269() {
        this.timeWithoutVisibility = 0;
    }

    @Override
    public void method_6270() {
        field_6660.method_5980(null);
        this.target = null;
    }

    protected boolean method_6328(class_1309 target, class_4051 targetPredicate) {
        // Vanilla also rejects targets outside the mob's walk-target range.
        return target != null && targetPredicate.method_18419(field_6660, target);
    }
}
