// Stand-in for Minecraft's BiomeSource (net.minecraft.world.biome.source.BiomeSource): only what arcane_spells uses.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public abstract class class_1966 implements class_6780 {
    private Set<class_6880<class_1959>> biomes;

    protected abstract Stream<class_6880<class_1959>> biomeStream();

    public Set<class_6880<class_1959>> method_28443() {
        if (biomes == null) {
            Set<class_6880<class_1959>> set = biomeStream().collect(Collectors.toCollection(LinkedHashSet::new));
            biomes = Collections.unmodifiableSet(set);
        }
        return biomes;
    }
}
