/*
 * Defines the ten built-in spell visuals that all() returns, each an AbstractVisual whose play
 * method switches on the context's phase and draws that stage. A stage is built from Fx particle
 * calls, VisualEffects models, emitters, rings, shields and explosions, plus layered sounds at a
 * chosen point. The projectile stages of Spark, Fireball and Meteor clamp the context duration
 * into a tick count, give the travelling model that lifetime, and use later to schedule the impact
 * for the same tick count. hitPoint is shared by the Spark and Fireball impacts. Each demo builds
 * a scripted list of a cast plus, in all but Healing, one ev whose second argument matches the
 * phase play handles.
 */
package com.lorririx.client.visual.spells;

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
 * The built-in spell visuals.
 * <p>
 * Each one is a composition from {@link VisualEffects}: models for the
 * solid parts and particle emitters for the parts that fill space.
 */
public final class BaseVisuals {

    /**
     * Only static members and nested classes live here, so the private constructor keeps the
     * holder itself from being created.
     */
    private BaseVisuals() {}

    /** Instances to register. */
    public static List<SpellVisual> all() {
        // Builds fresh instances on every call and returns them in an immutable list of ten.
        return List.of(
                new Spark(), new Healing(), new Shield(), new Fireball(), new IceWave(),
                new Lightning(), new Teleport(), new Flight(), new Meteor(),
                new AbsoluteShield());
    }

    /** The point a delivery's impact is anchored at; raised to body height for radius 1 */
    static class_243 hitPoint(VisualContext c) {
        // The float comparison is exact, so only a radius of exactly 1.0f is lifted by 0.9; a
        // radius of 2.0 or 0.5 returns to() unchanged.
        return c.radius() == 1.0f ? c.to().method_1031(0.0, 0.9, 0.0) : c.to();
    }

    // === spark ================================================================

    /** Sparks at the hand, a thin bolt, and a starburst at the mark. */
    static final class Spark extends AbstractVisual {
        Spark() { super("spark"); }

        @Override public void play(VisualContext c) {
            // Phase 0 draws the cast at the hand and phase 1 the bolt; every other phase falls to
            // the empty default and draws nothing.
            switch (c.phase()) {
                case 0 -> {
                    // The particles go to the muzzle point while the sounds play at c.from(), so
                    // the two may be at different spots.
                    class_243 mouth = c.muzzle();
                    Fx.burst(ModParticles.SPARK, mouth, 8, 0.1, 0.22f, 16774048, 16762928, 8);
                    Fx.flash(mouth, 0.7f, 16770432, 4);
                    sound(c.from(),
                            snd(class_3417.field_14800, 0.7f, vary(1.9f)),
                            snd(class_3417.field_26980, 0.5f, vary(2.0f)),
                            snd(class_3417.field_14706, 0.25f, 2.0f));
                }
                case 1 -> {
                    // Clamping to 1 means a zero or negative duration still gives the beam, and
                    // the delayed hit, a one-tick life.
                    int ticks = Math.max(1, c.duration());
                    new VisualEffects.Beam("spark.bolt", c.from(), c.to(), ticks, 16769370, 16777215, 0.05f, 3.0f)
                            .sparks(ModParticles.SPARK, 16774048, 16764976, 0.2f)
                            .start();
                    // The number of bolt particles scales with distance: at 10 it is 5, and any
                    // distance under 2 truncates to 0 points, leaving only the beam.
                    Fx.line(ModParticles.BOLT, c.from(), c.to(), (int) (c.distance() * 0.5), 0.1, 0.4f, 16774048, 16777215, 5);
                    // A radius of 0 skips the starburst; otherwise it is deferred by the beam's
                    // tick count so it plays as the beam ends, reading the same captured context.
                    if (c.radius() > 0.0f) later(ticks, () -> hit(c));
                }
                default -> {}
            }
        }

        /** A starburst at the mark: sparks, stars and a flick of light */
        private void hit(VisualContext c) {
            // Sparks, stars, flash and sound use the raised hit point, while the wave is drawn at
            // the unraised c.to().
            class_243 at = BaseVisuals.hitPoint(c);
            Fx.burst(ModParticles.SPARK, at, 14, 0.22, 0.26f, 16774048, 16752656, 10);
            Fx.burst(ModParticles.STAR, at, 4, 0.1, 0.3f, 16777215, 16770432, 10);
            Fx.flash(at, 0.9f, 16770432, 5);
            Fx.wave(c.to(), 0.9, 8, 16769370, 16777215);
            sound(at,
                    snd(class_3417.field_14882, 0.6f, vary(1.4f)),
                    snd(class_3417.field_26979, 0.4f, 1.9f));
        }

        @Override
        public List<SpellVisual.DemoEvent> demo(class_243 feet, class_243 aim, int entity) {
            // The demo's radius of 2.0 is positive, so the starburst plays, and it is not 1.0, so
            // hitPoint leaves the mark unraised.
            class_243 m = muzzleOf(feet, aim);
            return events(cast(feet, aim, entity),
                    ev(0, 1,
                            m, aim, 2.0f, flight(m, aim, 5.0), -1));
        }
    }

    // === healing ==============================================================

    /**
     * A spinning circle with a rising helix, following the entity it heals
     * when there is one.
     */
    static final class Healing extends AbstractVisual {
        Healing() { super("healing"); }

        @Override public void play(VisualContext c) {
            // All of the healing effect starts on phase 0; every other phase returns at once.
            if (c.phase() != 0) return;
            // May be null; it decides whether the circle is attached and where the helix is
            // centred on each tick.
            class_1297 body = c.followed();
            class_243 at = c.from();

            sound(at,
                    snd(class_3417.field_14709, 0.45f, 1.6f),
                    snd(class_3417.field_43154, 0.7f, vary(1.3f)),
                    snd(class_3417.field_38370, 0.8f, 1.25f, 2));

            // The ground circle: attached to the body if there is one
            if (body != null) {
                // The attached circle follows c.entity() with a 0.03 lift and lasts 34 ticks, the
                // same as the helix emitter below.
                VisualEffects.model("healing.circle", SpellVisualEntity.Kind.DISC, at, at, 34, 6746250, 14680032, 1.7f,
                                new SpellVisualEntity.Anim().spin(7.0f).fade(4, 14))
                        .variant(1)
                        .param(0.03f)
                        .follow(c.entity(), new class_243(0.0, 0.03, 0.0))
                        .start();
            } else {
                // Without a body the circle helper places the same 34-tick, 1.7-size circle at the
                // fixed cast point.
                circle("healing", at, 34, 6746250, 14680032, 1.7f, 7.0f).start();
            }

            // The two-armed helix of motes rising around the body
            VisualEffects.emitter("healing.spiral", 34, at, (fx, age, progress) -> {
                // Looked up on every emitter tick so the helix tracks a moving body; body itself
                // is captured once when play runs.
                class_243 feet = at(body, at);
                for (int arm = 0; arm < 2; arm++) {
                    // The two arms are half a turn apart and advance 0.42 radians per tick; the
                    // orbit radius shrinks from 1.0 toward 0.55 as progress goes from 0 to 1.
                    double a = age * 0.42 + arm * Math.PI;
                    Fx.orbit(ModParticles.HEAL, feet.method_1031(0.0, 0.1, 0.0), 1.0 - 0.45 * progress,
                            0.55, a, 0.34, 0.075, 0.30f, 8191882, 15269856, 20);
                }
                // Every sixth tick, at ages 0, 6, 12 and so on, two motes rise from 1.9 above the
                // feet.
                if (age % 6 == 0) {
                    Fx.fountain(ModParticles.HEAL, feet.method_1031(0.0, 1.9, 0.0), 2,
                            0.0, 0.25, 0.34f, 16751819, 16769264, 22, -0.002f);
                }
                // A single flash, only on tick 20 of the 34-tick emitter.
                if (age == 20) Fx.flash(feet.method_1031(0.0, 1.2, 0.0), 1.6f, 12124104, 7);
            }).start();
        }

        @Override
        public List<SpellVisual.DemoEvent> demo(class_243 feet, class_243 aim, int entity) {
            // Only the cast events, since play draws the whole effect on phase 0 and needs no
            // other event.
            return events(cast(feet, aim, entity));
        }
    }

    // === shield ===============================================================

    /** A dome with rune motes on its shell. */
    static final class Shield extends AbstractVisual {
        Shield() { super("shield"); }

        @Override public void play(VisualContext c) {
            switch (c.phase()) {
                // Phase 0 only plays the sounds; the dome itself waits for phase 9.
                case 0 -> sound(c.from(),
                        snd(class_3417.field_14703, 0.55f, vary(1.7f)),
                        snd(class_3417.field_43154, 0.8f, vary(0.8f)),
                        snd(class_3417.field_14931, 0.12f, 2.0f));
                // Duration is held at 20 ticks or more and radius at 1.0 or more: the demo's 140
                // ticks and 1.4 pass unchanged, while a radius of 0.5 becomes 1.0.
                case 9 -> new VisualEffects.Shield(
                                "shield.dome", c.entity(), c.from(), Math.max(20, c.duration()),
                                Math.max(1.0, c.radius()), 4172287, 12118271)
                        .motes(ModParticles.RUNE, 1, 0.26f)
                        .animate(1.4f, 0.02f)
                        .start();
                default -> {}
            }
        }

        @Override
        public List<SpellVisual.DemoEvent> demo(class_243 feet, class_243 aim, int entity) {
            return events(cast(feet, aim, entity),
                    ev(0, 9, feet, feet, 1.4f, 140, entity));
        }
    }

    // === fireball =============================================================

    /** A ball of fire with an ember and smoke trail, into a fire blast */
    static final class Fireball extends AbstractVisual {
        Fireball() { super("fireball"); }

        @Override public void play(VisualContext c) {
            switch (c.phase()) {
                case 0 -> {
                    class_243 mouth = c.muzzle();
                    // The ember cone sprays from the muzzle along c.dir(), 12 particles wide at a
                    // 0.30 spread.
                    Fx.cone(ModParticles.EMBER, mouth, c.dir(), 0.30, 12, 0.18, 0.40f, 16760896, 16728080, 14);
                    Fx.flash(mouth, 1.0f, 16747056, 5);
                    sound(c.from(),
                            snd(class_3417.field_14970, 1.0f, vary(0.9f)),
                            snd(class_3417.field_15013, 0.8f, vary(1.0f)),
                            snd(class_3417.field_15231, 0.35f, 1.5f));
                }
                case 1 -> {
                    // Clamped to 1 so the orb and the delayed blast always get at least one tick.
                    int ticks = Math.max(1, c.duration());
                    // The orb model is built with moves() over the clamped tick count, and its
                    // trail callback runs with the model entity and its age.
                    VisualEffects.model("fireball.orb", SpellVisualEntity.Kind.ORB, c.from(), c.to(), ticks,
                                    16738832, 16765024, 0.34f,
                                    new SpellVisualEntity.Anim().pulse(0.16f, 0.95f).fade(0, 1))
                            .moves()
                            .param(2.5f)
                            .trail((e, age) -> {
                                class_243 p = e.method_19538();
                                Fx.mote(ModParticles.EMBER, p, 0.04, 0.42f, 16756784, 16723984, 14);
                                Fx.mote(ModParticles.MIST, p, 0.03, 0.50f, 4864560, 1841172, 18);
                                // Sparks are added on every second tick of age only, on top of the
                                // ember and smoke motes.
                                if (age.intValue() % 2 == 0) {
                                    Fx.mote(ModParticles.SPARK, p, 0.08, 0.20f, 16769152, 16744480, 8);
                                }
                            })
                            .start();
                    // The blast plays only for a positive radius, deferred by the orb's tick
                    // count.
                    if (c.radius() > 0.0f) later(ticks, () -> explode(c));
                }
                default -> {}
            }
        }

        /** A FIRE explosion at the mark */
        private void explode(VisualContext c) {
            // The explosion size is fixed at 2.4 whatever the context radius is.
            class_243 at = BaseVisuals.hitPoint(c);
            new VisualEffects.Explosion("fireball.blast", at, 2.4, 16742938, 16765024, VisualEffects.Flavor.FIRE)
                    .start();
            sound(at,
                    snd(class_3417.field_14803, 0.8f, vary(1.1f)),
                    snd(class_3417.field_14576, 0.7f, 0.8f),
                    snd(class_3417.field_14917, 0.5f, 0.7f));
        }

        @Override
        public List<SpellVisual.DemoEvent> demo(class_243 feet, class_243 aim, int entity) {
            // As in Spark, the demo sends one phase-1 event from the muzzle to the aim with a
            // radius of 2.0.
            class_243 m = muzzleOf(feet, aim);
            return events(cast(feet, aim, entity),
                    ev(0, 1,
                            m, aim, 2.0f, flight(m, aim, 3.0), -1));
        }
    }

    // === ice wave =============================================================

    /** Three widening fans of frost, one after another, with a forward spray */
    static final class IceWave extends AbstractVisual {
        IceWave() {
            super("ice_wave");
        }

        @Override public void play(VisualContext c) {
            // Only phase 10 draws anything; there is no cast-phase branch here.
            if (c.phase() != 10) return;
            class_243 base = c.from();
            // Computed once from flat(c.dir()) and reused by every fan and by the spray emitter.
            class_243 dir = flat(c.dir());
            // Never below 3: a radius of 0 still gives three-block fans, while the demo's 7.0 is
            // kept.
            float range = Math.max(3.0f, c.radius());

            sound(base,
                    snd(class_3417.field_14745, 0.8f, vary(0.7f)),
                    snd(class_3417.field_27848, 1.0f, vary(0.8f)),
                    snd(class_3417.field_15081, 0.45f, 1.7f, 2),
                    snd(class_3417.field_26942, 0.7f, 1.4f, 3));

            for (int step = 0; step < 3; step++) {
                // With range 7 the fans reach 2.33, 4.67 and 7.0, started 0, 3 and 6 ticks apart
                // by the delay below.
                float len = range * (step + 1) / 3.0f;
                // base and base plus dir set the fan's facing, and each fan lives 10 ticks while
                // its length comes from len.
                later(step * 3, () -> VisualEffects.model("ice_wave.fan", SpellVisualEntity.Kind.FAN, base,
                                base.method_1019(dir), 10, 8378623, 16777215, len,
                                new SpellVisualEntity.Anim().grow(0.35f, 1.0f, 1).fade(0, 6))
                        .param(100.0f)
                        .start());
            }

            // The spray: frost, shard and mist cones pushed forward
            VisualEffects.emitter("ice_wave.spray", 12, base, (fx, age, p) -> {
                // The spray speeds up with age: 0.5 at age 0 and 2.0 at age 10.
                double speed = 0.5 + 0.15 * age;
                // The spray starts 0.6 up and 0.8 along the fan direction, so it leaves in front
                // of the caster.
                class_243 front = base.method_1031(0.0, 0.6, 0.0).method_1019(dir.method_1021(0.8));
                Fx.cone(ModParticles.FROST, front, dir, 0.55, 8, speed * 0.55, 0.38f, 16777215, 8378623, 16);
                Fx.cone(ModParticles.SHARD, front, dir.method_1031(0.0, 0.06, 0.0), 0.40, 3, speed * 0.70,
                        0.34f, 13627647, 5945599, 14);
                Fx.cone(ModParticles.MIST, front.method_1031(0.0, -0.3, 0.0), dir, 0.50, 2, speed * 0.3, 0.70f, 15267583, 10474736, 20);
            }).start();
        }

        @Override
        public List<SpellVisual.DemoEvent> demo(class_243 feet, class_243 aim, int entity) {
            // The demo sets to as feet plus the flattened aim direction and passes a radius of 7.0
            // for the fan length.
            class_243 dir = flat(aim.method_1020(feet));
            return events(cast(feet, aim, entity),
                    ev(0, 10,
                            feet, feet.method_1019(dir), 7.0f, 0, -1));
        }
    }

    // === lightning ============================================================

    /** A bolt from above onto the target, then the strike. */
    static final class Lightning extends AbstractVisual {
        Lightning() {
            super("lightning");
        }

        @Override public void play(VisualContext c) {
            switch (c.phase()) {
                case 0 -> {
                    // Phase 0 only gives a small spark burst at the muzzle and one sound; the
                    // strike is phase 7.
                    Fx.burst(ModParticles.SPARK, c.muzzle(), 6, 0.12, 0.22f,
                            14207231, 16777215, 6);
                    sound(c.from(), snd(class_3417.field_14956, 0.35f, vary(1.9f)));
                }
                case 7 -> {
                    // from is the upper end of the bolt and to the struck point, as the demo sets
                    // 12 above the aim.
                    class_243 sky = c.from();
                    class_243 ground = c.to();
                    // The strike: a bolt model from above, then flash, sparks and a ground wave
                    VisualEffects.model("lightning.bolt", SpellVisualEntity.Kind.BOLT, sky, ground, 7,
                                    10514687, 16777215, 0.1f, new SpellVisualEntity.Anim().fade(0, 4))
                            .variant(1)
                            .start();
                    Fx.flash(ground.method_1031(0.0, 0.6, 0.0), 2.2f, 13152511, 6);
                    Fx.burst(ModParticles.SPARK, ground.method_1031(0.0, 0.3, 0.0), 22, 0.28, 0.28f,
                            14733567, 10514687, 12);
                    // A fixed ten-point particle line runs along the bolt whatever its length.
                    Fx.line(ModParticles.BOLT, sky, ground, 10, 0.5, 0.5f, 14207231, 16777215, 6);
                    Fx.wave(ground, 2.2, 10, 10514687, 16777215);
                    sound(ground,
                            snd(class_3417.field_14956, 0.9f, vary(1.3f)),
                            snd(class_3417.field_14865, 0.45f, 1.7f, 3),
                            snd(class_3417.field_14917, 0.5f, 1.5f));
                }
                default -> {
                }
            }
        }

        @Override
        public List<SpellVisual.DemoEvent> demo(class_243 feet, class_243 aim, int entity) {
            // The demo passes radius 0.0 and duration 0; the strike uses neither value.
            return events(cast(feet, aim, entity),
                    ev(0, 7,
                            aim.method_1031(0.0, 12.0, 0.0), aim,
                            0.0f, 0, -1));
        }
    }

    // === teleport ===============================================================

    /**
     * Converging void motes and a shrinking pillar at the origin, a growing
     * pillar and ring at the destination one tick later.
     */
    static final class Teleport extends AbstractVisual {
        Teleport() {
            super("teleport");
        }

        @Override public void play(VisualContext c) {
            // Both ends come from one phase-8 event: from is the departure point and to the
            // arrival point.
            if (c.phase() != 8) return;
            class_243 from = c.from();
            class_243 to = c.to();
            // All the origin particles are centred 1.0 above from, around body height of the
            // departing point.
            Fx.converge(ModParticles.VOID, from.method_1031(0.0, 1.0, 0.0), 1.6, 28, 0.06f, 0.40f, 13656319, 6953144, 10);
            Fx.burst(ModParticles.GLOW, from.method_1031(0.0, 1.0, 0.0), 10, 0.16, 0.5f, 16748784, 9056480, 8);
            Fx.flash(from.method_1031(0.0, 1.0, 0.0), 1.6f, 14708991, 5);
            VisualEffects.model("teleport.out", SpellVisualEntity.Kind.PILLAR, from, from, 10,
                            12599551, 16769279, 0.45f,
                            new SpellVisualEntity.Anim().spin(30.0f).grow(1.0f, 0.1f, 2).fade(0, 5))
                    .param(2.4f)
                    .start();
            // The arrival effects are deferred by one tick and read to from the captured local.
            later(1, () -> {
                VisualEffects.model("teleport.in", SpellVisualEntity.Kind.PILLAR, to, to, 12,
                                12599551, 16769279, 0.2f,
                                new SpellVisualEntity.Anim().spin(-30.0f).grow(0.2f, 1.2f, 1).fade(0, 8))
                        .param(3.0f)
                        .start();
                new VisualEffects.Ring("teleport.ring", to.method_1031(0.0, 0.05, 0.0), 12,
                                1.8, 13656319, 16765183, false)
                        .edge(ModParticles.GLOW, 0.30f)
                        .start();
                Fx.burst(ModParticles.VOID, to.method_1031(0.0, 1.0, 0.0), 24, 0.22, 0.45f, 14713087, 7348424, 14);
                Fx.burst(ModParticles.STAR, to.method_1031(0.0, 1.0, 0.0), 8, 0.18, 0.36f, 16777215, 16748784, 14);
                Fx.flash(to.method_1031(0.0, 1.0, 0.0), 1.8f, 15765759, 6);
                sound(to, snd(class_3417.field_14879, 0.9f, vary(1.3f)),
                        snd(class_3417.field_14915, 0.5f, 1.2f, 1));
            });
            // The departure sound plays immediately, before the deferred arrival block runs.
            sound(from, snd(class_3417.field_14879, 1.0f, vary(0.8f)),
                    snd(class_3417.field_14669, 0.12f, 1.8f));
        }

        @Override
        public List<SpellVisual.DemoEvent> demo(class_243 feet, class_243 aim, int entity) {
            // The demo destination is feet plus the aim offset rescaled by 6.0, and the caster's
            // entity is passed on.
            return events(cast(feet, aim, entity),
                    ev(0, 8,
                            feet, feet.method_1019(aim.method_1020(feet).method_1029().method_1021(6.0)), 0.0f, 0, entity));
        }
    }

    // === flight =================================================================

    /** A takeoff ring of mist, blades following the body, and a wake while it moves. */
    static final class Flight extends AbstractVisual {
        Flight() {
            super("flight");
        }

        @Override public void play(VisualContext c) {
            // Only phase 9 draws anything.
            if (c.phase() != 9) return;
            class_1297 body = c.followed();
            class_243 at = c.from();

            sound(at,
                    snd(class_3417.field_49045, 0.9f, vary(1.0f)),
                    snd(class_3417.field_14869, 0.6f, 1.5f),
                    snd(class_3417.field_14572, 0.4f, 1.4f, 2));

            // A ring of mist beneath the feet, blades at the body
            new VisualEffects.Ring("flight.takeoff", at.method_1031(0.0, 0.05, 0.0), 14, 2.0,
                            16777215, 12575999, false)
                    .edge(ModParticles.MIST, 0.7f)
                    .start();
            // The blades need a body to follow, so without one only the ring and the wake emitter
            // are started.
            if (body != null) {
                VisualEffects.model("flight.blades", SpellVisualEntity.Kind.CRESCENT, at, at,
                                Math.max(20, c.duration()), 15267583, 10474751, 0.9f,
                                new SpellVisualEntity.Anim().spin(9.0f).fade(6, 20))
                        .variant(2)
                        .param(0.55f)
                        .follow(c.entity(), new class_243(0.0, 1.0, 0.0))
                        .start();
            }

            // The wake: mist at the feet and glints, only while airborne or moving
            VisualEffects.emitter("flight.wake", Math.max(20, c.duration()), at, (fx, age, p) -> {
                // The wake returns early on every tick that has no body or where method_31481
                // reports true.
                class_1297 e = body;
                if (e == null || e.method_31481()) return;
                class_243 feet = e.method_19538();
                // A body counts as moving when method_24828 is false or method_18798's
                // method_37268 exceeds 0.001; otherwise the tick draws nothing.
                boolean moving = !e.method_24828() || e.method_18798().method_37268() > 0.001;
                if (!moving) return;
                Fx.mote(ModParticles.MIST, feet.method_1031(Fx.rand(0.3), 0.15, Fx.rand(0.3)),
                        0.01, 0.55f, 16777215, 12572912, 16);
                // Glints are added on every second tick.
                if (age % 2 == 0) {
                    Fx.mote(ModParticles.GLOW, feet.method_1031(Fx.rand(0.4), 0.9 + Fx.rand(0.5), Fx.rand(0.4)),
                            0.02, 0.30f, 13626111, 7319807, 14);
                }
                // Every fifth tick a wave orbit starts at a random angle between 0 and about one
                // full turn.
                if (age % 5 == 0) {
                    Fx.orbit(ModParticles.WAVE, feet.method_1031(0.0, 0.9, 0.0), 0.5, 1.2,
                            R.nextDouble() * 6.28, 0.3, 0.0, 0.50f, 16777215, 10474751, 12);
                }
            }).start();
        }

        @Override
        public List<SpellVisual.DemoEvent> demo(class_243 feet, class_243 aim, int entity) {
            // The demo runs the flight for 100 ticks on the caster's entity.
            return events(cast(feet, aim, entity),
                    ev(0, 9,
                            feet, feet, 1.0f, 100, entity));
        }
    }

    // === meteor ===================================================================

    /**
     * A falling rock trailing fire and smoke over a ground marker, then the
     * impact.
     */
    static final class Meteor extends AbstractVisual {
        Meteor() {
            super("meteor");
        }

        @Override public void play(VisualContext c) {
            switch (c.phase()) {
                case 0 -> {
                    class_243 hand = c.muzzle();
                    Fx.burst(ModParticles.EMBER, hand, 10, 0.12, 0.35f, 16752688, 16723984, 12);
                    Fx.converge(ModParticles.GLOW, hand, 1.2, 10, 0.05f, 0.30f, 16742960, 16765024, 8);
                    sound(c.from(),
                            snd(class_3417.field_15130, 0.6f, 0.5f),
                            snd(class_3417.field_14702, 0.9f, 0.55f),
                            snd(class_3417.field_14970, 0.6f, 0.5f));
                }
                case 3 -> {
                    // Clamped so the rock and the impact always get at least one tick.
                    int ticks = Math.max(1, c.duration());
                    class_243 mark = c.to();
                    // The marker lasts 6 ticks past the rock's fall; its size is the larger of 2.0
                    // and 0.7 times radius, so 5.0 gives 3.5 and 2.0 gives 2.0.
                    VisualEffects.model("meteor.mark", SpellVisualEntity.Kind.DISC, mark, mark, ticks + 6,
                                    16728080, 16756800, Math.max(2.0f, c.radius() * 0.7f),
                                    new SpellVisualEntity.Anim().spin(4.0f).fade(4, 6))
                            .variant(1)
                            .param(0.03f)
                            .start();
                    // The rock travels from c.from() to the mark over the clamped ticks, leaving
                    // embers and smoke each tick and sparks on even ticks.
                    VisualEffects.model("meteor.rock", SpellVisualEntity.Kind.METEOR, c.from(), mark, ticks,
                                    16777215, 16765024, 1.7f,
                                    new SpellVisualEntity.Anim().fade(0, 0))
                            .moves()
                            .trail((e, age) -> {
                                class_243 p = e.method_19538();
                                Fx.mote(ModParticles.EMBER, p.method_1031(Fx.rand(0.5), Fx.rand(0.5), Fx.rand(0.5)),
                                        0.05, 0.9f, 16756784, 16721928, 22);
                                Fx.mote(ModParticles.MIST, p.method_1031(Fx.rand(0.4), Fx.rand(0.4), Fx.rand(0.4)),
                                        0.05, 1.3f, 5917248, 1841174, 30);
                                if (age.intValue() % 2 == 0) {
                                    Fx.mote(ModParticles.SPARK, p, 0.15, 0.30f, 16773280, 16740384, 10);
                                }
                            })
                            .start();
                    // Unlike Spark and Fireball the impact is always scheduled, even at radius 0,
                    // and it lands on the mark rather than on hitPoint.
                    later(ticks, () -> impact(mark, c.radius()));
                }
                default -> {
                }
            }
        }

        private void impact(class_243 at, float radius) {
            // Never below 2.5; a radius of 5.0 gives an explosion of 4.5, a flash of 6.0 and a
            // ring of 7.5.
            float r = Math.max(2.5f, radius);
            new VisualEffects.Explosion("meteor.impact", at, r * 0.9, 16734736, 16760896, VisualEffects.Flavor.FIRE)
                    .start();
            Fx.fountain(ModParticles.EMBER, at.method_1031(0.0, 0.4, 0.0), 40,
                    0.9, 0.5, 0.5f, 16765024, 16721928, 40, 0.03f);
            Fx.column(ModParticles.MIST, at.method_1031(0.0, 0.2, 0.0), 1.0, 2.5, 14, 0.12, 2.0f, 5917248, 1841174, 44);
            Fx.flash(at.method_1031(0.0, 1.5, 0.0), r * 1.2f, 16756816, 8);
            new VisualEffects.Ring("meteor.ring2", at, 18, r * 1.5, 16756816,
                            16728080, false)
                    .edge(ModParticles.EMBER, 0.34f)
                    .start();
            sound(at,
                    snd(class_3417.field_14803, 1.5f, 0.6f),
                    snd(class_3417.field_15152.comp_349(), 1.2f, 0.7f),
                    snd(class_3417.field_14833, 0.5f, 0.5f, 2),
                    snd(class_3417.field_14576, 0.9f, 0.7f, 3));
        }

        @Override
        public List<SpellVisual.DemoEvent> demo(class_243 feet, class_243 aim, int entity) {
            // The demo drops the rock from 14, 42 and 9 units off the aim point on its three axes
            // onto the aim, with radius 5.0.
            class_243 start = aim.method_1031(14.0, 42.0, 9.0);
            return events(cast(feet, aim, entity),
                    ev(0, 3,
                            start, aim, 5.0f, flight(start, aim, 2.3), -1));
        }
    }

    // === absolute shield ============================================================

    /** Two counter-rotating shells, four corner pillars, a ring and a circle. */
    static final class AbsoluteShield extends AbstractVisual {
        AbsoluteShield() {
            super("absolute_shield");
        }

        @Override public void play(VisualContext c) {
            switch (c.phase()) {
                // Phase 0 is sound only; the shells, pillars, ring and circle all start on phase
                // 9.
                case 0 -> sound(c.from(),
                        snd(class_3417.field_14891, 1.0f, 1.3f),
                        snd(class_3417.field_14931, 0.35f, 1.8f),
                        snd(class_3417.field_43154, 1.0f, 0.6f),
                        snd(class_3417.field_14833, 0.25f, 1.9f, 1));
                case 9 -> {
                    // At least 20 ticks; the demo's 120 ticks pass unchanged and also size the
                    // shells.
                    int ticks = Math.max(20, c.duration());
                    // At least 1.4, so the demo's 1.6 is kept and a radius of 0 becomes 1.4.
                    double radius = Math.max(1.4, c.radius());
                    class_243 at = c.from();

                    // The pair of domes spinning against each other
                    new VisualEffects.Shield("absolute_shield.outer", c.entity(), at, ticks,
                                    radius, 16765514, 16774336)
                            .motes(ModParticles.STAR, 2, 0.30f)
                            .animate(0.8f, 0.035f)
                            .start();
                    // The inner shell is 0.82 of the outer radius, 1.312 for 1.6, and its
                    // animation rate has the opposite sign.
                    new VisualEffects.Shield("absolute_shield.inner", c.entity(), at, ticks,
                                    radius * 0.82, 16774336, 16756768)
                            .motes(ModParticles.SUNBURST, 1, 0.4f)
                            .animate(-1.9f, 0.02f)
                            .start();

                    // Four pillars on the diagonals just outside the shell
                    for (int i = 0; i < 4; i++) {
                        // The four angles are 45, 135, 225 and 315 degrees, the diagonals around
                        // the centre.
                        double angle = Math.PI / 2 * i + Math.PI / 4;
                        // Each pillar sits at 1.1 times the radius: for 1.6 that is 1.76 from the
                        // centre, about 1.24 along each horizontal axis.
                        class_243 corner = at.method_1031(Math.cos(angle) * radius * 1.1, 0.0, Math.sin(angle) * radius * 1.1);
                        VisualEffects.model("absolute_shield.pillar", SpellVisualEntity.Kind.PILLAR, corner, corner, 24,
                                        16765514, 16777215, 0.14f,
                                        new SpellVisualEntity.Anim().spin(20.0f).grow(0.3f, 1.0f, 1).fade(0, 14))
                                .param(3.4f)
                                .start();
                    }

                    // The ground ring spans 1.9 times the radius, 3.04 for a radius of 1.6.
                    new VisualEffects.Ring("absolute_shield.ring", at.method_1031(0.0, 0.05, 0.0), 16,
                                    radius * 1.9, 16765514, 16774336, false)
                            .edge(ModParticles.STAR, 0.30f)
                            .start();
                    // The circle is capped at 60 ticks even when the shells last longer, is 1.3
                    // times the radius and spins at -5.0.
                    circle("absolute_shield", at, Math.min(ticks, 60), 16765514, 16774336,
                            (float) radius * 1.3f, -5.0f).start();

                    Fx.burst(ModParticles.GLOW, at.method_1031(0.0, 1.0, 0.0), 24, 0.25, 0.5f,
                            16771216, 16756768, 18);
                }
                default -> {
                }
            }
        }

        @Override
        public List<SpellVisual.DemoEvent> demo(class_243 feet, class_243 aim, int entity) {
            return events(cast(feet, aim, entity),
                    ev(0, 9,
                            feet, feet, 1.6f, 120, entity));
        }
    }
}
