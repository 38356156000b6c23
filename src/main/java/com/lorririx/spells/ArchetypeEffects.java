/*
 * Turns a data-driven spell description into server-side actions for twelve shapes, each handled
 * by one private method chosen by the switch in cast. Each shape reads the player and world from
 * the context and scales its numbers through SpellFx from the caster. It then finds living targets
 * with SpellFx.around, damages them, and hands on-hit statuses and fire to applyHit. Delayed or
 * repeated parts are queued with ScheduledTasks. Those tasks re-look up the caster by UUID on each
 * run, so a caster who has logged off is seen as null instead of a stale object. Visual packets go
 * out through Vfx alongside the gameplay work.
 */
package com.lorririx.spells;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2743;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.server.MinecraftServer;

/**
 * The generic interpreter: one effect per spell *shape*, parameterized entirely by its {@link Spec}.
 * No spec-specific code anywhere. Visuals are driven by server-sent VFX packets ({@link Vfx}).
 */
public final class ArchetypeEffects {
    private ArchetypeEffects() {}

    /**
     * Looks up the spec once, so an unknown id fails here with IllegalArgumentException rather
     * than at cast time; the returned effect keeps that same spec for every later cast.
     */
    public static SpellEffect of(String id) {
        Spec spec = ArchetypeSpecs.get(id);
        if (spec == null) throw new IllegalArgumentException("No spec for " + id);
        return ctx -> cast(spec, ctx);
    }

    /**
     * The switch covers every shape constant, and its result is the shape's own answer: dash,
     * chain and root return false when they refuse to fire, and the other shapes always return
     * true.
     */
    public static boolean cast(Spec spec, SpellContext ctx) {
        return switch (spec.type) {
            case CLEAVE -> cleave(spec, ctx);
            case CONE -> cone(spec, ctx);
            case NOVA -> nova(spec, ctx);
            case BEAM -> beam(spec, ctx);
            case DASH -> dash(spec, ctx);
            case LEAP -> leap(spec, ctx);
            case SELF -> self(spec, ctx);
            case HEAL -> heal(spec, ctx);
            case CHAIN -> chain(spec, ctx);
            case ZONE -> zone(spec, ctx);
            case RAIN -> rain(spec, ctx);
            case ROOT -> root(spec, ctx);
        };
    }

    // --- shared ---------------------------------------------------------------------------------

    private static void applyHit(Spec spec, class_1309 target) {
        // Fire is applied only for a positive value; zero or negative leaves the target alone.
        if (spec.fire > 0) target.method_5639(spec.fire);
        for (Spec.Status s : spec.statuses) {
            // Only statuses not flagged self land on the target; self statuses are handled by
            // applySelf instead.
            if (!s.self()) target.method_6092(new class_1293(s.effect(), s.ticks(), s.amplifier(), false, true, true));
        }
    }

    private static void applySelf(Spec spec, class_3222 player) {
        for (Spec.Status s : spec.statuses) {
            if (s.self()) {
                // Durations of 100 ticks or more go through SpellFx.duration for this player, and
                // shorter ones are used as written; for example, a 60-tick status stays 60, while
                // a 200-tick one becomes whatever duration scaling returns.
                int ticks = s.ticks() >= 100 ? SpellFx.duration(player, s.ticks()) : s.ticks();
                player.method_6092(new class_1293(s.effect(), ticks, s.amplifier(), false, true, true));
            }
        }
    }

    private static class_243 chestOf(class_3222 player) {
        // Raises the position by 0.6 of method_17682 on the middle coordinate, the same offset
        // chain uses for its arc end points.
        return player.method_19538().method_1031(0, player.method_17682() * 0.6, 0);
    }

    private static class_3222 online(MinecraftServer server, UUID id) {
        // Returns null when no player with that UUID is found on the server, and every scheduled
        // task checks or passes along that result.
        return server.method_3760().method_14602(id);
    }

    // --- CLEAVE ---------------------------------------------------------------------------------

    private static boolean cleave(Spec spec, SpellContext ctx) {
        class_3222 player = ctx.player();
        class_3218 level = ctx.world();
        // flat zeroes the middle component, so the arc test ignores pitch; looking straight up or
        // down falls back to the default direction inside flat.
        class_243 facing = flat(player.method_5828(1.0F));
        double reach = SpellFx.radius(player, spec.range);
        float damage = SpellFx.scaled(player, spec.damage);
        class_243 chest = chestOf(player);

        for (class_1309 target : SpellFx.around(level, chest, reach, player)) {
            class_243 toTarget = target.method_19538().method_1020(player.method_19538());
            // A target is hit if it stands almost exactly on the caster (squared offset under
            // 0.01, where no direction can be formed) or if its flattened direction scores above
            // 0.3 against facing, a wide frontal arc.
            if (toTarget.method_1027() < 0.01 || flat(toTarget).method_1026(facing) > 0.3) {
                SpellFx.damageRaw(level, player, target, damage);
                // The push source sits half a unit behind the caster along facing, so even a
                // target at the caster's own position gets a defined direction away from them.
                SpellFx.push(target, player.method_19538().method_1020(facing.method_1021(0.5)), spec.push);
                applyHit(spec, target);
            }
        }
        Vfx.sweep(level, spec.id, chest, facing, (float) reach);
        return true;
    }

    // --- CONE (sustained, animation-paced) ------------------------------------------------------

    private static boolean cone(Spec spec, SpellContext ctx) {
        class_3222 player = ctx.player();
        class_3218 level = ctx.world();
        MinecraftServer server = level.method_8503();
        UUID casterId = player.method_5667();
        double range = SpellFx.radius(player, spec.range);
        float dps = SpellFx.scaled(player, spec.damage);
        class_243 origin = player.method_33571();
        class_243 facing = player.method_5828(1.0F);

        // One packet covers the whole cone: it starts half a unit ahead and 0.3 below the eye and
        // ends at full range, and it carries spec.ticks as its length so the client can play it
        // while the server ticks below run.
        Vfx.send(level, spec.id, 4, origin.method_1019(facing.method_1021(0.5)).method_1031(0, -0.3, 0),
                origin.method_1019(facing.method_1021(range)), (float) range, spec.ticks, player.method_5628());

        // One task is queued every spec.interval ticks below spec.ticks; for example, ticks 20 and
        // interval 5 give ticks 0, 5, 10 and 15.
        for (int t = 0; t < spec.ticks; t += spec.interval) {
            ScheduledTasks.schedule(server, t, () -> {
                class_3222 caster = online(server, casterId);
                // A caster who has left or died stops all remaining ticks of the cone with no
                // damage.
                if (caster == null || !caster.method_5805()) return;
                // Eye and direction are read fresh on each tick, so the cone follows where the
                // caster is aiming now, not where they aimed at cast time.
                class_243 eye = caster.method_33571();
                class_243 dir = caster.method_5828(1.0F);
                // The search sphere is centred on the eye with radius range, enclosing the whole
                // cone. The test below trims it to the real cone.
                for (class_1309 target : SpellFx.around(level, eye, range, caster)) {
                    class_243 to = target.method_19538().method_1031(0, target.method_17682() * 0.5, 0)
                            .method_1020(eye);
                    // The target's mid-height is used, and anything closer than 1.0 is hit
                    // regardless of angle, since a direction from so near the eye is unreliable;
                    // otherwise the normalized product with dir must exceed 0.8, a narrow cone.
                    if (to.method_1033() <= range
                            && (to.method_1033() < 1.0 || to.method_1029().method_1026(dir) > 0.8)) {
                        SpellFx.damageRaw(level, caster, target, dps);
                        // Set back to 0 after each hit, as in zone and chain, so the next tick's
                        // damage is not blocked by the previous one.
                        target.field_6008 = 0;
                        applyHit(spec, target);
                    }
                }
            });
        }
        return true;
    }

    // --- NOVA -----------------------------------------------------------------------------------

    private static boolean nova(Spec spec, SpellContext ctx) {
        class_3222 player = ctx.player();
        class_3218 level = ctx.world();
        MinecraftServer server = level.method_8503();
        UUID casterId = player.method_5667();
        double radius = SpellFx.radius(player, spec.radius);
        float damage = SpellFx.scaled(player, spec.damage);
        // Captured now and used as the blast centre when there is no delay, or when the caster is
        // gone by the time it goes off.
        class_243 validOrigin = player.method_19538();

        if (spec.delay > 0) Vfx.charge(level, spec.id, validOrigin, (float) radius, spec.delay);

        // With a delay of 0 the task is still queued and not run inline; its distinct feature is
        // that it always uses the captured position.
        ScheduledTasks.schedule(server, spec.delay, () -> {
            class_3222 caster = online(server, casterId);
            // With a positive delay the blast follows the caster's current position, so a caster
            // who moves during the charge carries the explosion with them.
            class_243 origin = spec.delay > 0 && caster != null ? caster.method_19538() : validOrigin;
            // caster may be null here, and it is passed through unchanged to the search and damage
            // calls.
            blast(spec, level, caster, origin, radius, damage);
        });
        return true;
    }

    private static void blast(Spec spec, class_3218 level, class_3222 caster, class_243 origin,
                              double radius, float damage) {
        // The search centre is lifted by 1 above origin, which is used unchanged for the push
        // source and burst visual.
        for (class_1309 target : SpellFx.around(level, origin.method_1031(0, 1, 0), radius, caster)) {
            SpellFx.damageRaw(level, caster, target, damage);
            // Only a positive push moves targets, so a spec without push leaves them in place.
            if (spec.push > 0) SpellFx.push(target, origin, spec.push);
            applyHit(spec, target);
        }
        Vfx.burst(level, spec.id, origin, (float) radius);
    }

    // --- BEAM (instant ray, stopped by blocks) --------------------------------------------------

    private static boolean beam(Spec spec, SpellContext ctx) {
        class_3222 player = ctx.player();
        class_3218 level = ctx.world();
        double range = SpellFx.radius(player, spec.range);
        class_243 eye = player.method_33571();
        class_243 facing = player.method_5828(1.0F);
        class_243 fallbackEnd = eye.method_1019(facing.method_1021(range));

        // The block ray runs from the eye to the full-range point and ignores the shooter; a miss
        // leaves end at full range.
        class_3965 block = level.method_17742(new class_3959(eye, fallbackEnd,
                class_3959.class_3960.field_17558, class_3959.class_242.field_1348, player));
        boolean hitBlock = block.method_17783() != class_239.class_240.field_1333;
        class_243 end = hitBlock ? block.method_17784() : fallbackEnd;
        // The visual starts at the muzzle, but the damage segment starts at the eye, so the drawn
        // beam and the hit line are not quite the same.
        class_243 origin = SpellFx.muzzle(player);

        float fire = SpellFx.scaled(player, spec.damage);
        int hits = 0;
        // The search sphere is centred on the segment midpoint with half its length plus
        // spec.radius as radius, which encloses the whole beam plus its width; the segment
        // distance below trims it to the real beam.
        for (class_1309 target : SpellFx.around(level, eye.method_1019(end).method_1021(0.5),
                eye.method_1022(end) / 2.0 + spec.radius, player)) {
            class_243 chest = target.method_19538().method_1031(0, target.method_17682() * 0.5, 0);
            // The tolerance widens by half of method_17681, so wider targets are hit a little
            // further from the line; spec.radius here is not scaled by SpellFx.radius, unlike
            // range.
            if (SpellFx.distanceToSegment(chest, eye, end) <= spec.radius + target.method_17681() / 2.0) {
                SpellFx.damageRaw(level, player, target, fire);
                if (spec.push > 0) SpellFx.push(target, eye, spec.push);
                applyHit(spec, target);
                hits++;
            }
        }
        // End marker: 1 = entity hit, 2 = block hit, 0 = nothing.
        Vfx.beam(level, spec.id, origin, end, hits > 0 ? 1 : hitBlock ? 2 : 0, 3);
        return true;
    }

    // --- DASH -----------------------------------------------------------------------------------

    private static boolean dash(Spec spec, SpellContext ctx) {
        class_3222 player = ctx.player();
        class_3218 level = ctx.world();
        class_243 start = player.method_19538();
        class_243 dir = player.method_5828(1.0F);
        // A null destination, or one under 2.0 away, refuses the dash with a message and returns
        // false before anything is changed.
        class_243 dest = SpellFx.reach(player, start, dir, SpellFx.radius(player, spec.range));
        if (dest == null || dest.method_1022(start) < 2.0) {
            SpellFx.msg(player, "teleport_blocked");
            return false;
        }
        Vfx.dash(level, spec.id, start, dest, player, 20);
        // Sweep the path for enemies.
        Set<class_1309> hit = new HashSet<>();
        // Samples the path every 1.0 from the start up to the destination; a 6.5 distance gives
        // samples at 0 through 6, seven spheres of 1.8 lifted by 1.
        for (double d = 0; d <= start.method_1022(dest); d += 1.0) {
            // Overlapping spheres find the same entity several times, and the set makes sure each
            // one is damaged only once.
            hit.addAll(SpellFx.around(level, start.method_1019(dir.method_1021(d)).method_1031(0, 1, 0), 1.8, player));
        }
        float damage = SpellFx.scaled(player, spec.damage);
        for (class_1309 e : hit) {
            SpellFx.damageRaw(level, player, e, damage);
            applyHit(spec, e);
        }
        // The caster moves only after the damage pass, so path damage is credited from the
        // starting position.
        player.method_5859(dest.field_1352, dest.field_1351, dest.field_1350);
        // Reset to 0 right after moving, the same as leap does after launching.
        player.field_6017 = 0.0F;
        applySelf(spec, player);
        return true;
    }

    // --- LEAP (launch now, slam on landing) -----------------------------------------------------

    private static boolean leap(Spec spec, SpellContext ctx) {
        class_3222 player = ctx.player();
        class_3218 level = ctx.world();
        MinecraftServer server = level.method_8503();
        UUID casterId = player.method_5667();
        class_243 facing = flat(player.method_5828(1.0F));
        // Launch speed is the flattened facing times spec.push on the flat axes and spec.lift on
        // the middle one, so pitch does not change the launch angle.
        player.method_18799(new class_243(facing.field_1352 * spec.push, spec.lift, facing.field_1350 * spec.push));
        player.field_6037 = true;
        // Marks the caster and sends the new state to its own connection immediately, so the
        // client sees the launch without waiting.
        player.field_13987.method_14364(new class_2743(player));
        player.field_6017 = 0.0F;
        applySelf(spec, player);

        // Points the visual trail along 8× the push and 6× the lift; these multipliers only shape
        // the effect's end point.
        Vfx.dash(level, spec.id, player.method_19538(),
                player.method_19538().method_1031(facing.field_1352 * spec.push * 8, spec.lift * 6,
                        facing.field_1350 * spec.push * 8),
                player, 24);

        // Without a delay, leap is only a launch with no slam.
        if (spec.delay > 0) {
            double radius = SpellFx.radius(player, spec.radius);
            float damage = SpellFx.scaled(player, spec.damage);
            // Shared by all 41 tasks (delay through delay + 40) so that only the first one to see
            // the caster grounded, or the final one, makes the blast; every later task returns at
            // once.
            AtomicBoolean done = new AtomicBoolean();
            for (int t = spec.delay; t <= spec.delay + 40; t++) {
                final boolean last = t == spec.delay + 40;
                ScheduledTasks.schedule(server, t, () -> {
                    if (done.get()) return;
                    class_3222 caster = online(server, casterId);
                    // A caster who has left cancels the slam for good.
                    if (caster == null) {
                        done.set(true);
                        return;
                    }
                    // Slams on the first tick the caster is grounded, or at the last tick even in
                    // mid-air, so the slam always ends within 40 ticks after the delay.
                    if (caster.method_24828() || last) {
                        done.set(true);
                        blast(spec, level, caster, caster.method_19538(), radius, damage);
                    }
                });
            }
        }
        return true;
    }

    // --- SELF -----------------------------------------------------------------------------------

    private static boolean self(Spec spec, SpellContext ctx) {
        class_3222 player = ctx.player();
        // The scaled length is used only for the shield visual; applySelf scales each self status
        // on its own terms.
        int ticks = SpellFx.duration(player, spec.ticks);
        applySelf(spec, player);
        // The shield size is the raw spec.radius, not passed through SpellFx.radius.
        Vfx.shield(ctx.world(), spec.id, player, (float) spec.radius, ticks);
        return true;
    }

    // --- HEAL (instant heal for the caster and nearby players) ----------------------------------

    private static boolean heal(Spec spec, SpellContext ctx) {
        class_3222 player = ctx.player();
        class_3218 level = ctx.world();
        double radius = SpellFx.radius(player, spec.radius);
        float amount = SpellFx.scaledHeal(player, spec.heal);
        List<class_3222> affected = new ArrayList<>();
        // The caster comes first and is always healed, whatever the radius.
        affected.add(player);
        for (class_3222 other : level.method_18456()) {
            // Other players must be alive, must fail method_7325, and must be within radius of the
            // caster, edge included.
            if (other != player && other.method_5805() && !other.method_7325()
                    && other.method_19538().method_1022(player.method_19538()) <= radius) {
                affected.add(other);
            }
        }
        for (class_3222 p : affected) {
            // Every player gets the same amount, scaled from the caster's stats, not each player's
            // own.
            p.method_6025(amount);
            applySelf(spec, p);
            // The caster gets no pulse; their feedback is the area visual that follows them below.
            if (p != player) Vfx.pulse(level, spec.id, p.method_19538(), 1.2F);
        }
        Vfx.areaFollowing(level, spec.id, player, (float) radius, 40);
        return true;
    }

    // --- CHAIN ----------------------------------------------------------------------------------

    private static boolean chain(Spec spec, SpellContext ctx) {
        class_3222 caster = ctx.player();
        class_3218 level = ctx.world();
        MinecraftServer server = level.method_8503();
        UUID casterId = caster.method_5667();
        SpellFx.Trace trace = SpellFx.trace(caster, SpellFx.radius(caster, spec.range));
        class_1309 first = trace.entity();
        // With nothing under the trace, the spell refuses with a message and returns false.
        if (first == null) {
            SpellFx.msg(caster, "no_target");
            return false;
        }
        float damage = SpellFx.scaled(caster, spec.damage);
        class_243 from = SpellFx.muzzle(caster);
        Set<class_1309> struck = new HashSet<>();
        class_1309 target = first;
        class_243 previous = from;
        // The whole chain is picked now, at cast time, and at most spec.count targets are struck;
        // the search below stops early when no new target is found.
        for (int jump = 0; target != null && jump < spec.count; jump++) {
            struck.add(target);
            final class_1309 victim = target;
            final class_243 start = previous;
            final class_243 end = victim.method_19538().method_1031(0, victim.method_17682() * 0.6, 0);
            // Each jump does 0.85 times the one before; 10 base damage gives 10, 8.5 and 7.225 for
            // jumps 0, 1 and 2.
            final float hitDamage = (float) (damage * Math.pow(0.85, jump));
            final boolean firstJump = jump == 0;
            // Hits land 3 ticks apart (0, 3, 6 …), so the arc seems to travel between targets.
            ScheduledTasks.schedule(server, jump * 3, () -> {
                // A target that died before its turn is skipped, but later jumps still fire, since
                // their targets were chosen already.
                if (!victim.method_5805()) return;
                SpellFx.damageRaw(level, online(server, casterId), victim, hitDamage);
                victim.field_6008 = 0;
                applyHit(spec, victim);
                if (firstJump) {
                    // The first hit is drawn as a beam from the muzzle, and later ones as pulses
                    // from the previous target's arc point.
                    Vfx.beam(level, spec.id, start, end, 1, 2);
                } else {
                    Vfx.pulseBetween(level, spec.id, start, end);
                }
            });
            previous = end;
            // Next jump: nearest un-struck living target near *this* target.
            class_1309 next = null;
            // Starting nearest at the scaled radius means only targets strictly closer than that
            // count, measured from the victim's position, not from the lifted end point the search
            // uses.
            double nearest = SpellFx.radius(caster, spec.radius);
            for (class_1309 e : SpellFx.around(level, end, SpellFx.radius(caster, spec.radius), caster)) {
                double dist = e.method_19538().method_1022(victim.method_19538());
                // The struck set keeps the chain from going back to an earlier target; two foes
                // can still swap only if neither has been struck.
                if (!struck.contains(e) && dist < nearest) {
                    nearest = dist;
                    next = e;
                }
            }
            target = next;
        }
        return true;
    }

    // --- ZONE -----------------------------------------------------------------------------------

    private static class_243 aimPoint(class_3222 caster, Spec spec) {
        // The search distance is scaled, but the third argument is the smaller of 10.0 and the raw
        // spec.range.
        return SpellFx.targetPoint(caster, SpellFx.radius(caster, spec.range), Math.min(10.0, spec.range));
    }

    private static boolean zone(Spec spec, SpellContext ctx) {
        class_3222 caster = ctx.player();
        class_3218 level = ctx.world();
        MinecraftServer server = level.method_8503();
        UUID casterId = caster.method_5667();
        class_243 point = aimPoint(caster, spec);
        double radius = SpellFx.radius(caster, spec.radius);
        int ticks = SpellFx.duration(caster, spec.ticks);
        float dps = SpellFx.scaled(caster, spec.damage);

        // The visual and the damage ticks both use the scaled duration, so they run for the same
        // length.
        Vfx.area(level, spec.id, point, (float) radius, ticks);
        for (int t = 0; t < ticks; t += spec.interval) {
            ScheduledTasks.schedule(server, t, () -> {
                // point is fixed at cast time, so the zone stays where it was placed even if the
                // caster moves; the search centre sits 0.5 above it.
                for (class_1309 target : SpellFx.around(level, point.method_1031(0, 0.5, 0), radius, caster)) {
                    // The caster is looked up again on each tick and may be null once they have
                    // left; the zone still fires.
                    SpellFx.damageRaw(level, online(server, casterId), target, dps);
                    target.field_6008 = 0;
                    if (spec.pull > 0) SpellFx.pull(target, point, spec.pull);
                    if (spec.push > 0) {
                        // Zone push lifts straight up by spec.push, unlike the outward push of the
                        // other shapes.
                        target.method_5762(0, spec.push, 0);
                        target.field_6037 = true;
                    }
                    applyHit(spec, target);
                }
            });
        }
        return true;
    }

    // --- RAIN (falling shards) ------------------------------------------------------------------

    private static boolean rain(Spec spec, SpellContext ctx) {
        class_3222 caster = ctx.player();
        class_3218 level = ctx.world();
        MinecraftServer server = level.method_8503();
        UUID casterId = caster.method_5667();
        class_243 point = aimPoint(caster, spec);
        double radius = SpellFx.radius(caster, spec.radius);
        float damage = SpellFx.scaled(caster, spec.damage);
        // Fixed fall time: each shard's visual starts at its delay, and its damage lands 12 ticks
        // later.
        int fall = 12; // ticks from sky to impact

        // Covers the last shard's fall: with ticks 40 the visual lasts 52 ticks.
        Vfx.area(level, spec.id, point, (float) radius, spec.ticks + fall);
        for (int i = 0; i < spec.count; i++) {
            // Shards are spread evenly over spec.ticks; ticks 40 and count 5 give delays 0, 8, 16,
            // 24 and 32, so impacts land at 12 through 44; a single shard drops at once.
            int delay = spec.count <= 1 ? 0 : (spec.ticks * i / spec.count);
            double angle = caster.method_59922().method_43058() * Math.PI * 2;
            // The square root of a uniform draw spreads shards evenly over the disc's area instead
            // of bunching them at the centre; a single shard always lands on the aim point.
            double dist = spec.count <= 1 ? 0 : Math.sqrt(caster.method_59922().method_43058()) * radius;
            class_243 impact = point.method_1031(Math.cos(angle) * dist, 0, Math.sin(angle) * dist);
            // The start point is 22 above the impact with up to 3 of random drift on each flat
            // axis, for a slanted fall.
            class_243 sky = impact.method_1031(caster.method_59922().method_43058() * 6 - 3, 22,
                    caster.method_59922().method_43058() * 6 - 3);
            ScheduledTasks.schedule(server, delay,
                    () -> Vfx.fall(level, spec.id, sky, impact, fall, (float) spec.blast));
            ScheduledTasks.schedule(server, delay + fall, () -> {
                // Each shard's blast radius is the raw spec.blast, not scaled, and a target inside
                // two blasts is hit by both.
                for (class_1309 target : SpellFx.around(level, impact.method_1031(0, 0.5, 0), spec.blast, caster)) {
                    SpellFx.damageRaw(level, online(server, casterId), target, damage);
                    if (spec.push > 0) SpellFx.push(target, impact, spec.push);
                    applyHit(spec, target);
                }
            });
        }
        return true;
    }

    // --- ROOT (crack -> hold) -------------------------------------------------------------------

    private static boolean root(Spec spec, SpellContext ctx) {
        class_3222 caster = ctx.player();
        class_3218 level = ctx.world();
        class_243 point = aimPoint(caster, spec);
        double radius = SpellFx.radius(caster, spec.radius);
        List<class_1309> targets = SpellFx.around(level, point, radius, caster);
        // With nothing in the area, the spell refuses with a message and returns false before any
        // visual or damage.
        if (targets.isEmpty()) {
            SpellFx.msg(caster, "no_target");
            return false;
        }
        int ticks = SpellFx.duration(caster, spec.ticks);
        float damage = SpellFx.scaled(caster, spec.damage);
        for (class_1309 target : targets) {
            // Damage is optional, so a root spec can be purely a hold.
            if (damage > 0) SpellFx.damageRaw(level, caster, target, damage);
            for (Spec.Status s : spec.statuses) {
                if (!s.self()) {
                    // A target status lasts at least the scaled spell duration; a 40-tick status
                    // in a 100-tick root is given for 100 ticks, while a longer status keeps its
                    // own length.
                    int stage = Math.max(s.ticks(), ticks);
                    target.method_6092(new class_1293(s.effect(), stage, s.amplifier(), false, true, true));
                }
            }
        }
        Vfx.area(level, spec.id, point, (float) radius, ticks);
        return true;
    }

    // --- math helpers ---------------------------------------------------------------------------

    private static class_243 flat(class_243 v) {
        class_243 f = new class_243(v.field_1352, 0, v.field_1350);
        // A near-zero flat part (squared length under 1.0E-6) falls back to the fixed unit
        // direction (0, 0, 1) instead of normalising nothing; otherwise the result is normalised
        // to length 1.
        return f.method_1027() < 1.0E-6 ? new class_243(0, 0, 1) : f.method_1029();
    }
}
