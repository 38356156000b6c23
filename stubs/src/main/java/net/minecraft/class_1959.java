// Stand-in for Minecraft's Biome (net.minecraft.world.biome.Biome): only what arcane_spells uses, plus its spawn settings (a plain value held by the biome registry).
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class class_1959 {
    private final Map<class_1311, List<SpawnEntry>> spawns = new EnumMap<>(class_1311.class);
    private final List<List<class_2960>> features = new ArrayList<>();

    // host: vanilla SpawnSettings.SpawnEntry, one weighted entry of a spawn group
    public record SpawnEntry(class_1299<?> type, int weight, int minGroupSize, int maxGroupSize) {
    }

    // host: a biome with the spawners of its data file ({"spawners": {"creature": [{"type", "weight", "minCount", "maxCount"}]}})
    // and its features (a list of placed feature ids for each generation step)
    public static class_1959 fromJson(JsonObject json) {
        class_1959 biome = new class_1959();
        JsonObject spawners = json.has("spawners") ? json.getAsJsonObject("spawners") : new JsonObject();
        for (class_1311 group : class_1311.values()) {
            if (!spawners.has(group.method_6133())) continue;
            for (JsonElement element : spawners.getAsJsonArray(group.method_6133())) {
                JsonObject entry = element.getAsJsonObject();
                biome.addSpawn(group, new SpawnEntry(class_7923.field_41177.method_10223(class_2960.method_12829(entry.get("type").getAsString())),
                        entry.get("weight").getAsInt(), entry.get("minCount").getAsInt(), entry.get("maxCount").getAsInt()));
            }
        }
        for (JsonElement step : json.getAsJsonArray("features")) {
            List<class_2960> ids = new ArrayList<>();
            step.getAsJsonArray().forEach(id -> ids.add(class_2960.method_12829(id.getAsString())));
            biome.features.add(ids);
        }
        return biome;
    }

    // host: vanilla getGenerationSettings().getFeatures(): the placed feature ids of each generation step
    public List<List<class_2960>> features() {
        return features;
    }

    // host: vanilla getSpawnSettings().getSpawnEntries(group)
    public List<SpawnEntry> spawns(class_1311 group) {
        return List.copyOf(spawns.getOrDefault(group, List.of()));
    }

    // host: what Fabric's biome modifications add
    public void addSpawn(class_1311 group, SpawnEntry entry) {
        spawns.computeIfAbsent(group, g -> new ArrayList<>()).add(entry);
    }
}
