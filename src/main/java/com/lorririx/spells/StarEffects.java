/*
 * Star-themed spell handlers, each taking a SpellContext and returning whether the cast went off;
 * false comes only from a missing target, an empty prison or a blocked dash. starSpark, sunRay,
 * astralDash, cosmicPrison, aurora and moonShield act during the call. cometStrike, fallingStar
 * and starRain hand an impact callback to MeteorFx.fall, and gravityTrap, blackHole and supernova
 * schedule work through ScheduledTasks. Deferred work looks the caster up again by UUID, except
 * gravityTrap, which keeps the player object. The private helpers at the end forward to SpellFx.
 */
package com.lorririx.spells;

import com.lorririx.armor.MantleStats;
import com.lorririx.network.ShieldTimerPayload;

import java.util.HashSet;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3222;

public final class StarEffects {
    private StarEffects() {}

    public static boolean starSpark(SpellContext ctx) {
        var player = ctx.player();
        var world = ctx.world();
        var hit = SpellFx.trace(player, 24.0);
        // The bolt is drawn to the trace end even on a miss, and the method returns true either
        // way, so a miss still counts as a cast.
        Vfx.bolt(world, "star_spark", muzzle(player), hit, 6.0);
        if (hit.entity() != null) SpellFx.damage(world, player, hit.entity(), 4.5F);
        return true;
    }

    public static boolean cometStrike(SpellContext ctx) {
        var player = ctx.player();
        var world = ctx.world();
        var hit = SpellFx.trace(player, 30.0);
        // A block or entity hit qualifies; only a trace that hits nothing fails.
        if (!hit.hitSomething()) {
            SpellFx.msg(player, "no_target");
            return false;
        }

        var server = world.method_8503();
        var casterId = player.method_5667();
        float damage = SpellFx.scaled(player, 9.0F);
        double radius = SpellFx.radius(player, 3.0);

        // The impact callback runs when MeteorFx lands the comet, so the caster is looked up again
        // there and may be null.
        MeteorFx.fall(world, "comet_strike", hit.pos(), 2.4, 0, (float) radius, impact -> {
            var caster = server.method_3760().method_14602(casterId);
            for (var entity : SpellFx.around(world, impact, radius, caster)) {
                SpellFx.damageRaw(world, caster, entity, damage);
                SpellFx.push(entity, impact, 0.9);
            }
        });
        return true;
    }

    public static boolean moonShield(SpellContext ctx) {
        var player = ctx.player();
        int empowerment = MantleStats.empowerment(player);
        // Base duration grows 40 ticks per empowerment level before shieldDuration adjusts it:
        // level 0 gives 160, level 2 gives 240.
        int basic = SpellFx.shieldDuration(player, 160 + 40 * empowerment);
        // Bit 1: resistance applied, bit 2: absorption applied.
        int refreshed = 0;
        if (player.method_6092(new class_1293(class_1294.field_5907, basic, 0, false, true, true))) {
            refreshed |= 1;
        }
        if (player.method_6092(new class_1293(class_1294.field_5898, basic,
                empowerment >= 2 ? 1 : 0, false, true, true))) {
            refreshed |= 2;
        }
        // refreshed records which effects method_6092 accepted, e.g. 3 when both were, 1 when only
        // resistance was.
        ShieldTimerPayload.send(ctx, basic, refreshed);
        Vfx.shield(ctx.world(), "moon_shield", player, 1.5F, basic);
        if (empowerment > 0) SpellFx.msg(player, "mantle_empowered");
        return true;
    }

    public static boolean sunRay(SpellContext ctx) {
        var player = ctx.player();
        var world = ctx.world();
        var hit = SpellFx.trace(player, 32.0);
        var from = muzzle(player);
        var to = hit.pos();
        // The beam always spans to the trace end point, hit or not, and lasts 10 ticks.
        Vfx.beam(world, "sun_ray", from, to, Vfx.hitKind(hit), 10);

        // The box around the whole segment, grown by 1.5, is only a coarse filter; the exact test
        // below keeps entities whose mid-height point lies within 1.3 of the segment.
        var line = new class_238(from, to).method_1014(1.5);
        for (class_1309 entity : world.method_8390(class_1309.class, line,
                e -> e != player && e.method_5805() && !e.method_7325())) {
            var center = entity.method_19538().method_1031(0, entity.method_17682() / 2.0, 0);
            if (distanceToSegment(center, from, to) <= 1.3) {
                // Fixed 7.0 via SpellFx.damage, unlike the scaled deferred spells.
                SpellFx.damage(world, player, entity, 7.0F);
                entity.method_5639(4.0F);
            }
        }
        return true;
    }

    public static boolean fallingStar(SpellContext ctx) {
        var player = ctx.player();
        var hit = SpellFx.trace(player, 40.0);
        if (!hit.hitSomething()) {
            SpellFx.msg(player, "no_target");
            return false;
        }

        var world = ctx.world();
        var server = world.method_8503();
        var casterId = player.method_5667();
        float damage = SpellFx.scaled(player, 8.0F);
        double radius = SpellFx.radius(player, 3.0);

        // Same flow as cometStrike but with 40 reach, 8 scaled damage, and 4 passed where
        // cometStrike passes 0.
        MeteorFx.fall(world, "falling_star", hit.pos(), 2.2, 4, (float) radius, impact -> {
            var caster = server.method_3760().method_14602(casterId);
            for (var entity : SpellFx.around(world, impact, radius, caster)) {
                SpellFx.damageRaw(world, caster, entity, damage);
                entity.method_5639(2.0F);
            }
        });
        return true;
    }

    public static boolean gravityTrap(SpellContext ctx) {
        var player = ctx.player();
        var world = ctx.world();
        var server = world.method_8503();
        // Unlike the trace-based spells this never fails; targetPoint receives 10.0 as its
        // fallback.
        var hit = targetPoint(player, 24.0, 10.0);
        double radius = SpellFx.radius(player, 6.0);
        Vfx.area(world, "gravity_trap", hit, (float) radius, 40);

        // Ten pulses at ticks 0 to 36; each refreshes 25 ticks of amplifier 1 slowness, so the
        // last lingers until about tick 61.
        for (int t = 0; t < 40; t += 4) {
            ScheduledTasks.schedule(server, t, () -> {
                // Uses the player captured at cast time rather than a UUID lookup.
                for (var entity : SpellFx.around(world, hit, radius, player)) {
                    pull(entity, hit, 0.35);
                    entity.method_6092(new class_1293(class_1294.field_5909, 25, 1, false, true, true));
                }
            });
        }
        return true;
    }

    public static boolean astralDash(SpellContext ctx) {
        var player = ctx.player();
        var world = ctx.world();
        var from = player.method_19538();
        var direction = player.method_5828(1.0F);
        var to = SpellFx.reach(player, from, direction, 10.0);

        // Fails when reach returns null or the move would cover under 2 blocks.
        if (to == null || to.method_1022(from) < 2.0) {
            SpellFx.msg(player, "teleport_blocked");
            return false;
        }
        Vfx.dash(world, "astral_dash", from, to, player);
        var damaged = new HashSet<class_1309>();
        // Samples every block along the look direction, one block up, with radius 1.8; a 7.5-block
        // dash checks distances 0 to 7, eight points, and the HashSet means an entity caught by
        // several points is damaged once.
        for (double step = 0; step <= from.method_1022(to); step += 1.0) {
            damaged.addAll(SpellFx.around(world,
                    from.method_1019(direction.method_1021(step)).method_1031(0, 1, 0), 1.8, player));
        }
        for (var entity : damaged) SpellFx.damage(world, player, entity, 4.0F);

        // Damage is dealt before the teleport, and fall distance is cleared after it so the dash
        // does not end in fall damage.
        player.method_5859(to.field_1352, to.field_1351, to.field_1350);
        player.field_6017 = 0.0F;
        return true;
    }

    public static boolean cosmicPrison(SpellContext ctx) {
        var player = ctx.player();
        var world = ctx.world();
        var hit = targetPoint(player, 24.0, 8.0);
        double radius = SpellFx.radius(player, 4.0);
        // Targets are fixed at cast time; entities entering the area later are not affected.
        var trapped = new HashSet<>(SpellFx.around(world, hit, radius, player));
        if (trapped.isEmpty()) {
            SpellFx.msg(player, "no_target");
            return false;
        }
        int duration = SpellFx.duration(player, 100);
        for (var entity : trapped) {
            // Slowness amplifier 6, weakness amplifier 1 and glowing all share the scaled
            // duration.
            entity.method_6092(new class_1293(class_1294.field_5909, duration, 6, false, true, true));
            entity.method_6092(new class_1293(class_1294.field_5911, duration, 1, false, true, true));
            entity.method_6092(new class_1293(class_1294.field_5912, duration, 0, false, false, false));
        }
        Vfx.area(world, "cosmic_prison", hit, (float) radius, duration);
        return true;
    }

    public static boolean starRain(SpellContext ctx) {
        var player = ctx.player();
        var world = ctx.world();
        var server = world.method_8503();
        var casterId = player.method_5667();
        var center = targetPoint(player, 30.0, 12.0);
        double radius = SpellFx.radius(player, 6.0);
        float perHit = SpellFx.scaled(player, 3.5F);
        Vfx.area(world, "star_rain", center, (float) radius, 100);

        // Seventeen meteors, one every 6 ticks from 0 to 96, each with its t passed to
        // MeteorFx.fall.
        for (int t = 0; t < 100; t += 6) {
            double angle = world.field_9229.method_43058() * Math.PI * 2.0;
            // The square root of a uniform value spreads impacts evenly over the disc instead of
            // bunching them at the centre.
            double distance = Math.sqrt(world.field_9229.method_43058()) * radius;
            var impactPoint = center.method_1031(Math.cos(angle) * distance, 0, Math.sin(angle) * distance);
            MeteorFx.fall(world, "star_rain", impactPoint, 2.2, t, 2.2F, impact -> {
                var caster = server.method_3760().method_14602(casterId);
                // The impact radius of 2.2 is fixed and not scaled with the caster, unlike the
                // spread radius.
                for (var entity : SpellFx.around(world, impact, 2.2, caster)) {
                    SpellFx.damageRaw(world, caster, entity, perHit);
                }
            });
        }
        return true;
    }

    public static boolean aurora(SpellContext ctx) {
        var player = ctx.player();
        var world = ctx.world();
        double radius = SpellFx.radius(player, 8.0);
        int duration = SpellFx.duration(player, 120);
        float heal = SpellFx.scaledHeal(player, 3.0F);

        // Every live player within radius qualifies, the caster included at distance zero.
        for (var ally : world.method_18766(entity -> entity.method_19538()
                .method_1022(player.method_19538()) <= radius && entity.method_5805())) {
            ally.method_6025(heal);
            ally.method_6092(new class_1293(class_1294.field_5924, duration, 0, false, true, true));
            ally.method_6092(new class_1293(class_1294.field_5904, duration, 0, false, true, true));
        }
        // The visual runs 60 ticks regardless of the scaled effect duration.
        Vfx.area(world, "aurora", player.method_19538(), (float) radius, 60);
        return true;
    }

    public static boolean blackHole(SpellContext ctx) {
        var player = ctx.player();
        var world = ctx.world();
        var server = world.method_8503();
        var casterId = player.method_5667();
        var center = targetPoint(player, 30.0, 10.0);
        double pullRadius = SpellFx.radius(player, 8.0);
        double collapseRadius = SpellFx.radius(player, 6.0);
        float tickDamage = SpellFx.scaled(player, 2.0F);
        float collapseDamage = SpellFx.scaled(player, 14.0F);
        Vfx.area(world, "black_hole", center, (float) pullRadius, 80);

        // Forty pulls, every 2 ticks from 0 to 78; tick copies t for the lambda.
        for (int t = 0; t < 80; t += 2) {
            int tick = t;
            ScheduledTasks.schedule(server, t, () -> {
                var caster = server.method_3760().method_14602(casterId);
                for (var entity : SpellFx.around(world, center, pullRadius, caster)) {
                    pull(entity, center, 0.45);
                    // Damage lands only on ticks divisible by 10 (0, 10, ... 70), eight hits in
                    // all.
                    if (tick % 10 == 0) SpellFx.damageRaw(world, caster, entity, tickDamage);
                }
            });
        }

        // Collapse runs at tick 80, after the last pull, over the smaller collapse radius.
        ScheduledTasks.schedule(server, 80, () -> {
            var caster = server.method_3760().method_14602(casterId);
            Vfx.burst(world, "black_hole", center, (float) collapseRadius);
            for (var entity : SpellFx.around(world, center, collapseRadius, caster)) {
                SpellFx.damageRaw(world, caster, entity, collapseDamage);
                // Knockback of 1.2 along the horizontal line between the entity and the centre;
                // height is ignored.
                entity.method_6005(1.2, center.field_1352 - entity.method_23317(),
                        center.field_1350 - entity.method_23321());
            }
        });
        return true;
    }

    public static boolean supernova(SpellContext ctx) {
        var player = ctx.player();
        var world = ctx.world();
        var server = world.method_8503();
        var casterId = player.method_5667();
        // The centre is fixed at the caster's position on cast; moving during the 16-tick charge
        // does not move the blast.
        var center = player.method_19538();
        double radius = SpellFx.radius(player, 10.0);
        float damage = SpellFx.scaled(player, 22.0F);
        int charge = 16;
        Vfx.charge(world, "supernova", center, (float) radius, charge);

        ScheduledTasks.schedule(server, charge, () -> {
            var caster = server.method_3760().method_14602(casterId);
            Vfx.burst(world, "supernova", center, (float) radius);
            for (var entity : SpellFx.around(world, center, radius, caster)) {
                SpellFx.damageRaw(world, caster, entity, damage);
                entity.method_6005(1.6, center.field_1352 - entity.method_23317(),
                        center.field_1350 - entity.method_23321());
                // Every entity caught also gets a 60-tick effect at amplifier 0.
                entity.method_6092(new class_1293(class_1294.field_5919, 60, 0, false, true, true));
            }
        });
        return true;
    }

    // Thin delegates to the shared SpellFx helpers.
    private static class_243 muzzle(class_3222 player) { return SpellFx.muzzle(player); }
    private static class_243 targetPoint(class_3222 player, double range, double fallback) {
        return SpellFx.targetPoint(player, range, fallback);
    }
    private static void pull(class_1309 entity, class_243 center, double strength) {
        SpellFx.pull(entity, center, strength);
    }
    private static double distanceToSegment(class_243 point, class_243 start, class_243 end) {
        return SpellFx.distanceToSegment(point, start, end);
    }
}
