package com.lorririx.spells;

import com.lorririx.dark.DarkRuntime;
import com.lorririx.progress.PlayerStats;

import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1675;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

/**
 * Shared gameplay helpers for spell effects. The parallel {@code *Raw} damage variants bypass the
 * empowerment multiplier so a caller that already scaled a base value does not scale it twice.
 */
public final class SpellFx {

    private SpellFx() {
    }

    // ---------- targeting ----------

    /** Where a ray cast ended and whether it struck an entity or a block. */
    public record Trace(class_243 start, class_243 pos, class_1309 entity, boolean blockHit) {
        /**
         * An entity hit always carries blockHit false, so this is true for either kind of hit.
         */
        public boolean hitSomething() {
            return entity != null || blockHit;
        }
    }

    /** Casts a ray from the player's eyes along their look, resolving block and entity hits. */
    public static Trace trace(class_3222 player, double range) {
        class_243 eyes = player.method_33571();
        class_243 look = player.method_5828(1.0f);
        class_243 end = eyes.method_1019(look.method_1021(range));

        class_3965 block = player.method_37908().method_17742(
                new class_3959(eyes, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, player));
        // Entity search is capped at the block hit, so entities behind a wall are never chosen.
        boolean blockHit = block.method_17783() != class_239.class_240.field_1333;
        class_243 limit = blockHit ? block.method_17784() : end;
        double limitDist = eyes.method_1022(limit);

        // The search box is the player's box swept along the look to the limit and grown by 1, and
        // the last argument is the squared distance limit.
        class_238 box = player.method_5829().method_18804(look.method_1021(limitDist)).method_1014(1.0);
        class_3966 entityHit = class_1675.method_18075(player, eyes, limit, box,
                e -> e instanceof class_1309 && e.method_5805() && !e.method_7325(), limitDist * limitDist);
        if (entityHit != null) {
            return new Trace(eyes, entityHit.method_17784(), (class_1309) entityHit.method_17782(), false);
        }
        return new Trace(eyes, limit, null, blockHit);
    }

    // ---------- per-cast level boost ----------

    /** While a cast runs at an ability level, holds its {power, duration} multipliers. */
    private static final ThreadLocal<float[]> LEVEL_BOOST = new ThreadLocal<>();

    /** While a spell is being cast through {@link #casting(String, BooleanSupplier)}, holds its id; null otherwise. */
    private static final ThreadLocal<String> CASTING = new ThreadLocal<>();

    /**
     * The id of the spell being cast on this thread, or {@code null} outside
     * {@link #casting(String, BooleanSupplier)}.
     */
    public static String casting() {
        return CASTING.get();
    }

    /** Runs {@code cast} with {@code ability} as the current spell, so nested effects can read it. */
    public static boolean casting(String ability, BooleanSupplier cast) {
        // A nested call overwrites the id and clears it on return instead of restoring the outer
        // one.
        CASTING.set(ability);
        try {
            return cast.getAsBoolean();
        } finally {
            CASTING.remove();
        }
    }

    /** Runs {@code cast} with the bonuses of ability level {@code level} applied to power and duration. */
    public static boolean castWithLevel(int level, BooleanSupplier cast) {
        // Nesting behaves the same way: the inner call replaces the boost and removes it on exit.
        LEVEL_BOOST.set(new float[]{AbilityLevels.power(level), AbilityLevels.duration(level)});
        try {
            return cast.getAsBoolean();
        } finally {
            LEVEL_BOOST.remove();
        }
    }

    private static float powerBoost() {
        float[] b = LEVEL_BOOST.get();
        return b == null ? 1.0f : b[0];
    }

    private static float durationBoost() {
        float[] b = LEVEL_BOOST.get();
        return b == null ? 1.0f : b[1];
    }

    public static void msg(class_3222 player, String key) {
        // The key is prefixed, so "no_target" becomes "message.arcane_spells.no_target".
        player.method_7353(class_2561.method_43471("message.arcane_spells." + key), true);
    }

    // ---------- archetype scaling ----------

    /** Scales effect power by the caster's spell power, their pact blessing, crits, and this cast's level. */
    public static float scaled(class_3222 caster, float amount) {
        // A null caster, such as a meteor whose caster could not be found, gets the amount
        // unscaled.
        if (caster == null) {
            return amount;
        }
        PlayerStats stats = PlayerStats.compute(caster);
        // Spell power is a percent; 10 at 120 with no boost gives 12, a pact makes it 18, and a
        // crit then makes it 27.
        float v = amount * stats.spellPower() / 100.0f * powerBoost();
        int pact = DarkRuntime.pactLevel(caster);
        // Dark pact blessing: magic hits harder.
        if (pact >= 0) {
            v *= 1.5f;
        }
        // Crit: a random chance for extra damage.
        if (stats.critChance() > 0 && caster.method_59922().method_43048(100) < stats.critChance()) {
            v *= 1.5f;
            // At pact level 3 or more, crits heal the caster a little.
            if (pact >= 3) {
                // This heal happens on every critting call, so a caller scaling once per target
                // can heal once for each target.
                caster.method_6025(2.0f);
            }
        }
        return v;
    }

    /** Scales healing by spell power and this cast's level (crits do not apply to restoration). */
    public static float scaledHeal(class_3222 caster, float amount) {
        return amount * PlayerStats.compute(caster).spellPower() / 100.0f * powerBoost();
    }

    /** Scales an area radius by blast radius. */
    public static double radius(class_3222 caster, double base) {
        // Blast radius is a percent with no level boost; 7 at 150 gives 10.5.
        return base * PlayerStats.compute(caster).blastRadius() / 100.0;
    }

    /** Scales a duration (ticks) by spell duration and this cast's level. */
    public static int duration(class_3222 caster, int ticks) {
        // 400 ticks at duration 110 with a 1.2 boost gives 528.
        return Math.round(ticks * PlayerStats.compute(caster).duration() / 100.0f * durationBoost());
    }

    /** Scales a shield's duration by Shield Power on top of the regular duration scaling. */
    public static int shieldDuration(class_3222 caster, int ticks) {
        // Rounding happens twice, once inside duration and once here.
        return Math.round(duration(caster, ticks) * PlayerStats.compute(caster).shieldPower() / 100.0f);
    }

    // ---------- damage ----------

    /** Magic damage from the caster, scaled by their spell power, pact, and crit. */
    public static void damage(class_3218 world, class_3222 caster, class_1309 target, float amount) {
        // Each call rolls its own crit, so hitting several targets gives several independent
        // rolls.
        damageRaw(world, caster, target, scaled(caster, amount));
    }

    /** Magic damage with no empowerment applied (the caller already scaled it). */
    public static void damageRaw(class_3218 world, class_3222 caster, class_1309 target, float amount) {
        // A null caster takes the source built without an attacker.
        target.method_5643(caster == null
                ? world.method_48963().method_48831()
                : world.method_48963().method_48815(caster, caster), amount);
    }

    // ---------- geometry ----------

    /** Living entities within {@code radius} of {@code center}, excluding {@code exclude}. */
    public static List<class_1309> around(class_3218 world, class_243 center, double radius, class_1297 exclude) {
        // The box only pre-filters; the exact test below adds half of each entity's method_17681
        // value to the radius.
        class_238 box = new class_238(center, center).method_1014(radius);
        return world.method_8390(class_1309.class, box, e -> e != exclude && e.method_5805()
                && !e.method_7325() && e.method_19538().method_1022(center) <= radius + e.method_17681() / 2.0);
    }

    /**
     * The furthest point along {@code direction}, in half-block steps from {@code from}, where the
     * player's box fits. Each step tries its own height and up to one block above it, then the
     * starting height and up to one block above that. Stops at the first step with no room, and
     * returns {@code null} when not even the first half block is clear.
     */
    public static class_243 reach(class_3222 player, class_243 from, class_243 direction, double maxDistance) {
        class_3218 world = player.method_51469();
        class_243 best = null;
        // Steps run 0.5, 1.0, and so on up to maxDistance, which is 16 steps for 8.0.
        for (double d = 0.5; d <= maxDistance; d += 0.5) {
            class_243 step = from.method_1019(direction.method_1021(d));
            class_243 clear = null;
            // Each step tries its own height first and falls back to the starting height, so the
            // path can step up or level out.
            for (double[] anchor : new double[][]{{step.field_1351}, {step.field_1351 + 0.5}, {step.field_1351 + 1.0}, {from.field_1351}, {from.field_1351 + 0.5}, {from.field_1351 + 1.0}}) {
                class_243 candidate = new class_243(step.field_1352, anchor[0], step.field_1350);
                if (world.method_8587(player, player.method_5829().method_997(candidate.method_1020(from)))) {
                    clear = candidate;
                    break;
                }
            }
            if (clear == null) {
                // The walk stops at the first step with no room, so the result never lies past an
                // obstacle.
                break;
            }
            best = clear;
        }
        return best;
    }

    /** Where the player's look ray hits within {@code range}, else a point {@code fallback} blocks ahead of the eyes. */
    public static class_243 targetPoint(class_3222 player, double range, double fallback) {
        Trace trace = trace(player, range);
        return trace.hitSomething() ? trace.pos()
                : player.method_33571().method_1019(player.method_5828(1.0f).method_1021(fallback));
    }

    /** A point a step ahead of and just beneath the eyes: where a projectile should leave from. */
    public static class_243 muzzle(class_3222 player) {
        return player.method_33571().method_1019(player.method_5828(1.0f).method_1021(0.6)).method_1031(0, -0.2, 0);
    }

    /** Drags {@code target} toward {@code center} by {@code strength}. */
    public static void pull(class_1309 target, class_243 center, double strength) {
        class_243 toCenter = center.method_1020(target.method_19538().method_1031(0, target.method_17682() / 2.0, 0));
        double len = toCenter.method_1033();
        // Inside 0.4 of the center the pull does nothing, which avoids dividing by a near-zero
        // length.
        if (len < 0.4) {
            return;
        }
        // The pull aims at the target's mid-height, and its length is always strength.
        target.method_60491(toCenter.method_1021(strength / len));
        target.field_6037 = true;
    }

    /** Blows {@code target} away from {@code center} by {@code strength}. */
    public static void push(class_1309 target, class_243 center, double strength) {
        class_243 away = target.method_19538().method_1020(center);
        // The 0.3 floor limits the push near the center: at distance 0.15 the push is strength ×
        // 0.5, plus the fixed 0.25 lift.
        double len = Math.max(0.3, away.method_1033());
        target.method_60491(away.method_1021(strength / len).method_1031(0, 0.25, 0));
        target.field_6037 = true;
    }

    /** Distance from {@code point} to the segment between {@code a} and {@code b}. */
    public static double distanceToSegment(class_243 point, class_243 a, class_243 b) {
        class_243 ab = b.method_1020(a);
        double lenSq = ab.method_1027();
        // A segment shorter than about 0.001 is treated as the single point a.
        if (lenSq < 1.0e-6) {
            return point.method_1022(a);
        }
        // Clamping t to 0..1 makes points beyond either end measure to that end.
        double t = Math.clamp(point.method_1020(a).method_1026(ab) / lenSq, 0.0, 1.0);
        return point.method_1022(a.method_1019(ab.method_1021(t)));
    }
}
