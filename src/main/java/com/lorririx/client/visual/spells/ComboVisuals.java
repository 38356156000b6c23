/*
 * Builds the particle, model, ring and sound effects for fourteen combination spells, with one
 * nested AbstractVisual subclass per spell, all returned together by all(). Each play method
 * switches on the context's phase number and passes unhandled phases to an empty default. Effects
 * that last use emitter callbacks, which receive an age and a progress value p, or scheduled work
 * through later. Each demo method starts its list with cast(...) and then adds entries whose
 * second argument repeats the phase numbers that play handles. Thunderstorm is the only visual
 * that keeps state across calls: phase 4 stores the cloud entity in a field, and phase 7 brightens
 * that cloud.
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

/** Client visuals for the combination spells. */
public final class ComboVisuals {
    /**
     * The constructor is private, so the class only holds all() and the nested visuals and is
     * never instantiated.
     */
    private ComboVisuals() {
    }

    /**
     * Creates one new instance of each of the fourteen nested visuals in a fixed order. List.of
     * returns an unmodifiable list, so callers cannot add to it. A new combo visual is only
     * included if it is constructed here.
     */
    public static List<SpellVisual> all() {
        return List.of(
                new SteamCloud(), new StormBolt(), new MeteorShower(), new IceSupernova(),
                new Thunderstorm(), new SunPrison(), new GravityMeteor(), new FireComet(),
                new FrostStar(), new EventHorizon(), new SolarFlare(), new LunarHealing(),
                new StarDash(), new AuroraBarrier());
    }

    // ── Steam Cloud ─────────────────────────────────────────────────────────────
    static final class SteamCloud extends AbstractVisual {
        SteamCloud() {
            // Each nested class passes its own distinct id string to the AbstractVisual
            // constructor.
            super("steam_cloud");
        }

        @Override
        public void play(VisualContext v) {
            // Only phases 0 and 4 draw anything. Every other phase number reaches the empty
            // default and does nothing.
            switch (v.phase()) {
                case 0 -> sound(v.from(), snd(class_3417.field_15102, 1f, 0.7f),
                        snd(class_3417.field_27848, 0.6f, 1.0f),
                        snd(class_3417.field_14734, 0.5f, 0.7f, 1));
                case 4 -> {
                    // The floors keep the cloud at least 12 long and at least 2.0 wide, even when
                    // the context reports zero or a negative value. The demo's 40 and 4f are both
                    // above these floors.
                    int dur = Math.max(12, v.duration());
                    double r = Math.max(2.0, v.radius());
                    // Every later spawn in this phase, including the emitter's, is offset from
                    // this centre c, which sits 0.8 above the origin.
                    class_243 c = v.from().method_1031(0, 0.8, 0);
                    Fx.burst(ModParticles.MIST, c, 60, 0.35, 1.7f, 0xFFFFFF, 0xC8D0D8, 34);
                    sound(c, snd(class_3417.field_15102, 1f, 0.6f),
                            snd(class_3417.field_15102, 0.7f, 0.9f, 3));

                    // The emitter callback captures c and r once. Each call adds a mist fountain
                    // offset by Fx.rand values scaled by 0.7r on x and z and by 0.4 vertically.
                    // With r = 4 the horizontal scale is 2.8.
                    VisualEffects.emitter("steam_cloud.billow", dur, c, (fx, age, p) -> {
                        Fx.fountain(ModParticles.MIST, c.method_1031(Fx.rand(r * 0.7), Fx.rand(0.4), Fx.rand(r * 0.7)),
                                5, 0.05, 0.03, 1.5f, 0xFFFFFF, 0xD0D8E0, 30, -0.002f);
                        // Embers and frost are added only on even ages, so they appear at half the
                        // rate of the mist.
                        if (age % 2 == 0) {
                            Fx.fountain(ModParticles.EMBER, c.method_1031(Fx.rand(r * 0.5), Fx.rand(0.3), Fx.rand(r * 0.5)),
                                    2, 0.05, 0.02, 0.28f, 0xFFB060, 0xFF6020, 14, -0.003f);
                            Fx.fountain(ModParticles.FROST, c.method_1031(Fx.rand(r * 0.8), Fx.rand(0.5), Fx.rand(r * 0.8)),
                                    2, 0.03, 0.02, 0.30f, 0xFFFFFF, 0x9FD8FF, 18, 0f);
                        }
                    }).start();
                }
                default -> {
                }
            }
        }

        @Override
        public List<SpellVisual.DemoEvent> demo(class_243 feet, class_243 aim, int caster) {
            // The list holds the cast plus a single phase-4 entry with aim at both ends. Its 4f
            // and 40 are above the 2.0 and 12 floors used in phase 4.
            return events(cast(feet, aim, caster), ev(0, 4, aim, aim, 4f, 40, -1));
        }
    }

    // ── Storm Bolt ──────────────────────────────────────────────────────────────
    static final class StormBolt extends AbstractVisual {
        StormBolt() {
            super("storm_bolt");
        }

        @Override
        public void play(VisualContext v) {
            // Phase 0 acts at the muzzle. Phase 7 draws the main strike between from and to. Phase
            // 10 draws a thinner arc between the same two context points.
            switch (v.phase()) {
                case 0 -> {
                    Fx.burst(ModParticles.SPARK, v.muzzle(), 8, 0.14, 0.24f, 0xBFE0FF, 0xFFFFFF, 7);
                    sound(v.from(), snd(class_3417.field_14956, 0.4f, 1.9f));
                }
                case 7 -> {
                    // The bolt direction comes only from the context: from is used as the top and
                    // to as the bottom. The demo therefore puts from 12 above aim so the strike
                    // comes down onto aim.
                    class_243 top = v.from();
                    class_243 bot = v.to();
                    VisualEffects.model("storm_bolt.bolt", SpellVisualEntity.Kind.BOLT, top, bot,
                                    9, 0x4FA8FF, 0xFFFFFF, 0.17f,
                                    new SpellVisualEntity.Anim().fade(0, 5))
                            .variant(1).start();
                    // The impact effects are stacked at slightly different heights above bot (0.6,
                    // 0.5 and 0.3). A ring of radius 3 is also drawn at bot itself.
                    Fx.flash(bot.method_1031(0, 0.6, 0), 2.6f, 0x9CCBFF, 7);
                    Fx.burst(ModParticles.BOLT, bot.method_1031(0, 0.5, 0), 10, 0.30, 0.7f, 0xBFE0FF, 0xFFFFFF, 8);
                    Fx.burst(ModParticles.SPARK, bot.method_1031(0, 0.3, 0), 26, 0.34, 0.28f, 0xFFFFFF, 0x4FA8FF, 12);
                    new VisualEffects.Ring("storm_bolt.ring", bot, 10, 3.0, 0x4FA8FF, 0xFFFFFF, false)
                            .edge(ModParticles.SPARK, 0.26f).start();
                    sound(bot, snd(class_3417.field_14956, 0.8f, 1.7f),
                            snd(class_3417.field_14917, 0.8f, 1.2f),
                            snd(class_3417.field_14865, 0.4f, 1.9f, 4));
                }
                case 10 -> {
                    // The secondary arc uses life 6 and width 0.07, against 9 and 0.17 for the
                    // main bolt, and it gets no variant call.
                    VisualEffects.model("storm_bolt.arc", SpellVisualEntity.Kind.BOLT, v.from(), v.to(),
                                    6, 0x4FA8FF, 0xFFFFFF, 0.07f,
                                    new SpellVisualEntity.Anim().fade(0, 3))
                            .start();
                    Fx.burst(ModParticles.SPARK, v.to(), 12, 0.20, 0.24f, 0xFFFFFF, 0x4FA8FF, 8);
                    Fx.flash(v.to(), 0.9f, 0x9CCBFF, 4);
                    sound(v.to(), snd(class_3417.field_14895, 0.6f, 2.0f),
                            snd(class_3417.field_14882, 0.5f, 1.9f));
                }
                default -> {
                }
            }
        }

        @Override
        public List<SpellVisual.DemoEvent> demo(class_243 feet, class_243 aim, int caster) {
            // The add calls below need the list returned by events to accept more elements.
            List<SpellVisual.DemoEvent> ev = events(cast(feet, aim, caster),
                    ev(0, 7, aim.method_1031(0, 12, 0), aim, 0f, 0, -1));
            // Three arcs start 1 above aim and end on a circle of radius 3 at angles 0, 120 and
            // 240 degrees. For i = 1, a ≈ 2.094, so cos(a) * 3 = -1.5 and sin(a) * 3 ≈ 2.6, which
            // puts the end at about (-1.5, 1, 2.6) from aim.
            for (int i = 0; i < 3; i++) {
                double a = Math.PI * 2 * i / 3;
                ev.add(ev(1, 10, aim.method_1031(0, 1, 0), aim.method_1031(Math.cos(a) * 3, 1, Math.sin(a) * 3), 0f, 0, -1));
            }
            return ev;
        }
    }

    // ── Meteor Shower ───────────────────────────────────────────────────────────
    static final class MeteorShower extends AbstractVisual {
        MeteorShower() {
            super("meteor_shower");
        }

        @Override
        public void play(VisualContext v) {
            switch (v.phase()) {
                case 0 -> {
                    // The cast effect converges embers onto the muzzle from a distance of 1.4.
                    Fx.converge(ModParticles.EMBER, v.muzzle(), 1.4, 12, 0.05f, 0.35f, 0xFFB030, 0xFF3010, 9);
                    sound(v.from(), snd(class_3417.field_15130, 0.6f, 0.7f),
                            snd(class_3417.field_14702, 0.8f, 0.5f),
                            snd(class_3417.field_14970, 0.6f, 0.6f, 2));
                }
                case 3 -> {
                    // The floor of 1 keeps both the model life and the delay handed to later
                    // positive. The impact is scheduled with the same value as the rock's
                    // lifetime, so it fires when the moving model reaches landing.
                    final int life = Math.max(1, v.duration());
                    final class_243 landing = v.to();
                    VisualEffects.model("meteor_shower.rock", SpellVisualEntity.Kind.METEOR,
                                    v.from(), landing, life, 0xFFE0C0, 0xFFA040, 0.85f,
                                    new SpellVisualEntity.Anim().fade(0, 0))
                            .moves()
                            .trail((e, age) -> {
                                class_243 at = e.method_19538();
                                Fx.mote(ModParticles.EMBER, at.method_1031(Fx.rand(0.3), Fx.rand(0.3), Fx.rand(0.3)),
                                        0.04, 0.6f, 0xFFB030, 0xFF2808, 18);
                                if (age % 2 == 0) {
                                    Fx.mote(ModParticles.MIST, at, 0.03, 0.9f, 0x5A4A40, 0x1C1816, 22);
                                }
                            }).start();
                    // landing is captured as a final local before scheduling. The explosion and
                    // sounds therefore use the same point the rock was sent to, even if the
                    // context changes later.
                    later(life, () -> {
                        new VisualEffects.Explosion("meteor_shower.impact", landing, 2.0,
                                0xFF5A10, 0xFFC040, VisualEffects.Flavor.FIRE).start();
                        sound(landing, snd(class_3417.field_14803, 0.7f, 0.8f + R.nextFloat() * 0.5f),
                                snd(class_3417.field_14576, 0.6f, 0.9f));
                    });
                }
                case 4 -> {
                    // The zone phase floors its duration at 20 and its radius at 3.0. The circle,
                    // ring and emitter all share these same c, dur and r.
                    final int dur = Math.max(20, v.duration());
                    final double r = Math.max(3.0, v.radius());
                    final class_243 c = v.from();
                    circle("meteor_shower", c, dur, 0xFF4010, 0xFFC060, (float) r, 2.5f).start();
                    new VisualEffects.Ring("meteor_shower.zone", c.method_1031(0, 0.08, 0), 18, r,
                            0xFF6020, 0xFFD060, false).edge(ModParticles.EMBER, 0.34f).start();
                    VisualEffects.emitter("meteor_shower.embers", dur, c, (fx, age, p) -> {
                        // The angle draw spans 0 to 6.28, about one full turn. Taking the square
                        // root of the second draw spreads points evenly by area. Without it, half
                        // the embers would fall inside r/2; with it, only a quarter do.
                        double a = Fx.RANDOM.nextDouble() * 6.28;
                        double rr = Math.sqrt(Fx.RANDOM.nextDouble()) * r;
                        Fx.fountain(ModParticles.EMBER, c.method_1031(Math.cos(a) * rr, 0.2, Math.sin(a) * rr),
                                2, 0.10, 0.02, 0.30f, 0xFFB030, 0xFF3010, 26, -0.004f);
                        // Smoke is added only every fourth age. It reuses the ember's point,
                        // raised to 0.3 instead of 0.2.
                        if (age % 4 == 0) {
                            Fx.fountain(ModParticles.MIST, c.method_1031(Math.cos(a) * rr, 0.3, Math.sin(a) * rr),
                                    1, 0.05, 0.02, 1.0f, 0x5A4A40, 0x201C18, 30, -0.002f);
                        }
                    }).start();
                }
                default -> {
                }
            }
        }

        @Override
        public List<SpellVisual.DemoEvent> demo(class_243 feet, class_243 aim, int caster) {
            // The zone entry comes first at time 0, with radius 9f and 130 long. The rocks that
            // follow land inside it.
            List<SpellVisual.DemoEvent> ev = events(cast(feet, aim, caster), ev(0, 4, aim, aim, 9f, 130, -1));
            int n = 12;
            // There are twelve rocks, at times 10, 18, …, 98 (10 + i * 8). Each landing point is
            // sampled within 9 of aim with the same square-root area spread. Each rock falls from
            // an offset of (12, 40, 7) above its landing point, and flight derives the travel
            // value from that pair and 2.6.
            for (int i = 0; i < n; i++) {
                double a = R.nextDouble() * 6.28;
                double rr = Math.sqrt(R.nextDouble()) * 9.0;
                class_243 land = aim.method_1031(Math.cos(a) * rr, 0, Math.sin(a) * rr);
                class_243 fall = land.method_1031(12, 40, 7);
                ev.add(ev(10 + i * 8, 3, fall, land, 3.4f, flight(fall, land, 2.6), -1));
            }
            return ev;
        }
    }

    // ── Ice Supernova ───────────────────────────────────────────────────────────
    static final class IceSupernova extends AbstractVisual {
        IceSupernova() {
            super("ice_supernova");
        }

        @Override
        public void play(VisualContext v) {
            // This visual has no phase-0 branch. Only phase 5 (the gathering) and phase 6 (the
            // blast) produce anything.
            switch (v.phase()) {
                case 5 -> {
                    final int dur = Math.max(8, v.duration());
                    final double r = Math.max(3.0, v.radius());
                    final class_243 c = v.from();
                    // Phases 5 and 6 each compute center 1.2 above the origin on their own,
                    // because nothing is stored between calls. If the two offsets did not match,
                    // the seed and the star would appear in different places.
                    final class_243 center = c.method_1031(0, 1.2, 0);

                    sound(c, snd(class_3417.field_27848, 1f, 0.6f),
                            snd(class_3417.field_43154, 0.9f, 0.7f),
                            snd(class_3417.field_14745, 0.6f, 0.6f));
                    // The seed model has the same start and end point, so it stays at center. It
                    // grows from 0.3 to 1.5 over its dur life.
                    VisualEffects.model("ice_supernova.seed", SpellVisualEntity.Kind.ICE_SUPERNOVA,
                                    center, center, dur, 0xBFE8FF, 0xFFFFFF, 0.25f,
                                    new SpellVisualEntity.Anim().grow(0.3f, 1.5f, 2).fade(2, 0))
                            .start();
                    VisualEffects.emitter("ice_supernova.gather", dur, c, (fx, age, p) -> {
                        // The frost gather radius shrinks with progress as r * (0.9 - 0.4p). For r
                        // = 10 that is 9 at p = 0 and 5 at p = 1. The shards keep a fixed 0.6r.
                        Fx.converge(ModParticles.FROST, center, r * (0.9 - 0.4 * p), 8, 0.09f, 0.4f,
                                0xFFFFFF, 0x7FD8FF, 12);
                        Fx.converge(ModParticles.SHARD, center, r * 0.6, 2, 0.08f, 0.36f,
                                0xE0F4FF, 0x5AB8FF, 10);
                    }).start();
                    new VisualEffects.Ring("ice_supernova.in", c.method_1031(0, 0.1, 0), dur, r, 0x7FD8FF, 0xFFFFFF, true)
                            .edge(ModParticles.FROST, 0.34f).start();
                }
                case 6 -> {
                    final class_243 c = v.from();
                    final class_243 center = c.method_1031(0, 1.2, 0);
                    // Here r is a float because it feeds float sizes. The star's scale r / 2.6
                    // comes to about 3.85 for the demo's 10, and the flash size 1.3r comes to 13.
                    final float r = Math.max(3f, v.radius());

                    VisualEffects.model("ice_supernova.star", SpellVisualEntity.Kind.ICE_SUPERNOVA,
                                    center, center, 28, 0xBFE8FF, 0x5AB8FF, r / 2.6f,
                                    new SpellVisualEntity.Anim().spin(2f).grow(0.3f, 1.0f, 1).fade(2, 14))
                            .start();
                    Fx.flash(center, r * 1.3f, 0xE0F8FF, 9);
                    Fx.burst(ModParticles.SHARD, center, 80, 0.75, 0.5f, 0xFFFFFF, 0x4AA8F0, 30);
                    Fx.burst(ModParticles.FROST, center, 60, 0.6, 0.55f, 0xFFFFFF, 0x7FD8FF, 30);
                    new VisualEffects.Explosion("ice_supernova.blast", c, r * 0.5,
                                    0x7FD8FF, 0xFFFFFF, VisualEffects.Flavor.ICE).noScorch().start();
                    // Three shock rings start 0, 3 and 6 after the blast. Their radii are r * (0.7
                    // + 0.3 * (k + 1)), which gives r, 1.3r and 1.6r, or 10, 13 and 16 for r = 10.
                    // k copies i because the lambda needs an effectively final value.
                    for (int i = 0; i < 3; i++) {
                        int lag = i * 3;
                        final int k = i;
                        later(lag, () ->
                                new VisualEffects.Ring("ice_supernova.wave", c, 16, r * (0.7 + 0.3 * (k + 1)),
                                        0xFFFFFF, 0x5AB8FF, false).edge(ModParticles.FROST, 0.4f).start());
                    }
                    sound(c, snd(class_3417.field_15081, 1f, 0.6f),
                            snd(class_3417.field_27848, 1f, 0.5f),
                            snd(class_3417.field_26942, 1f, 0.6f, 1),
                            snd(class_3417.field_15152.comp_349(), 0.6f, 1.5f, 2));
                }
                default -> {
                }
            }
        }

        @Override
        public List<SpellVisual.DemoEvent> demo(class_243 feet, class_243 aim, int caster) {
            // Both entries are placed at feet. The phase-6 entry at time 14 matches the 14 passed
            // to phase 5, so the blast comes right after the gather.
            return events(cast(feet, aim, caster),
                    ev(0, 5, feet, feet, 10f, 14, -1),
                    ev(14, 6, feet, feet, 10f, 0, -1));
        }
    }

    // ── Thunderstorm ────────────────────────────────────────────────────────────
    static final class Thunderstorm extends AbstractVisual {
        /**
         * This field is shared between phase calls on this one instance. Phase 4 stores the newest
         * cloud entity and phase 7 brightens it. Only the most recently started cloud is held, so
         * starting another storm replaces it.
         */
        private SpellVisualEntity cloud;

        Thunderstorm() {
            super("thunderstorm");
        }

        @Override
        public void play(VisualContext v) {
            switch (v.phase()) {
                case 0 -> sound(v.from(), snd(class_3417.field_14865, 0.6f, 0.7f),
                        snd(class_3417.field_14813, 0.4f, 0.5f),
                        snd(class_3417.field_15203, 0.15f, 0.6f, 3));
                case 4 -> {
                    // The storm is floored at 40 long and radius 3.0. Everything hangs from apex,
                    // 15 above the origin.
                    final int dur = Math.max(40, v.duration());
                    final double r = Math.max(3.0, v.radius());
                    final class_243 c = v.from();
                    final class_243 apex = c.method_1031(0, 15, 0);

                    // The trail lowers param by 0.12 on each call, never going below 0. After
                    // phase 7 sets it to 1.0, it falls 1.0, 0.88, …, 0.04 and reaches 0 on the
                    // ninth call.
                    var cloudM = VisualEffects.model("thunderstorm.cloud", SpellVisualEntity.Kind.STORM_CLOUD,
                            apex, apex, dur, 0x474C66, 0xB090FF, (float) r * 0.5f,
                            new SpellVisualEntity.Anim().intro(24, 0.1f).fade(14, 24))
                            .trail((e, age) -> e.param = Math.max(0f, e.param - 0.12f));
                    cloudM.start();
                    // The entity is read after start() and kept for phase 7. Until phase 4 runs,
                    // the field is null.
                    cloud = cloudM.entity();

                    circle("thunderstorm", c, dur, 0x6A5CC8, 0xD8D0FF, (float) r, 2.0f).start();
                    VisualEffects.emitter("thunderstorm.rain", dur, c, (fx, age, p) -> {
                        // Each callback adds five raindrops, one below apex, sampled within 1.1r
                        // horizontally. With r = 9 they reach up to 9.9 out.
                        for (int i = 0; i < 5; i++) {
                            double a = Fx.RANDOM.nextDouble() * 6.28;
                            double rr = Math.sqrt(Fx.RANDOM.nextDouble()) * r * 1.1;
                            class_243 drop = apex.method_1031(Math.cos(a) * rr, -1, Math.sin(a) * rr);
                            Fx.fountain(ModParticles.SHARD, drop, 1, -0.9, 0, 0.26f,
                                    0xB8C8F0, 0x6A80C0, 14, 0f);
                        }
                        // Dark mist under the cloud is added only every third age.
                        if (age % 3 == 0) {
                            Fx.fountain(ModParticles.MIST, apex.method_1031(Fx.rand(r), -1.2, Fx.rand(r)),
                                    2, 0, 0.05, 2.2f, 0x40445A, 0x20222E, 30, 0f);
                        }
                    }).start();
                }
                case 7 -> {
                    final class_243 top = v.from();
                    final class_243 bot = v.to();
                    VisualEffects.model("thunderstorm.bolt", SpellVisualEntity.Kind.BOLT, top, bot,
                                    8, 0x9A70FF, 0xFFFFFF, 0.13f,
                                    new SpellVisualEntity.Anim().fade(0, 5))
                            .variant(1).start();
                    // The null check covers a bolt that arrives before any phase 4. The
                    // method_31481 check skips a cloud entity that has already been removed, so a
                    // late bolt does not write to a dead entity.
                    if (cloud != null && !cloud.method_31481()) {
                        cloud.param = 1.0f;
                    }
                    Fx.flash(bot.method_1031(0, 0.6, 0), 2.0f, 0xC8B0FF, 6);
                    Fx.burst(ModParticles.SPARK, bot.method_1031(0, 0.3, 0), 18, 0.26, 0.26f, 0xE0D0FF, 0x9A70FF, 10);
                    Fx.wave(bot, 2.4, 10, 0x9A70FF, 0xFFFFFF);
                    // Both strike sounds add a random amount to their base pitch, so strikes that
                    // overlap do not repeat the same tone.
                    sound(bot, snd(class_3417.field_14956, 0.7f, 0.9f + R.nextFloat() * 0.3f),
                            snd(class_3417.field_14865, 0.5f, 0.8f + R.nextFloat() * 0.4f, 4));
                }
                default -> {
                }
            }
        }

        @Override
        public List<SpellVisual.DemoEvent> demo(class_243 feet, class_243 aim, int caster) {
            List<SpellVisual.DemoEvent> ev = events(cast(feet, aim, caster), ev(0, 4, aim, aim, 9f, 180, -1));
            // Twelve strikes land at times 14, 27, …, 157 (14 + i * 13), all within the 180 the
            // zone entry is given. Each strikes a point within 9 of aim and starts 16 above it.
            for (int i = 0; i < 12; i++) {
                double a = R.nextDouble() * 6.28;
                double rr = Math.sqrt(R.nextDouble()) * 9.0;
                class_243 at = aim.method_1031(Math.cos(a) * rr, 0, Math.sin(a) * rr);
                ev.add(ev(14 + i * 13, 7, at.method_1031(0, 16, 0), at, 0f, 0, -1));
            }
            return ev;
        }
    }

    // ── Sun Prison ──────────────────────────────────────────────────────────────
    static final class SunPrison extends AbstractVisual {
        SunPrison() {
            super("sun_prison");
        }

        @Override
        public void play(VisualContext v) {
            switch (v.phase()) {
                case 0 -> sound(v.from(), snd(class_3417.field_14703, 0.9f, 0.9f),
                        snd(class_3417.field_15013, 0.7f, 0.6f),
                        snd(class_3417.field_14993, 0.8f, 0.8f, 2));
                case 4 -> {
                    // The cage is floored at 20 long and radius 2.5.
                    final int dur = Math.max(20, v.duration());
                    final double r = Math.max(2.5, v.radius());
                    final class_243 c = v.from();

                    // The cage is scaled by r itself, while the circle below uses 1.05r so it sits
                    // just outside the cage.
                    VisualEffects.model("sun_prison.cage", SpellVisualEntity.Kind.SUN_CAGE,
                                    c, c, dur, 0xFFB030, 0xFFE890, (float) r,
                                    new SpellVisualEntity.Anim().intro(14, 0.2f).pulse(0.015f, 0.5f)
                                            .fade(6, 10))
                            .start();
                    circle("sun_prison", c, dur, 0xFF9020, 0xFFE070, (float) r * 1.05f, 5f).start();
                    VisualEffects.emitter("sun_prison.heat", dur, c, (fx, age, p) -> {
                        // Each callback places two heat points on a circle at 0.95r. A sunburst
                        // and an ember rise from the same spot.
                        for (int i = 0; i < 2; i++) {
                            double a = Fx.RANDOM.nextDouble() * 6.28;
                            class_243 at = c.method_1031(Math.cos(a) * r * 0.95, 0.1, Math.sin(a) * r * 0.95);
                            Fx.fountain(ModParticles.SUNBURST, at, 1, 0.12, 0.01, 0.50f,
                                    0xFFE070, 0xFF8010, 22, -0.002f);
                            Fx.fountain(ModParticles.EMBER, at, 1, 0.10, 0.02, 0.30f,
                                    0xFFC060, 0xFF4010, 20, -0.003f);
                        }
                        // The age > 0 test skips the first callback, so burns start at age 20 and
                        // repeat every 20. For the demo's 120 this gives rings at 20, 40, 60, 80
                        // and 100, plus one at 120 if the emitter reaches that age.
                        if (age > 0 && age % 20 == 0) {
                            new VisualEffects.Ring("sun_prison.burn", c.method_1031(0, 0.1, 0), 12, r * 0.95,
                                    0xFFB030, 0xFFE070, false).edge(ModParticles.EMBER, 0.30f).start();
                            sound(c, snd(class_3417.field_14993, 0.5f, 1.1f),
                                    snd(class_3417.field_14734, 0.4f, 0.8f));
                        }
                    }).start();
                }
                case 6 -> {
                    final class_243 c = v.from();
                    // The release phase computes r again as a float, with the same 2.5 floor as
                    // phase 4. The explosion uses 0.9r and the wave ring 1.7r, which is 5.4 and
                    // 10.2 for the demo's 6.
                    final float r = Math.max(2.5f, v.radius());
                    Fx.flash(c.method_1031(0, 1, 0), r * 1.4f, 0xFFF0C0, 9);
                    new VisualEffects.Explosion("sun_prison.burst", c, r * 0.9, 0xFFA020, 0xFFE890,
                            VisualEffects.Flavor.SOLAR).start();
                    new VisualEffects.Ring("sun_prison.wave", c, 16, r * 1.7, 0xFFE890, 0xFF8010, false)
                            .edge(ModParticles.SUNBURST, 0.5f).start();
                    sound(c, snd(class_3417.field_15188, 1.2f, 0.7f),
                            snd(class_3417.field_15152.comp_349(), 0.8f, 1.1f),
                            snd(class_3417.field_19344, 0.8f, 0.8f, 1));
                }
                default -> {
                }
            }
        }

        @Override
        public List<SpellVisual.DemoEvent> demo(class_243 feet, class_243 aim, int caster) {
            // The release entry at 120 lines up with the end of the 120-long prison. Its radius is
            // 6f, against 5f for the prison.
            return events(cast(feet, aim, caster),
                    ev(0, 4, aim, aim, 5f, 120, -1),
                    ev(120, 6, aim, aim, 6f, 0, -1));
        }
    }

    // ── Gravity Meteor ──────────────────────────────────────────────────────────
    static final class GravityMeteor extends AbstractVisual {
        GravityMeteor() {
            super("gravity_meteor");
        }

        @Override
        public void play(VisualContext v) {
            switch (v.phase()) {
                case 0 -> sound(v.from(), snd(class_3417.field_14669, 0.2f, 1.4f),
                        snd(class_3417.field_38831, 0.6f, 0.8f),
                        snd(class_3417.field_15130, 0.4f, 0.4f));
                case 3 -> {
                    // This follows the meteor-shower pattern: life is floored at 1, and the impact
                    // is scheduled through later with the rock's own life, so it fires on arrival
                    // at zone.
                    final int life = Math.max(1, v.duration());
                    final class_243 zone = v.to();
                    VisualEffects.model("gravity_meteor.rock", SpellVisualEntity.Kind.GRAVITY_METEOR,
                                    v.from(), zone, life, 0xFFFFFF, 0xC070FF, 1.7f,
                                    new SpellVisualEntity.Anim().fade(0, 0))
                            .moves()
                            .trail((e, age) -> {
                                class_243 at = e.method_19538();
                                Fx.mote(ModParticles.VOID, at.method_1031(Fx.rand(0.5), Fx.rand(0.5), Fx.rand(0.5)),
                                        0.05, 0.9f, 0xC070FF, 0x2A0A50, 22);
                                Fx.mote(ModParticles.SPARK, at, 0.15, 0.3f, 0xFFD0FF, 0x8A3CFF, 10);
                            }).start();
                    later(life, () -> {
                        new VisualEffects.Explosion("gravity_meteor.impact", zone, 3.0,
                                0x9040F0, 0xFFC0F8, VisualEffects.Flavor.VOID).start();
                        // The implosion ring uses a fixed radius of 6.5 and passes true, unlike
                        // the impact explosion's 3.0. It does not depend on any zone radius from
                        // the context.
                        new VisualEffects.Ring("gravity_meteor.implode", zone.method_1031(0, 0.1, 0),
                                14, 6.5, 0xC070FF, 0xFFD0FF, true)
                                .edge(ModParticles.VOID, 0.4f).start();
                        Fx.flash(zone.method_1031(0, 1.2, 0), 4f, 0xE0B0FF, 8);
                        sound(zone, snd(class_3417.field_14833, 1f, 0.4f),
                                snd(class_3417.field_15152.comp_349(), 1.2f, 0.6f),
                                snd(class_3417.field_38830, 0.5f, 0.9f, 1),
                                snd(class_3417.field_14669, 0.2f, 0.7f, 2));
                    });
                }
                case 4 -> {
                    final int dur = Math.max(10, v.duration());
                    final double r = Math.max(3.0, v.radius());
                    final class_243 c = v.from();

                    // The circle runs for dur + 14, so it outlasts the vortex emitter by 14. In
                    // the demo that is 44 against 30.
                    circle("gravity_meteor", c, dur + 14, 0x8A3CFF, 0xFFB0F0, (float) r, -10f).start();
                    VisualEffects.emitter("gravity_meteor.vortex", dur, c, (fx, age, p) -> {
                        // Three spiral arms sit 120 degrees apart and rotate 0.45 radians per age.
                        // At age 10, arm 0 is at 4.5 rad and arm 1 is at about 6.59 rad.
                        for (int arm = 0; arm < 3; arm++) {
                            double ang = age * 0.45 + arm * Math.PI * 2 / 3;
                            Fx.orbit(ModParticles.VOID, c.method_1031(0, 0.2, 0), r * 0.95, 0.4,
                                    ang, 0.38, 0.03, 0.45f, 0xC070FF, 0x2A0A50, 22);
                        }
                        // Sparks converge onto a point 0.8 up only every third age.
                        if (age % 3 == 0) {
                            Fx.converge(ModParticles.SPARK, c.method_1031(0, 0.8, 0), r, 3, 0.07f, 0.24f,
                                    0xFFD0FF, 0x8A3CFF, 14);
                        }
                    }).start();
                }
                // The crater phase stands alone. Its timing comes only from the entry that
                // triggers it, which the demo places at 10 + flight, when the rock lands.
                case 10 -> {
                    final int dur = Math.max(10, v.duration());
                    final double r = Math.max(3.0, v.radius());
                    final class_243 c = v.from();
                    VisualEffects.model("gravity_meteor.crater", SpellVisualEntity.Kind.DISC,
                                    c, c, dur, 0x8A3CFF, 0xFFB0F0, (float) r * 0.7f,
                                    new SpellVisualEntity.Anim().pulse(0.12f, 0.5f).fade(4, 14))
                            .variant(2).param(0.04f).start();
                    VisualEffects.emitter("gravity_meteor.pull", dur, c, (fx, age, p) -> {
                        // Each call draws a pull radius between 0.5r and r, so the void motes
                        // start at varying distances.
                        double rr = r * (0.5 + 0.5 * Fx.RANDOM.nextDouble());
                        Fx.converge(ModParticles.VOID, c.method_1031(0, 0.8, 0), rr, 3, 0.06f, 0.45f,
                                0xC070FF, 0x2A0A50, 16);
                        // The inward suck ring fires every 10 ages, including age 0.
                        if (age % 10 == 0) {
                            new VisualEffects.Ring("gravity_meteor.suck", c.method_1031(0, 0.1, 0), 14, r,
                                    0x8A3CFF, 0xFFB0F0, true).edge(ModParticles.VOID, 0.30f).start();
                        }
                    }).start();
                }
                default -> {
                }
            }
        }

        @Override
        public List<SpellVisual.DemoEvent> demo(class_243 feet, class_243 aim, int caster) {
            // The fall point is offset (-13, 40, 10) from aim. flight is computed once and used
            // twice: as the phase-3 value and to place phase 10 at 10 + flight.
            class_243 fall = aim.method_1031(-13, 40, 10);
            int flight = flight(fall, aim, 2.0);
            return events(cast(feet, aim, caster),
                    ev(0, 4, aim, aim, 7f, 30, -1),
                    ev(10, 3, fall, aim, 7f, flight, -1),
                    ev(10 + flight, 10, aim, aim, 7f, 55, -1));
        }
    }

    // ── Fire Comet ──────────────────────────────────────────────────────────────
    static final class FireComet extends AbstractVisual {
        FireComet() {
            super("fire_comet");
        }

        @Override
        public void play(VisualContext v) {
            switch (v.phase()) {
                case 0 -> {
                    // The cast cone points along the context direction, starting from the muzzle.
                    Fx.cone(ModParticles.EMBER, v.muzzle(), v.dir(), 0.30, 14, 0.2, 0.45f, 0xFFC040, 0xFF3010, 14);
                    sound(v.from(), snd(class_3417.field_14970, 1f, 0.6f),
                            snd(class_3417.field_14702, 1f, 0.8f),
                            snd(class_3417.field_15231, 0.5f, 0.8f));
                }
                case 3 -> {
                    // Phase 3 has no lingering part of its own. After the comet's life runs out,
                    // only the impact explosion and sounds are scheduled, and the burning field is
                    // left to phase 4.
                    final int life = Math.max(1, v.duration());
                    final class_243 zone = v.to();
                    VisualEffects.model("fire_comet.comet", SpellVisualEntity.Kind.COMET,
                                    v.from(), zone, life, 0xFF5A18, 0xFFD070, 1.2f,
                                    new SpellVisualEntity.Anim().fade(0, 0))
                            .moves()
                            .trail((e, age) -> {
                                class_243 at = e.method_19538();
                                Fx.mote(ModParticles.EMBER, at.method_1031(Fx.rand(0.4), Fx.rand(0.4), Fx.rand(0.4)),
                                        0.05, 0.9f, 0xFFC040, 0xFF2808, 22);
                                Fx.mote(ModParticles.MIST, at, 0.04, 1.2f, 0x5A4A40, 0x1C1816, 26);
                                Fx.mote(ModParticles.SPARK, at, 0.14, 0.3f, 0xFFF0A0, 0xFF7020, 9);
                            }).start();
                    later(life, () -> {
                        new VisualEffects.Explosion("fire_comet.impact", zone, 3.0, 0xFF5A18, 0xFFD070,
                                VisualEffects.Flavor.FIRE).start();
                        sound(zone, snd(class_3417.field_14803, 1.2f, 0.8f),
                                snd(class_3417.field_14576, 0.9f, 0.7f),
                                snd(class_3417.field_15152.comp_349(), 0.8f, 1.0f, 1));
                    });
                }
                case 4 -> {
                    final int dur = Math.max(20, v.duration());
                    final double r = Math.max(2.0, v.radius());
                    final class_243 c = v.from();
                    // The burning field is a disc scaled by r, pulsing and fading over dur. It is
                    // floored at 20 long and radius 2.0.
                    VisualEffects.model("fire_comet.field", SpellVisualEntity.Kind.DISC,
                                    c, c, dur, 0xFF5A18, 0xFFD070, (float) r,
                                    new SpellVisualEntity.Anim().pulse(0.10f, 0.7f).fade(4, 24))
                            .variant(2).param(0.05f).start();
                    VisualEffects.emitter("fire_comet.flames", dur, c, (fx, age, p) -> {
                        // Three flames per callback are spread by area within 0.9r and raised 0.15
                        // off the ground.
                        for (int i = 0; i < 3; i++) {
                            double a = Fx.RANDOM.nextDouble() * 6.28;
                            double rr = Math.sqrt(Fx.RANDOM.nextDouble()) * r * 0.9;
                            class_243 at = c.method_1031(Math.cos(a) * rr, 0.15, Math.sin(a) * rr);
                            Fx.fountain(ModParticles.EMBER, at, 1, 0.14, 0.01, 0.55f,
                                    0xFFD070, 0xFF3010, 20, -0.004f);
                        }
                        if (age % 3 == 0) {
                            Fx.fountain(ModParticles.MIST, c.method_1031(Fx.rand(r * 0.6), 0.3, Fx.rand(r * 0.6)),
                                    1, 0.06, 0.02, 1.0f, 0x504038, 0x201C18, 30, -0.003f);
                        }
                        // The crackle sound plays at ages 10, 30, 50 and so on, half a period
                        // after the ages that are multiples of 20.
                        if (age % 20 == 10) {
                            sound(c, snd(class_3417.field_14993, 0.6f, 1.0f));
                        }
                    }).start();
                }
                default -> {
                }
            }
        }

        @Override
        public List<SpellVisual.DemoEvent> demo(class_243 feet, class_243 aim, int caster) {
            // The comet launches from 0.6 above muzzleOf(feet, aim). The field entry starts at
            // flight, so it begins as the comet reaches aim.
            class_243 m = muzzleOf(feet, aim).method_1031(0, 0.6, 0);
            int flight = flight(m, aim, 2.3);
            return events(cast(feet, aim, caster),
                    ev(0, 3, m, aim, 4.5f, flight, -1),
                    ev(flight, 4, aim, aim, 4.5f, 120, -1));
        }
    }

    // ── Frost Star ──────────────────────────────────────────────────────────────
    static final class FrostStar extends AbstractVisual {
        FrostStar() {
            super("frost_star");
        }

        @Override
        public void play(VisualContext v) {
            switch (v.phase()) {
                case 0 -> {
                    Fx.converge(ModParticles.FROST, v.muzzle().method_1031(0, 0.5, 0), 1.3, 12, 0.05f, 0.32f,
                            0xFFFFFF, 0x7FD8FF, 9);
                    sound(v.from(), snd(class_3417.field_14745, 0.8f, 0.8f),
                            snd(class_3417.field_26942, 0.7f, 1.3f),
                            snd(class_3417.field_14702, 0.6f, 1.1f));
                }
                case 3 -> {
                    final int life = Math.max(1, v.duration());
                    final class_243 zone = v.to();

                    // A spinning ground mark shows the landing zone for life + 4, so it is still
                    // present 4 after the star arrives.
                    VisualEffects.model("frost_star.mark", SpellVisualEntity.Kind.DISC,
                                    zone, zone, life + 4, 0x7FD8FF, 0xFFFFFF, 2.5f,
                                    new SpellVisualEntity.Anim().spin(7f).fade(3, 5))
                            .variant(1).param(0.03f).start();
                    // No impact is scheduled in phase 3. The star only travels, and the blast is
                    // left to a separate phase-6 entry.
                    VisualEffects.model("frost_star.star", SpellVisualEntity.Kind.FALLING_STAR,
                                    v.from(), zone, life, 0xBFE8FF, 0x7FD8FF, 1.3f,
                                    new SpellVisualEntity.Anim().fade(0, 0))
                            .moves()
                            .trail((e, age) -> {
                                class_243 at = e.method_19538();
                                Fx.mote(ModParticles.FROST, at.method_1031(Fx.rand(0.4), Fx.rand(0.4), Fx.rand(0.4)),
                                        0.04, 0.55f, 0xFFFFFF, 0x7FD8FF, 20);
                                Fx.mote(ModParticles.GLOW, at, 0, 0.8f, 0xCFF0FF, 0x4AA8F0, 10);
                            }).start();
                }
                case 6 -> {
                    final class_243 c = v.from();
                    final float r = Math.max(3f, v.radius());
                    final class_243 mid = c.method_1031(0, 0.4, 0);
                    // Eight rays, 45 degrees apart, each run length r out from mid, 0.4 above c.
                    // With the demo's 8, ray i = 1 ends at about (5.66, 0, 5.66) from mid.
                    int rays = 8;
                    for (int i = 0; i < rays; i++) {
                        double a = i * Math.PI * 2 / rays;
                        class_243 end = mid.method_1031(Math.cos(a) * r, 0, Math.sin(a) * r);
                        new VisualEffects.Beam("frost_star.ray", mid, end, 26, 0x7FD8FF, 0xFFFFFF, 0.14f)
                                .sparks(ModParticles.FROST, 0xFFFFFF, 0x7FD8FF, 0.34f).start();
                        Fx.line(ModParticles.SHARD, mid, end, 12, 0.25, 0.4f, 0xFFFFFF, 0x4AA8F0, 24);
                    }
                    // The circle lasts a fixed 36 with radius 0.9r, because this phase reads no
                    // duration from the context.
                    circle("frost_star", c, 36, 0x7FD8FF, 0xFFFFFF, r * 0.9f, 8f).start();
                    new VisualEffects.Explosion("frost_star.impact", c, 2.4,
                            0x7FD8FF, 0xFFFFFF, VisualEffects.Flavor.ICE).start();
                    Fx.flash(c.method_1031(0, 1, 0), 3.4f, 0xE0F8FF, 8);
                    new VisualEffects.Ring("frost_star.wave", c, 14, r, 0xFFFFFF, 0x5AB8FF, false)
                            .edge(ModParticles.FROST, 0.36f).start();
                    sound(c, snd(class_3417.field_15081, 1f, 0.7f),
                            snd(class_3417.field_26942, 1f, 0.7f),
                            snd(class_3417.field_15152.comp_349(), 0.7f, 1.4f, 1),
                            snd(class_3417.field_27848, 0.9f, 0.6f));
                }
                default -> {
                }
            }
        }

        @Override
        public List<SpellVisual.DemoEvent> demo(class_243 feet, class_243 aim, int caster) {
            class_243 fall = aim.method_1031(11, 38, -10);
            int flight = flight(fall, aim, 2.4);
            // The star entry starts at 6 and the blast entry at 6 + flight. The fall point is
            // offset (11, 38, -10) from aim.
            return events(cast(feet, aim, caster),
                    ev(6, 3, fall, aim, 8f, flight, -1),
                    ev(6 + flight, 6, aim, aim, 8f, 0, -1));
        }
    }

    // ── Event Horizon ───────────────────────────────────────────────────────────
    static final class EventHorizon extends AbstractVisual {
        EventHorizon() {
            super("event_horizon");
        }

        @Override
        public void play(VisualContext v) {
            switch (v.phase()) {
                case 0 -> sound(v.from(), snd(class_3417.field_14802, 1f, 0.5f),
                        snd(class_3417.field_38831, 0.7f, 0.5f),
                        snd(class_3417.field_23116, 0.8f, 0.5f));
                case 4 -> {
                    final int dur = Math.max(20, v.duration());
                    // maxR is the final radius. The pull radius inside the emitter grows from 2.0
                    // toward it, and the 3.0 floor keeps maxR above that starting value.
                    final double maxR = Math.max(3.0, v.radius());
                    final class_243 c = v.from();
                    final class_243 center = c.method_1031(0, 1, 0);

                    // The shell and the core share center, 1 above the origin. The shell is scaled
                    // by maxR and the core by a fixed 0.6.
                    VisualEffects.model("event_horizon.shell", SpellVisualEntity.Kind.DOME,
                                    center, center, dur, 0xE8E0FF, 0x7A30D0, (float) maxR,
                                    new SpellVisualEntity.Anim().spin(5f).grow(0.25f, 1.0f, 0).fade(6, 4))
                            .variant(0).start();
                    VisualEffects.model("event_horizon.core", SpellVisualEntity.Kind.BLACK_HOLE,
                                    center, center, dur, 0xFFFFFF, 0xB070FF, 0.6f,
                                    new SpellVisualEntity.Anim().spin(8f).grow(0.4f, 1.6f, 0).fade(4, 4))
                            .start();
                    circle("event_horizon", c, dur, 0x7A30D0, 0xE8E0FF, (float) maxR, 7f).start();
                    VisualEffects.emitter("event_horizon.pull", dur, c, (fx, age, p) -> {
                        // The pull radius is r = 2 + (maxR - 2) * p. With maxR = 9, that is 2 at p
                        // = 0, 5.5 at p = 0.5 and 9 at p = 1. The converge, the shell and the
                        // every-12-age ring all use this growing r.
                        double r = 2.0 + (maxR - 2.0) * p;
                        Fx.converge(ModParticles.VOID, center, r, 5, 0.07f, 0.5f, 0xC080FF, 0x180628, 16);
                        Fx.sphereShell(ModParticles.GLOW, center, r, 4, false, 0.3f, 0xE8E0FF, 0x7A30D0, 8);
                        if (age % 12 == 0) {
                            new VisualEffects.Ring("event_horizon.suck", c.method_1031(0, 0.2, 0), 14, r,
                                    0x7A30D0, 0xE8E0FF, true).edge(ModParticles.VOID, 0.34f).start();
                        }
                    }).start();
                }
                case 6 -> {
                    final class_243 c = v.from();
                    final class_243 center = c.method_1031(0, 1, 0);
                    final float r = Math.max(3f, v.radius());
                    // Two flashes of different size and length overlap: 1.6r over 10 and 1.1r over
                    // 14.
                    Fx.flash(center, r * 1.6f, 0xFFFFFF, 10);
                    Fx.flash(center, r * 1.1f, 0xC080FF, 14);
                    new VisualEffects.Explosion("event_horizon.implosion", c, r * 0.7,
                            0xA050F0, 0xF4E8FF, VisualEffects.Flavor.VOID).start();
                    Fx.burst(ModParticles.VOID, center, 70, 0.8, 0.8f, 0xC080FF, 0x180628, 28);
                    Fx.burst(ModParticles.STAR, center, 50, 0.9, 0.45f, 0xFFFFFF, 0xC080FF, 28);
                    // Three outward rings start 0, 3 and 6 after the implosion, with radii 1.25r,
                    // 1.6r and 1.95r. For r = 9 that is 11.25, 14.4 and 17.55. k copies i for the
                    // lambda.
                    for (int i = 0; i < 3; i++) {
                        int lag = i * 3;
                        final int k = i;
                        later(lag, () ->
                                new VisualEffects.Ring("event_horizon.wave", c, 16, r * (0.9 + 0.35 * (k + 1)),
                                        0xF4E8FF, 0x7A30D0, false).edge(ModParticles.VOID, 0.4f).start());
                    }
                    sound(c, snd(class_3417.field_38830, 1f, 0.6f),
                            snd(class_3417.field_15152.comp_349(), 1.2f, 0.5f),
                            snd(class_3417.field_14803, 0.9f, 0.5f, 1),
                            snd(class_3417.field_14981, 0.3f, 1.2f, 2));
                }
                default -> {
                }
            }
        }

        @Override
        public List<SpellVisual.DemoEvent> demo(class_243 feet, class_243 aim, int caster) {
            // The collapse entry is placed at 80, the same value given to the pull phase.
            return events(cast(feet, aim, caster),
                    ev(0, 4, aim, aim, 9f, 80, -1),
                    ev(80, 6, aim, aim, 9f, 0, -1));
        }
    }

    // ── Solar Flare ─────────────────────────────────────────────────────────────
    static final class SolarFlare extends AbstractVisual {
        SolarFlare() {
            super("solar_flare");
        }

        @Override
        public void play(VisualContext v) {
            switch (v.phase()) {
                case 0 -> {
                    // stream is 0.8 ahead of the muzzle along dir. The flash and the puff at cast
                    // both use this point.
                    class_243 stream = v.muzzle().method_1019(v.dir().method_1021(0.8));
                    Fx.flash(stream, 2.4f, 0xFFE8A0, 7);
                    puff(ModParticles.SUNBURST, stream, 2.4f, 0xFFE070, 0xFF8010, 9);
                    sound(v.from(), snd(class_3417.field_14970, 1f, 0.5f),
                            snd(class_3417.field_14917, 0.8f, 0.6f),
                            snd(class_3417.field_14703, 0.6f, 1.9f));
                }
                case 4 -> {
                    // three widening waves, eight ticks apart
                    final class_243 chest = v.from();
                    final class_243 aim = v.dir();
                    // Only the fan model uses flatAim for its direction. The cones below use the
                    // unflattened aim, so they can tilt up or down.
                    final class_243 flatAim = flat(aim);
                    // The reach is floored at 4. Every sweep measures its radius against this
                    // value.
                    final float reach = Math.max(4f, v.radius());
                    int sweeps = 3;
                    for (int i = 0; i < sweeps; i++) {
                        final int k = i;
                        later(i * 8, () -> {
                            // Each sweep's radius is reach * (k + 1) / sweeps. For the demo's 14
                            // that gives about 4.67, 9.33 and 14.
                            float sweepRadius = reach * (k + 1) / sweeps;
                            // zone keeps chest's x and z and lowers y by 1.4. With the demo's
                            // chest 1.62 above feet, the fan sits 0.22 above the feet.
                            class_243 zone = new class_243(chest.field_1352, chest.field_1351 - 1.4, chest.field_1350);
                            VisualEffects.model("solar_flare.fan", SpellVisualEntity.Kind.FAN,
                                            zone, zone.method_1019(flatAim), 12,
                                            0xFFA020, 0xFFF0B0, sweepRadius,
                                            new SpellVisualEntity.Anim().grow(0.5f, 1.0f, 1).fade(0, 8))
                                    .param(114.0f).start();
                            class_243 head = chest.method_1019(aim.method_1021(0.8));
                            // The cone's sixth argument grows by wave: 0.55, 0.70, 0.85 for
                            // sunburst and 0.5, 0.7, 0.9 for embers. The first sound's pitch
                            // climbs 0.7, 0.85, 1.0.
                            Fx.cone(ModParticles.SUNBURST, head, aim, 0.55, 14, 0.55 + 0.15 * k, 0.9f,
                                    0xFFE070, 0xFF7010, 18);
                            Fx.cone(ModParticles.EMBER, head, aim, 0.6, 22, 0.5 + 0.2 * k, 0.42f,
                                    0xFFC050, 0xFF3010, 20);
                            Fx.cone(ModParticles.STAR, head, aim, 0.4, 6, 0.6, 0.3f, 0xFFFFFF, 0xFFE070, 16);
                            sound(chest, snd(class_3417.field_15013, 0.8f, 0.7f + 0.15f * k),
                                    snd(class_3417.field_14970, 0.5f, 0.6f + 0.1f * k));
                        });
                    }
                }
                default -> {
                }
            }
        }

        @Override
        public List<SpellVisual.DemoEvent> demo(class_243 feet, class_243 aim, int caster) {
            // chest is 1.62 above feet. dir is the vector from chest to aim.
            class_243 chest = feet.method_1031(0, 1.62, 0);
            class_243 dir = aim.method_1020(chest);
            // If aim sits on chest, the squared length is below 1e-6 and +Z is used instead, so
            // normalizing never divides by zero.
            dir = dir.method_1027() < 1e-6 ? new class_243(0, 0, 1) : dir.method_1029();
            // The single entry goes from chest to chest + dir with 14f and 24. That distance is
            // one unit along the normalized direction.
            return events(cast(feet, aim, caster), ev(0, 4, chest, chest.method_1019(dir), 14f, 24, -1));
        }
    }

    // ── Lunar Healing ───────────────────────────────────────────────────────────
    static final class LunarHealing extends AbstractVisual {
        LunarHealing() {
            super("lunar_healing");
        }

        @Override
        public void play(VisualContext v) {
            switch (v.phase()) {
                case 0 -> sound(v.from(), snd(class_3417.field_26980, 0.7f, 0.7f),
                        snd(class_3417.field_19167, 0.4f, 0.9f),
                        snd(class_3417.field_38365, 0.7f, 0.9f));
                case 4 -> {
                    final int dur = Math.max(20, v.duration());
                    final double r = Math.max(2.0, v.radius());
                    // followee decides the layout. When it is non-null, three models are attached
                    // to the context entity. When it is null, a fixed circle is drawn at origin
                    // instead.
                    final class_1297 followee = v.followed();
                    final class_243 origin = v.from();

                    if (followee != null) {
                        // The pillar, crescents and disc follow v.entity() at offsets of zero, 1.2
                        // up and 0.03 up. They share dur but each has its own fade timings.
                        VisualEffects.model("lunar_healing.pillar", SpellVisualEntity.Kind.PILLAR,
                                        origin, origin, dur, 0xBFE8FF, 0xFFFFFF, 0.9f,
                                        new SpellVisualEntity.Anim().spin(3f).pulse(0.06f, 0.3f)
                                                .intro(12, 0.2f).fade(6, 14))
                                .param(12f).follow(v.entity(), class_243.field_1353).start();
                        VisualEffects.model("lunar_healing.crescents", SpellVisualEntity.Kind.CRESCENT,
                                        origin, origin, dur, 0xE8F4FF, 0x9FE0C8, (float) r * 0.5f,
                                        new SpellVisualEntity.Anim().spin(4f).fade(8, 16))
                                .variant(3).param(0.5f).follow(v.entity(), new class_243(0, 1.2, 0)).start();
                        VisualEffects.model("lunar_healing.circle", SpellVisualEntity.Kind.DISC,
                                        origin, origin, dur, 0x9FE0C8, 0xE8F4FF, (float) r * 0.55f,
                                        new SpellVisualEntity.Anim().spin(-3f).fade(6, 14))
                                .variant(1).param(0.03f).follow(v.entity(), new class_243(0, 0.03, 0)).start();
                    } else {
                        circle("lunar_healing", origin, dur, 0x9FE0C8, 0xE8F4FF, (float) r * 0.55f, -3f).start();
                    }

                    VisualEffects.emitter("lunar_healing.petals", dur, origin, (fx, age, p) -> {
                        // The position is computed again on every callback from followee and
                        // origin. Pulses and petals can therefore track a target that moves,
                        // instead of staying at the start point.
                        class_243 at = at(followee, origin);
                        // A pulse ring, a heal column and a soft chime come every 20 ages,
                        // starting at age 0.
                        if (age % 20 == 0) {
                            new VisualEffects.Ring("lunar_healing.pulse", at.method_1031(0, 0.1, 0), 16, r,
                                    0xE8F4FF, 0x7CF0B0, false).edge(ModParticles.HEAL, 0.34f).start();
                            Fx.column(ModParticles.HEAL, at, r * 0.6, 2, 12, 0.06, 0.36f, 0xB8FFD8, 0xFFFFFF, 26);
                            sound(at, snd(class_3417.field_26980, 0.3f, 1.2f),
                                    snd(class_3417.field_14709, 0.12f, 1.8f));
                        }
                        // One angle and one distance (up to 0.8r) are shared by both fountains.
                        // Each falling petal 5 up is paired with a glow 0.2 up directly below it.
                        double a = Fx.RANDOM.nextDouble() * 6.28;
                        double rr = Math.sqrt(Fx.RANDOM.nextDouble()) * r * 0.8;
                        Fx.fountain(ModParticles.HEAL, at.method_1031(Math.cos(a) * rr, 5, Math.sin(a) * rr),
                                1, 0, 0.01, 0.26f, 0xE8F4FF, 0x9FE0C8, 60, 0.008f);
                        Fx.fountain(ModParticles.GLOW, at.method_1031(Math.cos(a) * rr, 0.2, Math.sin(a) * rr),
                                1, 0.08, 0.01, 0.22f, 0xFFFFFF, 0xBFE8FF, 24, -0.002f);
                    }).start();
                }
                default -> {
                }
            }
        }

        @Override
        public List<SpellVisual.DemoEvent> demo(class_243 feet, class_243 aim, int caster) {
            // Unlike the other demos, this one passes caster as the last value instead of -1, with
            // a 160-long aura at feet.
            return events(cast(feet, aim, caster), ev(0, 4, feet, feet, 7f, 160, caster));
        }
    }

    // ── Star Dash ───────────────────────────────────────────────────────────────
    static final class StarDash extends AbstractVisual {
        StarDash() {
            super("star_dash");
        }

        @Override
        public void play(VisualContext v) {
            // Every effect here belongs to phase 8. All other phase numbers return straight away.
            if (v.phase() != 8) {
                return;
            }
            // Both ends are raised 1. The start ring below goes back down 0.9, so it sits 0.1
            // above the original from.
            final class_243 from = v.from().method_1031(0, 1, 0);
            final class_243 to = v.to().method_1031(0, 1, 0);
            final int dur = Math.max(20, v.duration());

            Fx.ring(ModParticles.STAR, from.method_1031(0, -0.9, 0), 0.5, 12, 0.14, 0.03, 0.34f, 0xFFFFFF, 0xFFB8E0, 14);
            Fx.flash(from, 1.5f, 0xFFE9A0, 6);

            new VisualEffects.Beam("star_dash.streak", from, to, 14, 0xFFC060, 0xFFFFFF, 0.12f)
                    .sparks(ModParticles.STAR, 0xFFFFFF, 0xFFC060, 0.34f).start();
            // Each callback adds four stars at points interpolated along from→to, using a draw as
            // the fraction, then jittered. Their size 0.40 * (1 - 0.5p) shrinks to 0.20 by p = 1.
            VisualEffects.emitter("star_dash.trail", dur, from, (fx, age, p) -> {
                for (int i = 0; i < 4; i++) {
                    class_243 at = from.method_35590(to, Fx.RANDOM.nextDouble())
                            .method_1031(Fx.rand(0.35), Fx.rand(0.5), Fx.rand(0.35));
                    Fx.fountain(ModParticles.STAR, at, 1, 0, 0.01, 0.40f * (1 - 0.5f * p),
                            0xFFFFFF, 0xFFA8D8, 26, 0.004f);
                }
                // A glow line along the whole streak is drawn only every fourth age.
                if (age % 4 == 0) {
                    Fx.line(ModParticles.GLOW, from, to, 6, 0.3, 0.5f, 0xFFE9A0, 0xFF90C0, 12);
                }
            }).start();
            // The landing ring, the burst and the flash at to are handed to later with a delay
            // value of 1, so they do not run inside this play call.
            later(1, () -> {
                new VisualEffects.Ring("star_dash.end", to.method_1031(0, -0.9, 0), 12, 2, 0xFFC060, 0xFFFFFF, false)
                        .edge(ModParticles.STAR, 0.30f).start();
                Fx.burst(ModParticles.STAR, to, 14, 0.24, 0.36f, 0xFFFFFF, 0xFFB8E0, 16);
                Fx.flash(to, 1.4f, 0xFFE9A0, 6);
            });
            sound(from, snd(class_3417.field_14712, 0.8f, 1.8f),
                    snd(class_3417.field_14879, 0.4f, 1.9f),
                    snd(class_3417.field_26980, 0.7f, 2.0f, 1),
                    snd(class_3417.field_15238, 0.4f, 1.9f));
        }

        @Override
        public List<SpellVisual.DemoEvent> demo(class_243 feet, class_243 aim, int caster) {
            // The dash lands 12 ahead of feet along the flattened direction from feet toward aim.
            class_243 flatLook = flat(aim.method_1020(feet));
            class_243 land = feet.method_1019(flatLook.method_1021(12));
            return events(cast(feet, aim, caster), ev(0, 8, feet, land, 0f, 60, caster));
        }
    }

    // ── Aurora Barrier ──────────────────────────────────────────────────────────
    static final class AuroraBarrier extends AbstractVisual {
        AuroraBarrier() {
            super("aurora_barrier");
        }

        @Override
        public void play(VisualContext v) {
            switch (v.phase()) {
                case 0 -> sound(v.from(), snd(class_3417.field_14891, 0.8f, 1.0f),
                        snd(class_3417.field_38370, 0.6f, 0.7f),
                        snd(class_3417.field_43154, 0.7f, 1.4f));
                case 4 -> {
                    // The barrier is floored at 20 long and radius 2.5. The shield, curtains,
                    // circle and rising ring all scale from the same r.
                    final int dur = Math.max(20, v.duration());
                    final double r = Math.max(2.5, v.radius());
                    final class_243 c = v.from();

                    new VisualEffects.Shield("aurora_barrier.dome", -1, c, dur, r,
                            0x40FFB0, 0xC070FF).motes(ModParticles.AURORA, 1, 0.7f).animate(0.7f, 0.02f).start();
                    // The curtains use 0.82r for scale and 0.8r for param. For the demo's 6 those
                    // are 4.92 and 4.8.
                    VisualEffects.model("aurora_barrier.curtains", SpellVisualEntity.Kind.CURTAIN,
                                    c, c, dur, 0x40FFB0, 0xC070FF, (float) r * 0.82f,
                                    new SpellVisualEntity.Anim().spin(2f).intro(14, 0.2f).fade(6, 16))
                            .variant(5).param((float) r * 0.8f).start();
                    circle("aurora_barrier", c, dur, 0x40FFB0, 0xC070FF, (float) r * 1.0f, 3f).start();
                    // The rising ring sits 0.05 above c at 1.15r, just outside the circle at 1.0r.
                    new VisualEffects.Ring("aurora_barrier.rise", c.method_1031(0, 0.05, 0), 18, r * 1.15,
                            0x40FFB0, 0xFFFFFF, false).edge(ModParticles.GLOW, 0.30f).start();
                    Fx.burst(ModParticles.STAR, c.method_1031(0, 1, 0), 40, 0.30, 0.3f, 0xFFFFFF, 0x9A60FF, 22);
                }
                // The hit flare is drawn at the context's from point, with no duration or radius
                // read.
                case 10 -> {
                    Fx.burst(ModParticles.SPARK, v.from(), 14, 0.22, 0.26f, 0xB8FFD8, 0xC070FF, 10);
                    Fx.flash(v.from(), 1.2f, 0xC8FFE0, 5);
                    puff(ModParticles.WAVE, v.from(), 1.4f, 0x40FFB0, 0xC070FF, 8);
                    sound(v.from(), snd(class_3417.field_26980, 0.6f, 1.8f),
                            snd(class_3417.field_14895, 0.5f, 1.4f));
                }
                default -> {
                }
            }
        }

        @Override
        public List<SpellVisual.DemoEvent> demo(class_243 feet, class_243 aim, int caster) {
            // Two hit entries at 40 and 70 fall inside the 160-long barrier. They use fixed
            // offsets (4, 2, 1) and (-3, 3, 4) from feet, with the same point for both ends.
            return events(cast(feet, aim, caster),
                    ev(0, 4, feet, feet, 6f, 160, -1),
                    ev(40, 10, feet.method_1031(4, 2, 1), feet.method_1031(4, 2, 1), 0f, 0, -1),
                    ev(70, 10, feet.method_1031(-3, 3, 4), feet.method_1031(-3, 3, 4), 0f, 0, -1));
        }
    }
}
