package com.lorririx.spells;

import com.lorririx.armor.MantleStats;
import com.lorririx.network.ShieldTimerPayload;

import java.util.UUID;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Behavior for every spell ability. Each effect plays its own visual through {@link Vfx} and
 * resolves gameplay server-side through {@link SpellFx}.
 *
 * <p>Return {@code true} when the spell actually happened and {@code false} when it could not
 * (no target, already full health).
 */
public final class SpellEffects {

    /**
     * Static entry points only; the class is never instantiated.
     */
    private SpellEffects() {
    }

    // ---------- active with no target ----------

    /** A flicker of magic ahead that always goes off. */
    public static boolean spark(SpellContext ctx) {
        class_3222 player = ctx.player();
        class_3218 world = ctx.world();

        // A miss still returns true, so the spell counts as cast whether or not anything was
        // struck.
        SpellFx.Trace trace = SpellFx.trace(player, 16);
        Vfx.bolt(world, "spark", SpellFx.muzzle(player), trace, 5);
        // The trace can end on a block or on nothing, and only an entity hit deals damage.
        if (trace.entity() != null) {
            SpellFx.damage(world, player, trace.entity(), 2.5f);
        }
        return true;
    }

    /** Heals the caster, unless they are already at full health. */
    public static boolean healing(SpellContext ctx) {
        class_3222 player = ctx.player();

        // A caster already at full health is refused, so nothing is healed and the spell returns
        // false.
        if (player.method_6032() >= player.method_6063()) {
            SpellFx.msg(player, "health_full");
            return false;
        }

        // Restoration goes through scaledHeal, which never rolls a crit and so never triggers the
        // pact heal.
        player.method_6025(SpellFx.scaledHeal(player, 4.0f));
        return true;
    }

    // ---------- active defensive (Mantle) ----------

    /** A shield forms around the caster, growing stronger with Mantle empowerment. */
    public static boolean shield(SpellContext ctx) {
        class_3222 player = ctx.player();
        int rank = MantleStats.empowerment(player);
        // The base is 120 + 30 × rank before scaling; rank 2 gives 180 ticks, and with duration
        // 100, no level boost and shield power 150 that becomes 270.
        int duration = SpellFx.shieldDuration(player, 120 + 30 * rank);
        // Bits of the applied effects: 1 resistance, 2 absorption.
        int mask = 0;
        // The resistance effect's third argument is 0 below rank 3 and 1 from rank 3 up.
        if (player.method_6092(new class_1293(class_1294.field_5907, duration, rank >= 3 ? 1 : 0, false, true, true))) {
            // A bit is set only when the call reports true, so the timer reports only the effects
            // that actually took.
            mask |= 1;
        }
        // Absorption needs rank 2 or more, and its third argument is rank − 2: 0 at rank 2 and 1
        // at rank 3.
        if (rank >= 2 && player.method_6092(new class_1293(class_1294.field_5898, duration, rank - 2, false, true, true))) {
            mask |= 2;
        }
        // Keep the timer bar in step with the effects, so it shows the full shield lifetime.
        ShieldTimerPayload.send(ctx, duration, mask);

        // Both the ring size and the message depend only on whether rank is above 0.
        Vfx.shield(ctx.world(), "shield", player, rank > 0 ? 1.6f : 1.4f, duration);
        if (rank > 0) {
            SpellFx.msg(player, "mantle_empowered");
        }
        return true;
    }

    // ---------- active offensive ----------

    /** A slow blazing bolt that hurts and ignites whatever it strikes. */
    public static boolean fireball(SpellContext ctx) {
        class_3222 player = ctx.player();
        class_3218 world = ctx.world();

        SpellFx.Trace trace = SpellFx.trace(player, 28);
        Vfx.bolt(world, "fireball", SpellFx.muzzle(player), trace, 3);

        if (trace.entity() != null) {
            SpellFx.damage(world, player, trace.entity(), 5.0f);
            trace.entity().method_5639(3.0f);
        }
        return true;
    }

    /**
     * Frozen air washes out in front of the caster, slowing and briefly freezing anything before it.
     */
    public static boolean iceWave(SpellContext ctx) {
        class_3222 player = ctx.player();
        class_3218 world = ctx.world();

        // The look is built from yaw with pitch fixed at 0, so the wave stays horizontal wherever
        // the caster looks up or down.
        class_243 look = class_243.method_1030(0.0f, player.method_36454());
        class_243 center = player.method_19538();
        double range = SpellFx.radius(player, 7);

        for (class_1309 e : SpellFx.around(world, center, range, player)) {
            class_243 toIt = e.method_19538().method_1020(center);
            class_243 flat = new class_243(toIt.field_1352, 0, toIt.field_1350);
            // This skips entities almost straight above or below the center, whose flat offset is
            // too short to give a direction, and anything more than 3 blocks up or down.
            if (flat.method_1033() < 0.01 || Math.abs(toIt.field_1351) > 3) {
                continue;
            }
            // Entities whose flat direction lines up with the look by less than 0.4 are outside
            // the front wedge; raising the value narrows the wave.
            if (flat.method_1029().method_1026(look) < 0.4) {
                continue;
            }
            SpellFx.damage(world, player, e, 2.0f);
            // Slow and freeze lengths are fixed tick counts that are not scaled by the caster's
            // duration stat.
            e.method_6092(new class_1293(class_1294.field_5909, 80, 1, false, true, true));
            e.method_32317(100);
        }

        Vfx.sweep(world, "ice_wave", center, look, (float) range);
        return true;
    }

    /** A pillar of lightning falls on whatever the caster points at. */
    public static boolean lightning(SpellContext ctx) {
        class_3222 player = ctx.player();

        SpellFx.Trace trace = SpellFx.trace(player, 32);
        // Any block or entity hit counts as a target; only a miss is refused.
        if (!trace.hitSomething()) {
            SpellFx.msg(player, "no_target");
            return false;
        }

        // The visual runs from 12 blocks above the hit point down to it, but only an entity hit
        // takes damage.
        Vfx.strike(ctx.world(), "lightning", trace.pos().method_1031(0, 12, 0), trace.pos());
        if (trace.entity() != null) {
            SpellFx.damage(ctx.world(), player, trace.entity(), 8.0f);
        }
        return true;
    }

    // ---------- active mobility ----------

    /** Carries the caster forward along their look, as far as there is room. */
    public static boolean teleport(SpellContext ctx) {
        class_3222 player = ctx.player();
        class_3218 world = ctx.world();

        class_243 origin = player.method_19538();
        class_243 look = player.method_5828(1.0f);
        // The furthest clear point along the look, up to eight blocks away.
        class_243 destination = SpellFx.reach(player, origin, look, 8.0);
        // A null result means not even the first half block was clear, and a destination under 1.5
        // blocks away is also refused as too short.
        if (destination == null || destination.method_1022(origin) < 1.5) {
            SpellFx.msg(player, "teleport_blocked");
            return false;
        }

        Vfx.dash(world, "teleport", origin, destination, player);
        // The destination was tested with the player's box moved from origin, which is why origin
        // has to be the player's own position.
        player.method_5859(destination.field_1352, destination.field_1351, destination.field_1350);
        player.field_6017 = 0;
        return true;
    }

    /** Borrowed wings carry the caster through the air for a short while. */
    public static boolean flight(SpellContext ctx) {
        class_3222 player = ctx.player();

        // When flight is already running the spell is refused, so an active flight is never
        // restarted or extended here.
        if (player.method_7337() || player.method_7325() || FlightManager.isActive(player)) {
            SpellFx.msg(player, "flight_unneeded");
            return false;
        }

        // The 400 base ticks are scaled by the duration stat and the cast's level boost.
        int duration = SpellFx.duration(player, 400);
        FlightManager.start(player, duration);
        Vfx.shield(ctx.world(), "flight", player, 1.0f, duration);
        return true;
    }

    // ---------- ultimate ----------

    /**
     * A flaming star falls where the caster looks. Everything in the impact radius burns, and the
     * blast scatters.
     */
    public static boolean meteor(SpellContext ctx) {
        class_3222 player = ctx.player();

        SpellFx.Trace trace = SpellFx.trace(player, 48);
        if (!trace.hitSomething()) {
            SpellFx.msg(player, "no_target");
            return false;
        }

        // The devastation lands once the star hits the ground. Capture what is needed; the caster
        // is looked up again by id at impact.
        class_3218 world = ctx.world();
        MinecraftServer server = world.method_8503();
        UUID casterId = player.method_5667();
        // Power is scaled once at cast time, so the whole blast shares a single crit roll, and any
        // pact heal happens now rather than at impact.
        float power = SpellFx.scaled(player, 15.0f);
        double blast = SpellFx.radius(player, 5);

        // The callback runs later, so it holds only the captured server, id and numbers and no
        // live player reference.
        MeteorFx.fall(world, "meteor", trace.pos(), 2.3, 0, (float) blast, point -> {
            // If this lookup yields null, scaled and damageRaw fall back to the caster-less path,
            // and around excludes no one.
            class_3222 caster = server.method_3760().method_14602(casterId);
            for (class_1309 e : SpellFx.around(world, point, blast, caster)) {
                // damageRaw is used because power is already scaled; damage would scale it a
                // second time.
                SpellFx.damageRaw(world, caster, e, power);
                e.method_5639(5);
                SpellFx.push(e, point, 0.7);
            }
        });
        return true;
    }

    // ---------- ultimate (Mantle) ----------

    /** The highest defense available: deep resistance, fire resistance, and absorption. */
    public static boolean absoluteShield(SpellContext ctx) {
        class_3222 player = ctx.player();
        int rank = MantleStats.empowerment(player);
        // The base here is 80 + 30 × rank, 30 ticks shorter than shield at the same rank.
        int duration = SpellFx.shieldDuration(player, 80 + 30 * rank);
        // Bits of the applied effects: 1 resistance, 2 absorption, 4 fire resistance.
        int mask = 0;
        // Resistance is fixed at 2 regardless of rank.
        if (player.method_6092(new class_1293(class_1294.field_5907, duration, 2, false, true, true))) {
            mask |= 1;
        }
        if (player.method_6092(new class_1293(class_1294.field_5918, duration, 0, false, true, true))) {
            mask |= 4;
        }
        // Absorption grows with rank as 1 + rank: 1 at rank 0 and 4 at rank 3.
        if (player.method_6092(new class_1293(class_1294.field_5898, duration, 1 + rank, false, true, true))) {
            mask |= 2;
        }
        ShieldTimerPayload.send(ctx, duration, mask);
        if (rank > 0) {
            SpellFx.msg(player, "mantle_empowered");
        }

        Vfx.shield(ctx.world(), "absolute_shield", player, 1.6f, duration);
        return true;
    }

    /** A choking cloud rolls where the caster points, blinding and slowing those inside it. */
    public static boolean steamCloud(SpellContext ctx) {
        class_3222 player = ctx.player();
        class_3218 world = ctx.world();

        SpellFx.Trace trace = SpellFx.trace(player, 10);
        // When the 10-block trace hits nothing, the cloud sits 6 blocks ahead of the eyes, the
        // same as targetPoint(player, 10, 6).
        class_243 center = trace.hitSomething()
                ? trace.pos()
                : player.method_33571().method_1019(player.method_5828(1.0f).method_1021(6.0));
        double radius = SpellFx.radius(player, 4);

        Vfx.area(world, "steam_cloud", center, (float) radius, 40);
        for (class_1309 e : SpellFx.around(world, center, radius, player)) {
            SpellFx.damage(world, player, e, 4.5f);
            // Both effects last a fixed 80 ticks and are not scaled by duration.
            e.method_6092(new class_1293(class_1294.field_5919, 80, 0, false, true, true));
            e.method_6092(new class_1293(class_1294.field_5909, 80, 1, false, true, true));
        }
        return true;
    }

    /** A bolt that strikes the caster's mark, then leaps to the foes around it. */
    public static boolean stormBolt(SpellContext ctx) {
        class_3222 player = ctx.player();
        class_3218 world = ctx.world();

        SpellFx.Trace trace = SpellFx.trace(player, 32);
        if (!trace.hitSomething()) {
            SpellFx.msg(player, "no_target");
            return false;
        }

        Vfx.strike(world, "storm_bolt", trace.pos().method_1031(0, 12, 0), trace.pos());
        if (trace.entity() != null) {
            // When the trace ends on a block, no one takes this 11 damage, but the chain below
            // still fires.
            SpellFx.damage(world, player, trace.entity(), 11.0f);
        }

        // The bolt chains to every other foe near the struck point, leaping from the mark to each.
        for (class_1309 e : SpellFx.around(world, trace.pos(), 4, player)) {
            // The directly struck entity already took 11 and is skipped so it is not hit a second
            // time.
            if (e == trace.entity()) {
                continue;
            }
            SpellFx.damage(world, player, e, 5.0f);
            Vfx.pulseBetween(world, "storm_bolt", trace.pos().method_1031(0, 1, 0), e.method_19538().method_1031(0, 1, 0));
        }
        return true;
    }
}
