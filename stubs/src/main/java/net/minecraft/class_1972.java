// Stand-in for Minecraft's BiomeKeys (net.minecraft.world.biome.BiomeKeys): only what arcane_spells uses, plus the few biomes the overworld parameters name.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_1972 {
    private static final Map<class_5321<class_1959>, class_2960> IDS = new LinkedHashMap<>();
    public static final class_5321<class_1959> field_9423 = of("ocean");
    public static final class_5321<class_1959> field_9451 = of("plains");
    public static final class_5321<class_1959> field_9455 = of("sunflower_plains");
    public static final class_5321<class_1959> field_35117 = of("snowy_plains");
    public static final class_5321<class_1959> field_9424 = of("desert");
    public static final class_5321<class_1959> field_9471 = of("swamp");
    public static final class_5321<class_1959> field_9409 = of("forest");
    public static final class_5321<class_1959> field_9475 = of("dark_forest");
    public static final class_5321<class_1959> field_9420 = of("taiga");
    public static final class_5321<class_1959> field_9449 = of("savanna");
    public static final class_5321<class_1959> field_34470 = of("meadow");
    public static final class_5321<class_1959> field_42720 = of("cherry_grove");

    private class_1972() {
    }

    private static class_5321<class_1959> of(String name) {
        class_2960 id = class_2960.method_60655("minecraft", name);
        class_5321<class_1959> key = class_5321.method_29179(class_7924.field_41236, id);
        IDS.put(key, id);
        return key;
    }

    // host plumbing: registers a biome for every key above into the biome registry; all are in the built-in #is_overworld tag
    public static void bootstrap(class_2378<class_1959> biomes) {
        class_6862<class_1959> overworld = class_6862.method_40092(class_7924.field_41236, class_2960.method_60655("minecraft", "is_overworld"));
        IDS.values().forEach(id -> {
            // Each biome registered here is a bare class_1959 with no spawn entries and no feature
            // steps, unlike the game's biomes, which get both from their data files.
            class_2378.method_10230(biomes, id, new class_1959());
            overworld.add(id);
        });
    }
}
