package com.lorririx.spells;

import com.lorririx.network.SpellVisualPayload;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/** Server-side helpers that ship {@link SpellVisualPayload visuals} to the
 * players close enough to see them. */
public final class Vfx {

    /**
     * Horizontal and vertical reach in blocks. A player receives the payload when within this
     * distance of either endpoint.
     */
    private static final double RANGE = 96.0;

    private Vfx() {}

    public static void send(class_3218 world, String spell, int type, class_243 from, class_243 to,
            float data, int ticks, int anchor) {
        // Built once and sent unchanged to every player in range.
        SpellVisualPayload payload =
                new SpellVisualPayload(spell, type, from, to, data, ticks, anchor);
        // Squared distances are compared, so no square root is taken per player. 96 squared is
        // 9216.
        double range2 = RANGE * RANGE;
        for (class_3222 player : world.method_18456()) {
            class_243 origin = player.method_19538();
            // Either end counts, so a long effect is still shown to players near its far end when
            // its start is out of range.
            if (origin.method_1025(from) <= range2 || origin.method_1025(to) <= range2)
                ServerPlayNetworking.send(player, payload);
        }
    }

    /** Cast effect from the caster towards a point 8 blocks along their look
     * direction. */
    public static void cast(class_3218 world, String spell, class_3222 caster) {
        class_243 aim = caster.method_33571().method_1019(caster.method_5828(1.0F).method_1021(8.0));
        // The start is the caster's position while the aim is offset from method_33571. The
        // caster's id is the anchor, so the client can attach the effect to them.
        send(world, spell, 0, caster.method_19538(), aim, 0.0F, 0, caster.method_5628());
    }

    /** Sweep from a point along {@code direction}; {@code range} goes in the data slot. */
    public static void sweep(class_3218 world, String spell, class_243 from, class_243 direction, float range) {
        // The drawn end is from plus direction, so the length of direction sets the drawn length.
        // The range value travels separately in the data slot.
        send(world, spell, 10, from, from.method_1019(direction), range, 0, -1);
    }

    // =========================================================================
    // Single-point kinds
    // =========================================================================

    public static void impact(class_3218 world, String spell, class_243 at, float size) {
        send(world, spell, 2, at, at, size, 0, -1);
    }

    public static void burst(class_3218 world, String spell, class_243 at, float size) {
        send(world, spell, 6, at, at, size, 0, -1);
    }

    /** Strike running from {@code top} down to {@code ground}. */
    public static void strike(class_3218 world, String spell, class_243 top, class_243 ground) {
        send(world, spell, 7, top, ground, 0.0F, 0, -1);
    }

    // =========================================================================
    // Timed area kinds (anchor = player id where the effect follows a player)
    // =========================================================================

    /** Static area that lasts {@code ticksLeft}. */
    public static void area(class_3218 world, String spell, class_243 at, float radius, int ticksLeft) {
        send(world, spell, 4, at, at, radius, ticksLeft, -1);
    }

    /** Area anchored to its owner for {@code ticksLeft}. */
    public static void areaFollowing(class_3218 world, String spell, class_3222 caster,
            float radius, int ticksLeft) {
        // Both endpoints are the caster's current position. The anchor id is what lets the area
        // follow them afterwards.
        send(world, spell, 4, caster.method_19538(), caster.method_19538(), radius,
                ticksLeft, caster.method_5628());
    }

    /** Charge gathering around a point. */
    public static void charge(class_3218 world, String spell, class_243 center,
            float radius, int duration) {
        send(world, spell, 5, center, center, radius, duration, -1);
    }

    /** Shield anchored to its owner for {@code ticksLeft}. */
    public static void shield(class_3218 world, String spell, class_3222 caster,
            float halfWidth, int ticksLeft) {
        send(world, spell, 9, caster.method_19538(), caster.method_19538(), halfWidth,
                ticksLeft, caster.method_5628());
    }

    // =========================================================================
    // Flight / effect kinds with timing
    // =========================================================================

    /** Dash trail along a straight line, anchored to the caster. */
    public static void dash(class_3218 world, String spell, class_243 from, class_243 to,
            class_3222 caster) {
        // A trail length of 0 ticks.
        dash(world, spell, from, to, caster, 0);
    }

    public static void dash(class_3218 world, String spell, class_243 from, class_243 to,
            class_3222 caster, int trailTicks) {
        send(world, spell, 8, from, to, 0.0F, trailTicks, caster.method_5628());
    }

    /** How a target was hit, for {@link #bolt}. */
    public static int hitKind(SpellFx.Trace trace) {
        // An entity hit wins over a block hit: 1 for an entity, 2 for a block, 0 for neither.
        return trace.entity() != null ? 1 : trace.blockHit() ? 2 : 0;
    }

    public static void bolt(class_3218 world, String spell, class_243 from, SpellFx.Trace trace,
            double blocksPerTick) {
        // Flight time depends on the straight-line distance to the traced point and the given
        // speed.
        beam(world, spell, from, trace.pos(), hitKind(trace),
                SpellVisualPayload.flightTicks(from.method_1022(trace.pos()), blocksPerTick));
    }

    /** Tracer from a source to a point that takes {@code flightTicks} to arrive. */
    public static void beam(class_3218 world, String spell, class_243 from, class_243 to, int hitKind,
            int flightTicks) {
        // The hit kind is carried in the float data slot.
        send(world, spell, 1, from, to, hitKind, flightTicks, -1);
    }

    /** Falling projectile from {@code from} to {@code to} over {@code flightTicks}. */
    public static void fall(class_3218 world, String spell, class_243 from, class_243 to, int flightTicks,
            float impactSize) {
        send(world, spell, 3, from, to, impactSize, flightTicks, -1);
    }

    public static void pulse(class_3218 world, String spell, class_243 at, float radius, int duration) {
        send(world, spell, 10, at, at, radius, duration, -1);
    }

    public static void pulseBetween(class_3218 world, String spell, class_243 from, class_243 to) {
        send(world, spell, 10, from, to, 0.0F, 0, -1);
    }

    public static void pulse(class_3218 world, String spell, class_243 at, float radius) {
        // Same as the five-argument pulse with a duration of 0.
        send(world, spell, 10, at, at, radius, 0, -1);
    }
}
