// Stand-in for Minecraft's MultiNoiseBiomeSource (net.minecraft.world.biome.source.MultiNoiseBiomeSource): only what arcane_spells uses; picks the nearest parameter entry.
package net.minecraft;

import com.mojang.datafixers.util.Pair;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public class class_4766 extends class_1966 {
    private final List<Pair<class_6544.class_4762, class_6880<class_1959>>> entries;

    public class_4766(List<Pair<class_6544.class_4762, class_6880<class_1959>>> entries) {
        this.entries = List.copyOf(entries);
    }

    // host plumbing: the overworld source from VanillaBiomeParameters; keys missing from the registry are left out
    public static class_4766 createOverworld(class_2378<class_1959> biomes) {
        List<Pair<class_6544.class_4762, class_5321<class_1959>>> parameters = new ArrayList<>();
        new class_6554().method_38185(parameters::add);
        List<Pair<class_6544.class_4762, class_6880<class_1959>>> entries = new ArrayList<>();
        for (Pair<class_6544.class_4762, class_5321<class_1959>> parameter : parameters) {
            for (class_1959 biome : biomes) {
                class_6880<class_1959> entry = biomes.method_47983(biome);
                if (entry.method_40225(parameter.getSecond())) {
                    entries.add(Pair.of(parameter.getFirst(), entry));
                    break;
                }
            }
        }
        return new class_4766(entries);
    }

    @Override
    protected Stream<class_6880<class_1959>> biomeStream() {
        return entries.stream().map(Pair::getSecond);
    }

    @Override
    public class_6880<class_1959> method_38109(int x, int y, int z, class_6544.class_6552 noise) {
        long[] point = noise.sample(x, y, z);
        class_6880<class_1959> nearest = null;
        long best = Long.MAX_VALUE;
        // This is a linear scan over all entries that keeps the first one on a tie and gives null
        // when there are none, while the real source searches a tree built from the same parameter
        // points.
        for (Pair<class_6544.class_4762, class_6880<class_1959>> entry : entries) {
            long distance = entry.getFirst().squaredDistance(point);
            if (distance < best) {
                best = distance;
                nearest = entry.getSecond();
            }
        }
        return nearest;
    }
}
