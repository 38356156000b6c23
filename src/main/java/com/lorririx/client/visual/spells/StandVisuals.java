/*
 * Client-side visuals for six stand-themed spells, each a SpellVisual subclass of AbstractVisual
 * keyed by a string id and returned together by all(). Each play method switches on the phase
 * number in the VisualContext: phase 0 is a cast cue (sounds, sometimes a burst), and later phases
 * (1, 4, 6, 9 or 10) start beams, models, rings, emitters and delayed callbacks built from the
 * context's positions, duration and radius. Each demo method builds a list of DemoEvents whose
 * second argument names one of those same phase numbers, so a demo replays the phases that play
 * handles. Work scheduled with later(dur, ...) runs after the visual's duration, which is how the
 * chain pull and the time-halt ending are timed against the effects started alongside them.
 */
package com.lorririx.client.visual.spells;

import com.lorririx.client.particles.ParticleBuilder;
import com.lorririx.client.visual.Fx;
import com.lorririx.client.visual.SpellVisual;
import com.lorririx.client.visual.VisualContext;
import com.lorririx.client.visual.VisualEffects;
import com.lorririx.entity.SpellVisualEntity;
import com.lorririx.registry.ModParticles;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_3417;

/**
 * Stand-themed spells — black mist that swallows the caster, ghostly
 * guardian spirits, soul chains, and a stopped-time dome where
 * particles freeze in place.
 */
public final class StandVisuals {

    /**
     * Private so the class is only a holder for the nested visuals and the all() factory.
     */
    private StandVisuals() {
    }

    /**
     * Builds six new visual instances on each call, in a fixed order; callers get an immutable
     * list from List.of.
     */
    public static List<SpellVisual> all() {
        return List.of(new SoulChain(), new BarrageStrike(), new ShadowVeil(),
                new SpectralGuard(), new BlastMark(), new TimeHalt());
    }

    // ===============================================================
    //   Soul chain — a rope of soul beads stretched to the target,
    //   snapping back with a burst when it lands
    // ===============================================================
    static final class SoulChain extends AbstractVisual {
        /**
         * The id passed to super also prefixes the names of the effects this visual starts, such
         * as soul_chain.chain and soul_chain.link.
         */
        SoulChain() { super("soul_chain"); }

        @Override public void play(VisualContext c) {
            switch (c.phase()) {
                case 0 -> {
                    // Phase 0 is the cast cue at the muzzle; the rope itself is drawn only in
                    // phase 1.
                    Fx.burst(ModParticles.VOID, c.muzzle(), 8, 0.1, 0.35f, 0xd0a0ff, 0x5a2aa8, 10);
                    sound(c.from(), snd(class_3417.field_14898, 0.8f, 0.7f),
                            snd(class_3417.field_24063, 1.0f, 0.6f),
                            snd(class_3417.field_38366, 0.5f, 0.5f, 1));
                }
                case 1 -> {
                    // Clamped to at least 1 so a zero or negative duration still gives the rope
                    // and beads a lifetime and the pull callback a positive delay.
                    int dur = Math.max(1, c.duration());
                    // Both ends are read once and captured, so the later pull fires at the same
                    // points even if the context changes afterwards.
                    class_243 hand = c.from();
                    class_243 mark = c.to();
                    // running chain rope
                    new VisualEffects.Beam("soul_chain.chain", hand, mark, dur + 6,
                            0xb070ff, 0xf0d8ff, 0.05f)
                            .sparks(ModParticles.RUNE, 0xe8d0ff, 0x8a50e0, 0.30f).start();
                    // soul orb beads strung along the chain
                    for (int i = 1; i < 7; i++) {
                        // i runs 1 to 6, so t goes 1/7 (about 0.143) to 6/7 (about 0.857): six
                        // beads between the ends, none sitting on the hand or the mark.
                        double t = i / 7.0;
                        class_243 bead = hand.method_35590(mark, t);
                        // Beads and rope live dur + 6, six longer than the delay before the pull,
                        // so they are still visible when the snap-back burst plays.
                        VisualEffects.model("soul_chain.link", SpellVisualEntity.Kind.ORB,
                                bead, bead, dur + 6, 0xc090ff, 0xffffff, 0.10f,
                                new SpellVisualEntity.Anim().pulse(0.2f, 0.9f)
                                        .fade(1, 4)).start();
                    }
                    // Runs after dur, the same delay the rope was sized for, so the landing burst
                    // marks the end of the stretch.
                    later(dur, () -> {
                        // the pull lands — explosion at the target, snap toward the user
                        Fx.burst(ModParticles.VOID, mark, 16, 0.2, 0.5f, 0xc090ff, 0x3a1480, 14);
                        Fx.burst(ModParticles.SPARK, mark, 12, 0.25, 0.26f, 0xffffff, 0xb070ff, 10);
                        Fx.flash(mark, 1.3f, 0xd8b0ff, 5);
                        // The pull beam runs from mark back to hand, the reverse of the rope, and
                        // lasts only 5.
                        new VisualEffects.Beam("soul_chain.pull", mark, hand, 5,
                                0xb070ff, 0xf0d8ff, 0.07f, 3.0f)
                                .sparks(ModParticles.SPARK, 0xffffff, 0xb070ff, 0.22f).start();
                        sound(mark, snd(class_3417.field_24063, 1.0f, 0.8f),
                                snd(class_3417.field_15072, 0.5f, 0.6f),
                                snd(class_3417.field_14999, 0.6f, 0.7f, 1));
                    });
                }
            }
        }

        @Override public List<SpellVisual.DemoEvent> demo(class_243 at, class_243 dir, int v) {
            // The second argument is used as a point here: hit is dir raised by 1.0 on y, and the
            // flight is computed from the muzzle along dir over 4.0.
            class_243 mu = muzzleOf(at, dir);
            class_243 hit = dir.method_1031(0, 1.0, 0);
            return events(cast(at, dir, v),
                    ev(0, 1, mu, hit, 1.0f, flight(mu, dir, 4.0), -1));
        }
    }

    // ===============================================================
    //   Barrage strike — phantom fists striking in from random sides
    // ===============================================================
    static final class BarrageStrike extends AbstractVisual {
        BarrageStrike() { super("barrage_strike"); }

        @Override public void play(VisualContext c) {
            switch (c.phase()) {
                case 0 -> {
                    // Phase 0 only cues the cast; every fist comes from a separate phase-10 event,
                    // so one cast can be followed by many strikes.
                    Fx.burst(ModParticles.STAR, chest(c), 8, 0.14, 0.30f, 0xffffff, 0xffc060, 10);
                    sound(c.from(), snd(class_3417.field_14706, 0.8f, 1.3f),
                            snd(class_3417.field_14840, 0.7f, 0.8f));
                }
                case 10 -> {
                    class_243 p = c.from();
                    // A random unit vector scaled to length 1.7, so each fist starts on a sphere
                    // of radius 1.7 around the target point and flies in from a different side.
                    class_243 up = Fx.randomUnit().method_1021(1.7);
                    class_243 from = p.method_1019(up);
                    // The model goes from the random start to p over 2 and is marked as moving;
                    // param 1.5 is passed through unchanged.
                    VisualEffects.model("barrage_strike.fist", SpellVisualEntity.Kind.ORB, from, p,
                            2, 0xffd070, 0xffffff, 0.24f,
                            new SpellVisualEntity.Anim().fade(0, 1)).moves().param(1.5f).start();
                    Fx.burst(ModParticles.STAR, p, 4, 0.16, 0.30f, 0xffffff, 0xffc060, 8);
                    Fx.burst(ModParticles.SPARK, p, 5, 0.24, 0.22f, 0xfff0b0, 0xff8030, 7);
                    Fx.flash(p, 0.9f, 0xffe0a0, 3);
                    puff(ModParticles.WAVE, p.method_1031(0, -0.3, 0), 0.9f, 0xffd070, 0xffffff, 5);
                    // Pitches are randomised per hit, 1.1 to 1.9 and 1.4 to 1.9, so a rapid
                    // barrage does not repeat the same sound.
                    sound(p, snd(class_3417.field_14999, 0.6f, 1.1f + R.nextFloat() * 0.8f),
                            snd(class_3417.field_15016, 0.35f, 1.4f + R.nextFloat() * 0.5f));
                }
            }
        }

        @Override public List<SpellVisual.DemoEvent> demo(class_243 at, class_243 dir, int v) {
            // events returns a list that can still be added to, since the strikes are appended
            // after it.
            var evs = events(cast(at, dir, v));
            // Twelve phase-10 strikes at 0, 2, 4 up to 22, each aimed at the demo position raised
            // by 1.2.
            for (int i = 0; i < 12; i++) {
                evs.add(ev(i * 2, 10, dir.method_1031(0, 1, 0), at.method_1031(0, 1.2, 0), 0, 0, -1));
            }
            return evs;
        }
    }

    // ===============================================================
    //   Shadow veil — a black mist curtain rolling and boiling
    //   around the stand user
    // ===============================================================
    static final class ShadowVeil extends AbstractVisual {
        ShadowVeil() { super("shadow_veil"); }

        @Override public void play(VisualContext c) {
            switch (c.phase()) {
                // Phase 0 is sound only; all visuals start in phase 9.
                case 0 -> sound(c.from(), snd(class_3417.field_14879, 0.6f, 0.6f),
                        snd(class_3417.field_14813, 0.5f, 0.7f),
                        snd(class_3417.field_38060, 0.15f, 1.6f, 1));
                case 9 -> {
                    // At least 20, so a short or zero duration still leaves time for the curtain
                    // intro and fade.
                    int dur = Math.max(20, c.duration());
                    class_1297 who = c.followed();
                    class_243 center = c.from();
                    Fx.burst(ModParticles.VOID, center.method_1031(0, 1.0, 0), 30, 0.22, 0.6f, 0x7a40d8, 0x120824, 16);
                    Fx.burst(ModParticles.MIST, center.method_1031(0, 0.8, 0), 14, 0.12, 1.4f, 0x2a1450, 0x08040f, 24);
                    // The curtain model needs an entity to follow; without one only the bursts and
                    // the mist emitter play.
                    if (who != null) {
                        // black curtains rolling around the body
                        VisualEffects.model("shadow_veil.curtains", SpellVisualEntity.Kind.CURTAIN,
                                center, center, dur, 0x3a1a70, 0xb070ff, 0.8f,
                                new SpellVisualEntity.Anim().spin(7f).intro(10, 0.3f).fade(4, 14))
                                .variant(3).param(2.3f)
                                .follow(c.entity(), class_243.field_1353).start();
                    }
                    // boiling mist emitter at the stand user
                    VisualEffects.emitter("shadow_veil.mist", dur, center, (fx, age, p) -> {
                        // Resolved on every emitter call through at(who, center) rather than once,
                        // so the mist can track a moving target; who may be null here.
                        class_243 at = at(who, center);
                        // A mist mote each call, spread 0.5 either side and 0.2 to 2.0 up, roughly
                        // covering a standing body.
                        Fx.mote(ModParticles.MIST, at.method_1031(Fx.rand(0.5), 0.2 + Fx.RANDOM.nextDouble() * 1.8,
                                Fx.rand(0.5)), 0.02, 1.0f, 0x2a1450, 0x08040f, 20);
                        // Void motes on every second age and the orbiting star ring every twelfth,
                        // so the denser layers cost fewer particles.
                        if (age % 2 == 0) {
                            Fx.mote(ModParticles.VOID, at.method_1031(Fx.rand(0.6), 0.3 + Fx.RANDOM.nextDouble() * 1.6,
                                    Fx.rand(0.6)), 0.03, 0.4f, 0xb070ff, 0x3a1a70, 16);
                        }
                        if (age % 12 == 0) {
                            // The random start angle up to 6.28 (a full turn) keeps successive
                            // star rings from lining up.
                            Fx.orbit(ModParticles.STAR, at.method_1031(0, 0.2, 0), 0.9, 0.5,
                                    Fx.RANDOM.nextDouble() * 6.28, 0.3, 0.06, 0.26f,
                                    0xe0c8ff, 0x6a3ac8, 18);
                        }
                    }).start();
                }
            }
        }

        @Override public List<SpellVisual.DemoEvent> demo(class_243 at, class_243 dir, int v) {
            // A single phase-9 event with 160 as its duration value, so the demo mist lasts well
            // past the 20 minimum.
            return events(cast(at, dir, v), ev(0, 9, at, at, 1.0f, 160, v));
        }
    }

    // ===============================================================
    //   Spectral guard — a pale spirit hovers at the stand user's
    //   side and lunges at foes
    // ===============================================================
    static final class SpectralGuard extends AbstractVisual {
        SpectralGuard() { super("spectral_guard"); }

        @Override public void play(VisualContext c) {
            switch (c.phase()) {
                // Phase 0 plays sounds only; the guardian appears in phase 9 and strikes in phase
                // 10.
                case 0 -> sound(c.from(), snd(class_3417.field_14891, 0.7f, 1.5f),
                        snd(class_3417.field_38365, 0.8f, 0.7f),
                        snd(class_3417.field_14898, 0.6f, 1.1f, 1));
                case 9 -> {
                    int dur = Math.max(20, c.duration());
                    class_243 mu = c.from();
                    // The same offset is used for the followed body, the summon burst and the
                    // wisps, keeping all three at one spot beside the user.
                    class_243 side = new class_243(0.9, 0, 0.9);
                    int me = c.entity();
                    // the guardian body hovers at the stand user's side
                    if (c.followed() != null) {
                        VisualEffects.model("spectral_guard.body", SpellVisualEntity.Kind.GUARDIAN,
                                mu, mu, dur, 0xffffff, 0xffffff, 1.0f,
                                new SpellVisualEntity.Anim().intro(10, 0.15f).fade(4, 10))
                                .follow(me, side).start();
                    }
                    new VisualEffects.Ring("spectral_guard.summon", mu.method_1031(0, 0.05, 0), 12, 2.0,
                            0x8cc8ff, 0xffffff, false).edge(ModParticles.GLOW, 0.3f).start();
                    // The burst sits at the side offset raised by 1.2, about where the body model
                    // hovers.
                    Fx.burst(ModParticles.STAR, mu.method_1019(side).method_1031(0, 1.2, 0), 18, 0.2, 0.34f,
                            0xffffff, 0x8cc8ff, 16);
                    // pale wisps streaming through the body
                    class_1297 who = c.followed();
                    // The emitter adds side to at(who, mu) on each call, so the wisps stay beside
                    // a moving user; the y spread of 0.1 to 2.0 fills the body's height.
                    VisualEffects.emitter("spectral_guard.wisps", dur, mu, (fx, age, p) -> {
                        class_243 at = at(who, mu).method_1019(side);
                        Fx.mote(ModParticles.GLOW, at.method_1031(Fx.rand(0.3), 0.1 + Fx.RANDOM.nextDouble() * 1.9,
                                Fx.rand(0.3)), 0.01, 0.34f, 0xbfe4ff, 0x4a78d0, 16);
                    }).start();
                }
                case 10 -> {
                    // guardian lunges at the foe's position
                    class_243 from = c.from();
                    // Unlike the fist in BarrageStrike, this orb travels from c.to() back to
                    // c.from(), and the burst, flash and sound all play at from.
                    VisualEffects.model("spectral_guard.punch", SpellVisualEntity.Kind.ORB,
                            c.to(), from, 2, 0xffd070, 0xffffff, 0.30f,
                            new SpellVisualEntity.Anim().fade(0, 1)).moves().param(2.0f).start();
                    Fx.burst(ModParticles.STAR, from, 5, 0.18, 0.32f, 0xffffff, 0x8cc8ff, 9);
                    Fx.flash(from, 0.9f, 0xddf0ff, 3);
                    sound(from, snd(class_3417.field_14999, 0.5f, 0.9f + R.nextFloat() * 0.4f),
                            snd(class_3417.field_38369, 0.3f, 1.5f));
                }
            }
        }

        @Override public List<SpellVisual.DemoEvent> demo(class_243 at, class_243 dir, int v) {
            // The opening phase-9 event starts the guardian; the phase-10 strikes below need it
            // already present to look right.
            var evs = events(cast(at, dir, v), ev(0, 9, at, at, 3.0f, 160, v));
            // Eight lunges at 6, 12 up to 48; sin(i) and cos(i) scaled by 0.6 move each lunge's
            // start around the demo point, and every target is at + (0.9, 1.2, 0.9), the same side
            // offset the body uses.
            for (int i = 1; i < 9; i++) {
                evs.add(ev(i * 6, 10, dir.method_1031(Math.sin(i) * 0.6, 1.0, Math.cos(i) * 0.6),
                        at.method_1031(0.9, 1.2, 0.9), 0, 0, -1));
            }
            return evs;
        }
    }

    // ===============================================================
    //   Blast mark — a fused bomb marks the target and detonates
    //   in a fiery explosion
    // ===============================================================
    static final class BlastMark extends AbstractVisual {
        BlastMark() { super("blast_mark"); }

        @Override public void play(VisualContext c) {
            switch (c.phase()) {
                case 0 -> sound(c.from(), snd(class_3417.field_15057, 0.5f, 1.8f),
                        snd(class_3417.field_26980, 0.6f, 1.9f),
                        snd(class_3417.field_14545, 0.4f, 1.5f));
                case 4 -> {
                    // Duration is at least 20 and blast radius at least 2.0, so a zero radius
                    // still draws a 1.2-wide reticle (2.0 * 0.6).
                    int dur = Math.max(20, c.duration());
                    double blast = Math.max(2.0, c.radius());
                    class_1297 who = c.followed();
                    class_243 base = c.from();
                    // Falls back to 1.8 when nothing is followed; h places both the bomb model and
                    // the fuse sparks 0.5 above that height.
                    float h = who != null ? who.method_17682() : 1.8f;
                    // With a followed entity the reticle and bomb ride on it; otherwise a fixed
                    // circle of the same colours and 0.6 * blast size is drawn at base.
                    if (who != null) {
                        // targeting disc under the mark
                        VisualEffects.model("blast_mark.reticle", SpellVisualEntity.Kind.DISC,
                                base, base, dur, 0xff3a20, 0xffc070, (float) blast * 0.6f,
                                new SpellVisualEntity.Anim().spin(14).fade(3, 6)).variant(1)
                                .param(0.04f).follow(c.entity(), new class_243(0, 0.04, 0)).start();
                        // the fused bomb above the head
                        VisualEffects.model("blast_mark.bomb", SpellVisualEntity.Kind.ORB,
                                base, base, dur, 0xff4020, 0xffe090, 0.20f,
                                new SpellVisualEntity.Anim().pulse(0.35f, 1.4f)
                                        .grow(0.6f, 1.5f, 2).fade(2, 4))
                                .follow(c.entity(), new class_243(0, h + 0.5, 0)).start();
                    } else {
                        circle("blast_mark", base, dur, 0xff3a20, 0xffc070, (float) blast * 0.6f, 14f).start();
                    }
                    // fuse countdown — sparks and warnings grow more intense
                    VisualEffects.emitter("blast_mark.fuse", dur, base, (fx, age, p) -> {
                        // Position is looked up again on each call so the sparks follow the marked
                        // entity, using the h captured when the phase began.
                        class_243 at = at(who, base).method_1031(0, h + 0.5, 0);
                        // Spark count grows with p: 0 gives 1 spark, 0.5 gives 3, 1.0 gives 5.
                        int n = 1 + (int) (p * 4);
                        for (int i = 0; i < n; i++) {
                            Fx.mote(ModParticles.SPARK, at.method_1031(Fx.rand(0.3), Fx.rand(0.2), Fx.rand(0.3)),
                                    0.06, 0.2f, 0xffe090, 0xff4020, 8);
                        }
                        // The ember-and-tick interval shrinks with age in integer steps: age 0
                        // gives 20, age 50 gives 10, and from age 80 on it stays at the floor of
                        // 4, so the warnings speed up towards detonation.
                        if (age % Math.max(4, 20 - age / 5) == 0) {
                            Fx.mote(ModParticles.EMBER, at, 0.04, 0.34f, 0xffb030, 0xff2808, 10);
                            // Pitch rises with p, from 1.0 to 2.0 if p runs from 0 to 1, adding to
                            // the countdown.
                            sound(at, snd(class_3417.field_28081, 0.5f, 1.0f + 1.0f * p));
                        }
                    }).start();
                }
                case 6 -> {
                    // detonation
                    class_243 at = c.from();
                    // Same floor of 2.0 as phase 4; with radius 3.5 the explosion is 3.15, the
                    // flash 4.9 and the ring 5.25.
                    float r = Math.max(2.0f, c.radius());
                    new VisualEffects.Explosion("blast_mark.blast", at, r * 0.9, 0xff5a18, 0xffe090,
                            VisualEffects.Flavor.FIRE).start();
                    Fx.flash(at.method_1031(0, 1.2, 0), r * 1.4f, 0xffd090, 7);
                    new VisualEffects.Ring("blast_mark.ring", at, 14, r * 1.5, 0xffb050, 0xff3a20, false)
                            .edge(ModParticles.EMBER, 0.3f).start();
                    sound(at, snd(class_3417.field_15152.comp_349(), 1.0f, 1.2f),
                            snd(class_3417.field_14917, 0.8f, 0.8f),
                            snd(class_3417.field_14803, 0.6f, 1.4f, 1));
                }
            }
        }

        @Override public List<SpellVisual.DemoEvent> demo(class_243 at, class_243 dir, int v) {
            // The fuse event carries 80 and the detonation event is placed at 80, so in the demo
            // phase 6 follows the phase-4 countdown.
            return events(cast(at, dir, v), ev(0, 4, dir, dir, 3.5f, 80, -1), ev(80, 6, dir, dir, 3.5f, 0, -1));
        }
    }

    // ===============================================================
    //   Time halt — a dome covers the area and star particles hang
    //   frozen inside until time resumes
    // ===============================================================
    static final class TimeHalt extends AbstractVisual {
        TimeHalt() { super("time_halt"); }

        @Override public void play(VisualContext c) {
            switch (c.phase()) {
                // Phase 0 plays only the opening sounds; the dome and frozen stars belong to phase
                // 4.
                case 0 -> sound(c.from(), snd(class_3417.field_17265, 1.0f, 0.5f),
                        snd(class_3417.field_19344, 1.0f, 0.6f),
                        snd(class_3417.field_19197, 0.8f, 0.5f, 2));
                case 4 -> {
                    int dur = Math.max(20, c.duration());
                    // Floors of 20 for duration and 3.0 for radius keep the dome visible even when
                    // the context gives zero.
                    double radius = Math.max(3.0, c.radius());
                    class_243 center = c.from();
                    // The dome, flashes and frozen stars centre 1.0 above the ground point, while
                    // the circles, rings and rune orbits stay at ground level.
                    class_243 eye = center.method_1031(0, 1.0, 0);
                    Fx.flash(eye, (float) radius * 1.2f, 0xfff4c0, 8);
                    new VisualEffects.Ring("time_halt.pulse", center.method_1031(0, 0.1, 0), 8, radius,
                            0xffe9a0, 0xffffff, false).edge(ModParticles.STAR, 0.34f).start();
                    // the time bubble
                    VisualEffects.model("time_halt.bubble", SpellVisualEntity.Kind.DOME, eye, eye,
                            dur, 0xe8dc9c, 0xa8a8c8, (float) radius,
                            new SpellVisualEntity.Anim().spin(0.6f).intro(8, 0.3f).fade(4, 14))
                            .variant(0).start();
                    // Two circles at 0.95 and 0.5 of the radius; their last arguments, 2 and -4,
                    // have opposite signs.
                    circle("time_halt", center, dur, 0xffe070, 0xffffff, (float) radius * 0.95f, 2f).start();
                    circle("time_halt.inner", center, dur, 0xa8a8c8, 0xffffff, (float) radius * 0.5f, -4f).start();
                    // stars hang frozen inside the sphere
                    VisualEffects.emitter("time_halt.frozen", dur, center, (fx, age, p) -> {
                        if (age % 2 == 0) {
                            // A random direction scaled to 20% to 100% of the radius, so stars
                            // fill the sphere instead of sitting only on its shell.
                            class_243 u = Fx.randomUnit().method_1021(radius * (0.2 + 0.8 * Fx.RANDOM.nextDouble()));
                            // Taking the absolute y scaled by 0.8 keeps every star at or above eye
                            // height, inside the upper half of the dome.
                            class_243 at = eye.method_1031(u.field_1352, Math.abs(u.field_1351) * 0.8, u.field_1350);
                            // still, spin 0 and drag 0 make the stars hang in place; life of
                            // max(6, dur - age) lets a star spawned at age 10 of 60 last 50, so
                            // stars spawned early stay until the dome ends.
                            ParticleBuilder.of(ModParticles.STAR).at(at).size(0.3f, 0.3f)
                                    .color(0xffe9a0, 0xffffff).life(Math.max(6, dur - age))
                                    .fade(4, 0.1f).still().spin(0).drag(0).spawn();
                        }
                        if (age % 6 == 0) {
                            // Rune orbits at 0.85 of the radius trace the inside of the dome every
                            // sixth age.
                            Fx.orbit(ModParticles.RUNE, center.method_1031(0, 0.2, 0), radius * 0.85, radius * 0.85,
                                    Fx.RANDOM.nextDouble() * 6.28, 0.02, 0, 0.7f, 0xffe9a0, 0xa8a8c8, 28);
                        }
                    }).start();
                    // the world resumes
                    later(dur, () -> {
                        // Fires after dur, when the dome and emitter end; this ring passes true
                        // where the opening pulse passed false.
                        new VisualEffects.Ring("time_halt.end", center.method_1031(0, 0.1, 0), 12, radius,
                                0xffe9a0, 0xffffff, true).edge(ModParticles.STAR, 0.34f).start();
                        Fx.flash(eye, (float) radius, 0xfff4c0, 6);
                        sound(center, snd(class_3417.field_17265, 1.0f, 1.1f),
                                snd(class_3417.field_14703, 0.7f, 1.4f));
                    });
                }
            }
        }

        @Override public List<SpellVisual.DemoEvent> demo(class_243 at, class_243 dir, int v) {
            // One phase-4 event with radius 10.0 and 60 as its duration value, showing a large
            // dome without the 3.0 floor mattering.
            return events(cast(at, dir, v), ev(0, 4, at, at, 10.0f, 60, -1));
        }
    }
}
