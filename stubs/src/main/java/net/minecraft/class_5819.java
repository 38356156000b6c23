// Stand-in for Minecraft's Random (net.minecraft.util.math.random.Random): only what arcane_spells uses.
package net.minecraft;

public interface class_5819 {
    int method_43048(int bound);

    boolean method_43056();

    float method_43057();

    double method_43058();

    default int method_39332(int min, int max) {
        return min + method_43048(max - min + 1);
    }

    // host: the seeds of unseeded sources come from one fixed sequence, so that a run repeats
    java.util.Random SEEDS = new java.util.Random(0L);

    // host: a random source backed by java.util.Random
    static class_5819 create() {
        return create(SEEDS.nextLong());
    }

    static class_5819 create(long seed) {
        java.util.Random random = new java.util.Random(seed);
        return new class_5819() {
            @Override
            public int method_43048(int bound) {
                if (bound <= 0) throw new IllegalArgumentException("Bound must be positive");
                return random.nextInt(bound);
            }

            @Override
            public boolean method_43056() {
                return random.nextBoolean();
            }

            @Override
            public float method_43057() {
                return random.nextFloat();
            }

            @Override
            public double method_43058() {
                return random.nextDouble();
            }
        };
    }
}
