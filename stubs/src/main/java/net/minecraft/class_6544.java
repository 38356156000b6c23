// Stand-in for Minecraft's MultiNoiseUtil (net.minecraft.world.biome.source.util.MultiNoiseUtil): only what arcane_spells uses, plus a small deterministic sampler.
package net.minecraft;

public final class class_6544 {
    private class_6544() {
    }

    // Noise values are stored as longs scaled by 10000, as the real game does
    static long toLong(float value) {
        return (long) (value * 10000.0F);
    }

    public record class_6546(long min, long max) {
        public class_6546 {
            if (min > max) {
                throw new IllegalArgumentException("min > max: " + min + " " + max);
            }
        }

        public static class_6546 method_38120(float point) {
            return method_38121(point, point);
        }

        public static class_6546 method_38121(float min, float max) {
            return new class_6546(toLong(min), toLong(max));
        }

        long distance(long value) {
            long above = value - max;
            long below = min - value;
            return above > 0 ? above : Math.max(below, 0);
        }
    }

    // Parameters in order: temperature, humidity, continentalness, erosion, depth, weirdness; then the offset
    public record class_4762(class_6546 temperature, class_6546 humidity, class_6546 continentalness,
            class_6546 erosion, class_6546 depth, class_6546 weirdness, long offset) {

        // Squared distance from a sampled point (six scaled values) to this hypercube
        long squaredDistance(long[] point) {
            class_6546[] ranges = {temperature, humidity, continentalness, erosion, depth, weirdness};
            long sum = offset * offset;
            for (int i = 0; i < ranges.length; i++) {
                long d = ranges[i].distance(point[i]);
                sum += d * d;
            }
            return sum;
        }
    }

    // Samples smooth seeded value noise for each parameter at biome coordinates; depth is 0 at the surface
    public static final class class_6552 {
        private static final double[] SCALES = {256.0, 256.0, 512.0, 192.0, 0.0, 128.0};
        private final long seed;

        public class_6552(long seed) {
            this.seed = seed;
        }

        public long[] sample(int x, int y, int z) {
            long[] point = new long[6];
            for (int i = 0; i < point.length; i++) {
                point[i] = i == 4 ? 0L : toLong((float) (value(x / SCALES[i] * 4.0, z / SCALES[i] * 4.0, i) * 2.0 - 1.0));
            }
            return point;
        }

        private double value(double x, double z, int channel) {
            int ix = (int) Math.floor(x);
            int iz = (int) Math.floor(z);
            double fx = fade(x - ix);
            double fz = fade(z - iz);
            double north = lerp(fx, lattice(ix, iz, channel), lattice(ix + 1, iz, channel));
            double south = lerp(fx, lattice(ix, iz + 1, channel), lattice(ix + 1, iz + 1, channel));
            return lerp(fz, north, south);
        }

        private double lattice(int x, int z, int channel) {
            long h = seed ^ (x * 0x27D4EB2F165667C5L) ^ (z * 0x165667B19E3779F9L) ^ (channel * 0x94D049BB133111EBL);
            h = (h ^ (h >>> 31)) * 0xBF58476D1CE4E5B9L;
            h = (h ^ (h >>> 29)) * 0x94D049BB133111EBL;
            h ^= h >>> 32;
            return (h >>> 11) * 0x1.0p-53;
        }

        private static double fade(double t) {
            return t * t * (3.0 - 2.0 * t);
        }

        private static double lerp(double t, double a, double b) {
            return a + (b - a) * t;
        }
    }
}
