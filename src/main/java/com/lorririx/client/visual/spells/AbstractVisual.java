package com.lorririx.client.visual.spells;

import com.lorririx.client.particles.ParticleBuilder;
import com.lorririx.client.visual.Fx;
import com.lorririx.client.visual.Sfx;
import com.lorririx.client.visual.SpellVisual;
import com.lorririx.client.visual.SpellVisualManager;
import com.lorririx.client.visual.VisualContext;
import com.lorririx.client.visual.VisualEffects;
import com.lorririx.entity.SpellVisualEntity;
import com.lorririx.network.SpellVisualPayload;
import com.lorririx.registry.ModParticles;

import java.util.Random;

/**
 * Glue between {@link SpellVisual} and the Fx/VisualEffects toolkit: short
 * aliases, built-in VFX adapters, and the small math/demo helpers every
 * visual needs. Not a visual itself.
 */
abstract class AbstractVisual implements SpellVisual {
    /**
     * Shares Fx's generator rather than seeding a separate one.
     */
    protected static final Random R = Fx.RANDOM;

    private final String id;

    protected AbstractVisual(String id) { this.id = id; }

    @Override
    public String id() {
        return id;
    }

    // ---- Sound shorthands -------------------------------------------
    protected static Sfx.Layer snd(net.minecraft.class_3414 sound, float volume, float pitch) {
        return Sfx.layer(sound, volume, pitch);
    }

    protected static Sfx.Layer snd(net.minecraft.class_3414 sound, float volume, float pitch, int delay) {
        return Sfx.layer(sound, volume, pitch, delay);
    }

    protected static void sound(net.minecraft.class_243 at, Sfx.Layer... layers) {
        Sfx.play(at, layers);
    }

    /** Slight random pitch variation (roughly ±6%). */
    protected static float vary(float pitch) {
        // Multiplies by a factor in [0.94, 1.06), so a pitch of 1.0 lands between 0.94 and 1.06
        // and 0.5 between 0.47 and 0.53.
        return pitch * (0.94F + R.nextFloat() * 0.12F);
    }

    // ---- Math --------------------------------------------------------
    /** The horizontal direction of a vector (y zeroed, normalized). */
    protected static net.minecraft.class_243 flat(net.minecraft.class_243 v) {
        var f = new net.minecraft.class_243(v.field_1352, 0.0, v.field_1350);
        // A vector pointing almost straight up or down has a near-zero horizontal part, and
        // normalizing it would not give a usable direction. Below length 0.001 (squared length
        // 1e-6) it falls back to +Z.
        return f.method_1027() < 1.0e-6 ? new net.minecraft.class_243(0, 0, 1) : f.method_1029();
    }

    /** The caster's chest anchor for self-cast effects. */
    protected static net.minecraft.class_243 chest(VisualContext c) {
        var caster = c.followed();
        // The anchor sits at 60% of the caster's height, so 1.8 tall gives 1.08 above the feet.
        // Without a caster it is 1.0 above the origin point.
        return caster != null
                ? caster.method_19538().method_1031(0, caster.method_17682() * 0.6, 0)
                : c.from().method_1031(0, 1.0, 0);
    }

    /** A live entity's position, or {@code fallback} when it is gone. */
    protected static net.minecraft.class_243 at(net.minecraft.class_1297 entity, net.minecraft.class_243 fallback) {
        return entity == null || entity.method_31481() ? fallback : entity.method_19538();
    }

    // ---- VFX adapters -------------------------------------------------
    /** A flat spinning ground disc that fades in and out. */
    protected static VisualEffects.Model circle(String id, net.minecraft.class_243 pos, int duration,
            int color, int color2, float radius, float spinDegrees) {
        // It fades in over 5 ticks and out over a third of the duration, but never less than 4. A
        // duration of 30 gives 10 and a duration of 9 gives 4.
        return VisualEffects.model(id + ".circle", SpellVisualEntity.Kind.DISC, pos, pos, duration, color, color2, radius,
                        new SpellVisualEntity.Anim().spin(spinDegrees).fade(5, Math.max(4, duration / 3)))
                .variant(1).param(0.02F);
    }

    /** A wispy column of rising sparks. */
    protected static void pillarSparks(net.minecraft.class_243 base, double height, int count,
            int from, int to) {
        Fx.column(ModParticles.SPARK, base, 0.25, height, count, 0.12, 0.3F, from, to, 14);
    }

    // ---- Demo builders (for custom demo() timelines) -------------------
    protected static SpellVisual.DemoEvent ev(int delay, int phase, net.minecraft.class_243 from,
            net.minecraft.class_243 to, float radius, int duration, int entity) {
        return new SpellVisual.DemoEvent(delay, phase, from, to, radius, duration, entity);
    }

    /** A self-cast marker event for demos. */
    protected static SpellVisual.DemoEvent cast(net.minecraft.class_243 feet, net.minecraft.class_243 aim, int caster) {
        return ev(0, 0, feet, aim, 0, 0, caster);
    }

    protected static java.util.List<SpellVisual.DemoEvent> events(SpellVisual.DemoEvent... all) {
        // Returns a mutable copy so callers can append more events. List.of throws on null
        // elements.
        return new java.util.ArrayList<>(java.util.List.of(all));
    }

    /** Where a projectile leaves from: an eye-height position ahead of and
     *  slightly below the caster. */
    protected static net.minecraft.class_243 muzzleOf(net.minecraft.class_243 feet, net.minecraft.class_243 aim) {
        var eye = feet.method_1031(0, 1.62, 0);
        var forward = aim.method_1020(eye);
        // This uses the same +Z fallback when the aim point sits on the eye, so the offset below
        // never works from a zero direction.
        forward = forward.method_1027() < 1.0e-6 ? new net.minecraft.class_243(0, 0, 1) : forward.method_1029();
        // The muzzle is 0.6 ahead and 0.2 down. With feet at (0,64,0) aiming along +Z, the eye is
        // at (0,65.62,0) and the muzzle at (0,65.42,0.6).
        return eye.method_1019(forward.method_1021(0.6)).method_1031(0, -0.2, 0);
    }

    /** Travel time in ticks between two points at a given speed. */
    protected static int flight(net.minecraft.class_243 a, net.minecraft.class_243 b, double speed) {
        return SpellVisualPayload.flightTicks(a.method_1022(b), speed);
    }

    /** Runs {@code action} after {@code delayTicks} ticks. */
    protected static void later(int delayTicks, Runnable action) {
        SpellVisualManager.later(delayTicks, action);
    }

    /** A small particle puff — the common "something popped here" marker. */
    protected static void puff(net.minecraft.class_2400 type, net.minecraft.class_243 at, float size,
            int from, int to, int life) {
        ParticleBuilder.of(type).at(at).size(size, 0).color(from, to).life(life).spawn();
    }
}
