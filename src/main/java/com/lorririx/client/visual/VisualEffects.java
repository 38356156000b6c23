/*
 * Provides ready-made client-side visual effects built on VisualEffect: an emitter driven by a
 * callback, a configurable model, beams, rings, domes and layered explosions. Each nested class
 * passes fixed settings to the VisualEffect constructor. Its onStart spawns a SpellVisualEntity
 * through Entities.spawn, and its onTick adds particles through Fx or sets finished once that
 * entity is gone. Builder methods such as moves, sparks, edge or noScorch return the same object.
 * They matter only when called before onStart, which reads the fields once. Explosion starts a
 * Ring for its shockwave, and Flavor picks its particle types.
 */
package com.lorririx.client.visual;

import com.lorririx.client.particles.ParticleBuilder;
import com.lorririx.entity.SpellVisualEntity;
import com.lorririx.registry.ModParticles;

import java.util.function.BiConsumer;

import net.minecraft.class_2400;
import net.minecraft.class_243;
import net.minecraft.class_3532;
import net.minecraft.class_638;

/** Готовые визуальные эффекты: эмиттеры, модели, лучи, кольца, щиты и взрывы. */
public final class VisualEffects {
    private VisualEffects() {}

    /**
     * Emitter calls this on every tick with itself, its age and its progress() value, so one
     * lambda can shape particles over the whole lifetime.
     */
    @FunctionalInterface
    public interface Tick { void run(Emitter emitter, int age, float progress01); }

    /**
     * Has no entity of its own; each onTick only forwards to the stored Tick, so every particle
     * comes from the caller's lambda.
     */
    public static final class Emitter extends VisualEffect {
        private final Tick action;
        public Emitter(String id, int duration, class_243 pos, Tick action) {
            super(id, VisualType.PARTICLE, duration, pos, new class_243(0, 1, 0), 0xFFFFFF, 0xFFFFFF, 1f, 0, null);
            this.action = action;
        }
        @Override protected void onTick(class_638 world) { action.run(this, age, progress()); }
    }

    public static Emitter emitter(String id, int duration, class_243 pos, Tick action) {
        return new Emitter(id, duration, pos, action);
    }

    /**
     * Is backed by one SpellVisualEntity of the given kind spanning from and to. The optional
     * settings are held here, copied onto the entity in onStart, and the effect lasts as long as
     * that entity.
     */
    public static final class Model extends VisualEffect {
        private final SpellVisualEntity.Kind kind;
        private final class_243 from;
        private final class_243 to;
        private boolean moves;
        private int variant;
        private float param;
        /**
         * -1 means nothing to follow; onStart copies the value to the entity unchanged.
         */
        private int followId = -1;
        private class_243 followOffset = class_243.field_1353;
        /**
         * Handed to the entity as its onTick; it stays null when trail() is never called.
         */
        private BiConsumer<SpellVisualEntity, Integer> trail;

        public Model(String id, SpellVisualEntity.Kind kind, class_243 from, class_243 to, int duration, int color, int color2, float scale, SpellVisualEntity.Anim anim) {
            // The second vector for VisualEffect comes from method_1020 of to and from, so both
            // must be non-null.
            super(id, VisualType.ENTITY_MODEL, duration, from, to.method_1020(from), color, color2, scale, 0, anim);
            this.kind = kind;
            this.from = from;
            this.to = to;
        }

        public Model moves() { this.moves = true; return this; }
        public Model variant(int variant) { this.variant = variant; return this; }
        public Model param(float param) { this.param = param; return this; }
        public Model follow(int entityId, class_243 offset) { this.followId = entityId; this.followOffset = offset; return this; }
        public Model trail(BiConsumer<SpellVisualEntity, Integer> trail) { this.trail = trail; return this; }

        /**
         * Stays null until onStart has spawned the entity.
         */
        public SpellVisualEntity entity() { return entity; }

        @Override
        protected void onStart(class_638 world) {
            // Settings changed through moves, variant, param, follow or trail after this point are
            // not copied, so configure the builder before the effect starts.
            entity = Entities.spawn(world, kind, from, to, duration, color, color2, scale, anim);
            entity.moves = moves;
            entity.variant = variant;
            entity.param = param;
            entity.followId = followId;
            entity.followOffset = followOffset;
            entity.onTick = trail;
        }

        @Override
        protected void onTick(class_638 world) {
            // Ends the effect as soon as the entity is missing or method_31481 returns true,
            // instead of waiting for the full duration.
            if (entity == null || entity.method_31481()) finished = true;
        }
    }

    public static Model model(String id, SpellVisualEntity.Kind kind, class_243 from, class_243 to, int duration, int color, int color2, float scale, SpellVisualEntity.Anim anim) {
        return new Model(id, kind, from, to, duration, color, color2, scale, anim);
    }

    /**
     * The seven-argument constructor makes a static core beam. The eight-argument one makes a
     * moving streak, and its tailFraction goes to the entity's param.
     */
    public static final class Beam extends VisualEffect {
        private final class_243 from;
        private final class_243 to;
        private final boolean streak;
        private final float tail;
        private class_2400 sparks = ModParticles.SPARK;
        private int sparkColor = 0xFFFFFF;
        private int sparkColor2 = 0xFFFFFF;
        private float sparkSize = 0.22f;

        public Beam(String id, class_243 from, class_243 to, int duration, int color, int color2, float coreWidth) {
            super(id, VisualType.BEAM, duration, from, to.method_1020(from), color, color2, coreWidth, 6, null);
            this.from = from;
            this.to = to;
            this.streak = false;
            this.tail = 0;
        }

        public Beam(String id, class_243 from, class_243 to, int duration, int color, int color2, float width, float tailFraction) {
            super(id, VisualType.BEAM, duration, from, to.method_1020(from), color, color2, width, 4, null);
            this.from = from;
            this.to = to;
            this.streak = true;
            this.tail = tailFraction;
        }

        public Beam sparks(class_2400 sparks, int color, int color2, float size) {
            this.sparks = sparks;
            this.sparkColor = color;
            this.sparkColor2 = color2;
            this.sparkSize = size;
            return this;
        }

        @Override
        protected void onStart(class_638 world) {
            // A streak gets fade(0, 0). A core beam gets fade(1, max(2, duration / 2)), so a
            // 20-tick beam passes 10 and a 3-tick beam is raised to 2.
            SpellVisualEntity.Anim animation = new SpellVisualEntity.Anim().fade(streak ? 0 : 1, streak ? 0 : Math.max(2, duration / 2));
            entity = Entities.spawn(world, SpellVisualEntity.Kind.BEAM, from, to, duration, color, color2, scale, animation);
            entity.moves = streak;
            entity.variant = streak ? 1 : 0;
            entity.param = tail;
        }

        @Override
        protected void onTick(class_638 world) {
            if (entity == null || entity.method_31481()) { finished = true; return; }
            if (streak) {
                // Sparks cover a short segment that follows the age. With duration 10 at age 4,
                // head is at fraction 0.5 and back at 0.2. Both are clamped to 0..1 on the first
                // and last ticks.
                class_243 head = from.method_35590(to, Math.min(1f, (age + 1) / (float) duration));
                class_243 back = from.method_35590(to, Math.max(0f, (age - 2) / (float) duration));
                Fx.line(sparks, back, head, count, 0.12, sparkSize, sparkColor, sparkColor2, 8);
            } else if (age % 2 == 0) {
                // A core beam redraws sparks on even ages only. The count is method_1022 of the
                // two ends times 0.6, floored at 2, so a value of 10 gives 6.
                Fx.line(sparks, from, to, Math.max(2, (int) (from.method_1022(to) * 0.6)), 0.25, sparkSize, sparkColor, sparkColor2, 8);
            }
        }
    }

    public static final class Ring extends VisualEffect {
        private final double radius;
        private final boolean shrinking;
        /**
         * Has no default; while edge() is never called, onTick draws nothing.
         */
        private class_2400 edge;
        private float edgeSize = 0.2f;

        public Ring(String id, class_243 center, int duration, double radius, int color, int color2, boolean shrinking) {
            super(id, VisualType.RING, duration, center, new class_243(0, 1, 0), color, color2, (float) radius, 24, null);
            this.radius = radius;
            this.shrinking = shrinking;
        }

        public Ring edge(class_2400 edge, float size) {
            this.edge = edge;
            this.edgeSize = size;
            return this;
        }

        @Override
        protected void onStart(class_638 world) {
            // Shrinking rings grow from 1 to 0.08. Expanding rings grow from 0.06 to 1 and fade
            // over max(3, duration * 2 / 3) ticks, which is 8 for a 12-tick ring.
            SpellVisualEntity.Anim animation = shrinking
                ? new SpellVisualEntity.Anim().grow(1f, 0.08f, 2).fade(2, 3)
                : new SpellVisualEntity.Anim().grow(0.06f, 1f, 1).fade(0, Math.max(3, duration * 2 / 3));
            entity = Entities.spawn(world, SpellVisualEntity.Kind.DISC, pos, pos, duration, color, color2, (float) radius, animation);
            entity.variant = 0;
        }

        @Override
        protected void onTick(class_638 world) {
            if (edge == null || age % 2 != 0) return;
            float p = progress();
            // Follows the grow animation: shrinking goes linearly from 1 to 0.08, and expanding
            // follows easeOut. At p = 0.5 the factor is 0.75, so radius 3 gives r = 2.25 and
            // max(6, (int) 6.75) = 6 particles. The 0.2 floor keeps some edge at the end.
            double eased = shrinking ? (1 - p * 0.92) : (1 - (1 - p) * (1 - p));
            double r = Math.max(0.2, radius * eased);
            Fx.ring(edge, pos.method_1031(0, 0.1, 0), r, Math.max(6, (int) (r * 3)), shrinking ? -0.02 : 0.05, 0.02, edgeSize, color, color2, 10);
        }
    }

    /**
     * A negative followId means no target and turns on hemisphere mode. That mode changes the
     * entity variant, the height of the spark ring and the side on which motes appear.
     */
    public static final class Shield extends VisualEffect {
        private final int followId;
        private final double radius;
        private final boolean hemisphere;
        private class_2400 motes = ModParticles.GLOW;
        private int moteCount = 1;
        private float moteSize = 0.18f;
        private float spin = 1.2f;
        private float pulse = 0.025f;

        public Shield(String id, int followId, class_243 pos, int duration, double radius, int color, int color2) {
            super(id, VisualType.SHIELD, duration, pos, new class_243(0, 1, 0), color, color2, (float) radius, 4, null);
            this.followId = followId;
            this.radius = radius;
            this.hemisphere = followId < 0;
        }

        public Shield motes(class_2400 motes, int perTick, float size) {
            this.motes = motes;
            this.moteCount = perTick;
            this.moteSize = size;
            return this;
        }

        /** Дефолт: спин 1.2°/тик, пульс 2.5%. */
        public Shield animate(float spinDegreesPerTick, float pulseAmount) {
            this.spin = spinDegreesPerTick;
            this.pulse = pulseAmount;
            return this;
        }

        @Override
        protected void onStart(class_638 world) {
            // The fade length is duration / 5 kept within 4..20 ticks: 50 gives 10, 200 gives 20
            // and 10 gives 4.
            SpellVisualEntity.Anim animation = new SpellVisualEntity.Anim()
                .spin(spin)
                .pulse(pulse, 0.35f)
                .intro(8, 0.2f)
                .fade(2, Math.min(20, Math.max(4, duration / 5)));
            entity = Entities.spawn(world, SpellVisualEntity.Kind.DOME, pos, pos, duration, color, color2, (float) radius, animation);
            entity.variant = hemisphere ? 1 : 0;
            // Only a followed dome gets followOffset (0, 0.9, 0); a hemisphere keeps the entity's
            // own defaults.
            if (followId >= 0) {
                entity.followId = followId;
                entity.followOffset = new class_243(0, 0.9, 0);
            }
        }

        @Override
        protected void onTick(class_638 world) {
            if (entity == null || entity.method_31481()) { finished = true; return; }
            // короткое кольцо искр по границе на 1-м и 4-м тиках
            if (age == 1 || age == 4) {
                class_243 at = entity.method_19538();
                // The ring is drawn at 0.9 of the radius, 0.1 above the entity position for a
                // hemisphere or 0.8 below it for a followed dome.
                Fx.ring(ModParticles.SPARK, new class_243(at.field_1352, at.field_1351 + (hemisphere ? 0.1 : -0.8), at.field_1350),
                    radius * 0.9, 6, 0.04, 0.02, 0.2f, color, color2, 10);
            }
            class_243 center = entity.method_19538();
            // Motes appear only on every third age. The loop runs VisualConfig.count(moteCount *
            // 2) times, and each pass is skipped with chance one half.
            if (age % 3 != 0) return;
            for (int i = 0; i < VisualConfig.count(moteCount * 2); i++) {
                if (Fx.RANDOM.nextInt(2) == 0) continue;
                class_243 u = Fx.randomUnit();
                // Mirrors a negative middle component, so every hemisphere mote lands on the side
                // of the (0, 1, 0) vector.
                if (hemisphere && u.field_1351 < 0) u = new class_243(u.field_1352, -u.field_1351, u.field_1350);
                class_243 at = center.method_1019(u.method_1021(radius));
                ParticleBuilder.of(motes).at(at).velocity(Fx.rand(0.01), 0.01, Fx.rand(0.01))
                    .size(moteSize, 0).color(color, color2).life(14).drag(0.9f).spawn();
            }
        }
    }

    /** Тема взрыва: основные частицы, акценты, обломки и наличие дыма. */
    public enum Flavor {
        FIRE(ModParticles.EMBER, ModParticles.SPARK, ModParticles.SHARD, true),
        ICE(ModParticles.FROST, ModParticles.SHARD, ModParticles.SPARK, false),
        STAR(ModParticles.STAR, ModParticles.GLOW, ModParticles.SPARK, false),
        VOID(ModParticles.VOID, ModParticles.RUNE, ModParticles.STAR, false),
        STORM(ModParticles.SPARK, ModParticles.BOLT, ModParticles.GLOW, false),
        SOLAR(ModParticles.SUNBURST, ModParticles.EMBER, ModParticles.STAR, true),
        ARCANE(ModParticles.GLOW, ModParticles.STAR, ModParticles.RUNE, false);

        /**
         * Explosion reads these package-private fields directly; only FIRE and SOLAR turn on
         * smoke.
         */
        final class_2400 main;
        final class_2400 accent;
        final class_2400 debris;
        final boolean smoke;

        Flavor(class_2400 main, class_2400 accent,
               class_2400 debris, boolean smoke) {
            this.main = main;
            this.accent = accent;
            this.debris = debris;
            this.smoke = smoke;
        }
    }

    /** Многослойный взрыв: вспышка ядра, ударная волна, облако цветом темы,
     *  искры, разлёт обломков, следы на земле. */
    public static final class Explosion extends VisualEffect {
        private final Flavor flavor;
        private final double radius;
        private boolean scorch = true;
        private boolean shockwave = true;

        public Explosion(String id, class_243 pos, double radius, int color, int color2, Flavor flavor) {
            // The duration is fixed at 14 ticks whatever the radius. The ninth argument grows with
            // it, (int) (24 + radius * 10), so radius 2 gives 44.
            super(id, VisualType.EXPLOSION, 14, pos, new class_243(0, 1, 0), color, color2, (float) radius, (int) (24 + radius * 10), null);
            this.flavor = flavor;
            this.radius = radius;
        }

        public Explosion noScorch() { this.scorch = false; return this; }
        public Explosion noShockwave() { this.shockwave = false; return this; }

        @Override
        protected void onStart(class_638 world) {
            // A radius below 0.8 is raised to 0.8 for every layer. The flash size is r * 1.15
            // capped at 3.8, so r = 2 gives 2.3 and r = 4 hits the cap.
            double r = Math.max(0.8, radius);
            // ядро: короткая вспышка
            Fx.flash(pos.method_1031(0, 0.5, 0), (float) Math.min(3.8, r * 1.15), color, 5);
            // объём: облако основных частиц и акценты
            Fx.burst(flavor.main, pos.method_1031(0, 0.4, 0), Math.min(54, count * 2 / 3),
                0.21 + r * 0.068, (float) (0.31 + r * 0.06), color, color2, 20);
            // The accent burst swaps color and color2 and is capped at 22, while the main burst is
            // capped at 54.
            Fx.burst(flavor.accent, pos.method_1031(0, 0.5, 0), Math.min(22, count / 3),
                0.19 + r * 0.075, (float) (0.21 + r * 0.035), color2, color, 16);
            // разлёт обломков вверх
            Fx.fountain(flavor.debris, pos.method_1031(0, 0.3, 0), (int) (count * 0.6),
                0.5 + r * 0.05, 0.3 + r * 0.06, 0.2f, color2, color, 30, 0.04f);
            // облако дыма
            if (flavor.smoke) {
                // Uses fixed colours instead of color and color2.
                Fx.column(ModParticles.MIST, pos.method_1031(0, 0.2, 0), r * 0.35, 0.8, 10, 0.07,
                    (float) (0.9 + r * 0.14), 0x6A6258, 0x2C2824, 34);
            }
            // ударная волна
            if (shockwave) {
                // The shockwave is a separate Ring with id suffix ".shock": 12 ticks, radius r *
                // 1.6, flavor.main on its edge. Only ICE, STAR and VOID add Fx.wave.
                new Ring(id + ".shock", pos, 12, r * 1.6, color, color2, false)
                    .edge(flavor.main, 0.2f).start();
                if (flavor == Flavor.ICE || flavor == Flavor.STAR || flavor == Flavor.VOID) {
                    Fx.wave(pos, r * 1.15, 16, color2, color);
                }
            }
            // след на земле — диск
            if (scorch) {
                // Held only in a local variable, so this Explosion never checks or ends the
                // 50-tick mark.
                SpellVisualEntity mark = Entities.spawn(world, SpellVisualEntity.Kind.DISC, pos, pos, 50, color, color2,
                    (float) (r * 0.85), new SpellVisualEntity.Anim().grow(0.4f, 1f, 1).fade(1, 36));
                mark.variant = 2;
                mark.param = 0.01f;
            }
        }

        @Override
        protected void onTick(class_638 world) {
            // каждый второй тик — лёгкий подъём остатков в воздух
            if (age % 2 == 0) {
                // Uses the raw radius here, not the floored r, so a tiny explosion gets an almost
                // zero fourth argument.
                Fx.fountain(flavor.main, pos.method_1031(0, 0.2, 0), 2, 0.10, radius * 0.15, 0.22f,
                    color2, color, 16, -0.002f);
            }
        }
    }

    /** Сглаживание во времени. */
    public static float easeOut(float t) { return 1 - (1 - t) * (1 - t); }

    /**
     * Applies 3t² − 2t³ and then method_15363 with 0 and 1. For example, t = 0.25 gives 0.15625
     * and t = 0.5 gives 0.5.
     */
    public static float smooth(float t) {
        float s = t * t * (3 - 2 * t);
        return class_3532.method_15363(s, 0, 1);
    }
}
