// Stand-in for Minecraft's ChunkGenerator (net.minecraft.world.gen.chunk.ChunkGenerator): only what arcane_spells uses, over a terrain function of block positions.
package net.minecraft;

public class class_2794 {
    // The generated terrain: the block state at a position before anything is placed
    @FunctionalInterface
    public interface Terrain {
        class_2680 stateAt(int x, int y, int z);
    }

    private final class_1966 biomeSource;
    private final Terrain terrain;

    public class_2794(class_1966 biomeSource, Terrain terrain) {
        this.biomeSource = biomeSource;
        this.terrain = terrain;
    }

    // host plumbing: top at surfaceY, three layers of under below it, ground further down, air above
    public static Terrain flat(int surfaceY, class_2680 top, class_2680 under, class_2680 ground) {
        return (x, y, z) -> y > surfaceY ? class_2246.field_10124.method_9564()
                : y == surfaceY ? top : y >= surfaceY - 3 ? under : ground;
    }

    public class_1966 getBiomeSource() {
        return biomeSource;
    }

    public class_2680 terrainAt(int x, int y, int z) {
        return terrain.stateAt(x, y, z);
    }

    public int method_16397(int x, int z, class_2902.class_2903 heightmap, class_5539 world, class_7138 noiseConfig) {
        for (int y = world.method_31607() + world.method_31605() - 1; y >= world.method_31607(); y--) {
            if (heightmap.method_16402().test(terrain.stateAt(x, y, z))) {
                return y + 1;
            }
        }
        return world.method_31607();
    }

    public class_4966 method_26261(int x, int z, class_5539 world, class_7138 noiseConfig) {
        class_2680[] states = new class_2680[world.method_31605()];
        for (int i = 0; i < states.length; i++) {
            states[i] = terrain.stateAt(x, world.method_31607() + i, z);
        }
        return new class_4966(world.method_31607(), states);
    }
}
