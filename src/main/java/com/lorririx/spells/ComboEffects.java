/*
 * Builds each fusion spell as a one-shot cast. Every public method reads the caster and world from
 * a SpellContext, computes sizes and amounts once at cast time, and queues its timed parts through
 * ScheduledTasks or MeteorFx. The delayed lambdas capture only the server, the caster's UUID and
 * those precomputed values, and they call caster() again each time they run, so a late task works
 * with whatever that lookup returns. Each method returns true once its work is queued; only
 * sunPrison, frostStar and starDash can return false early, when there is no target or the dash
 * path is too short.
 */
package com.lorririx.spells;

import com.lorririx.progress.PlayerStats;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1676;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4081;
import net.minecraft.server.MinecraftServer;

/**
 * Fusion spells. Every effect is scaled by the caster's combo power; delayed
 * parts look the caster up again by UUID when they fire.
 */
public final class ComboEffects {

    private ComboEffects() {}

    /** Fusion damage: the caster's combo power amplifies the output. */
    private static float dmg(class_3222 player, float base) {
        // Multiplies the stat-scaled base by comboPower / 100. A combo power of 100 leaves
        // SpellFx.scaled unchanged, and 150 turns a scaled 10 into 15. The result is fixed at cast
        // time, so later stat changes don't affect queued ticks.
        return SpellFx.scaled(player, base) * PlayerStats.compute(player).comboPower() / 100f;
    }

    private static float heal(class_3222 player, float base) {
        // Uses the same comboPower / 100 factor as dmg, applied to SpellFx.scaledHeal instead.
        return SpellFx.scaledHeal(player, base) * PlayerStats.compute(player).comboPower() / 100f;
    }

    /** Snaps a point to the surface if the surface is close enough to it. */
    private static class_243 ground(class_3218 world, class_243 at) {
        // Queries the world's height map at the floored horizontal coordinates of the point.
        int surface = world.method_8624(class_2902.class_2903.field_13197, (int)Math.floor(at.field_1352), (int)Math.floor(at.field_1350));
        // Snaps the point only when it lies within 14 blocks of that surface. With the surface at
        // 70, a point at y 60 moves to 70, but a point at y 50 is 20 away and stays where it is.
        return Math.abs(surface - at.field_1351) < 14.0 ? new class_243(at.field_1352, (double)surface, at.field_1350) : at;
    }

    private static class_243 randomSpot(class_3218 world, class_243 center, double radius) {
        // Picks a uniform angle in [0, 2π).
        double angle = world.field_9229.method_43058() * Math.PI * 2.0;
        // Taking the square root of a uniform value spreads points evenly over the disc's area
        // instead of bunching them at the centre. With radius 9, a draw of 0.25 gives distance
        // 4.5.
        double distance = Math.sqrt(world.field_9229.method_43058()) * radius;
        return ground(world, center.method_1031(Math.cos(angle) * distance, 0.0, Math.sin(angle) * distance));
    }

    private static class_3222 caster(MinecraftServer server, UUID id) {
        // Returns the online player with this UUID. Delayed lambdas call it instead of holding the
        // player object from cast time.
        return server.method_3760().method_14602(id);
    }

    /** Shattered sky — meteors rain across a wide area. */
    public static boolean meteorShower(SpellContext ctx) {
        var player = ctx.player();
        var world = ctx.world();
        var server = world.method_8503();
        UUID id = player.method_5667();
        // The target point is snapped to the ground before it is used as the centre for all twelve
        // impacts.
        class_243 target = ground(world, SpellFx.targetPoint(player, 32, 16));
        double radius = SpellFx.radius(player, 9.0);
        double meteorRadius = SpellFx.radius(player, 3.4);
        float impactDamage = dmg(player, 10f);
        Vfx.area(world, "meteor_shower", target, (float)radius, 130);
        // Twelve meteors, staggered by their fall delay: 10 + i*8 plus 0–3 random ticks. The last
        // one starts between tick 98 and 101, and its impact comes after its flight time on top of
        // that.
        for (int i = 0; i < 12; i++) {
            // Each impact spot is drawn once at cast time, so the visual and the damage use the
            // same point.
            class_243 impact = randomSpot(world, target, radius);
            // The impact lambda receives the landing point. Damage, the 5f call and the push are
            // all centred there, within meteorRadius.
            MeteorFx.fall(world, "meteor_shower", impact, MeteorFx.SMALL, 10 + i * 8 + world.field_9229.method_43048(4), (float)meteorRadius, point -> {
                var lord = caster(server, id);
                for (var affected : SpellFx.around(world, point, meteorRadius, lord)) {
                    SpellFx.damageRaw(world, lord, affected, impactDamage);
                    affected.method_5639(5f);
                    SpellFx.push(affected, point, 0.6);
                }
            });
        }
        return true;
    }

    /** Absolute zero — a charged frost burst freezes everything around the caster. */
    public static boolean iceSupernova(SpellContext ctx) {
        var player = ctx.player();
        var world = ctx.world();
        var server = world.method_8503();
        UUID id = player.method_5667();
        class_243 origin = player.method_19538();
        double radius = SpellFx.radius(player, 10.0);
        // The damage is computed before the delay, so the burst uses the caster's stats at cast
        // time.
        float damage = dmg(player, 17f);
        int delay = 14;
        // The charge visual runs for the same 14 ticks as the scheduled burst, so both end
        // together.
        Vfx.charge(world, "ice_supernova", origin, (float)radius, delay);
        // The origin is captured at cast time, so the burst happens where the caster stood even if
        // they have moved since.
        ScheduledTasks.schedule(server, delay, () -> {
            var lord = caster(server, id);
            Vfx.burst(world, "ice_supernova", origin, (float)radius);
            for (var affected : SpellFx.around(world, origin, radius, lord)) {
                SpellFx.damageRaw(world, lord, affected, damage);
                // Each target hit gets the 260 argument, a level-2 status effect lasting 100
                // ticks, and a 0.9 push away from the origin.
                affected.method_32317(260);
                affected.method_6092(new class_1293(class_1294.field_5909, 100, 2, false, true, true));
                SpellFx.push(affected, origin, 0.9);
            }
        });
        return true;
    }

    /** Skypiercer — a sustained storm of falling thunder over the whole field. */
    public static boolean thunderstorm(SpellContext ctx) {
        var player = ctx.player();
        var world = ctx.world();
        var server = world.method_8503();
        UUID id = player.method_5667();
        class_243 target = ground(world, SpellFx.targetPoint(player, 32, 14));
        double radius = SpellFx.radius(player, 9.0);
        float damage = dmg(player, 9f);
        Vfx.area(world, "thunderstorm", target, (float)radius, 180);
        // Twelve strikes spaced about 13 ticks apart: 14 + i*13 plus 0–4 random ticks. The last
        // lands between tick 157 and 161, inside the 180-tick area visual.
        for (int i = 0; i < 12; i++) {
            ScheduledTasks.schedule(server, 14 + i * 13 + world.field_9229.method_43048(5), () -> {
                var lord = caster(server, id);
                // Unlike meteorShower, the strike spot is drawn when the task fires, not at cast
                // time.
                class_243 strike = randomSpot(world, target, radius);
                // The strike visual runs from 16 blocks above the spot down to it. Damage uses a
                // fixed 2.8 radius that does not scale with the caster.
                Vfx.strike(world, "thunderstorm", strike.method_1031(0.0, 16.0, 0.0), strike);
                // Each strike only hits entities within that 2.8 radius of its own spot.
                for (var affected : SpellFx.around(world, strike, 2.8, lord)) {
                    SpellFx.damageRaw(world, lord, affected, damage);
                    affected.method_6092(new class_1293(class_1294.field_5909, 40, 1, false, true, true));
                }
            });
        }
        return true;
    }

    /** Sun trap — targets are held and burned, then the prison detonates outward. */
    public static boolean sunPrison(SpellContext ctx) {
        var player = ctx.player();
        var world = ctx.world();
        var server = world.method_8503();
        UUID id = player.method_5667();
        class_243 centre = SpellFx.targetPoint(player, 24, 8);
        double radius = SpellFx.radius(player, 5.0);
        int duration = SpellFx.duration(player, 120);
        float pulse = dmg(player, 3f);
        float flare = dmg(player, 10f);
        // Only entities inside the area at cast time get the two effects below. Later pulses query
        // the area again, so anything that walks in is also damaged.
        Set<class_1309> trapped = new HashSet<>(SpellFx.around(world, centre, radius, player));
        // With nothing in range the spell reports no_target and returns false, and no visuals or
        // tasks are queued.
        if (trapped.isEmpty()) {
            SpellFx.msg(player, "no_target");
            return false;
        }
        for (var e : trapped) {
            // A level-6 effect and a level-0 effect, both lasting the full prison duration.
            e.method_6092(new class_1293(class_1294.field_5909, duration, 6, false, true, true));
            e.method_6092(new class_1293(class_1294.field_5912, duration, 0, false, false, false));
        }
        Vfx.area(world, "sun_prison", centre, (float)radius, duration);
        // A pulse every 20 ticks, strictly before the duration ends. A duration of 120 gives
        // pulses at 20, 40, 60, 80 and 100. A duration of 20 or less gives no pulses, only the
        // final flare.
        for (int t = 20; t < duration; t += 20) {
            ScheduledTasks.schedule(server, t, () -> {
                var lord = caster(server, id);
                for (var affected : SpellFx.around(world, centre, radius, lord)) {
                    SpellFx.damageRaw(world, lord, affected, pulse);
                    affected.method_5639(2f);
                }
            });
        }
        // The flare fires at the duration tick, reaching 1.2 times the radius. A 5-block prison
        // hits out to 6 blocks and pushes with strength 0.8.
        ScheduledTasks.schedule(server, duration, () -> {
            var lord = caster(server, id);
            Vfx.burst(world, "sun_prison", centre, (float)(radius * 1.2));
            for (var affected : SpellFx.around(world, centre, radius * 1.2, lord)) {
                SpellFx.damageRaw(world, lord, affected, flare);
                SpellFx.push(affected, centre, 0.8);
            }
        });
        return true;
    }

    /** Doomfall — a gravity well opens, then a meteor lands on its heart. */
    public static boolean gravityMeteor(SpellContext ctx) {
        var player = ctx.player();
        var world = ctx.world();
        var server = world.method_8503();
        UUID id = player.method_5667();
        class_243 target = ground(world, SpellFx.targetPoint(player, 30, 12));
        double radius = SpellFx.radius(player, 7.0);
        float damage = dmg(player, 24f);
        Vfx.area(world, "gravity_meteor", target, (float)radius, 30);
        // Fifteen pull tasks at ticks 0, 2, …, 28. Each one draws targets 0.5 toward the target
        // and reapplies a short 20-tick effect.
        for (int t = 0; t < 30; t += 2) {
            ScheduledTasks.schedule(server, t, () -> {
                var lord = caster(server, id);
                for (var affected : SpellFx.around(world, target, radius, lord)) {
                    SpellFx.pull(affected, target, 0.5);
                    affected.method_6092(new class_1293(class_1294.field_5909, 20, 1, false, true, true));
                }
            });
        }
        // The meteor starts falling at tick 10, so its flight time decides how much of the pull
        // window overlaps the fall.
        MeteorFx.fall(world, "gravity_meteor", target, MeteorFx.GRAVITY, 10, (float)radius, impact -> {
            var lord = caster(server, id);
            Vfx.pulse(world, "gravity_meteor", impact, (float)radius, 55);
            for (var affected : SpellFx.around(world, impact, radius, lord)) {
                SpellFx.damageRaw(world, lord, affected, damage);
                SpellFx.push(affected, impact, 1.3);
            }
            // These tasks are scheduled from inside the impact callback, so ticks 5 to 55 count
            // from the landing. That is eleven weaker pulls of 0.3 on the same impact point.
            for (int t = 5; t < 60; t += 5) {
                ScheduledTasks.schedule(server, t, () -> {
                    // Each nested task does its own caster lookup instead of reusing the impact
                    // callback's result.
                    var again = caster(server, id);
                    for (var affected : SpellFx.around(world, impact, radius, again)) {
                        SpellFx.pull(affected, impact, 0.3);
                    }
                });
            }
        });
        return true;
    }

    /** Gearbreaker — a comet that burns the ground it lands on. */
    public static boolean fireComet(SpellContext ctx) {
        var player = ctx.player();
        var world = ctx.world();
        var server = world.method_8503();
        UUID id = player.method_5667();
        // The comet lands wherever the 36-block trace ends. No hit check is made, so it still
        // fires when the trace finds nothing.
        SpellFx.Trace trace = SpellFx.trace(player, 36);
        class_243 impact = trace.pos();
        double radius = SpellFx.radius(player, 4.5);
        float burst = dmg(player, 18f);
        float residue = dmg(player, 3f);
        // Launched from 0.6 above the muzzle with no start delay, so the flight time alone sets
        // the impact tick.
        MeteorFx.launch(world, "fire_comet", SpellFx.muzzle(player).method_1031(0.0, 0.6, 0.0), impact,
                MeteorFx.METEOR, 0, (float)radius, point -> {
            var lord = caster(server, id);
            Vfx.area(world, "fire_comet", point, (float)radius, 120);
            for (var affected : SpellFx.around(world, point, radius, lord)) {
                SpellFx.damageRaw(world, lord, affected, burst);
                affected.method_5639(8f);
                SpellFx.push(affected, point, 0.9);
            }
            // Twelve residue ticks at 0, 10, …, 110 after impact. They cover the 120-tick ground
            // visual opened above.
            for (int t = 0; t < 120; t += 10) {
                ScheduledTasks.schedule(server, t, () -> {
                    var again = caster(server, id);
                    for (var affected : SpellFx.around(world, point, radius, again)) {
                        SpellFx.damageRaw(world, again, affected, residue);
                        affected.method_5639(3f);
                    }
                });
            }
        });
        return true;
    }

    /** Frost judgement — a star falls and bursts into eight frozen spokes. */
    public static boolean frostStar(SpellContext ctx) {
        var player = ctx.player();
        var world = ctx.world();
        var server = world.method_8503();
        UUID id = player.method_5667();
        SpellFx.Trace trace = SpellFx.trace(player, 36);
        // Unlike fireComet, this spell needs the trace to hit something. Otherwise it returns
        // false and queues nothing.
        if (!trace.hitSomething()) {
            SpellFx.msg(player, "no_target");
            return false;
        }
        class_243 end = trace.pos();
        // This value is used both as the blast radius and as the length of each spoke.
        double thickness = SpellFx.radius(player, 8.0);
        float damage = dmg(player, 10f);
        MeteorFx.fall(world, "frost_star", end, MeteorFx.COMET, 6, (float)thickness, point -> {
            var lord = caster(server, id);
            // Collecting targets in a set means an entity near several spokes, such as one close
            // to the centre, is damaged only once.
            Set<class_1309> frozen = new HashSet<>();
            class_243 heart = point.method_1031(0.0, 0.4, 0.0);
            Vfx.burst(world, "frost_star", point, (float)thickness);
            for (int a = 0; a < 8; a++) {
                // Spokes are spaced at π/4 intervals, so a = 0…7 covers the full circle.
                double angle = Math.PI * 0.25 * a;
                class_243 reach = heart.method_1031(Math.cos(angle) * thickness, 0.0, Math.sin(angle) * thickness);
                // A cheap box query over the spoke, grown by 1.6, finds the candidates. The exact
                // distance test below then filters them.
                for (var affected : world.method_8390(class_1309.class, new class_238(heart, reach).method_1014(1.6),
                        entity -> entity != lord && entity.method_5805())) {
                    // The distance is measured from the entity's mid-height point to the spoke
                    // segment. Anything within 1.6 of the segment is frozen.
                    if (SpellFx.distanceToSegment(affected.method_19538().method_1031(0.0, affected.method_17682() / 2.0, 0.0), heart, reach) <= 1.6) {
                        frozen.add(affected);
                    }
                }
            }
            for (var affected : frozen) {
                SpellFx.damageRaw(world, lord, affected, damage);
                // Each frozen target gets the 200 argument, a level-2 effect lasting 80 ticks, and
                // the damage.
                affected.method_32317(200);
                affected.method_6092(new class_1293(class_1294.field_5909, 80, 2, false, true, true));
            }
        });
        return true;
    }

    /** Black halo — a growing singularity pins the field, then collapses and shatters everything. */
    public static boolean eventHorizon(SpellContext ctx) {
        var player = ctx.player();
        var world = ctx.world();
        var server = world.method_8503();
        UUID id = player.method_5667();
        class_243 centre = SpellFx.targetPoint(player, 30, 11);
        double radius = SpellFx.radius(player, 9.0);
        float crush = dmg(player, 2.5f);
        float cataclysm = dmg(player, 22f);
        int duration = 80;
        Vfx.area(world, "event_horizon", centre, (float)radius, duration);
        // Forty tasks at even ticks 0 to 78. Each step is copied into a final local so the lambda
        // can use it.
        for (int t = 0; t < duration; t += 2) {
            final int step = t;
            ScheduledTasks.schedule(server, t, () -> {
                var lord = caster(server, id);
                // The pull radius grows linearly from 2 toward the full radius. With radius 9,
                // step 40 gives 2 + 7 * 40 / 80 = 5.5.
                double now = 2.0 + (radius - 2.0) * step / duration;
                for (var affected : SpellFx.around(world, centre, now, lord)) {
                    SpellFx.pull(affected, centre, 0.4);
                    affected.method_6092(new class_1293(class_1294.field_5909, 15, 6, false, true, true));
                    // Damage only lands on steps that are multiples of 10. It ramps up as crush *
                    // (1 + step / 40): ×1 at step 0, ×2 at step 40 and ×2.75 at step 70.
                    if (step % 10 == 0) {
                        SpellFx.damageRaw(world, lord, affected, crush * (1f + step / 40f));
                    }
                }
            });
        }
        // The collapse fires at tick 80 over the full radius, regardless of how far the growing
        // radius had reached.
        ScheduledTasks.schedule(server, duration, () -> {
            var lord = caster(server, id);
            Vfx.burst(world, "event_horizon", centre, (float)radius);
            for (var affected : SpellFx.around(world, centre, radius, lord)) {
                SpellFx.damageRaw(world, lord, affected, cataclysm);
                SpellFx.push(affected, centre, 1.5);
            }
        });
        return true;
    }

    /** Solar flare — sunfire in three widening waves along the caster's gaze. */
    public static boolean solarFlare(SpellContext ctx) {
        var player = ctx.player();
        var world = ctx.world();
        var server = world.method_8503();
        UUID id = player.method_5667();
        // The origin and direction are fixed at cast time, so turning afterwards does not aim the
        // later waves.
        class_243 origin = player.method_33571();
        class_243 direction = player.method_5828(1f);
        double range = SpellFx.radius(player, 14.0);
        float face = dmg(player, 13f);
        Vfx.send(world, "solar_flare", 4, origin, origin.method_1019(direction), (float)range, 24, -1);
        for (int i = 0; i < 3; i++) {
            final int layer = i;
            // Three waves at ticks 0, 8 and 16. Each reaches a third further: with range 14 that
            // is about 4.67, 9.33 and 14.
            ScheduledTasks.schedule(server, i * 8, () -> {
                var lord = caster(server, id);
                double wave = range * (layer + 1) / 3.0;
                // Each wave is a filled cone from the origin, not a ring, so a target near the
                // caster is hit by all three waves. At face / 2 per wave, that adds up to 1.5 ×
                // face.
                for (var affected : SpellFx.around(world, origin, wave + 1.0, lord)) {
                    class_243 offset = affected.method_19538().method_1031(0.0, affected.method_17682() / 2.0, 0.0).method_1020(origin);
                    // Skips targets within 0.5 of the origin, where the normalised offset is
                    // unreliable. It then keeps only those whose normalised offset, dotted with
                    // the direction, exceeds 0.57, and that lie within the wave's reach.
                    if (offset.method_1033() > 0.5 && offset.method_1029().method_1026(direction) > 0.57 && offset.method_1033() <= wave + 1.0) {
                        SpellFx.damageRaw(world, lord, affected, face / 2f);
                        affected.method_5639(6f);
                        affected.method_6092(new class_1293(class_1294.field_5919, 40, 0, false, true, true));
                    }
                }
            });
        }
        return true;
    }

    /** Moonwell — a healing field that follows the caster and cleanses harmful effects. */
    public static boolean lunarHealing(SpellContext ctx) {
        var player = ctx.player();
        var world = ctx.world();
        var server = world.method_8503();
        UUID id = player.method_5667();
        double radius = SpellFx.radius(player, 7.0);
        int duration = SpellFx.duration(player, 160);
        float pulse = heal(player, 1.5f);
        class_243 start = player.method_19538();
        Vfx.areaFollowing(world, "lunar_healing", player, (float)radius, duration + 1);
        // Pulses run every 20 ticks, including tick 0 and the duration tick itself: a duration of
        // 160 gives nine pulses. The visual lasts duration + 1 ticks so it covers the last pulse.
        for (int t = 0; t <= duration; t += 20) {
            ScheduledTasks.schedule(server, t, () -> {
                var lord = caster(server, id);
                // The field follows the caster while the lookup finds them. Once it returns null,
                // the field stays at the position from cast time.
                class_243 centre = lord != null ? lord.method_19538() : start;
                // The query applies no caster exclusion, so the caster's own entity is included
                // whenever it is alive and inside the radius.
                for (var ally : world.method_18766(entity -> entity.method_5805() && entity.method_19538().method_1022(centre) <= radius)) {
                    ally.method_6025(pulse);
                    // The effect collection is copied before the loop so that removing entries
                    // does not change the collection being iterated.
                    for (var effect : new ArrayList<>(ally.method_6026())) {
                        // Only effects whose category equals class_4081.field_18272 are removed.
                        // Every other effect is left in place.
                        if (effect.method_5579().comp_349().method_18792() == class_4081.field_18272) {
                            ally.method_6016(effect.method_5579());
                        }
                    }
                    ally.method_6092(new class_1293(class_1294.field_5898, 40, 0, false, true, true));
                }
            });
        }
        return true;
    }

    /** Nebula blink — dash forward, leaving a star trail that burns whoever stands in it. */
    public static boolean starDash(SpellContext ctx) {
        var player = ctx.player();
        var world = ctx.world();
        var server = world.method_8503();
        UUID id = player.method_5667();
        class_243 from = player.method_19538();
        class_243 direction = player.method_5828(1f);
        double range = 14.0;
        class_243 to = SpellFx.reach(player, from, direction, range);
        // The dash is refused with teleport_blocked when reach returns null or the destination is
        // less than 3 blocks away, and the caster is not moved.
        if (to == null || to.method_1022(from) < 3.0) {
            SpellFx.msg(player, "teleport_blocked");
            return false;
        }
        float trace = dmg(player, 4f);
        List<class_243> trail = new ArrayList<>();
        // The trail has one point per block from start to end, including the start, each raised by
        // 1. A dash of 10.5 blocks gives 11 points, at d = 0 to 10.
        for (double d = 0.0; d <= from.method_1022(to); d += 1.0) {
            trail.add(from.method_1019(to.method_1020(from).method_1029().method_1021(d)).method_1031(0.0, 1.0, 0.0));
        }
        // The trail and the visual are built from the starting position before the caster is moved
        // to the end point.
        Vfx.dash(world, "star_dash", from, to, player, 60);
        // The caster is moved to the end point. A 60-tick effect then follows at level 1, with its
        // length scaled by the caster's stats.
        player.method_5859(to.field_1352, to.field_1351, to.field_1350);
        player.field_6017 = 0f;
        player.method_6092(new class_1293(class_1294.field_5904, SpellFx.duration(player, 60), 1, false, true, true));
        // Six damage ticks at 0, 10, …, 50 over the fixed trail. The trail does not follow the
        // caster after the dash.
        for (int t = 0; t < 60; t += 10) {
            ScheduledTasks.schedule(server, t, () -> {
                var lord = caster(server, id);
                // A fresh set on each tick means an entity near several trail points takes the
                // trace damage once per tick, not once per point.
                Set<class_1309> hit = new HashSet<>();
                for (var spot : trail) {
                    hit.addAll(SpellFx.around(world, spot, 1.8, lord));
                }
                for (var affected : hit) {
                    SpellFx.damageRaw(world, lord, affected, trace);
                }
            });
        }
        return true;
    }

    /** Aurora barrier — shields players inside, destroys non-player projectiles and pushes mobs out. */
    public static boolean auroraBarrier(SpellContext ctx) {
        var player = ctx.player();
        var world = ctx.world();
        var server = world.method_8503();
        // The barrier stays where it was cast and keeps no caster UUID, so no task depends on the
        // caster still being online.
        class_243 centre = player.method_19538();
        double radius = SpellFx.radius(player, 6.0);
        int duration = SpellFx.shieldDuration(player, 160);
        Vfx.area(world, "aurora_barrier", centre, (float)radius, duration);
        // Tasks run every 4 ticks while the effects last 30 ticks, so each effect is refreshed
        // well before it expires as long as the target stays inside.
        for (int t = 0; t < duration; t += 4) {
            ScheduledTasks.schedule(server, t, () -> {
                for (var ally : world.method_18766(entity -> entity.method_5805() && entity.method_19538().method_1022(centre) <= radius)) {
                    ally.method_6092(new class_1293(class_1294.field_5907, 30, 0, false, true, true));
                    ally.method_6092(new class_1293(class_1294.field_5924, 30, 0, false, true, true));
                }
                // The box is grown by radius + 2 so the projectile and intruder filters below can
                // apply their own distance limits inside it.
                var box = new class_238(centre, centre).method_1014(radius + 2.0);
                for (var projectile : world.method_8390(class_1676.class, box,
                        entity -> entity.method_19538().method_1022(centre) <= radius + 1.5)) {
                    // Only projectiles whose owner is not a class_3222 are removed. Those with a
                    // class_3222 owner pass through untouched.
                    if (!(projectile.method_24921() instanceof class_3222)) {
                        Vfx.pulse(world, "aurora_barrier", projectile.method_19538(), 0f);
                        projectile.method_31472();
                    }
                }
                for (var intruder : world.method_8390(class_1309.class, box,
                        entity -> !(entity instanceof class_3222) && entity.method_5805())) {
                    double d = intruder.method_19538().method_1022(centre);
                    // Intruders count from radius + 0.5, slightly past the edge, so a mob standing
                    // right at the boundary is still pushed away. Entities of type class_3222 are
                    // never pushed.
                    if (d <= radius + 0.5) {
                        SpellFx.push(intruder, centre, 0.5);
                    }
                }
            });
        }
        return true;
    }
}
