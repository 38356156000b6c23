/*
 * Holds a static spell table that mobs call into. The cast method works out a launch point from
 * the mob's eyes and an aim point on the target, applies the chosen spell's effect, and sends
 * visuals through Vfx. FROST and MEND can refuse (fizzle) based on distance or on the caster's own
 * values. SpellAttackGoal uses that false result to retry soon.
 */
package com.lorririx.mob;

import com.lorririx.network.SpellVisualPayload;
import com.lorririx.spells.Vfx;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_3218;

/** Lightweight mob spell library: damage and healing spells with their visuals. */
public final class MobSpells {

    public enum Spell { SPARK, FIREBALL, FROST, MEND }

    private MobSpells() {}

    /**
     * Starts at method_33571, pushes 0.6 along the look vector from method_5828, and then drops
     * 0.2, so beams leave just in front of and below the eyes.
     */
    private static class_243 muzzle(class_1308 mob) {
        return mob.method_33571().method_1019(mob.method_5828(1.0F).method_1021(0.6)).method_1031(0, -0.2, 0);
    }

    private static void damage(class_3218 world, class_1308 mob, class_1309 target, float amount) {
        // The source built by method_48815 gets the mob in both of its slots.
        target.method_5643(world.method_48963().method_48815(mob, mob), amount);
    }

    /** Casts a spell at the target. Returns false when it fizzles. */
    public static boolean cast(class_1308 mob, class_1309 target, Spell spell) {
        // Casting needs a class_3218 world, so on the client every spell returns false with no
        // effect.
        if (!(mob.method_37908() instanceof class_3218 world)) return false;
        class_243 from = muzzle(mob);
        // Aims at 60% of the target's height. For a height of 1.8, the point sits 1.08 above
        // method_19538.
        class_243 to = target.method_19538().method_1031(0, target.method_17682() * 0.6, 0);
        // dist is used twice: as the FROST range gate and as the input to flightTicks, which is
        // given 5.0 for SPARK and 3.0 for FIREBALL.
        double dist = from.method_1022(to);

        switch (spell) {
            case SPARK -> {
                damage(world, mob, target, 2.5f);
                Vfx.send(world, "spark", 0, mob.method_19538(), to, 0f, 0, mob.method_5628());
                Vfx.beam(world, "spark", from, to, 1, SpellVisualPayload.flightTicks(dist, 5.0));
            }
            case FIREBALL -> {
                damage(world, mob, target, 3.5f);
                target.method_5639(2.0f);
                Vfx.send(world, "fireball", 0, mob.method_19538(), to, 0f, 0, mob.method_5628());
                Vfx.beam(world, "fireball", from, to, 1, SpellVisualPayload.flightTicks(dist, 3.0));
            }
            case FROST -> {
                // This gate comes before any damage. With the mage's 11.0 maximum range, a FROST
                // pick at 8 blocks fizzles, and the goal retries after 10 ticks.
                if (dist > 7.0) return false;
                damage(world, mob, target, 2.0f);
                target.method_6092(new class_1293(class_1294.field_5909, 60, 0));
                // Zeroing y before method_1029 keeps the sweep direction horizontal, measured from
                // the mob's feet toward the aim point.
                class_243 flat = new class_243(to.field_1352 - mob.method_23317(), 0,
                        to.field_1350 - mob.method_23321()).method_1029();
                Vfx.send(world, "ice_wave", 0, mob.method_19538(), to, 0f, 0, mob.method_5628());
                Vfx.sweep(world, "ice_wave", mob.method_19538(), flat, 5f);
            }
            case MEND -> {
                // Fizzles unless method_6032 is at most 0.6 × method_6063. With 24 for method_6063
                // the threshold is 14.4, so 15 fizzles while 14 passes and adds 4.
                if (mob.method_6032() > mob.method_6063() * 0.6f) return false;
                mob.method_6025(4.0f);
                Vfx.send(world, "healing", 0, mob.method_19538(), to, 0f, 0, mob.method_5628());
            }
        }
        return true;
    }
}
