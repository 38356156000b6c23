// Stand-in for the host's chunk generation (the structure steps of Minecraft's chunk pipeline), no part of arcane_spells: chunks near the player, once each.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.class_1923;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2794;
import net.minecraft.class_2806;
import net.minecraft.class_2839;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3300;
import net.minecraft.class_3341;
import net.minecraft.class_3449;
import net.minecraft.class_5819;
import net.minecraft.class_6862;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_9310;
import net.minecraft.class_9312;
import net.minecraft.class_9761;
import net.minecraft.class_9762;
import net.minecraft.class_9770;

final class Generation {
    /** How far around the player's chunk chunks are generated, and how far a structure start may reach (as the game's 8). */
    static final int RADIUS = 2, REACH = 8;

    /** One structure set with random_spread placement: a candidate chunk in every region of spacing x spacing chunks. */
    private record Spread(List<class_3195> structures, List<Integer> weights, int spacing, int separation, int salt, boolean triangular) {
        class_1923 candidate(long seed, int chunkX, int chunkZ) {
            int regionX = Math.floorDiv(chunkX, spacing), regionZ = Math.floorDiv(chunkZ, spacing);
            Random random = new Random(regionX * 341873128712L + regionZ * 132897987541L + seed + salt);
            int range = spacing - separation;
            int x = triangular ? (random.nextInt(range) + random.nextInt(range)) / 2 : random.nextInt(range);
            int z = triangular ? (random.nextInt(range) + random.nextInt(range)) / 2 : random.nextInt(range);
            return new class_1923(regionX * spacing + x, regionZ * spacing + z);
        }
    }

    private final List<Spread> sets = new ArrayList<>();
    private final Map<class_3195, Predicate<class_6880<class_1959>>> biomes = new HashMap<>();
    private final Map<class_3218, Map<Long, class_2839>> chunks = new HashMap<>();
    private final Map<class_3218, Set<Long>> generated = new HashMap<>();
    private final Map<class_2839, List<class_3449>> starts = new HashMap<>();
    private final Set<class_3449> placed = new HashSet<>();
    private final Features features;

    /** Reads every data/<ns>/worldgen/structure_set/<path>.json with random_spread placement, and each structure's biomes. */
    Generation(class_2378<class_3195> structures, class_3300 data) {
        features = new Features(data);
        data.method_14488("worldgen/structure_set", id -> id.method_12832().endsWith(".json")).values().forEach(resource -> {
            JsonObject set = Host.json(resource);
            JsonObject placement = set.getAsJsonObject("placement");
            if (!placement.get("type").getAsString().equals("minecraft:random_spread")) return;
            List<class_3195> members = new ArrayList<>();
            List<Integer> weights = new ArrayList<>();
            for (JsonElement entry : set.getAsJsonArray("structures")) {
                class_2960 id = class_2960.method_12829(entry.getAsJsonObject().get("structure").getAsString());
                class_3195 structure = structures.method_10223(id);
                if (structure == null) continue;
                members.add(structure);
                weights.add(entry.getAsJsonObject().get("weight").getAsInt());
                data.method_14486(class_2960.method_60655(id.method_12836(), "worldgen/structure/" + id.method_12832() + ".json"))
                        .ifPresent(file -> biomes.put(structure, biomes(Host.json(file).get("biomes"))));
            }
            sets.add(new Spread(members, weights, placement.get("spacing").getAsInt(), placement.get("separation").getAsInt(),
                    placement.get("salt").getAsInt(), placement.has("spread_type") && placement.get("spread_type").getAsString().equals("triangular")));
        });
    }

    /** A structure's "biomes": a biome id, a #tag, or a list of ids. */
    private static Predicate<class_6880<class_1959>> biomes(JsonElement value) {
        if (value.isJsonArray()) {
            List<Predicate<class_6880<class_1959>>> each = new ArrayList<>();
            value.getAsJsonArray().forEach(e -> each.add(biomes(e)));
            return biome -> each.stream().anyMatch(p -> p.test(biome));
        }
        String name = value.getAsString();
        if (name.startsWith("#")) {
            class_6862<class_1959> tag = class_6862.method_40092(class_7924.field_41236, class_2960.method_12829(name.substring(1)));
            return biome -> biome.method_40220(tag);
        }
        class_2960 id = class_2960.method_12829(name);
        return biome -> biome.method_40230().map(key -> key.method_29177().equals(id)).orElse(false);
    }

    /** Generates the chunks within RADIUS of the position that are not generated yet. */
    void around(class_3218 world, int blockX, int blockZ) {
        Set<Long> done = generated.computeIfAbsent(world, w -> new HashSet<>());
        for (int dx = -RADIUS; dx <= RADIUS; dx++) {
            for (int dz = -RADIUS; dz <= RADIUS; dz++) {
                class_1923 pos = new class_1923((blockX >> 4) + dx, (blockZ >> 4) + dz);
                if (done.add(pos.method_8324())) generate(world, pos);
            }
        }
    }

    /** The game's steps for one chunk: references to the starts around it, carve, the structures' pieces, the features, light. */
    private void generate(class_3218 world, class_1923 pos) {
        class_2839 chunk = started(world, pos.field_9181, pos.field_9180);
        List<class_3449> reaching = new ArrayList<>();
        for (int x = pos.field_9181 - REACH; x <= pos.field_9181 + REACH; x++) {
            for (int z = pos.field_9180 - REACH; z <= pos.field_9180 + REACH; z++) {
                for (class_3449 start : starts.get(started(world, x, z))) {
                    class_3341 box = start.boundingBox();
                    if (box.method_35415() > pos.method_8327() || box.method_35418() < pos.method_8326()
                            || box.method_35417() > pos.method_8329() || box.method_35420() < pos.method_8328()) continue;
                    chunk.addStructureReference(start.method_16656(), start.method_34000().method_8324());
                    reaching.add(start);
                }
            }
        }
        class_9762<class_9761> around = new class_9762<>(pos.field_9181, pos.field_9180, REACH, (x, z) -> new class_9761(started(world, x, z)));
        class_9312 context = new class_9312(world);
        class_9310.method_57609(context, new class_9770(class_2806.CARVERS), around, chunk);
        chunk.setStatus(class_2806.FEATURES);
        // A start's pieces are placed whole, with the first chunk they reach (the game places each chunk's part).
        for (class_3449 start : reaching) {
            if (placed.add(start)) start.place(world, class_5819.create(world.method_8412() ^ start.method_34000().method_8324()));
        }
        features.place(world, pos);
        class_9310.method_60555(context, new class_9770(class_2806.field_12805), around, chunk);
        chunk.setStatus(class_2806.field_12805);
    }

    /**
     * Locate, as the chunk generator's does for random spread: for each structure set with a member in the tag that the
     * world's biomes allow, its candidate chunks ring by ring, a spacing apart, out to radius rings from pos; the nearest
     * start of the first ring that holds one. The nearest of the sets' finds, at its chunk's corner.
     */
    class_2338 locate(class_3218 world, class_6862<class_3195> tag, class_2338 pos, int radius) {
        class_2378<class_3195> registry = world.method_30349().method_30530(class_7924.field_41246);
        Set<class_6880<class_1959>> offered = world.method_14178().method_12129().getBiomeSource().method_28443();
        Predicate<class_3195> wanted = structure -> registry.method_47983(structure).method_40220(tag)
                && offered.stream().anyMatch(biomes.getOrDefault(structure, b -> false));
        int cx = pos.method_10263() >> 4, cz = pos.method_10260() >> 4;
        class_2338 nearest = null;
        long best = Long.MAX_VALUE;
        for (Spread set : sets) {
            if (set.structures().stream().noneMatch(wanted)) continue;
            boolean found = false;
            for (int ring = 0; ring <= radius && !found; ring++) {
                for (int dx = -ring; dx <= ring; dx++) {
                    for (int dz = -ring; dz <= ring; dz++) {
                        if (Math.abs(dx) != ring && Math.abs(dz) != ring) continue;
                        class_1923 chunk = set.candidate(world.method_8412(), cx + dx * set.spacing(), cz + dz * set.spacing());
                        if (starts.get(started(world, chunk.field_9181, chunk.field_9180)).stream().noneMatch(s -> wanted.test(s.method_16656()))) continue;
                        found = true;
                        long x = chunk.method_8326() - pos.method_10263(), z = chunk.method_8328() - pos.method_10260();
                        if (x * x + z * z < best) {
                            best = x * x + z * z;
                            nearest = new class_2338(chunk.method_8326(), 0, chunk.method_8328());
                        }
                    }
                }
            }
        }
        return nearest;
    }

    /** The chunk at the structure-starts step: the start of each structure set whose candidate it is, made once. */
    private class_2839 started(class_3218 world, int chunkX, int chunkZ) {
        Map<Long, class_2839> worldChunks = chunks.computeIfAbsent(world, w -> new HashMap<>());
        class_1923 pos = new class_1923(chunkX, chunkZ);
        class_2839 chunk = worldChunks.get(pos.method_8324());
        if (chunk != null) return chunk;
        chunk = new class_2839(pos, world);
        worldChunks.put(pos.method_8324(), chunk);
        List<class_3449> found = new ArrayList<>();
        class_2794 generator = world.method_14178().method_12129();
        Set<class_6880<class_1959>> offered = generator.getBiomeSource().method_28443();
        long seed = world.method_8412();
        for (Spread set : sets) {
            if (!set.candidate(seed, chunkX, chunkZ).equals(pos)) continue;
            // Members whose biomes the world's source never offers are left out; the rest are tried in weighted order.
            List<class_3195> members = new ArrayList<>();
            List<Integer> weights = new ArrayList<>();
            for (int i = 0; i < set.structures().size(); i++) {
                Predicate<class_6880<class_1959>> allowed = biomes.getOrDefault(set.structures().get(i), b -> false);
                if (offered.stream().anyMatch(allowed)) {
                    members.add(set.structures().get(i));
                    weights.add(set.weights().get(i));
                }
            }
            Random random = new Random(seed ^ pos.method_8324() ^ set.salt());
            while (!members.isEmpty()) {
                int pick = random.nextInt(weights.stream().mapToInt(Integer::intValue).sum()), i = 0;
                while (pick >= weights.get(i)) pick -= weights.get(i++);
                class_3195 structure = members.remove(i);
                weights.remove(i);
                class_3449 start = structure.method_41614(world.method_30349(), generator, generator.getBiomeSource(),
                        world.method_14178().method_41248(), world.method_14183(), seed, pos, 0, world, biomes.get(structure));
                if (start.method_16657()) {
                    chunk.setStructureStart(structure, start);
                    world.method_27056().add(start);
                    found.add(start);
                    break;
                }
            }
        }
        starts.put(chunk, found);
        return chunk;
    }
}
