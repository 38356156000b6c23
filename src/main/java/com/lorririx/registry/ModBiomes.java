package com.lorririx.registry;

import com.lorririx.LorriRix;

import java.util.Set;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_1972;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_6908;
import net.minecraft.class_7924;

/**
 * The Magic Forest biome and the seeded noise field that decides where it
 * replaces ordinary overworld biomes.
 */
public final class ModBiomes {

    public static final class_5321<class_1959> MAGIC_FOREST = class_5321.method_29179(class_7924.field_41236,
            LorriRix.id("magic_forest"));

    /** Noise values above this mark a column as Magic Forest. */
    public static final double THRESHOLD = 0.66;

    /** Size in blocks of one cell of the main noise octave. */
    private static final double SCALE = 520.0;

    private ModBiomes() {
    }

    /**
     * Whether the Magic Forest may replace this biome: it carries one of two
     * biome tags or is one of the {@link #GENTLE} biomes.
     */
    public static boolean replaces(class_6880<class_1959> biome) {
        // A holder without a key can match only through the two tags.
        return biome.method_40220(class_6908.field_36517)
                || biome.method_40220(class_6908.field_36515)
                || biome.method_40230().filter(GENTLE::contains).isPresent();
    }

    /** Biomes replaced regardless of their tags. */
    private static final Set<class_5321<class_1959>> GENTLE = Set.of(
            class_1972.field_9451, class_1972.field_9455, class_1972.field_34470,
            class_1972.field_42720, class_1972.field_9471, class_1972.field_9449,
            class_1972.field_35117);

    public static void register() {
        // Derive the noise seed from the overworld's seed when it loads.
        ServerWorldEvents.LOAD.register((server, level) -> {
            // Only the overworld sets the seed; loading other dimensions leaves it as it was.
            // Mixing in a fixed constant keeps the noise deterministic per world seed without
            // using that seed unchanged.
            if (level.method_27983() == class_1937.field_25179) {
                seed = level.method_8412() ^ 0x9E3779B97F4A7C15L;
            }
        });
    }

    // ===== the noise =====

    private static volatile long seed = 24301L;

    /** Overrides the noise seed. */
    public static void setSeed(long newSeed) {
        // The seed is volatile, so a value written here or by the load callback is seen by any
        // thread that samples the noise afterwards. Until either runs, 24301 is used.
        seed = newSeed;
    }

    /** A pseudo-random value in [0, 1) for a lattice point. */
    private static double hash(int x, int z, int octave) {
        // The long products wrap on overflow. Each int coordinate widens to long before it is
        // multiplied, and each octave shifts every lattice value.
        long h = seed + x * 7146057691288625177L + z * -7046029254386353131L + octave * -4417276706812531889L;
        h ^= h >>> 33;
        h *= 0xFF51AFD7ED558CCDL;
        h ^= h >>> 33;
        h *= 0xC4CEB9FE1A85EC53L;
        h ^= h >>> 33;
        // The top 53 bits divided by 2^53 give a double in [0, 1). The largest is (2^53 - 1) /
        // 2^53, never 1.
        return (h >>> 11) / (double) (1L << 53);
    }

    private static double smooth(double t) {
        // Smoothstep maps 0 to 0, 0.25 to 0.15625 and 0.5 to 0.5. Its slope is zero at 0 and 1, so
        // neighbouring cells join without creases.
        return t * t * (3.0 - 2.0 * t);
    }

    /** Value noise: smoothly interpolated lattice values. */
    private static double value(double x, double z, int octave) {
        // This uses floor, not a cast, so negative coordinates fall to the lower lattice point: x
        // = -0.3 gives ix = -1 and a fraction of 0.7.
        int ix = (int) Math.floor(x), iz = (int) Math.floor(z);
        double fx = smooth(x - ix), fz = smooth(z - iz);
        double a = hash(ix, iz, octave) * (1 - fx) + hash(ix + 1, iz, octave) * fx;
        double b = hash(ix, iz + 1, octave) * (1 - fx) + hash(ix + 1, iz + 1, octave) * fx;
        return a * (1 - fz) + b * fz;
    }

    /** A number in [0, 1]; the forest is wherever it clears {@link #THRESHOLD}. */
    public static double blob(int x, int z) {
        double u = x / SCALE, v = z / SCALE;
        // The weights sum to 1, so the result stays in [0, 1). The second octave is 2.3 times
        // finer (cells of about 226 blocks) and is shifted by the offsets.
        return 0.75 * value(u, v, 0) + 0.25 * value(u * 2.3 + 7.1, v * 2.3 - 3.9, 1);
    }

    /** Whether this column is part of the Magic Forest. */
    public static boolean isMagicAt(int x, int z) {
        return blob(x, z) > THRESHOLD;
    }
}
