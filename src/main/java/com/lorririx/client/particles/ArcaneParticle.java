/*
 * Each particle is set up through package-private chained setters, then method_3070 advances it
 * once per tick: it saves the previous position and angle, removes the particle once its age
 * reaches its lifetime, recomputes size, color and alpha from life progress, then moves it either
 * by following an anchor supplier or by gravity, attraction, drag and velocity, and finally runs
 * an optional mover hook. The static alive counter rises in the constructor and falls in
 * method_3085, and ParticleBuilder reads it as a spawn budget. Non-flat particles render through
 * the superclass, while flat ones build a horizontal quad drawn with both windings.
 */
package com.lorririx.client.particles;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.class_243;
import net.minecraft.class_3532;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_4184;
import net.minecraft.class_4588;
import net.minecraft.class_638;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * The engine particle. Simulates motion, a color-over-life ramp, a size
 * ramp, fade in/out, despawn rules and optional attraction toward
 * a target - everything the spell effects need. Rendering is either a
 * camera-facing quad (sparks, motes) or a fixed ground quad (rings, rune
 * pulses), optionally advancing through the sprite set's frames.
 */
public class ArcaneParticle extends class_4003 {
    /** Live arcane-particle count for the global budget cap. */
    public static int alive = 0;

    /**
     * Packed light value returned by method_3068 while fullBright is set, in place of the
     * superclass's computed light.
     */
    private static final int FULL_BRIGHT = 0x00F000F0;

    private final class_4002 sprites;

    // Look ramps
    private float sizeFrom = 0.3f;
    private float sizeTo = 0.0f;
    private int colorFrom = 0xFFFFFF;
    /**
     * A negative colorTo turns the color ramp off, and method_3070 then keeps colorFrom for the
     * whole life.
     */
    private int colorTo = -1;
    private float alphaPeak = 1.0f;
    private int fadeInTicks = 2;
    private float fadeOutFraction = 0.4f; // last 40% of life fades out

    // Motion
    private float spin;
    /**
     * Velocity multiplier applied every tick after gravity and attraction; it is not used while an
     * anchor is set.
     */
    private float drag = 0.96f;
    private float gravity;

    // Behaviors
    private boolean flat; // ground quad instead of billboard
    private boolean animate; // advance sheet frames over lifetime
    private boolean fullBright = true;

    // Pull toward a target (sigil pouring, mote recall)
    private class_243 attractTarget;
    private float attractPull;
    /**
     * Distance below which an attracted particle is removed instead of being pulled further.
     */
    private float attractKill = 0.3f;

    // Anchor follow: pinned to a live position + fading offset (orbitals)
    private Supplier<class_243> anchor;
    private class_243 anchorOffset = class_243.field_1353;
    /**
     * Multiplier applied to anchorOffset every tick: 1.0 keeps the offset fixed, while 0.5 halves
     * it each tick so the particle closes onto the anchor.
     */
    private float anchorOffsetDecay = 1.0f;

    // Custom per-tick motion hook for bespoke shapes (spirals, helices)
    private Consumer<ArcaneParticle> mover;

    public ArcaneParticle(class_638 world, double x, double y, double z, class_4002 sprites) {
        super(world, x, y, z);
        this.sprites = sprites;
        this.field_3862 = false; // ignore collisions
        // Default lifetime of 20 ticks, normally replaced through life().
        this.field_3847 = 20;
        // Counted at construction; the matching decrement is in method_3085.
        alive++;
        // Chooses an initial sprite from the set before any configuration is applied; particles
        // that do not animate keep it for their whole life.
        this.method_18141(sprites.method_18139(this.field_3840));
    }

    // --- fluent setup ---

    ArcaneParticle look(float sizeFrom, float sizeTo, int colorFrom, int colorTo,
            float alphaPeak, int fadeIn, float fadeOutFraction) {
        this.sizeFrom = sizeFrom;
        this.sizeTo = sizeTo;
        this.colorFrom = colorFrom;
        this.colorTo = colorTo;
        this.alphaPeak = alphaPeak;
        this.fadeInTicks = fadeIn;
        this.fadeOutFraction = fadeOutFraction;
        return this;
    }

    ArcaneParticle motion(double vx, double vy, double vz, float drag, float gravity, float spin) {
        this.field_3852 = vx;
        this.field_3869 = vy;
        this.field_3850 = vz;
        this.drag = drag;
        this.gravity = gravity;
        this.spin = spin;
        return this;
    }

    ArcaneParticle life(int ticks) {
        // Clamped to at least 1 so lifeProgress never divides by zero; life(0) gives a one-tick
        // particle.
        this.field_3847 = Math.max(1, ticks);
        return this;
    }

    ArcaneParticle shape(boolean flat, boolean animate, boolean fullBright, float startAngle) {
        this.flat = flat;
        this.animate = animate;
        this.fullBright = fullBright;
        // Setting both the current and the previous angle keeps the flat quad from interpolating
        // from the old angle to startAngle on its first rendered frame.
        this.field_3839 = startAngle;
        this.field_3857 = startAngle;
        return this;
    }

    ArcaneParticle attract(class_243 target, float pull, float killRadius) {
        this.attractTarget = target;
        this.attractPull = pull;
        this.attractKill = killRadius;
        return this;
    }

    ArcaneParticle anchor(Supplier<class_243> anchor,
            class_243 offset, float offsetDecay) {
        // While an anchor is set, method_3070 ignores velocity, gravity, drag and attraction and
        // places the particle from the supplier each tick.
        this.anchor = anchor;
        this.anchorOffset = offset;
        this.anchorOffsetDecay = offsetDecay;
        return this;
    }

    ArcaneParticle mover(Consumer<ArcaneParticle> mover) {
        this.mover = mover;
        return this;
    }

    // --- accessors for custom motion hooks (read inside a mover) ---
    public double px() { return this.field_3874; }
    public double py() { return this.field_3854; }
    public double pz() { return this.field_3871; }
    public int ageTicks() { return this.field_3866; }

    /** Normalized life progress 0..1. */
    public float lifeProgress() {
        // Age divided by lifetime and clamped to 0..1; a 20-tick particle at age 5 gives 0.25.
        return class_3532.method_15363((float) this.field_3866 / (float) this.field_3847, 0f, 1f);
    }

    /**
     * Only the current position changes; the previous position saved at the start of the tick
     * stays, so rendering interpolates from there to this point.
     */
    public void moveTo(double x, double y, double z) {
        this.field_3874 = x;
        this.field_3854 = y;
        this.field_3871 = z;
    }

    public void setVelocityTo(double vx, double vy, double vz) {
        this.field_3852 = vx;
        this.field_3869 = vy;
        this.field_3850 = vz;
    }

    // --- simulation ---

    @Override
    public void method_3070() {
        // Previous position and angle are captured before any movement so rendering can
        // interpolate between the last tick and this one.
        this.field_3858 = this.field_3874;
        this.field_3838 = this.field_3854;
        this.field_3856 = this.field_3871;
        this.field_3857 = this.field_3839;

        // The post-increment compares the age before this tick, so starting from age 0 with a
        // lifetime of 20, the particle is removed on the tick that finds age 20.
        if (this.field_3866++ >= this.field_3847) {
            this.method_3085();
            return;
        }

        float life = this.lifeProgress();

        // size ramp
        float size = class_3532.method_16439(life, sizeFrom, sizeTo);
        // Negative sizes from a ramp are clamped to 0 and half of the size is stored; a ramp of
        // 0.3 to 0 at life 0.5 gives 0.15, stored as 0.075.
        this.field_17867 = Math.max(0f, size) * 0.5f;

        // color ramp
        int c = colorTo < 0 ? colorFrom : lerpColor(colorFrom, colorTo, life);
        // Unpacks 0xRRGGBB into 0..1 channels; 0xFF8A2A gives red 1.0, green 138/255 ≈ 0.54 and
        // blue 42/255 ≈ 0.16.
        this.field_3861 = (c >> 16 & 255) / 255f;
        this.field_3842 = (c >> 8 & 255) / 255f;
        this.field_3859 = (c & 255) / 255f;

        // fade in / out
        float fadeIn = this.fadeInTicks <= 0 ? 1f
                : Math.min(1f, this.field_3866 / (float) this.fadeInTicks);
        // Fade-in rises from 0 to 1 over fadeInTicks using the already incremented age, and
        // fade-out falls over the last fadeOutFraction of life; with 0.4 at life 0.8 it is (1 −
        // 0.8) / 0.4 = 0.5.
        float fadeOut = this.fadeOutFraction <= 0 ? 1f
                : Math.min(1f, (1f - life) / this.fadeOutFraction);
        // Alpha is the product, so alphaPeak is reached only between the end of fade-in and the
        // start of fade-out.
        this.field_3841 = this.alphaPeak * fadeIn * fadeOut;

        if (this.anchor != null) {
            // Anchored: follow the source, resolving a shrinking offset.
            class_243 base = this.anchor.get();
            // Returning null from the supplier removes the particle.
            if (base == null) {
                this.method_3085();
                return;
            }
            // The decay is applied before the offset is added, so with decay 0.9 an offset of 1 is
            // placed at 0.9 on the first tick and then 0.81.
            this.anchorOffset = this.anchorOffset.method_1021(this.anchorOffsetDecay);
            this.field_3874 = base.field_1352 + this.anchorOffset.field_1352;
            this.field_3854 = base.field_1351 + this.anchorOffset.field_1351;
            this.field_3871 = base.field_1350 + this.anchorOffset.field_1350;
        } else {
            // gravity
            this.field_3869 -= this.gravity;

            // attraction (sigil pouring / mote recall)
            if (this.attractTarget != null) {
                double dx = this.attractTarget.field_1352 - this.field_3874;
                double dy = this.attractTarget.field_1351 - this.field_3854;
                double dz = this.attractTarget.field_1350 - this.field_3871;
                double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
                // Removal comes before the pull, which also keeps the division by dist below away
                // from a zero distance whenever attractKill is positive.
                if (dist < this.attractKill) {
                    this.method_3085();
                    return;
                }
                // The pull scales from 0.4× to 1.4× attractPull over life; at life 0.5 a pull of
                // 0.1 adds 0.09 along the unit direction to the target.
                double pull = this.attractPull * (0.4 + life);
                this.field_3852 += dx / dist * pull;
                this.field_3869 += dy / dist * pull;
                this.field_3850 += dz / dist * pull;
            }

            // Drag is applied after gravity, so a constant gravity g settles at a speed of
            // g·drag/(1 − drag); with drag 0.96 and gravity 0.01 that is 0.24 downward per tick.
            this.field_3852 *= this.drag;
            this.field_3869 *= this.drag;
            this.field_3850 *= this.drag;

            this.field_3874 += this.field_3852;
            this.field_3854 += this.field_3869;
            this.field_3871 += this.field_3850;
        }

        // The mover runs after the built-in motion, anchor path included, so a position it sets
        // with moveTo replaces this tick's result.
        if (this.mover != null) this.mover.accept(this);

        // The spin adds to the angle, and the value saved at the start of the tick serves as the
        // previous angle for interpolation.
        this.field_3839 += this.spin;

        if (this.animate) {
            // Only animated particles reselect their sprite from the set each tick; the others
            // keep the constructor's sprite.
            this.method_18142(this.sprites);
        }
    }

    /**
     * Each 8-bit channel is interpolated on its own and then repacked, so values never carry from
     * one channel into another.
     */
    private static int lerpColor(int a, int b, float t) {
        int r = class_3532.method_48781(t, (a >> 16) & 255, (b >> 16) & 255);
        int g = class_3532.method_48781(t, (a >> 8) & 255, (b >> 8) & 255);
        int bl = class_3532.method_48781(t, a & 255, b & 255);
        return (r << 16) | (g << 8) | bl;
    }

    @Override
    public void method_3085() {
        // The decrement is skipped when field_3843 is already set.
        if (!this.field_3843) {
            alive--;
        }
        super.method_3085();
    }

    @Override
    protected int method_3068(float partialTicks) {
        return this.fullBright ? FULL_BRIGHT : super.method_3068(partialTicks);
    }

    @Override
    public class_3999 method_18122() {
        return class_3999.field_17829;
    }

    @Override
    public void method_3074(class_4588 consumer, class_4184 camera, float partialTicks) {
        // Non-flat particles use the superclass rendering.
        if (!this.flat) {
            super.method_3074(consumer, camera, partialTicks);
            return;
        }

        // Fixed ground quad - gives rings, rune pulses, and magic circles.
        class_243 camPos = camera.method_19326();
        // Interpolated between the previous and current tick by partialTicks and made relative to
        // the camera position.
        float x = (float) (class_3532.method_16436(partialTicks, this.field_3858, this.field_3874) - camPos.method_10216());
        float y = (float) (class_3532.method_16436(partialTicks, this.field_3838, this.field_3854) - camPos.method_10214());
        float z = (float) (class_3532.method_16436(partialTicks, this.field_3856, this.field_3871) - camPos.method_10215());

        float angle = class_3532.method_16439(partialTicks, this.field_3857, this.field_3839);
        // A yaw by the interpolated angle, then a quarter turn about X, lays the unit square flat
        // in the horizontal plane.
        Quaternionf rotation = new Quaternionf().rotateY(angle).rotateX(-1.5707964f);

        // The corners at ±1 are scaled by s, so each side of the quad is 2·s long.
        float s = this.method_18132(partialTicks);
        float u0 = this.method_18133();
        float u1 = this.method_18134();
        float v0 = this.method_18135();
        float v1 = this.method_18136();
        int light = this.method_3068(partialTicks);

        Vector3f[] verts = new Vector3f[] {
                new Vector3f(-1, -1, 0), new Vector3f(-1, 1, 0),
                new Vector3f(1, 1, 0), new Vector3f(1, -1, 0)
        };
        for (Vector3f vert : verts) {
            vert.rotate(rotation).mul(s).add(x, y, z);
        }

        // Emitted twice with reversed winding so the disc is visible from
        // above and below.
        this.emit(consumer, verts, u0, u1, v0, v1, light, false);
        this.emit(consumer, verts, u0, u1, v0, v1, light, true);
    }

    private void emit(class_4588 consumer, Vector3f[] v, float u0, float u1,
            float v0, float v1, int light, boolean flip) {
        // Reversing the order flips the winding, while each vertex keeps its own UV through
        // order[i], so the texture stays aligned on both faces.
        int[] order = flip ? new int[] { 3, 2, 1, 0 } : new int[] { 0, 1, 2, 3 };
        // UV per corner index: corner 0 at (−1, −1) gets u1, v1 and corner 2 at (1, 1) gets u0,
        // v0.
        float[] us = new float[] { u1, u1, u0, u0 };
        float[] vs = new float[] { v1, v0, v0, v1 };
        for (int i = 0; i < 4; i++) {
            Vector3f p = v[order[i]];
            consumer.method_22912(p.x(), p.y(), p.z())
                    .method_22913(us[order[i]], vs[order[i]])
                    .method_22915(this.field_3861, this.field_3842, this.field_3859, this.field_3841)
                    .method_60803(light);
        }
    }
}
