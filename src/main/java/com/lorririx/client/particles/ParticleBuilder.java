/*
 * Collects every setting for one ArcaneParticle, with defaults in fields, and nothing touches the
 * world until spawn(). spawn() first checks the shared alive count against the quality budget,
 * then looks up the client world and the sprite set registered for the type, builds the particle
 * through its chained setters and adds it with method_3058. Attraction, anchoring and the mover
 * are passed on only when set, so unset ones leave the particle's own defaults in place.
 */
package com.lorririx.client.particles;

import com.lorririx.client.visual.VisualConfig;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.class_2400;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4002;
import net.minecraft.class_638;

/**
 * Fluent blueprint for one magic particle. Call spawn() to add it to the
 * world.
 */
public final class ParticleBuilder {
    /**
     * Used only to look up the type's sprite set in ParticleFactories at spawn time.
     */
    private final class_2400 type;
    private double x, y, z;
    private double vx, vy, vz;
    /**
     * These defaults match ArcaneParticle's own, except animate, which is true here but false on
     * the particle.
     */
    private int life = 20;
    private float sizeFrom = 0.3f, sizeTo = 0f;
    /**
     * A colorTo of -1 means a single color with no ramp.
     */
    private int colorFrom = 0xFFFFFF, colorTo = -1;
    private float alpha = 1f;
    private int fadeIn = 2;
    private float fadeOut = 0.4f;
    private float spin = 0f;
    private float drag = 0.96f;
    private float gravity = 0f;
    private boolean flat = false;
    private boolean animate = true;
    private boolean fullBright = true;
    private float startAngle = 0f;
    private class_243 attractTarget;
    private float attractPull;
    private float attractKill = 0.3f;
    private Supplier<class_243> anchor;
    private class_243 anchorOffset = class_243.field_1353;
    private float anchorDecay = 1f;
    private Consumer<ArcaneParticle> mover;

    private ParticleBuilder(class_2400 type) {
        this.type = type;
    }

    public static ParticleBuilder of(class_2400 type) {
        return new ParticleBuilder(type);
    }

    public ParticleBuilder at(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    public ParticleBuilder at(class_243 pos) {
        return at(pos.field_1352, pos.field_1351, pos.field_1350);
    }

    public ParticleBuilder velocity(double vx, double vy, double vz) {
        this.vx = vx;
        this.vy = vy;
        this.vz = vz;
        return this;
    }

    public ParticleBuilder velocity(class_243 v) {
        return velocity(v.field_1352, v.field_1351, v.field_1350);
    }

    public ParticleBuilder life(int ticks) {
        // Not checked here; ArcaneParticle.life raises values below 1 to 1.
        this.life = ticks;
        return this;
    }

    /** Size ramp over the particle's life. */
    public ParticleBuilder size(float from, float to) {
        this.sizeFrom = from;
        this.sizeTo = to;
        return this;
    }

    public ParticleBuilder color(int rgb) {
        this.colorFrom = rgb;
        // Clears any earlier two-color ramp, so color(a) after color(a, b) gives a single color.
        this.colorTo = -1;
        return this;
    }

    public ParticleBuilder color(int from, int to) {
        this.colorFrom = from;
        this.colorTo = to;
        return this;
    }

    public ParticleBuilder alpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    /** Ticks spent fading in, and fraction of life spent fading out. */
    public ParticleBuilder fade(int inTicks, float outFraction) {
        this.fadeIn = inTicks;
        this.fadeOut = outFraction;
        return this;
    }

    /** Radians per tick of spin. */
    public ParticleBuilder spin(float radiansPerTick) {
        this.spin = radiansPerTick;
        return this;
    }

    public ParticleBuilder angle(float radians) {
        this.startAngle = radians;
        return this;
    }

    /** Per-tick velocity retention (0.96 = light drag). */
    public ParticleBuilder drag(float multiplierPerTick) {
        this.drag = multiplierPerTick;
        return this;
    }

    public ParticleBuilder gravity(float value) {
        this.gravity = value;
        return this;
    }

    /** Render on a fixed ground plane (rings, rune circles). */
    public ParticleBuilder flat() {
        this.flat = true;
        return this;
    }

    /**
     * Keeps the constructor's sprite instead of advancing through frames.
     */
    public ParticleBuilder still() {
        this.animate = false;
        return this;
    }

    /**
     * Turns fullBright off, so the particle uses the superclass light value instead of full
     * brightness.
     */
    public ParticleBuilder lit() {
        this.fullBright = false;
        return this;
    }

    /** Pull toward a target each tick - for sigils and recall. */
    public ParticleBuilder attract(class_243 target, float pull) {
        // The kill radius keeps its current value, which is 0.3 unless the three-argument form set
        // it.
        this.attractTarget = target;
        this.attractPull = pull;
        return this;
    }

    public ParticleBuilder attract(class_243 target, float pull, float killRadius) {
        // Set before delegating, because the two-argument overload does not touch the kill radius.
        this.attractKill = killRadius;
        return attract(target, pull);
    }

    /**
     * Anchor to a live position with a fading offset - for orbitals that
     * must ride a moving target rather than chase a fixed point. The
     * offset scales by {@code offsetDecay} each tick: 1.0 holds it fixed,
     * below 1 collapses inward over time.
     */
    public ParticleBuilder follow(Supplier<class_243> anchor,
            class_243 offset, float offsetDecay) {
        this.anchor = anchor;
        this.anchorOffset = offset;
        this.anchorDecay = offsetDecay;
        return this;
    }

    /** Custom per-tick motion (spirals, helices). */
    public ParticleBuilder mover(Consumer<ArcaneParticle> mover) {
        this.mover = mover;
        return this;
    }

    public void spawn() {
        // ArcaneParticle.alive also counts particles made by the registered factories, so those
        // take up this budget as well.
        if (ArcaneParticle.alive >= VisualConfig.quality().maxParticles) {
            return; // global particle budget
        }
        class_638 world = class_310.method_1551().field_1687;
        class_4002 sprites = ParticleFactories.sprites(this.type);
        // With no world, or no sprite set stored yet for this type by ParticleFactories' provider
        // callback, nothing is spawned.
        if (world == null || sprites == null) {
            return;
        }
        // The order of the chained setters does not matter, since each only stores fields that
        // method_3070 reads later.
        ArcaneParticle particle = new ArcaneParticle(world, this.x, this.y, this.z, sprites)
                .life(this.life)
                .look(this.sizeFrom, this.sizeTo, this.colorFrom, this.colorTo,
                        this.alpha, this.fadeIn, this.fadeOut)
                .motion(this.vx, this.vy, this.vz, this.drag, this.gravity, this.spin)
                .shape(this.flat, this.animate, this.fullBright, this.startAngle);
        // Optional behaviors are passed on only when set, so the particle keeps them null and
        // skips them in its tick.
        if (this.attractTarget != null) {
            particle.attract(this.attractTarget, this.attractPull, this.attractKill);
        }
        if (this.anchor != null) {
            particle.anchor(this.anchor, this.anchorOffset, this.anchorDecay);
        }
        if (this.mover != null) {
            particle.mover(this.mover);
        }
        class_310.method_1551().field_1713.method_3058(particle);
    }
}
