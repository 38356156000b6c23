// Stand-in for Minecraft's ActiveTargetGoal (net.minecraft.entity.ai.goal.ActiveTargetGoal): only what arcane_spells uses; targets the nearest matching entity in follow range.
package net.minecraft;

import java.util.EnumSet;
import java.util.function.Predicate;

public class class_1400<T extends class_1309> extends class_1405 {
    protected final Class<T> targetClass;
    protected final int reciprocalChance;
    protected class_1309 targetEntity;
    protected final class_4051 targetPredicate;

    public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility) {
        this(mob, targetClass, 10, checkVisibility, false, null);
    }

    public class_1400(class_1308 mob, Class<T> targetClass, int reciprocalChance, boolean checkVisibility,
            boolean checkCanNavigate, TargetFilter targetPredicate) {
        // The checkCanNavigate argument is dropped here, while vanilla passes it on so that
        // targets the mob cannot path to are rejected.
        super(mob, checkVisibility);
        this.targetClass = targetClass;
        this.reciprocalChance = toGoalTicks(reciprocalChance);
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18408));
        this.targetPredicate = class_4051.method_36625().method_18418(this.getFollowRange()).method_18420(targetPredicate);
        if (!checkVisibility) this.targetPredicate.method_18424();
    }

    // host: the target filter; a non-generic Predicate so raw `new class_1400(...)` calls still take lambdas and method refs
    public interface TargetFilter extends Predicate<class_1309> {
    }

    @Override
    public boolean method_6264() {
        if (reciprocalChance > 0 && field_6660.method_59922().method_43048(reciprocalChance) != 0) return false;
        this.findClosestTarget();
        return targetEntity != null;
    }

    protected void findClosestTarget() {
        double range = this.getFollowRange();
        class_238 box = field_6660.method_5829().method_1009(range, 4.0, range);
        this.targetEntity = null;
        double best = Double.MAX_VALUE;
        for (T candidate : field_6660.method_37908().method_8390(targetClass, box, e -> true)) {
            if (!targetPredicate.method_18419(field_6660, candidate)) continue;
            double distance = candidate.method_5707(field_6660.method_33571());
            if (distance < best) {
                best = distance;
                this.targetEntity = candidate;
            }
        }
    }

    @Override
    public void method_6269() {
        field_6660.method_5980(targetEntity);
        super.method_6269();
    }
}
