/*
 * Goal that drives a ranged caster. Starting and continuing use the same distance test. Each tick
 * it steers the mob into a band between minRange and maxRange, then counts down cooldown. When the
 * count runs out and the target is seen, it picks a random spell for MobSpells.cast, which also
 * decides the next cooldown.
 */
package com.lorririx.mob;

import java.util.EnumSet;

import net.minecraft.class_1268;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_243;

/** Caster brain: keeps its preferred range, backs off, and casts from its spell list. */
public class SpellAttackGoal extends class_1352 {

    private final class_1308 mob;
    private final MobSpells.Spell[] spells;
    private final double minRange;
    private final double maxRange;
    private final boolean moves;
    /**
     * The first cast waits 30 ticks after the goal is built. The counter is not reset when the
     * goal stops.
     */
    private int cooldown = 30;

    public SpellAttackGoal(class_1308 mob, MobSpells.Spell[] spells, double minRange,
                           double maxRange, boolean moves) {
        this.mob = mob;
        this.spells = spells;
        this.minRange = minRange;
        this.maxRange = maxRange;
        this.moves = moves;
        // Control flags are claimed only when the goal moves the mob. A stationary caster claims
        // none, so other goals keep movement.
        method_6265(moves ? EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406)
                : EnumSet.noneOf(class_1352.class_4134.class));
    }

    @Override
    public boolean method_6264() {
        class_1309 target = mob.method_5968();
        if (target == null || !target.method_5805()) return false;
        double d = mob.method_5739(target);
        // The goal keeps running up to 6 past maxRange, which is 17 for the mage's 11. A
        // non-moving caster also drops out once closer than minRange.
        return d <= maxRange + 6 && (moves || d >= minRange);
    }

    @Override
    public boolean method_6266() { return method_6264(); }

    @Override
    public void method_6268() {
        class_1309 target = mob.method_5968();
        if (target == null) return;
        if (moves) mob.method_5988().method_6226(target, 30f, 30f);
        double d = mob.method_5739(target);
        boolean seen = mob.method_5985().method_6369(target);

        if (moves) {
            // There are three bands. Beyond maxRange or out of sight, it paths to the target.
            // Below minRange, it retreats. Otherwise it holds still.
            if (d > maxRange || !seen) {
                // Too far (or blocked) -> close in to preferred range.
                mob.method_5942().method_6335(target, 1.0);
            } else if (d < minRange) {
                // Too close -> back off.
                mob.method_5942().method_6340();
                class_243 back = mob.method_19538().method_1020(target.method_19538());
                // Uses horizontal length only, floored at 0.01 so overlapping positions never
                // divide by zero.
                double len = Math.max(0.01, Math.sqrt(back.field_1352 * back.field_1352 + back.field_1350 * back.field_1350));
                // Sets a point 4 away horizontally at the mob's own y. For back = (3, 0, 4), len
                // is 5, so the offset is (2.4, 3.2).
                mob.method_5942().method_6337(mob.method_23317() + back.field_1352 / len * 4, mob.method_23318(),
                        mob.method_23321() + back.field_1350 / len * 4, 1.0);
            } else {
                mob.method_5942().method_6340();
            }
        }

        // The countdown keeps dropping while the cast test fails, so once it reaches zero the cast
        // fires on the first tick the target is seen within maxRange + 4.
        if (--cooldown <= 0) {
            if (seen && d <= maxRange + 4) {
                MobSpells.Spell spell = spells[mob.method_59922().method_43048(spells.length)];
                if (MobSpells.cast(mob, target, spell)) {
                    mob.method_6104(class_1268.field_5808);
                    // A successful cast waits a random 50 to 89 ticks.
                    cooldown = 50 + mob.method_59922().method_43048(40);
                } else {
                    cooldown = 10; // fizzled: retry soon
                }
            }
        }
    }
}
