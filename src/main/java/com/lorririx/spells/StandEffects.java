/*
 * Stand spells that play out over time through ScheduledTasks. Each cast method checks for a
 * target or an area, applies its immediate effects and visuals, then schedules the hits that land
 * later; it returns false only when a required target is missing. Scheduled work keeps the
 * caster's UUID and looks the player up again on the server's player manager when it runs, so a
 * caster who has left yields null. Target references captured at cast time are checked with
 * method_5805 before being hit. Time Halt is the only spell with state shared across casts: the
 * FROZEN and FROZEN_SHOTS sets, which both its delayed release and releaseAll drain.
 */
package com.lorririx.spells;

/**
 * Stand-themed spell effects. Delayed hits look the caster up again by UUID
 * when they land and route damage through {@link SpellFx#damageRaw}.
 */
public final class StandEffects {
    private StandEffects() {}

    /**
     * Mobs whose AI some Time Halt cast switched off and has not yet switched back on; shared by
     * all casts and emptied by releaseAll.
     */
    private static final java.util.Set<net.minecraft.class_1308> FROZEN =
            new java.util.HashSet<>();

    /** Projectiles currently held by a Time Halt cast; they leave when that cast releases. */
    private static final java.util.Set<net.minecraft.class_1676> FROZEN_SHOTS =
            new java.util.HashSet<>();

    /** Releases every mob still frozen by Time Halt. */
    public static void releaseAll() {
        for (net.minecraft.class_1308 mob : FROZEN) mob.method_5977(false);
        FROZEN.clear();
        // Projectiles are only dropped from tracking here; each cast's own scheduled release still
        // restores their gravity and saved velocity when it fires.
        FROZEN_SHOTS.clear();
    }

    // ===== Soul Chain =====
    // Chain beam to the target; when it lands it damages the target, yanks it
    // toward the caster and slows it.
    public static boolean soulChain(SpellContext ctx) {
        net.minecraft.class_3222 player = ctx.player();
        net.minecraft.class_3218 world = ctx.world();
        // The chain reaches 20 blocks; a trace that finds no entity leaves entity() null and the
        // cast returns false.
        SpellFx.Trace tr = SpellFx.trace(player, 20.0);
        net.minecraft.class_1309 target = tr.entity();
        if (target == null) {
            SpellFx.msg(player, "no_target");
            return false;
        }
        net.minecraft.server.MinecraftServer server = world.method_8503();
        java.util.UUID casterId = player.method_5667();
        net.minecraft.class_243 from = SpellFx.muzzle(player);
        // Aims at 60% of the target's height so the beam meets the body rather than the feet.
        net.minecraft.class_243 to = target.method_19538().method_1031(
                0, target.method_17682() * 0.6, 0);
        // The hit waits travel ticks, derived from the beam length with 4.0, so damage lands when
        // the drawn chain arrives.
        int travel = com.lorririx.network.SpellVisualPayload.flightTicks(
                from.method_1022(to), 4.0);
        float hit = SpellFx.scaled(player, 3.0F);
        Vfx.beam(world, "soul_chain", from, to, 1, travel);
        ScheduledTasks.schedule(server, travel, () -> {
            // c is null if the caster is gone by then; damageRaw still receives it, but the yank
            // below is skipped.
            net.minecraft.class_3222 c =
                    server.method_3760().method_14602(casterId);
            if (!target.method_5805()) return;
            SpellFx.damageRaw(world, c, target, hit);
            if (c != null) {
                net.minecraft.class_243 dir = c.method_19538()
                        .method_1020(target.method_19538());
                // Pull strength is 0.35 per block of separation, with distance floored at 1 and
                // capped at 1.7: 3 blocks gives 1.05, anything beyond about 4.9 blocks gives 1.7,
                // plus 0.25 of upward lift.
                double dist = Math.max(1.0, dir.method_1033());
                net.minecraft.class_243 motion = dir.method_1029()
                        .method_1021(Math.min(1.7, 0.35 * dist))
                        .method_1031(0, 0.25, 0);
                target.method_18799(motion);
                // Flags the velocity change so it is synced to clients.
                target.field_6037 = true;
            }
            // Slowness for 50 ticks at amplifier 1, applied even when the caster is gone.
            target.method_6092(new net.minecraft.class_1293(
                    net.minecraft.class_1294.field_5909, 50, 1, false, true, true));
        });
        return true;
    }

    // ===== Barrage Strike =====
    // Twelve rapid hits two ticks apart on a slowed target, each with its own
    // pulse; the last one knocks the target back from the caster.
    public static boolean barrageStrike(SpellContext ctx) {
        net.minecraft.class_3222 player = ctx.player();
        net.minecraft.class_3218 world = ctx.world();
        // Barrage reach is only 6 blocks.
        SpellFx.Trace tr = SpellFx.trace(player, 6.0);
        net.minecraft.class_1309 target = tr.entity();
        if (target == null) {
            SpellFx.msg(player, "no_target");
            return false;
        }
        net.minecraft.server.MinecraftServer server = world.method_8503();
        java.util.UUID casterId = player.method_5667();
        float hit = SpellFx.scaled(player, 1.0F);
        int hits = 12;
        // Slowness at amplifier 4 for hits*2+10 = 34 ticks, outlasting the last hit at tick 22 by
        // 12 ticks.
        target.method_6092(new net.minecraft.class_1293(
                net.minecraft.class_1294.field_5909, hits * 2 + 10, 4,
                false, true, true));
        for (int i = 0; i < hits; i++) {
            // Computed per iteration because i itself cannot be captured by the lambda.
            boolean last = i == hits - 1;
            ScheduledTasks.schedule(server, i * 2, () -> {
                if (!target.method_5805()) return;
                net.minecraft.class_3222 c =
                        server.method_3760().method_14602(casterId);
                // Zeroing field_6008 before each hit lets strikes two ticks apart all register
                // instead of being swallowed by the previous hit's cooldown.
                target.field_6008 = 0;
                SpellFx.damageRaw(world, c, target, hit);
                // Velocity is zeroed after every hit so damage knockback does not carry the target
                // out of the barrage.
                target.method_18799(net.minecraft.class_243.field_1353);
                net.minecraft.class_243 at = target.method_19538().method_1031(
                        0, target.method_17682() * 0.6, 0);
                // With the caster gone, both ends of the pulse are the target point.
                Vfx.pulseBetween(world, "barrage_strike", at,
                        c != null ? c.method_19538().method_1031(0, 1.2, 0) : at);
                if (last && c != null) {
                    // Only the twelfth hit pushes, away from the caster's position at that moment.
                    SpellFx.push(target, c.method_19538(), 0.9);
                }
            });
        }
        return true;
    }

    // ===== Shadow Veil =====
    // Invisibility + speed, cast straight onto the player.
    public static boolean shadowVeil(SpellContext ctx) {
        net.minecraft.class_3222 player = ctx.player();
        // Both effects and the shield visual share this scaled duration; invisibility hides its
        // particles while speed shows them.
        int dur = SpellFx.duration(player, 160);
        player.method_6092(new net.minecraft.class_1293(
                net.minecraft.class_1294.field_5905, dur, 0,
                false, false, true));
        player.method_6092(new net.minecraft.class_1293(
                net.minecraft.class_1294.field_5904, dur, 0,
                false, true, true));
        Vfx.shield(ctx.world(), "shadow_veil", player, 1.0F, dur);
        return true;
    }

    // ===== Spectral Guard =====
    // Every six ticks for the duration, the stand lashes the nearest hostile
    // within reach of the caster.
    public static boolean spectralGuard(SpellContext ctx) {
        net.minecraft.class_3222 player = ctx.player();
        net.minecraft.class_3218 world = ctx.world();
        net.minecraft.server.MinecraftServer server = world.method_8503();
        java.util.UUID casterId = player.method_5667();
        // Strikes are all scheduled up front at ticks 6, 12, ... below dur; an unscaled 160 gives
        // 26 strikes.
        int dur = SpellFx.duration(player, 160);
        float hit = SpellFx.scaled(player, 1.0F);
        double range = SpellFx.radius(player, 4.0);
        Vfx.shield(world, "spectral_guard", player, 3.0F, dur);
        for (int t = 6; t < dur; t += 6) {
            ScheduledTasks.schedule(server, t, () -> {
                net.minecraft.class_3222 c =
                        server.method_3760().method_14602(casterId);
                // A dead or offline caster skips that strike, but later strikes stay scheduled.
                if (c == null || !c.method_5805()) return;
                net.minecraft.class_1309 nearest = null;
                double best = Double.MAX_VALUE;
                // Searches around the caster's current position each time, so the guard follows
                // the caster; only entities implementing class_1569 qualify, and the closest by
                // squared distance wins.
                for (net.minecraft.class_1309 e :
                        SpellFx.around(world, c.method_19538(), range, c)) {
                    if (!(e instanceof net.minecraft.class_1569)) continue;
                    double d = e.method_5858(c);
                    if (d < best) { best = d; nearest = e; }
                }
                if (nearest == null) return;
                // Same cooldown reset as Barrage Strike, needed because strikes come every six
                // ticks.
                nearest.field_6008 = 0;
                SpellFx.damageRaw(world, c, nearest, hit);
                Vfx.pulseBetween(world, "spectral_guard",
                        nearest.method_19538().method_1031(
                                0, nearest.method_17682() * 0.6, 0),
                        c.method_19538().method_1031(0.9, 1.2, 0.9));
            });
        }
        return true;
    }

    // ===== Blast Mark =====
    // The mark glows on the target for 4 seconds, then detonates where it is
    // (or was last seen): full damage to the target, 60% to everyone else in
    // the blast.
    public static boolean blastMark(SpellContext ctx) {
        net.minecraft.class_3222 player = ctx.player();
        net.minecraft.class_3218 world = ctx.world();
        SpellFx.Trace tr = SpellFx.trace(player, 24.0);
        net.minecraft.class_1309 target = tr.entity();
        if (target == null) {
            SpellFx.msg(player, "no_target");
            return false;
        }
        net.minecraft.server.MinecraftServer server = world.method_8503();
        java.util.UUID casterId = player.method_5667();
        // Scaled blast damage goes in full to the marked target and at 60% to the rest, e.g. 12
        // and 7.2 when unscaled.
        float blast = SpellFx.scaled(player, 12.0F);
        double radius = SpellFx.radius(player, 3.5);
        // Burn is the fuse in ticks: glow, mark visual and detonation all use these 80 ticks.
        int burn = 80;
        target.method_6092(new net.minecraft.class_1293(
                net.minecraft.class_1294.field_5912, burn, 0, false, false, false));
        Vfx.send(world, "blast_mark", 4, target.method_19538(), target.method_19538(),
                (float) radius, burn, target.method_5628());
        // One-element array so the sampling lambdas can update the last known position.
        net.minecraft.class_243[] last = {target.method_19538()};
        // Samples every 4 ticks from 0 to 76, so a target that dies between samples detonates
        // where it stood at the previous sample.
        for (int t = 0; t < burn; t += 4) {
            ScheduledTasks.schedule(server, t, () -> {
                if (target.method_5805()) last[0] = target.method_19538();
            });
        }
        ScheduledTasks.schedule(server, burn, () -> {
            net.minecraft.class_3222 c =
                    server.method_3760().method_14602(casterId);
            net.minecraft.class_243 at = target.method_5805()
                    ? target.method_19538() : last[0];
            Vfx.burst(world, "blast_mark", at, (float) radius);
            // The blast sphere is centred one block above the detonation point.
            for (net.minecraft.class_1309 e : SpellFx.around(
                    world, at.method_1031(0, 1.0, 0), radius, c)) {
                SpellFx.damageRaw(world, c, e,
                        e == target ? blast : blast * 0.6F);
                // Each victim is pushed out from the detonation point with strength 0.8, after its
                // damage.
                SpellFx.push(e, at, 0.8);
            }
        });
        return true;
    }

    // ===== Time Halt =====
    // A 3-second pause: everything around the caster stands still while the
    // caster gets a speed boost.
    public static boolean timeHalt(SpellContext ctx) {
        net.minecraft.class_3222 player = ctx.player();
        net.minecraft.class_3218 world = ctx.world();
        net.minecraft.server.MinecraftServer server = world.method_8503();
        // Radius 10 and 60 ticks before scaling; the same dur times the speed boost, the freeze
        // effects and the release.
        double radius = SpellFx.radius(player, 10.0);
        int dur = SpellFx.duration(player, 60);
        net.minecraft.class_243 center = player.method_19538();

        Vfx.area(world, "time_halt", center, (float) radius, dur);
        player.method_6092(new net.minecraft.class_1293(
                net.minecraft.class_1294.field_5904, dur, 1, false, true, true));

        // Freeze: mobs get NoAI, projectiles lose gravity and stop, everyone
        // nearby is stopped, slowed and weakened.
        java.util.List<net.minecraft.class_1308> frozenMobs =
                new java.util.ArrayList<>();
        for (net.minecraft.class_1309 e : SpellFx.around(world, center, radius, player)) {
            // Only mobs whose AI is still on are disabled and recorded, so this cast's release
            // never re-enables AI it did not turn off; a mob already frozen by an earlier cast is
            // left to that cast's release.
            if (e instanceof net.minecraft.class_1308 m && !m.method_5987()) {
                m.method_5977(true);
                frozenMobs.add(m);
                // frozenMobs lets the release undo exactly this cast, while FROZEN lets releaseAll
                // reach every cast's mobs.
                FROZEN.add(m);
            }
            e.method_18799(net.minecraft.class_243.field_1353);
            e.field_6037 = true;
            // Slowness amplifier 6 and weakness amplifier 2 hit every living entity in range, mob
            // or not, for dur ticks.
            e.method_6092(new net.minecraft.class_1293(
                    net.minecraft.class_1294.field_5909, dur, 6, false, true, true));
            e.method_6092(new net.minecraft.class_1293(
                    net.minecraft.class_1294.field_5911, dur, 2, false, true, true));
        }
        java.util.List<net.minecraft.class_1676> frozenShots = new java.util.ArrayList<>();
        java.util.List<net.minecraft.class_243> shotVel = new java.util.ArrayList<>();
        // A box reaching radius in each direction from the centre is the coarse query; the
        // predicate trims it to a sphere of that radius.
        for (net.minecraft.class_1676 p : world.method_8390(
                net.minecraft.class_1676.class,
                new net.minecraft.class_238(center, center).method_1014(radius),
                x -> x.method_19538().method_1022(center) <= radius)) {
            // A projectile already held by an earlier cast is left to that cast's release.
            if (!FROZEN_SHOTS.add(p)) continue;
            frozenShots.add(p);
            // shotVel runs parallel to frozenShots: index i holds the velocity of projectile i,
            // restored on release.
            shotVel.add(p.method_18798());
            // Gravity is switched off as well as speed zeroed, so the projectile hangs in place
            // instead of dropping.
            p.method_5875(true);
            p.method_18799(net.minecraft.class_243.field_1353);
            p.field_6037 = true;
        }

        ScheduledTasks.schedule(server, dur, () -> {
            for (net.minecraft.class_1308 m : frozenMobs) {
                m.method_5977(false);
                FROZEN.remove(m);
            }
            for (int i = 0; i < frozenShots.size(); i++) {
                net.minecraft.class_1676 p = frozenShots.get(i);
                // Dropped from the shared set before the removed-entity check so discarded
                // projectiles do not stay tracked.
                FROZEN_SHOTS.remove(p);
                if (p.method_31481()) continue;
                p.method_5875(false);
                p.method_18799(shotVel.get(i));
                p.field_6037 = true;
            }
        });
        return true;
    }
}
