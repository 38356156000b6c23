package com.lorririx.entity;

import java.util.function.BiConsumer;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2945;
import net.minecraft.class_3532;

/**
 * A purely visual entity. It either follows another entity, moves along a path
 * from {@code from} to {@code to}, or stays put, and discards itself when its
 * lifetime runs out.
 *
 * <p>Every animation quantity is <em>deterministic in the local age</em> so the
 * renderer can recompute it for the partial tick it is actually drawing.
 */
public class SpellVisualEntity extends class_1297 {

    /** What to paint. */
    public enum Kind {
        METEOR,
        COMET,
        FALLING_STAR,
        GRAVITY_METEOR,
        BLACK_HOLE,
        SUPERNOVA,
        STORM_CLOUD,
        SUN_CAGE,
        ICE_SUPERNOVA,
        ORB,
        DOME,
        BEAM,
        BOLT,
        DISC,
        PILLAR,
        CURTAIN,
        CRESCENT,
        FAN,
        GUARDIAN,
        DARK
    }

    /**
     * How a visual moves and breathes over its life. Every term is a pure
     * function of {@code age}.
     */
    public static final class Anim {
        /** Spin rate about world-up. */
        public float spin;
        /** End-over-end tumble rate. */
        public float tumble;
        /** Fractional scale pulse amplitude (0 = none). */
        public float pulseAmp;
        /** Pulse speed in radians per tick. */
        public float pulseSpeed = 0.4f;
        /**
         * Lifetime size curve, eased with {@link #ease}.
         * {@code [1, 1]} = constant; {@code [0.25, 1]} grows; {@code [1, 0]} shrinks to nothing.
         */
        public float growFrom = 1, growTo = 1;
        /** Ease curve for {@link #growFrom}/{@link #growTo}: 0 linear, 1 out, 2 in. */
        public int ease;
        /** Life-cycle intro: ticks to scale up from {@link #introFrom} to full. */
        public int intro;
        /**
         * Only used when intro is greater than 0.
         */
        public float introFrom = 0.2f;

        /** Ticks to fade in from / out to nothing. */
        public int fadeIn = 2, fadeOut = 4;

        /** Builder helpers. */
        public Anim spin(float degPerSec) { this.spin = degPerSec; return this; }
        /**
         * Rates are stored as given. The meaning of the units is up to whoever reads them.
         */
        public Anim tumble(float degPerSec) { this.tumble = degPerSec; return this; }
        public Anim pulse(float amp, float speed) { this.pulseAmp = amp; this.pulseSpeed = speed; return this; }
        public Anim grow(float from, float to, int ease) { this.growFrom = from; this.growTo = to; this.ease = ease; return this; }
        public Anim intro(int ticks, float from) { this.intro = ticks; this.introFrom = from; return this; }
        public Anim fade(int in, int out) { this.fadeIn = in; this.fadeOut = out; return this; }
    }

    public Kind kind = Kind.ORB;
    /** Lifetime in ticks; the entity discards itself once it is reached. */
    public int lifetime = 20;

    /** Start and end of the flight path. Identical for a stationary visual. */
    public class_243 from = class_243.field_1353, to = class_243.field_1353;

    /** Primary and accent colours, 0xRRGGBB. */
    public int color = 0xFFFFFF, color2 = 0xFFFFFF;
    /** Uniform scale, on top of the kind's own size. */
    public float scale = 1f;

    public Anim anim = new Anim();

    /** Entity id to follow (-1 = free-floating). */
    public int followId = -1;
    /**
     * Added to the anchor's position every tick while following.
     */
    public class_243 followOffset = class_243.field_1353;
    /** Animate between {@code from} and {@code to}. */
    public boolean moves;

    /** Per-spell variant and a spare tuning number. */
    public int variant;
    public float param;

    /** Per-instance seed. */
    public long seed;

    /** Optional per-tick callback hook. */
    public BiConsumer<SpellVisualEntity, Integer> onTick;

    public SpellVisualEntity(class_1299<?> type, class_1937 world) {
        super(type, world);
        this.field_5960 = true;
        this.field_5985 = true;
        this.method_5875(true);
    }

    /** Normalised progress for the entity's own age plus a partial tick. */
    public float progress(float tickDelta) {
        // Dividing by at least 1 means a lifetime of 0 gives no division by zero. Example: age 10,
        // delta 0.5, lifetime 21 gives 0.5.
        return class_3532.method_15363((this.field_6012 + tickDelta) / Math.max(1, lifetime), 0f, 1f);
    }

    /** Unit flight direction (for orienting beams and spears). */
    public class_243 heading() {
        class_243 delta = to.method_1020(from);
        // A zero-length path points straight down instead of normalising a zero vector.
        return delta.method_1027() < 1.0e-6 ? new class_243(0, -1, 0) : delta.method_1029();
    }

    /** Current model scale — base × {@link Anim} size curve with ease. */
    public float scaleAt(float tickDelta) {
        float p = progress(tickDelta);
        float e = switch (anim.ease) {
            // At p = 0.5, ease-out gives 0.75 and ease-in gives 0.25.
            case 1  -> 1f - (1f - p) * (1f - p); // out
            case 2  -> p * p;                    // in
            default -> p;
        };
        float grow = class_3532.method_16439(e, anim.growFrom, anim.growTo);
        // Multiplies the size: pulseAmp 0.1 swings it by ±10%.
        if (anim.pulseAmp != 0) grow *= 1f + anim.pulseAmp * class_3532.method_15374((this.field_6012 + tickDelta) * anim.pulseSpeed);
        if (anim.intro > 0 && this.field_6012 + tickDelta < anim.intro) {
            float k = (this.field_6012 + tickDelta) / anim.intro;
            // Example: intro 10 at age 5 gives k = 0.5 and eased = 0.75; with introFrom 0.2 the
            // size is multiplied by 0.8.
            float eased = 1f - (1f - k) * (1f - k);
            grow *= class_3532.method_16439(eased, anim.introFrom, 1f);
        }
        // The floor keeps a shrink-to-nothing curve from producing a zero or negative scale.
        return Math.max(0.001f, grow * scale);
    }

    /** Current opacity — fades in and out over their configured windows. */
    public float alphaAt(float tickDelta) {
        float t = this.field_6012 + tickDelta;
        float in = anim.fadeIn <= 0 ? 1f : class_3532.method_15363(t / anim.fadeIn, 0f, 1f);
        // A window of 0 or less disables that fade. Example: lifetime 20, fadeOut 4, t = 18 gives
        // 0.5.
        float out = anim.fadeOut <= 0 ? 1f : class_3532.method_15363((lifetime - t) / anim.fadeOut, 0f, 1f);
        return Math.min(in, out);
    }

    @Override
    public void method_5773() {
        // Discards on the tick its age reaches lifetime, before moving.
        if (this.field_6012 >= lifetime) {
            this.method_31472();
            return;
        }
        class_243 at;
        if (followId >= 0) {
            class_1297 anchor = this.method_37908().method_8469(followId);
            // A followed entity that is gone or removed takes the visual with it.
            if (anchor == null || anchor.method_31481()) {
                this.method_31472();
                return;
            }
            at = anchor.method_19538().method_1019(followOffset);
        } else if (moves && from.method_1025(to) > 1.0e-6) {
            // Uses age + 1, so the visual reaches to at age lifetime - 1. Example: lifetime 20,
            // age 9 gives 0.5.
            float f = Math.min(1f, (float) (this.field_6012 + 1) / Math.max(1, lifetime));
            at = from.method_35590(to, f);
        } else {
            at = from;
        }
        this.method_5814(at.field_1352, at.field_1351, at.field_1350);
        // The callback runs after the position update, with the current age.
        if (onTick != null) onTick.accept(this, this.field_6012);
    }

    /** Always rendered, regardless of distance. */
    @Override public boolean method_5640(double distance) { return true; }
    @Override public boolean method_5727(double cameraX, double cameraY, double cameraZ) { return true; }
    @Override public boolean method_5732() { return false; }
    @Override public boolean method_5863() { return false; }
    /**
     * Nothing is tracked or saved; kind, path, anim and onTick exist only in memory.
     */
    @Override protected void method_5693(class_2945.class_9222 builder) {}
    @Override protected void method_5749(class_2487 nbt) {}
    @Override protected void method_5652(class_2487 nbt) {}
}
