// Stand-in for Minecraft's TargetPredicate (net.minecraft.entity.ai.TargetPredicate): only what arcane_spells uses.
package net.minecraft;

import java.util.function.Predicate;

public class class_4051 {
    public static final class_4051 field_18092 = new class_4051(true);
    private final boolean attackable;
    private double baseMaxDistance = -1.0;
    private boolean respectsLineOfSight = true;
    private Predicate<class_1309> predicate;

    private class_4051(boolean attackable) {
        this.attackable = attackable;
    }

    // host: vanilla createAttackable / createNonAttackable
    public static class_4051 method_36625() {
        return new class_4051(true);
    }

    // host: vanilla setBaseMaxDistance, ignoreVisibility, setPredicate
    public class_4051 method_18418(double distance) {
        this.baseMaxDistance = distance;
        return this;
    }

    public class_4051 method_18424() {
        this.respectsLineOfSight = false;
        return this;
    }

    public class_4051 method_18420(Predicate<class_1309> predicate) {
        this.predicate = predicate;
        return this;
    }

    // vanilla test
    public boolean method_18419(class_1309 baseEntity, class_1309 target) {
        if (baseEntity == target) return false;
        if (!target.method_5805() || target.method_7325()) return false;
        if (target instanceof class_1657 player && player.method_7337()) return false;
        if (predicate != null && !predicate.test(target)) return false;
        if (baseEntity != null) {
            // The real test also checks whether the base can target this entity and its type, and
            // it scales the range by the target's attack distance factor; this one does neither.
            if (attackable && baseEntity.method_5722(target)) return false;
            if (baseMaxDistance > 0.0) {
                double max = Math.max(baseMaxDistance, 2.0);
                if (baseEntity.method_5858(target) > max * max) return false;
            }
            if (respectsLineOfSight && baseEntity instanceof class_1308 mob && !mob.method_5985().method_6369(target)) return false;
        }
        return true;
    }
}
