package com.lorririx.client.visual;

import com.lorririx.client.particles.ParticleBuilder;
import com.lorririx.registry.ModParticles;

import java.util.Random;

import net.minecraft.class_2400;
import net.minecraft.class_243;

/**
 * Particle shorthands for the spell visuals, all built on {@link ParticleBuilder}. Every
 * {@code count} is a base count that {@link VisualConfig#count} scales by the quality setting;
 * colours ramp from {@code from} to {@code to} (0xRRGGBB) and sizes shrink to nothing over the
 * particle's life unless noted.
 */
public final class Fx {
    /** One shared generator for every visual (AbstractVisual aliases it). */
    public static final Random RANDOM = new Random();

    private Fx() {}

    /** A uniform value in [-r, r). */
    public static double rand(double r) {
        return (RANDOM.nextDouble() * 2.0 - 1.0) * r;
    }

    /** A uniformly distributed direction on the unit sphere. */
    public static class_243 randomUnit() {
        // A uniform height and a uniform angle give a uniform spread over the sphere's surface.
        double y = RANDOM.nextDouble() * 2.0 - 1.0;
        double a = RANDOM.nextDouble() * Math.PI * 2.0;
        double h = Math.sqrt(1.0 - y * y);
        return new class_243(Math.cos(a) * h, y, Math.sin(a) * h);
    }

    /** Particles flying out from one point in every direction, {@code speed} at most. */
    public static void burst(class_2400 type, class_243 at, int count, double speed, float size,
            int from, int to, int life) {
        for (int i = 0, n = VisualConfig.count(count); i < n; i++) {
            // Between 35% and 100% of the speed, so the burst fills its volume instead of forming
            // a hollow shell.
            class_243 v = randomUnit().method_1021(speed * (0.35 + 0.65 * RANDOM.nextDouble()));
            ParticleBuilder.of(type).at(at).velocity(v).size(size, 0).color(from, to)
                    .life(vary(life)).drag(0.9f).spawn();
        }
    }

    /** One particle drifting slowly from {@code at}, up to {@code speed} per axis. */
    public static void mote(class_2400 type, class_243 at, double speed, float size,
            int from, int to, int life) {
        ParticleBuilder.of(type).at(at).velocity(rand(speed), rand(speed), rand(speed))
                .size(size, 0).color(from, to).life(vary(life)).spawn();
    }

    /** A short bright bloom; it does not move. */
    public static void flash(class_243 at, float size, int color, int life) {
        ParticleBuilder.of(ModParticles.GLOW).at(at).size(size, size * 0.25f).color(0xFFFFFF, color)
                .life(life).fade(0, 0.5f).spawn();
    }

    /** Particles scattered along the segment, each point moved up to {@code jitter} per axis. */
    public static void line(class_2400 type, class_243 from, class_243 to, int count, double jitter,
            float size, int colorFrom, int colorTo, int life) {
        int n = VisualConfig.count(count);
        for (int i = 0; i < n; i++) {
            // One point in each of n equal stretches, so the line has no gaps or clumps.
            double t = (i + RANDOM.nextDouble()) / n;
            class_243 p = from.method_35590(to, t).method_1031(rand(jitter), rand(jitter), rand(jitter));
            ParticleBuilder.of(type).at(p).size(size, 0).color(colorFrom, colorTo).life(vary(life)).spawn();
        }
    }

    /**
     * An even horizontal ring of particles around {@code c}; each moves outward by
     * {@code outSpeed} (negative = inward) and up by {@code upSpeed}.
     */
    public static void ring(class_2400 type, class_243 c, double radius, int count, double outSpeed,
            double upSpeed, float size, int from, int to, int life) {
        int n = VisualConfig.count(count);
        double start = RANDOM.nextDouble() * Math.PI * 2.0;
        for (int i = 0; i < n; i++) {
            double a = start + i * Math.PI * 2.0 / n;
            double x = Math.cos(a);
            double z = Math.sin(a);
            ParticleBuilder.of(type).at(c.method_1031(x * radius, 0, z * radius))
                    .velocity(x * outSpeed, upSpeed, z * outSpeed)
                    .size(size, 0).color(from, to).life(vary(life)).spawn();
        }
    }

    /**
     * A spray along {@code dir}; {@code spread} is how far each direction may stray (0 = a
     * straight jet, 1 = about 45 degrees).
     */
    public static void cone(class_2400 type, class_243 at, class_243 dir, double spread, int count,
            double speed, float size, int from, int to, int life) {
        class_243 axis = unit(dir);
        for (int i = 0, n = VisualConfig.count(count); i < n; i++) {
            class_243 d = unit(axis.method_1019(randomUnit().method_1021(spread * RANDOM.nextDouble())));
            ParticleBuilder.of(type).at(at).velocity(d.method_1021(speed * (0.6 + 0.4 * RANDOM.nextDouble())))
                    .size(size, 0).color(from, to).life(vary(life)).spawn();
        }
    }

    /**
     * Particles appearing on a sphere of {@code radius} and pulled into {@code center}; the pull
     * per tick is {@code inwardSpeed}, and they vanish on arrival.
     */
    public static void converge(class_2400 type, class_243 center, double radius, int count,
            float inwardSpeed, float size, int from, int to, int life) {
        for (int i = 0, n = VisualConfig.count(count); i < n; i++) {
            class_243 p = center.method_1019(randomUnit().method_1021(radius));
            ParticleBuilder.of(type).at(p).attract(center, inwardSpeed)
                    .size(size, size * 0.3f).color(from, to).life(vary(life)).spawn();
        }
    }

    /**
     * Particles thrown up by {@code upSpeed} (negative = down), with up to {@code spread}
     * sideways speed, then pulled by {@code gravity} (negative = they keep rising).
     */
    public static void fountain(class_2400 type, class_243 at, int count, double upSpeed, double spread,
            float size, int from, int to, int life, float gravity) {
        for (int i = 0, n = VisualConfig.count(count); i < n; i++) {
            ParticleBuilder.of(type).at(at)
                    .velocity(rand(spread), upSpeed * (0.75 + 0.5 * RANDOM.nextDouble()), rand(spread))
                    .gravity(gravity).size(size, 0).color(from, to).life(vary(life)).spawn();
        }
    }

    /** Particles filling an upright cylinder over {@code base}, rising at up to {@code speed}. */
    public static void column(class_2400 type, class_243 base, double radius, double height, int count,
            double speed, float size, int from, int to, int life) {
        for (int i = 0, n = VisualConfig.count(count); i < n; i++) {
            double a = RANDOM.nextDouble() * Math.PI * 2.0;
            // The square root spreads the points evenly over the disc instead of crowding the axis.
            double d = Math.sqrt(RANDOM.nextDouble()) * radius;
            class_243 p = base.method_1031(Math.cos(a) * d, RANDOM.nextDouble() * height, Math.sin(a) * d);
            ParticleBuilder.of(type).at(p)
                    .velocity(rand(speed * 0.15), speed * (0.5 + 0.5 * RANDOM.nextDouble()), rand(speed * 0.15))
                    .size(size, 0).color(from, to).life(vary(life)).spawn();
        }
    }

    /**
     * One particle circling {@code center} horizontally: it starts at {@code startAngle} (radians)
     * and {@code radiusFrom}, turns {@code angularSpeed} radians and rises {@code rise} blocks per
     * tick, and its radius moves to {@code radiusTo} over its life (equal radii hold the circle).
     */
    public static void orbit(class_2400 type, class_243 center, double radiusFrom, double radiusTo,
            double startAngle, double angularSpeed, double rise, float size, int from, int to, int life) {
        class_243 start = center.method_1031(Math.cos(startAngle) * radiusFrom, 0, Math.sin(startAngle) * radiusFrom);
        ParticleBuilder.of(type).at(start).size(size, size * 0.3f).color(from, to).life(life)
                .mover(p -> {
                    // The position is recomputed from age alone, so the path never drifts.
                    double a = startAngle + angularSpeed * p.ageTicks();
                    double r = radiusFrom + (radiusTo - radiusFrom) * p.lifeProgress();
                    p.moveTo(center.field_1352 + Math.cos(a) * r, center.field_1351 + rise * p.ageTicks(),
                            center.field_1350 + Math.sin(a) * r);
                })
                .spawn();
    }

    /** Still particles on a sphere of {@code radius}; {@code upperOnly} keeps them on the top half. */
    public static void sphereShell(class_2400 type, class_243 c, double radius, int count, boolean upperOnly,
            float size, int from, int to, int life) {
        for (int i = 0, n = VisualConfig.count(count); i < n; i++) {
            class_243 u = randomUnit();
            if (upperOnly && u.field_1351 < 0) u = new class_243(u.field_1352, -u.field_1351, u.field_1350);
            ParticleBuilder.of(type).at(c.method_1019(u.method_1021(radius)))
                    .size(size, 0).color(from, to).life(vary(life)).spawn();
        }
    }

    /** A flat shock wave on the ground plane, growing from the centre to {@code radius}. */
    public static void wave(class_243 c, double radius, int life, int colorFrom, int colorTo) {
        // The quad's half-width is half the particle size, so size 2r reaches r.
        ParticleBuilder.of(ModParticles.WAVE).at(c).size(0.2f, (float) radius * 2f).color(colorFrom, colorTo)
                .life(life).fade(0, 0.5f).angle(RANDOM.nextFloat() * 6.28f).flat().spawn();
    }

    /** {@code life} give or take 20%, at least 1. */
    private static int vary(int life) {
        return Math.max(1, (int) Math.round(life * (0.8 + 0.4 * RANDOM.nextDouble())));
    }

    /** The direction of {@code v}, or straight up for a zero vector. */
    private static class_243 unit(class_243 v) {
        return v.method_1027() < 1.0e-6 ? new class_243(0, 1, 0) : v.method_1029();
    }
}
