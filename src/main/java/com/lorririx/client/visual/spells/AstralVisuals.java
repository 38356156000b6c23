/*
 * Twelve spell visuals for one spell group, each driven by a phase number. `all()` builds one
 * instance of each. The phase comes from `VisualContext.phase()`, and each `play` starts only the
 * particles, model entities, beams, rings and sounds for that phase, through `Fx` and
 * `VisualEffects`. Follow-up effects are queued with `later`, and the lambdas capture the
 * positions and radii computed when the phase began. Each `demo` returns scripted events whose
 * second `ev` argument names the same phase numbers that `play` handles, so a demo replays the
 * visual without a real cast.
 */
package com.lorririx.client.visual.spells;

import com.lorririx.client.visual.Fx;
import com.lorririx.client.visual.SpellVisual;
import com.lorririx.client.visual.VisualContext;
import com.lorririx.client.visual.VisualEffects;
import com.lorririx.entity.SpellVisualEntity;
import com.lorririx.registry.ModParticles;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_3414;
import net.minecraft.class_3417;

public final class AstralVisuals {

    /**
     * The private constructor keeps this holder from being instantiated; it is only reached
     * through `all()` and the static helper at the end.
     */
    private AstralVisuals() {}

    /**
     * `List.of` gives an unmodifiable list, so callers cannot add or remove visuals. Each call
     * builds twelve fresh instances, and the order here is the order callers see.
     */
    public static List<SpellVisual> all() {
        return List.of(
            new StarSpark(), new CometStrike(), new MoonShield(), new SunRay(),
            new FallingStar(), new GravityTrap(), new AstralDash(), new CosmicPrison(),
            new StarRain(), new Aurora(), new BlackHole(), new Supernova()
        );
    }

    static final class StarSpark extends AbstractVisual {
        StarSpark() { super("star_spark"); }
        /**
         * Only phases 0 and 1 do anything, because the switch has no default and any other phase
         * falls through silently. Phase 0 plays at the muzzle and phase 1 draws the bolt.
         */
        @Override public void play(VisualContext c) {
            switch (c.phase()) {
                case 0 -> {
                    class_243 m = c.muzzle();
                    Fx.burst(ModParticles.STAR, m, 6, 0.1, 0.3f, 0xFFFFFF, 0xFFE070, 10);
                    Fx.flash(m, 0.6f, 0xFFF6C0, 4);
                    sound(c.from(), snd(class_3417.field_14800, 1.0f, vary(1.6f)),
                        snd(class_3417.field_26980, 0.7f, vary(2.0f)),
                        snd(class_3417.field_14627, 0.4f, 1.8f, 1));
                }
                case 1 -> {
                    // The duration is floored at 1 tick, so a zero or negative duration still
                    // gives the beam a visible lifetime and the hit delay a positive length.
                    int ticks = Math.max(1, c.duration());
                    new VisualEffects.Beam("star_spark.bolt", c.from(), c.to(), ticks, 0xFFF0A0, 0xFFFFFF, 0.04f, 4.0f)
                        .sparks(ModParticles.STAR, 0xFFFFFF, 0xFFE070, 0.3f).start();
                    // The particle count scales with distance and is truncated by the cast; a
                    // distance of 10 gives 8 points, and anything under 1.25 gives 0.
                    Fx.line(ModParticles.STAR, c.from(), c.to(), (int) (c.distance() * 0.8), 0.3, 0.28f, 0xFFFFFF, 0xFFE070, 18);
                    // The impact burst runs only when the context carries a positive radius. It is
                    // delayed by the same `ticks` as the beam's lifetime, so the burst lines up
                    // with the end of the bolt.
                    if (c.radius() > 0) later(ticks, () -> {
                        class_243 p = BaseVisuals.hitPoint(c);
                        Fx.burst(ModParticles.STAR, p, 12, 0.2, 0.34f, 0xFFFFFF, 0xFFD060, 14);
                        Fx.flash(p, 1.1f, 0xFFF0B0, 6);
                        puff(ModParticles.STAR, p, 1.3f, 0xFFFFFF, 0xFFF0A0, 8);
                        sound(p, snd(class_3417.field_14882, 0.7f, 1.5f), snd(class_3417.field_26942, 0.5f, 1.8f));
                    });
                }
            }
        }
        /**
         * The single event uses phase 1 and runs from the muzzle point to `aim`, so only the bolt
         * path of `play` is exercised here, not phase 0.
         */
        @Override public List<SpellVisual.DemoEvent> demo(class_243 feet, class_243 aim, int id) {
            class_243 m = muzzleOf(feet, aim);
            return events(cast(feet, aim, id), ev(0, 1, m, aim, 2, flight(m, aim, 6.0), -1));
        }
    }

    static final class CometStrike extends AbstractVisual {
        CometStrike() { super("comet_strike"); }
        @Override public void play(VisualContext c) {
            switch (c.phase()) {
                case 0 -> {
                    Fx.converge(ModParticles.FROST, c.muzzle(), 1.4, 12, 0.05f, 0.30f, 0xFFFFFF, 0x9FD8FF, 9);
                    sound(c.from(), snd(class_3417.field_14702, 0.8f, 0.9f),
                        snd(class_3417.field_27848, 1.0f, 0.5f), snd(class_3417.field_14745, 0.6f, 0.6f));
                }
                // Phase 3 covers the whole strike. A ground marker appears at the target, the
                // comet model flies from `from` to `to`, and the impact is scheduled for when the
                // flight ends.
                case 3 -> {
                    int ticks = Math.max(1, c.duration());
                    class_243 to = c.to();
                    // The marker lives 6 ticks longer than the flight, and its size is floored at
                    // 2, so it is still showing when the impact fires at `ticks`.
                    VisualEffects.model("comet_strike.mark", SpellVisualEntity.Kind.DISC, to, to, ticks + 6, 0x7FD8FF, 0xFFFFFF,
                        Math.max(2f, c.radius()), new SpellVisualEntity.Anim().spin(-5f).fade(4, 6)).variant(1).param(0.03f).start();
                    VisualEffects.model("comet_strike.comet", SpellVisualEntity.Kind.COMET, c.from(), to, ticks, 0xB8E6FF, 0xFFFFFF,
                        1.5f, new SpellVisualEntity.Anim().fade(0, 0))
                        .moves().trail((e, age) -> {
                            class_243 p = e.method_19538();
                            Fx.mote(ModParticles.FROST, p.method_1031(Fx.rand(0.5), Fx.rand(0.5), Fx.rand(0.5)), 0.05, 0.7f, 0xFFFFFF, 0x7FD8FF, 22);
                            Fx.mote(ModParticles.MIST, p.method_1031(Fx.rand(0.4), Fx.rand(0.4), Fx.rand(0.4)), 0.04, 1.1f, 0xE8F6FF, 0x9FD4F0, 26);
                            // Shards are added only on even ages, which halves their rate against
                            // the two motes emitted on every trail call.
                            if (age % 2 == 0) Fx.mote(ModParticles.SHARD, p, 0.12, 0.34f, 0xFFFFFF, 0x7FD8FF, 14);
                        })
                        .start();
                    // `to` and the radius are read now and captured by the lambda, so the impact
                    // lands where the comet was aimed even if the context changes later.
                    later(ticks, () -> impact(to, c.radius()));
                }
            }
        }
        /**
         * The impact stacks an explosion, a shard fountain, a knock ring and a flash, all scaled
         * from one floored radius. With a radius of 0 the floor gives r = 2, an explosion size of
         * 1.8, a ring of 3.4 and a flash of 2.4.
         */
        private void impact(class_243 p, float radius) {
            float r = Math.max(2f, radius);
            new VisualEffects.Explosion("comet_strike.impact", p, r * 0.9, 0x9FD8FF, 0xFFFFFF, VisualEffects.Flavor.ICE).start();
            Fx.fountain(ModParticles.SHARD, p.method_1031(0, 0.4, 0), 36, 0.8, 0.5, 0.42f, 0xFFFFFF, 0x5AB8FF, 36, 0.035f);
            new VisualEffects.Ring("comet_strike.knock", p, 14, r * 1.7, 0xFFFFFF, 0x7FD8FF, false).edge(ModParticles.FROST, 0.34f).start();
            Fx.flash(p.method_1031(0, 1.2, 0), r * 1.2f, 0xCFF0FF, 7);
            // The trailing ints on some `snd` calls appear only on later entries, which lets those
            // sounds follow the first one instead of all starting together.
            sound(p, snd((class_3414) class_3417.field_15152.comp_349(), 0.9f, 1.15f), snd(class_3417.field_15081, 0.9f, 0.7f, 1),
                snd(class_3417.field_26942, 0.9f, 0.8f, 2), snd(class_3417.field_27848, 1.0f, 0.6f));
        }
        /**
         * The comet starts from a point derived from `aim` with (-12, 40, 8), so the demo shows a
         * steep descent onto the aim point.
         */
        @Override public List<SpellVisual.DemoEvent> demo(class_243 feet, class_243 aim, int id) {
            class_243 start = aim.method_1031(-12, 40, 8);
            return events(cast(feet, aim, id), ev(0, 3, start, aim, 3, flight(start, aim, 2.4), -1));
        }
    }

    static final class MoonShield extends AbstractVisual {
        MoonShield() { super("moon_shield"); }
        @Override public void play(VisualContext c) {
            switch (c.phase()) {
                case 0 -> sound(c.from(), snd(class_3417.field_26980, 0.9f, 0.9f),
                    snd(class_3417.field_38365, 0.6f, 0.8f), snd(class_3417.field_19167, 0.4f, 1.5f, 2));
                // Phase 9 builds the shield. The dome and crescents follow `c.entity()`, while the
                // ring stays where it was spawned.
                case 9 -> {
                    // Both the duration and the radius are floored, at 20 ticks and 1.4. The glow
                    // disc is then capped at 80 ticks, so a 160-tick shield keeps its dome and
                    // crescents for 160 ticks but its glow for only 80.
                    int t = Math.max(20, c.duration());
                    double r = Math.max(1.4, c.radius());
                    class_243 from = c.from();
                    new VisualEffects.Shield("moon_shield.dome", c.entity(), from, t, r, 0xAEB8FF, 0xF2F4FF)
                        .motes(ModParticles.GLOW, 1, 0.22f).animate(0.6f, 0.03f).start();
                    VisualEffects.model("moon_shield.crescents", SpellVisualEntity.Kind.CRESCENT, from, from, t, 0xE8ECFF, 0x9AA8FF,
                        (float) r * 0.95f, new SpellVisualEntity.Anim().spin(-5f).fade(8, 20))
                        .variant(3).param(0.5f).follow(c.entity(), new class_243(0, 1.0, 0)).start();
                    VisualEffects.model("moon_shield.glow", SpellVisualEntity.Kind.DISC, from, from, Math.min(t, 80), 0xAEB8FF, 0xF2F4FF,
                        (float) r * 1.4f, new SpellVisualEntity.Anim().pulse(0.1f, 0.2f).fade(6, 20))
                        .variant(2).param(0.03f).follow(c.entity(), new class_243(0, 0.03, 0)).start();
                    // The ring reaches twice the dome radius; with the 1.4 floor it spans 2.8.
                    new VisualEffects.Ring("moon_shield.ring", from.method_1031(0, 0.05, 0), 16, r * 2.0, 0xE8ECFF, 0xAEB8FF, false)
                        .edge(ModParticles.GLOW, 0.26f).start();
                }
            }
        }
        @Override public List<SpellVisual.DemoEvent> demo(class_243 feet, class_243 aim, int id) {
            // Unlike most demos, this one passes `id` instead of -1 as the last argument, and it
            // uses phase 9 with 160 as its sixth argument.
            return events(cast(feet, aim, id), ev(0, 9, feet, feet, 1.5f, 160, id));
        }
    }

    static final class SunRay extends AbstractVisual {
        SunRay() { super("sun_ray"); }
        @Override public void play(VisualContext c) {
            switch (c.phase()) {
                case 0 -> {
                    class_243 m = c.muzzle();
                    puff(ModParticles.SUNBURST, m, 1.6f, 0xFFD060, 0xFF8010, 8);
                    Fx.cone(ModParticles.EMBER, m, c.dir(), 0.25, 12, 0.30, 0.4f, 0xFFE070, 0xFF6010, 12);
                    sound(c.from(), snd(class_3417.field_14703, 0.9f, 1.7f), snd(class_3417.field_15013, 0.8f, 0.7f),
                        snd(class_3417.field_38831, 0.3f, 1.8f));
                }
                // Phase 1 draws the beam and any hit effects. Unlike the other beams here, the
                // duration floor is 6 ticks, so the ray always lingers a little.
                case 1 -> {
                    int ticks = Math.max(6, c.duration());
                    class_243 from = c.from();
                    class_243 to = c.to();
                    new VisualEffects.Beam("sun_ray.beam", from, to, ticks, 0xFFA020, 0xFFF4C8, 0.26f)
                        .sparks(ModParticles.SUNBURST, 0xFFE070, 0xFF8010, 0.55f).start();
                    // There are 1.2 ember points per unit of distance, truncated; a distance of 12
                    // gives 14.
                    Fx.line(ModParticles.EMBER, from, to, (int) (c.distance() * 1.2), 0.35, 0.4f, 0xFFD060, 0xFF4010, 16);
                    puff(ModParticles.SUNBURST, from, 1.4f, 0xFFE070, 0xFF9020, ticks);
                    sound(to, snd(class_3417.field_14970, 0.7f, 0.6f));
                    // Hit bursts and the flash start at once, with no wait for the beam. Only the
                    // scorch explosion is held back two ticks, so it follows the initial flash
                    // rather than overlapping it.
                    if (c.radius() > 0) {
                        class_243 p = BaseVisuals.hitPoint(c);
                        Fx.burst(ModParticles.SUNBURST, p, 8, 0.12, 0.8f, 0xFFE070, 0xFF8010, 14);
                        Fx.burst(ModParticles.EMBER, p, 18, 0.25, 0.4f, 0xFFD060, 0xFF3010, 16);
                        Fx.flash(p, 1.6f, 0xFFD070, 8);
                        later(2, () -> new VisualEffects.Explosion("sun_ray.scorch", p, 1.2, 0xFF8A20, 0xFFE070, VisualEffects.Flavor.SOLAR).noShockwave().start());
                    }
                }
            }
        }
        /**
         * The demo passes a fixed 12 where other beam demos call `flight`, and uses phase 1 from
         * the muzzle to `aim`.
         */
        @Override public List<SpellVisual.DemoEvent> demo(class_243 feet, class_243 aim, int id) {
            class_243 m = muzzleOf(feet, aim);
            return events(cast(feet, aim, id), ev(0, 1, m, aim, 2, 12, -1));
        }
    }

    static final class FallingStar extends AbstractVisual {
        FallingStar() { super("falling_star"); }
        @Override public void play(VisualContext c) {
            switch (c.phase()) {
                case 0 -> {
                    Fx.converge(ModParticles.STAR, c.muzzle().method_1031(0, 0.6, 0), 1.2, 10, 0.05f, 0.32f, 0xFFFFFF, 0xFFE070, 9);
                    sound(c.from(), snd(class_3417.field_14800, 1.0f, 0.8f), snd(class_3417.field_26942, 0.6f, 1.2f));
                }
                // Phase 3 mirrors the comet strike: a spinning marker, a moving model with a
                // trail, and an impact scheduled at the end of the flight.
                case 3 -> {
                    int ticks = Math.max(1, c.duration());
                    class_243 to = c.to();
                    // The marker size is 0.8 of the radius, floored at 1.6, so any radius up to 2
                    // gives the same 1.6.
                    VisualEffects.model("falling_star.mark", SpellVisualEntity.Kind.DISC, to, to, ticks + 6, 0xFFE070, 0xFFFFFF,
                        Math.max(1.6f, c.radius() * 0.8f), new SpellVisualEntity.Anim().spin(6f).fade(3, 6)).variant(1).param(0.03f).start();
                    VisualEffects.model("falling_star.star", SpellVisualEntity.Kind.FALLING_STAR, c.from(), to, ticks, 0xFFF2A0, 0xFFD040,
                        1.1f, new SpellVisualEntity.Anim().fade(0, 0))
                        .moves().trail((e, age) -> {
                            class_243 p = e.method_19538();
                            Fx.mote(ModParticles.STAR, p.method_1031(Fx.rand(0.4), Fx.rand(0.4), Fx.rand(0.4)), 0.04, 0.5f, 0xFFFFFF, 0xFFD060, 20);
                            Fx.mote(ModParticles.GLOW, p, 0.02, 0.8f, 0xFFE890, 0xFF9020, 12);
                        }).start();
                    // The lambda captures `to` and the radius, so the star burst fires at the aim
                    // point after `ticks`.
                    later(ticks, () -> impact(to, c.radius()));
                }
            }
        }
        /**
         * The radius floor of 1.6 matches the marker floor, so the ray length r * 1.5 is at least
         * 2.4.
         */
        private void impact(class_243 p, float radius) {
            float r = Math.max(1.6f, radius);
            new VisualEffects.Explosion("falling_star.impact", p, r * 0.8, 0xFFE070, 0xFFFFFF, VisualEffects.Flavor.STAR).start();
            // Five rays are spaced 2π/5 apart, with a quarter-turn offset from the π/2 term. For i
            // = 0 the angle is π/2, so cos gives a 0 component and sin gives the full r * 1.5;
            // with r = 1.6 the first tip has offset components 0 and 2.4.
            for (int i = 0; i < 5; i++) {
                double ang = Math.PI * 2 * i / 5 + Math.PI / 2;
                class_243 tip = p.method_1031(Math.cos(ang) * r * 1.5, 0.3, Math.sin(ang) * r * 1.5);
                new VisualEffects.Beam("falling_star.ray", p.method_1031(0, 0.3, 0), tip, 12, 0xFFE070, 0xFFFFFF, 0.10f)
                    .sparks(ModParticles.STAR, 0xFFFFFF, 0xFFE070, 0.26f).start();
            }
            Fx.flash(p.method_1031(0, 1.0, 0), r * 1.3f, 0xFFF0B0, 8);
            sound(p, snd(class_3417.field_15188, 0.9f, 1.2f), snd(class_3417.field_26942, 1.0f, 0.9f),
                snd(class_3417.field_14800, 0.7f, 1.5f, 2));
        }
        /**
         * The first `ev` argument is 4 here, where the comet demo uses 0. The start point is
         * derived from `aim` with (10, 38, -9).
         */
        @Override public List<SpellVisual.DemoEvent> demo(class_243 feet, class_243 aim, int id) {
            class_243 start = aim.method_1031(10, 38, -9);
            return events(cast(feet, aim, id), ev(4, 3, start, aim, 3, flight(start, aim, 2.2), -1));
        }
    }

    static final class GravityTrap extends AbstractVisual {
        GravityTrap() { super("gravity_trap"); }
        @Override public void play(VisualContext c) {
            switch (c.phase()) {
                case 0 -> {
                    Fx.converge(ModParticles.VOID, c.muzzle(), 1.2, 10, 0.05f, 0.4f, 0xB060FF, 0x4A1090, 9);
                    sound(c.from(), snd(class_3417.field_14802, 0.8f, 0.6f), snd(class_3417.field_15130, 0.35f, 0.4f),
                        snd(class_3417.field_23116, 0.9f, 0.6f));
                }
                // Phase 4 places a trap field at `from`. The duration is floored at 20 and the
                // radius at 2, so a context with zeros still yields a 20-tick trap of radius 2.
                case 4 -> {
                    int t = Math.max(20, c.duration());
                    double r = Math.max(2.0, c.radius());
                    class_243 from = c.from();
                    circle("gravity_trap", from, t, 0x8A3CFF, 0xE0B0FF, (float) r * 0.95f, -9f).start();
                    VisualEffects.model("gravity_trap.core", SpellVisualEntity.Kind.ORB, from.method_1031(0, 0.9, 0), from.method_1031(0, 0.9, 0), t,
                        0x6A20C0, 0xB070FF, 0.32f, new SpellVisualEntity.Anim().pulse(0.2f, 0.8f).grow(0.3f, 1.2f, 2).fade(4, 8)).start();
                    // particles converge on the core from within the radius
                    VisualEffects.emitter("gravity_trap.pull", t, from, (fx, age, p) -> {
                        // The core point is rebuilt inside the emitter on each call; it uses the
                        // same (0, 0.9, 0) as the core orb, so the pulled particles and the orb
                        // share one centre.
                        class_243 core = from.method_1031(0, 0.9, 0);
                        Fx.converge(ModParticles.VOID, core, r * (0.5 + 0.4 * Fx.RANDOM.nextDouble()), 3, 0.05f, 0.45f, 0xC070FF, 0x3A0C70, 14);
                        // Emitter work is gated by age: converge runs on every call, orbiting
                        // sparks on even ages, and a contracting pulse ring every 8th age (0, 8,
                        // 16, ...).
                        if (age % 2 == 0) Fx.orbit(ModParticles.SPARK, core, r * 0.8, 0.5, Fx.RANDOM.nextDouble() * 6.28, 0.32, 0, 0.22f, 0xE0B0FF, 0x8A3CFF, 14);
                        if (age % 8 == 0) new VisualEffects.Ring("gravity_trap.pulse", from.method_1031(0, 0.1, 0), 12, r * 0.95, 0x8A3CFF, 0xE0B0FF, true)
                            .edge(ModParticles.VOID, 0.3f).start();
                    }).start();
                    sound(from, snd(class_3417.field_14669, 0.18f, 1.9f));
                }
            }
        }
        @Override public List<SpellVisual.DemoEvent> demo(class_243 feet, class_243 aim, int id) {
            // The demo centres the trap on `aim` with 6 and 40 as the size and length arguments.
            return events(cast(feet, aim, id), ev(0, 4, aim, aim, 6, 40, -1));
        }
    }

    static final class AstralDash extends AbstractVisual {
        AstralDash() { super("astral_dash"); }
        @Override public void play(VisualContext c) {
            // Only phase 8 is handled; every other phase returns at once, so the dash needs no
            // muzzle or impact phase.
            if (c.phase() != 8) return;
            class_243 a = c.from().method_1031(0, 1, 0);
            class_243 b = c.to().method_1031(0, 1, 0);
            Fx.ring(ModParticles.STAR, a.method_1031(0, -0.9, 0), 0.6, 10, 0.12, 0.02, 0.3f, 0xFFFFFF, 0x9FF0FF, 12);
            Fx.flash(a, 1.4f, 0x9FF0FF, 5);
            new VisualEffects.Beam("astral_dash.streak", a, b, 14, 0x70E8FF, 0xFFFFFF, 0.1f).sparks(ModParticles.SPARK, 0xFFFFFF, 0x70E8FF, 0.22f).start();
            // Both lines scale their point counts with `a.method_1022(b)`. For a value of 9.0, the
            // star line gets 18 points and the glow line gets 13, because 13.5 is truncated.
            Fx.line(ModParticles.STAR, a, b, (int) (a.method_1022(b) * 2), 0.35, 0.30f, 0xFFFFFF, 0x70E8FF, 24);
            Fx.line(ModParticles.GLOW, a, b, (int) (a.method_1022(b) * 1.5), 0.2, 0.55f, 0x9FF0FF, 0x2060C0, 16);
            // ghost afterimages along the path
            for (int i = 1; i <= 3; i++) {
                // The afterimages sit at fractions 0.25, 0.5 and 0.75 between `a` and `b`. Their
                // lifetimes are 13, 16 and 19 ticks, so the ghost nearest the end fades last.
                class_243 g = a.method_35590(b, i / 4.0);
                VisualEffects.model("astral_dash.ghost", SpellVisualEntity.Kind.ORB, g, g, 10 + i * 3, 0x70E8FF, 0xFFFFFF, 0.3f,
                    new SpellVisualEntity.Anim().pulse(0.2f, 0.6f).fade(0, 8)).start();
            }
            // The end ring, burst and flash wait one tick, so they land after the streak has been
            // started.
            later(1, () -> {
                new VisualEffects.Ring("astral_dash.end", b.method_1031(0, -0.9, 0), 10, 1.6, 0x70E8FF, 0xFFFFFF, false).edge(ModParticles.STAR, 0.28f).start();
                Fx.burst(ModParticles.STAR, b, 10, 0.2, 0.32f, 0xFFFFFF, 0x70E8FF, 14);
                Fx.flash(b, 1.2f, 0x9FF0FF, 5);
            });
            sound(a, snd(class_3417.field_15238, 0.8f, 1.5f), snd(class_3417.field_14879, 0.5f, 1.8f), snd(class_3417.field_14712, 0.5f, 1.6f));
        }
        /**
         * The dash target is derived from `feet` and `flat(dir)` with the factor 9. The event
         * passes `id` and zeros for the last numeric arguments, matching a phase that reads only
         * `from` and `to`.
         */
        @Override public List<SpellVisual.DemoEvent> demo(class_243 feet, class_243 aim, int id) {
            class_243 dir = aim.method_1020(feet);
            class_243 to = feet.method_1019(flat(dir).method_1021(9));
            return events(cast(feet, aim, id), ev(0, 8, feet, to, 0, 0, id));
        }
    }

    static final class CosmicPrison extends AbstractVisual {
        CosmicPrison() { super("cosmic_prison"); }
        @Override public void play(VisualContext c) {
            switch (c.phase()) {
                case 0 -> sound(c.from(), snd(class_3417.field_43154, 1.0f, 0.5f), snd(class_3417.field_19197, 0.8f, 0.7f),
                    snd(class_3417.field_15203, 0.18f, 1.0f, 2), snd(class_3417.field_14738, 0.6f, 0.8f));
                // Phase 4 builds the cage. The duration is floored at 20 and the radius at 2; the
                // closing burst is timed to the same floored duration.
                case 4 -> {
                    int t = Math.max(20, c.duration());
                    double r = Math.max(2.0, c.radius());
                    class_243 from = c.from();
                    circle("cosmic_prison", from, t, 0x5A6CFF, 0xDCE4FF, (float) r, 3f).start();
                    // Eight pillars sit on the circle at 45-degree steps. Each tip is recorded 3.2
                    // above its base, which matches the pillar's `param(3.2f)`, so the star motes
                    // and connecting lines sit at the pillar tops.
                    int pillars = 8;
                    List<class_243> tips = new ArrayList<>();
                    for (int i = 0; i < pillars; i++) {
                        double ang = Math.PI * 2 * i / pillars;
                        class_243 b = from.method_1031(Math.cos(ang) * r, 0, Math.sin(ang) * r);
                        tips.add(b.method_1031(0, 3.2, 0));
                        VisualEffects.model("cosmic_prison.pillar", SpellVisualEntity.Kind.PILLAR, b, b, t, 0x5A6CFF, 0xDCE4FF,
                            0.13f, new SpellVisualEntity.Anim().spin(10f).grow(0.2f, 1f, 1).pulse(0.08f, 0.2f).fade(6, 10))
                            .param(3.2f).start();
                    }
                    VisualEffects.emitter("cosmic_prison.stars", t, from, (fx, age, p) -> {
                        for (class_243 tip : tips) {
                            if (age % 3 == 0) Fx.mote(ModParticles.STAR, tip, 0.01, 0.4f, 0xFFFFFF, 0x8090FF, 12);
                        }
                        // Every 6th age, each tip links to the next. The `% tips.size()` wraps the
                        // last tip (index 7) back to index 0, which closes the octagon.
                        if (age % 6 == 0) for (int i = 0; i < tips.size(); i++)
                            Fx.line(ModParticles.SPARK, tips.get(i), tips.get((i + 1) % tips.size()), 5, 0.04, 0.2f, 0xDCE4FF, 0x5A6CFF, 8);
                        // Runes orbit every 4th age on a circle of 0.95 of the radius, just inside
                        // the pillar ring.
                        if (age % 4 == 0) Fx.orbit(ModParticles.RUNE, from.method_1031(0, 0.2, 0), r * 0.95, r * 0.95, Fx.RANDOM.nextDouble() * 6.28, 0.12, 0.05, 0.5f, 0xB0BCFF, 0x5A6CFF, 24);
                    }).start();
                    // Three bands at heights 0.6, 1.7 and 2.8 stack up the cage walls below the
                    // 3.2 tips.
                    for (double y : new double[]{0.6, 1.7, 2.8}) new VisualEffects.Ring("cosmic_prison.band", from.method_1031(0, y, 0), 10, r, 0x5A6CFF, 0xDCE4FF, false)
                        .edge(ModParticles.STAR, 0.24f).start();
                    // This runs after `t` ticks, the same floored duration the circle, pillars and
                    // emitter were given, so the release burst marks the cage ending.
                    later(t, () -> {
                        Fx.burst(ModParticles.STAR, from.method_1031(0, 1.5, 0), 30, 0.35, 0.4f, 0xFFFFFF, 0x5A6CFF, 20);
                        sound(from, snd(class_3417.field_15081, 0.7f, 0.8f), snd(class_3417.field_26942, 0.8f, 1.2f));
                    });
                }
            }
        }
        @Override public List<SpellVisual.DemoEvent> demo(class_243 feet, class_243 aim, int id) {
            return events(cast(feet, aim, id), ev(0, 4, aim, aim, 4, 100, -1));
        }
    }

    static final class StarRain extends AbstractVisual {
        StarRain() { super("star_rain"); }
        @Override public void play(VisualContext c) {
            switch (c.phase()) {
                case 0 -> sound(c.from(), snd(class_3417.field_26980, 0.8f, 1.6f), snd(class_3417.field_14800, 0.6f, 1.4f),
                    snd(class_3417.field_38370, 0.5f, 1.8f, 1));
                // In phase 3 a single small star falls from `from` to `to`. The landing burst,
                // flash, wave and sound are scheduled at the end of its flight.
                case 3 -> {
                    int ticks = Math.max(1, c.duration());
                    class_243 to = c.to();
                    VisualEffects.model("star_rain.star", SpellVisualEntity.Kind.FALLING_STAR, c.from(), to, ticks, 0xFFF2C0, 0xFFC0E0,
                        0.5f, new SpellVisualEntity.Anim().fade(0, 0))
                        .moves().trail((e, age) -> {
                            class_243 p = e.method_19538();
                            Fx.mote(ModParticles.STAR, p, 0.03, 0.3f, 0xFFFFFF, 0xFFC0E0, 16);
                            if (age % 2 == 0) Fx.mote(ModParticles.GLOW, p, 0.0, 0.5f, 0xFFE9A0, 0xFF90C0, 10);
                        }).start();
                    later(ticks, () -> {
                        Fx.burst(ModParticles.STAR, to.method_1031(0, 0.3, 0), 10, 0.18, 0.3f, 0xFFFFFF, 0xFFC0E0, 14);
                        Fx.flash(to.method_1031(0, 0.5, 0), 1.0f, 0xFFE9A0, 5);
                        Fx.wave(to, 1.4, 9, 0xFFE9A0, 0xFFB8E0);
                        sound(to, snd(class_3417.field_14800, 0.35f, 1.2f + R.nextFloat() * 0.7f),
                            snd(class_3417.field_26980, 0.4f, 1.5f + R.nextFloat() * 0.5f));
                    });
                }
                // Phase 4 is the rain field. It lays down a circle and starts an emitter that
                // drops star particles from about 12 blocks up across the radius.
                case 4 -> {
                    int t = Math.max(20, c.duration());
                    double r = Math.max(2.0, c.radius());
                    class_243 from = c.from();
                    circle("star_rain", from, t, 0xFFE9A0, 0xFFB8E0, (float) r, 4f).start();
                    VisualEffects.emitter("star_rain.dust", t, from, (fx, age, p) -> {
                        // Two drops are made per emitter call. Taking the square root of the
                        // random value spreads the points evenly over the disc's area instead of
                        // bunching them at the centre.
                        for (int i = 0; i < 2; i++) {
                            double ang = Fx.RANDOM.nextDouble() * 6.28;
                            double rr = Math.sqrt(Fx.RANDOM.nextDouble()) * r;
                            Fx.fountain(ModParticles.STAR, from.method_1031(Math.cos(ang) * rr, 12.0 + Fx.rand(2.0), Math.sin(ang) * rr),
                                1, 0, 0.02, 0.34f, 0xFFFFFF, 0xFFD8A0, 40, 0.012f);
                        }
                    }).start();
                }
            }
        }
        @Override public List<SpellVisual.DemoEvent> demo(class_243 feet, class_243 aim, int id) {
            // The demo starts the phase-4 field first and then adds twelve falling stars to the
            // returned list, so `events` must return a list that accepts `add`.
            List<SpellVisual.DemoEvent> out = events(cast(feet, aim, id), ev(0, 4, aim, aim, 6, 100, -1));
            for (int i = 0; i < 12; i++) {
                // Landing points are spread over a disc of radius 6 around `aim`, with the same
                // square-root spacing as the phase-4 drops.
                double ang = R.nextDouble() * 6.28, rr = Math.sqrt(R.nextDouble()) * 6.0;
                class_243 to = aim.method_1031(Math.cos(ang) * rr, 0, Math.sin(ang) * rr);
                class_243 start = to.method_1031(10, 26, 8);
                // The first argument steps by 6 per star, so the twelve stars use 0, 6, ... 66.
                // Each starts from its landing point with (10, 26, 8).
                out.add(ev(i * 6, 3, start, to, 2.2f, flight(start, to, 2.2), -1));
            }
            return out;
        }
    }

    static final class Aurora extends AbstractVisual {
        Aurora() { super("aurora"); }
        @Override public void play(VisualContext c) {
            switch (c.phase()) {
                case 0 -> sound(c.from(), snd(class_3417.field_14891, 0.7f, 1.2f), snd(class_3417.field_26980, 0.9f, 1.3f),
                    snd(class_3417.field_14858, 0.35f, 1.5f));
                // Phase 4 builds the aurora. The curtain model, edge ring and emitter all last the
                // floored duration `t`, but the circle is capped at 50 ticks.
                case 4 -> {
                    int t = Math.max(20, c.duration());
                    double r = Math.max(2.0, c.radius());
                    class_243 from = c.from();
                    // green-violet curtains
                    VisualEffects.model("aurora.curtains", SpellVisualEntity.Kind.CURTAIN, from, from, t, 0x40FFB0, 0xC070FF,
                        (float) r * 0.5f, new SpellVisualEntity.Anim().spin(1.5f).intro(14, 0.1f).fade(8, 16)).variant(4).param(6.5f).start();
                    new VisualEffects.Ring("aurora.wave", from.method_1031(0, 0.05, 0), 18, r, 0x40FFB0, 0xC070FF, false).edge(ModParticles.AURORA, 0.7f).start();
                    circle("aurora", from, Math.min(t, 50), 0x40FFB0, 0xC070FF, (float) r * 0.7f, 4f).start();
                    VisualEffects.emitter("aurora.light", t, from, (fx, age, p) -> {
                        // Each call picks one column point at a random angle, between 0.35 and 0.7
                        // of the radius from `from`.
                        double ang = Fx.RANDOM.nextDouble() * 6.28, rr = r * (0.35 + 0.35 * Fx.RANDOM.nextDouble());
                        class_243 col = from.method_1031(Math.cos(ang) * rr, 0, Math.sin(ang) * rr);
                        // The hue cycles with `age % 3`: ages 0, 3, 6 use the first colour, 1, 4,
                        // 7 the second, and 2, 5, 8 the third.
                        int hue = age % 3 == 0 ? 0x9A60FF : (age % 3 == 1 ? 0x40FFB0 : 0x40E0FF);
                        Fx.fountain(ModParticles.AURORA, col, 2, 0.1, 0.01, 1.1f, hue, 0xFFFFFF, 34, -0.004f);
                        Fx.fountain(ModParticles.HEAL, col.method_1031(0, 0.5, 0), 1, 0.06, 0.1, 0.3f, 0xB8FFD8, 0xE8FFF0, 30, -0.003f);
                    }).start();
                }
            }
        }
        @Override public List<SpellVisual.DemoEvent> demo(class_243 feet, class_243 aim, int id) {
            return events(cast(feet, aim, id), ev(0, 4, feet, feet, 8, 60, -1));
        }
    }

    static final class BlackHole extends AbstractVisual {
        BlackHole() { super("black_hole"); }
        @Override public void play(VisualContext c) {
            switch (c.phase()) {
                case 0 -> {
                    Fx.converge(ModParticles.VOID, c.muzzle(), 1.6, 14, 0.06f, 0.45f, 0xB060FF, 0x20083A, 10);
                    sound(c.from(), snd(class_3417.field_38831, 0.8f, 0.6f), snd(class_3417.field_14802, 1.0f, 0.5f),
                        snd(class_3417.field_15203, 0.2f, 0.6f, 2));
                }
                // Phase 4 builds the lasting black hole, and phase 6 is its collapse. Both floor
                // the radius at 3 and centre the effects 1.6 above `from`.
                case 4 -> {
                    int t = Math.max(20, c.duration());
                    double r = Math.max(3.0, c.radius());
                    class_243 from = c.from();
                    class_243 core = from.method_1031(0, 1.6, 0);
                    VisualEffects.model("black_hole.body", SpellVisualEntity.Kind.BLACK_HOLE, core, core, t, 0xFFFFFF, 0xB070FF,
                        1.1f, new SpellVisualEntity.Anim().spin(6f).grow(0.15f, 1.25f, 2).fade(2, 4)).start();
                    circle("black_hole", from, t, 0x7A28D8, 0xF0C0FF, (float) r * 0.9f, -6f).start();
                    // particles converge on the core, with orbiting sparks and dark mist
                    VisualEffects.emitter("black_hole.pull", t, from, (fx, age, p) -> {
                        // Emitter cadence: converging particles on every call, orbiting sparks
                        // every 2nd age, a contracting ring every 10th, and dark mist every 4th.
                        // Changing a modulus changes only that layer's density.
                        Fx.converge(ModParticles.VOID, core, r * (0.5 + 0.5 * Fx.RANDOM.nextDouble()), 4, 0.07f, 0.5f, 0xB060FF, 0x180628, 16);
                        if (age % 2 == 0) {
                            Fx.orbit(ModParticles.SPARK, core, r * 0.5, 0.7, Fx.RANDOM.nextDouble() * 6.28, 0.5, 0, 0.26f, 0xFFC070, 0xFF6020, 14);
                        }
                        if (age % 10 == 0) new VisualEffects.Ring("black_hole.suck", from.method_1031(0, 0.2, 0), 16, r * 0.95, 0x7A28D8, 0xF0C0FF, true)
                            .edge(ModParticles.VOID, 0.34f).start();
                        if (age % 4 == 0) Fx.mote(ModParticles.MIST, core.method_1031(Fx.rand(0.8), Fx.rand(0.8), Fx.rand(0.8)), 0.02, 1.6f, 0x201030, 0x080410, 22);
                    }).start();
                }
                // The collapse recomputes the core and radius from the context instead of reusing
                // phase 4's locals, so it works even if phase 4 never ran.
                case 6 -> {
                    class_243 p = c.from().method_1031(0, 1.6, 0);
                    float r = Math.max(3f, c.radius());
                    Fx.flash(p, r * 1.5f, 0xFFFFFF, 9);
                    Fx.flash(p, r * 1.0f, 0xC080FF, 12);
                    new VisualEffects.Explosion("black_hole.collapse", c.from(), r * 0.9, 0x9040F0, 0xF0D0FF, VisualEffects.Flavor.VOID).start();
                    new VisualEffects.Ring("black_hole.wave1", c.from(), 16, r * 1.4, 0xF0D0FF, 0x7A28D8, false)
                        .edge(ModParticles.VOID, 0.4f).start();
                    // The second wave starts 4 ticks after the first and reaches further. With r =
                    // 3 the waves reach 4.2 and 5.7.
                    later(4, () -> new VisualEffects.Ring("black_hole.wave2", c.from(), 16, r * 1.9, 0xF0D0FF, 0x7A28D8, false)
                        .edge(ModParticles.GLOW, 0.34f).start());
                    Fx.burst(ModParticles.VOID, p, 60, 0.7, 0.7f, 0xC070FF, 0x200840, 26);
                    sound(c.from(), snd(class_3417.field_38830, 0.9f, 0.7f), snd((class_3414) class_3417.field_15152.comp_349(), 1.0f, 0.5f),
                        snd(class_3417.field_14803, 0.8f, 0.5f, 1));
                }
            }
        }
        @Override public List<SpellVisual.DemoEvent> demo(class_243 feet, class_243 aim, int id) {
            // The 80 is the sixth argument of the phase-4 event and the first argument of the
            // phase-6 event.
            return events(cast(feet, aim, id), ev(0, 4, aim, aim, 8, 80, -1), ev(80, 6, aim, aim, 6, 0, -1));
        }
    }

    static final class Supernova extends AbstractVisual {
        Supernova() { super("supernova"); }
        @Override public void play(VisualContext c) {
            switch (c.phase()) {
                // Phase 5 is the gathering before the blast. The duration is floored at 8 and the
                // radius at 3, and the core sits 1.2 above `from`.
                case 5 -> {
                    int t = Math.max(8, c.duration());
                    double r = Math.max(3.0, c.radius());
                    class_243 from = c.from();
                    class_243 core = from.method_1031(0, 1.2, 0);
                    sound(from, snd(class_3417.field_14891, 1.0f, 0.7f), snd(class_3417.field_43154, 1.0f, 0.5f),
                        snd(class_3417.field_38831, 0.5f, 1.3f));
                    VisualEffects.model("supernova.core", SpellVisualEntity.Kind.SUPERNOVA, core, core, t, 0xFFF2D0, 0xFFC060,
                        0.3f, new SpellVisualEntity.Anim().grow(0.4f, 1.6f, 2).pulse(0.15f, 1f).fade(2, 0)).start();
                    VisualEffects.emitter("supernova.gather", t, from, (fx, age, p) -> {
                        // light being sucked into the star
                        Fx.converge(ModParticles.STAR, core, r * (0.9 - 0.5 * p), 8, 0.09f, 0.4f, 0xFFFFFF, 0xFFD060, 12);
                        // The glow layer keeps a fixed radius of 0.7r. Only the star layer above
                        // it shrinks with `p`, from 0.9r at p = 0 to 0.4r at p = 1.
                        Fx.converge(ModParticles.GLOW, core, r * 0.7, 3, 0.08f, 0.6f, 0xFFF4C0, 0xFF9020, 10);
                    }).start();
                    // Both rings are created with `true` and last the whole gathering. They sit at
                    // heights 0.1 and 1.0 with radii r and 0.7r.
                    new VisualEffects.Ring("supernova.in1", from.method_1031(0, 0.1, 0), t, r, 0xFFD060, 0xFFFFFF, true).edge(ModParticles.STAR, 0.34f).start();
                    new VisualEffects.Ring("supernova.in2", from.method_1031(0, 1.0, 0), t, r * 0.7, 0xFFFFFF, 0xFFB040, true).edge(ModParticles.SPARK, 0.28f).start();
                }
                // Phase 6 is the blast. It draws a 30-tick star model whose size is r / 3.4, about
                // 0.88 at the floor r = 3, then adds two flashes, an explosion and three particle
                // bursts.
                case 6 -> {
                    class_243 from = c.from();
                    class_243 core = from.method_1031(0, 1.2, 0);
                    float r = Math.max(3f, c.radius());
                    VisualEffects.model("supernova.star", SpellVisualEntity.Kind.SUPERNOVA, core, core, 30, 0xFFF4D8, 0xFF9A30,
                        r / 3.4f, new SpellVisualEntity.Anim().spin(4f).grow(0.25f, 1f, 1).fade(2, 16)).start();
                    Fx.flash(core, r * 1.4f, 0xFFFFFF, 10);
                    Fx.flash(core, r * 0.9f, 0xFFC060, 14);
                    new VisualEffects.Explosion("supernova.blast", from, r * 0.8, 0xFFC050, 0xFFFFFF, VisualEffects.Flavor.STAR).start();
                    Fx.burst(ModParticles.STAR, core, 90, 0.9, 0.55f, 0xFFFFFF, 0xFF9A30, 30);
                    Fx.burst(ModParticles.SUNBURST, core, 16, 0.5, 2.0f, 0xFFE070, 0xFF6010, 20);
                    Fx.burst(ModParticles.GLOW, core, 40, 0.6, 0.9f, 0xFFF4C0, 0xFF7A20, 24);
                    // `idx` copies `i` because the lambda may capture only effectively final
                    // locals. The three waves start at delays 0, 3 and 6 with radii r * 1.0, 1.4
                    // and 1.8, which is 3.0, 4.2 and 5.4 at r = 3.
                    for (int i = 0; i < 3; i++) {
                        int idx = i;
                        later(i * 3, () -> new VisualEffects.Ring("supernova.wave", from, 16, r * (0.6 + 0.4 * (idx + 1)), 0xFFFFFF, 0xFFB040, false)
                            .edge(ModParticles.STAR, 0.4f).start());
                    }
                    sound(from, snd(class_3417.field_15188, 1.5f, 0.6f), snd((class_3414) class_3417.field_15152.comp_349(), 1.3f, 0.8f),
                        snd(class_3417.field_26942, 1.0f, 0.5f, 1), snd(class_3417.field_15236, 0.4f, 1.3f, 2));
                }
            }
        }
        @Override public List<SpellVisual.DemoEvent> demo(class_243 feet, class_243 aim, int id) {
            // As with the black hole, the blast event's first argument of 16 equals the gather
            // event's sixth argument. Both events are centred on `feet`.
            return events(cast(feet, aim, id), ev(0, 5, feet, feet, 10, 16, -1), ev(16, 6, feet, feet, 10, 0, -1));
        }
    }

    /** Offset to half the entity's height, or zero when there is no entity. */
    static class_243 bodyOffset(class_1297 e) { return e == null ? class_243.field_1353 : new class_243(0, e.method_17682() * 0.5, 0); }

}
