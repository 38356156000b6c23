// Stand-in for the host's feature step (the features step of Minecraft's chunk pipeline: the biomes' placed features, their
// placement modifiers and a chunk region to run them on), no part of arcane_spells.
package host;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.class_1266;
import net.minecraft.class_1267;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1923;
import net.minecraft.class_1959;
import net.minecraft.class_1966;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2394;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2784;
import net.minecraft.class_2802;
import net.minecraft.class_2874;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3031;
import net.minecraft.class_3218;
import net.minecraft.class_3300;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_5281;
import net.minecraft.class_5455;
import net.minecraft.class_5819;
import net.minecraft.class_5821;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

final class Features {
    /** The game's generation steps of features (GenerationStep.Feature). */
    private static final int STEPS = 11;

    /** A placed feature: its placement modifiers and its configured feature's registered feature. */
    private record Placed(List<JsonObject> placement, class_3031<Object> feature) {
    }

    private final Map<class_2960, Placed> placed = new HashMap<>();

    /** Reads every data/<ns>/worldgen/placed_feature/<path>.json and the type of the configured feature it names. */
    @SuppressWarnings("unchecked")
    Features(class_3300 data) {
        data.method_14488("worldgen/placed_feature", id -> id.method_12832().endsWith(".json")).forEach((file, resource) -> {
            JsonObject json = Host.json(resource);
            class_2960 configured = class_2960.method_12829(json.get("feature").getAsString());
            JsonObject feature = Host.json(data.method_14486(class_2960.method_60655(configured.method_12836(),
                    "worldgen/configured_feature/" + configured.method_12832() + ".json")).orElseThrow());
            List<JsonObject> placement = new ArrayList<>();
            json.getAsJsonArray("placement").forEach(modifier -> placement.add(modifier.getAsJsonObject()));
            String path = file.method_12832();
            placed.put(class_2960.method_60655(file.method_12836(), path.substring("worldgen/placed_feature/".length(), path.length() - ".json".length())),
                    new Placed(placement, (class_3031<Object>) class_7923.field_41144.method_10223(class_2960.method_12829(feature.get("type").getAsString()))));
        });
    }

    /**
     * The game's feature step for one chunk: step by step, the placed features of the biomes the world's source offers, in
     * their order; each from the chunk's first block at the world's bottom through its modifiers, with a random seeded from
     * the world seed, the chunk, the feature's index and the step.
     */
    void place(class_3218 world, class_1923 chunk) {
        class_1966 biomes = world.method_14178().method_12129().getBiomeSource();
        Region region = new Region(world, chunk);
        long seed = populationSeed(world.method_8412(), chunk.method_8326(), chunk.method_8328());
        class_2338 origin = new class_2338(chunk.method_8326(), world.method_31607(), chunk.method_8328());
        for (int step = 0; step < STEPS; step++) {
            List<class_2960> ids = new ArrayList<>();
            for (class_6880<class_1959> biome : biomes.method_28443()) {
                List<List<class_2960>> features = biome.comp_349().features();
                if (step < features.size()) features.get(step).stream().filter(id -> !ids.contains(id)).forEach(ids::add);
            }
            for (int index = 0; index < ids.size(); index++) {
                class_2960 id = ids.get(index);
                Placed feature = placed.get(id);
                // The game's own placed features are not in the stand-in's data.
                if (feature == null) continue;
                class_5819 random = class_5819.create(seed + index + 10000L * step);
                Stream<class_2338> positions = Stream.of(origin);
                for (JsonObject modifier : feature.placement()) positions = positions.flatMap(pos -> modify(modifier, pos, random, id, world));
                positions.forEach(pos -> feature.feature().method_13151(new class_5821<>(region, random, pos)));
            }
        }
    }

    /** The game's population seed: the world seed's two odd multipliers over the chunk's first block. */
    private static long populationSeed(long worldSeed, int blockX, int blockZ) {
        Random random = new Random(worldSeed);
        long a = random.nextLong() | 1L, b = random.nextLong() | 1L;
        return blockX * a + blockZ * b ^ worldSeed;
    }

    /** The positions one placement modifier (of those the data uses) makes of one. */
    private static Stream<class_2338> modify(JsonObject modifier, class_2338 pos, class_5819 random, class_2960 id, class_3218 world) {
        return switch (modifier.get("type").getAsString()) {
            case "minecraft:rarity_filter" -> random.method_43057() < 1.0F / modifier.get("chance").getAsInt() ? Stream.of(pos) : Stream.empty();
            // A uniform height provider between two absolute anchors.
            case "minecraft:height_range" -> {
                JsonObject height = modifier.getAsJsonObject("height");
                yield Stream.of(new class_2338(pos.method_10263(), random.method_39332(height.getAsJsonObject("min_inclusive").get("absolute").getAsInt(),
                        height.getAsJsonObject("max_inclusive").get("absolute").getAsInt()), pos.method_10260()));
            }
            // Kept where the biome there lists the feature.
            case "minecraft:biome" -> world.biomeAt(pos).comp_349().features().stream().anyMatch(step -> step.contains(id)) ? Stream.of(pos) : Stream.empty();
            default -> throw new IllegalArgumentException("No placement modifier " + modifier.get("type") + " in the stand-in");
        };
    }

    /**
     * The world as a feature sees it (the game's chunk region): the chunk and its eight neighbours. A read outside fails; a
     * write outside is refused.
     */
    private record Region(class_3218 world, class_1923 center) implements class_5281 {
        private boolean reaches(class_2338 pos) {
            return Math.abs((pos.method_10263() >> 4) - center.field_9181) <= 1 && Math.abs((pos.method_10260() >> 4) - center.field_9180) <= 1;
        }

        private class_2338 read(class_2338 pos) {
            if (!reaches(pos)) throw new IllegalStateException("A feature read " + pos + " outside the region of chunk " + center);
            return pos;
        }

        @Override
        public class_2680 method_8320(class_2338 pos) {
            return world.method_8320(read(pos));
        }

        @Override
        public class_2586 method_8321(class_2338 pos) {
            return world.method_8321(read(pos));
        }

        @Override
        public int method_8624(class_2902.class_2903 heightmap, int x, int z) {
            read(new class_2338(x, 0, z));
            return world.method_8624(heightmap, x, z);
        }

        @Override
        public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
            return reaches(pos) && world.method_8652(pos, state, flags);
        }

        @Override
        public boolean method_22352(class_2338 pos, boolean drop) {
            return reaches(pos) && world.method_22352(pos, drop);
        }

        @Override
        public boolean method_8311(class_2338 pos) {
            return world.method_8311(read(pos));
        }

        @Override
        public long method_8412() {
            return world.method_8412();
        }

        @Override
        public void method_39279(class_2338 pos, class_2248 block, int delay) {
            world.method_39279(pos, block, delay);
        }

        @Override
        public void method_8396(class_1657 source, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
            world.method_8396(source, pos, sound, category, volume, pitch);
        }

        @Override
        public void method_8406(class_2394 parameters, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
            world.method_8406(parameters, x, y, z, velocityX, velocityY, velocityZ);
        }

        @Override
        public class_2802 method_8398() {
            return world.method_8398();
        }

        @Override
        public class_1266 method_8404(class_2338 pos) {
            return world.method_8404(pos);
        }

        @Override
        public class_1267 method_8407() {
            return world.method_8407();
        }

        @Override
        public class_5819 method_8409() {
            return world.method_8409();
        }

        @Override
        public MinecraftServer method_8503() {
            return world.method_8503();
        }

        @Override
        public class_5455 method_30349() {
            return world.method_30349();
        }

        @Override
        public class_2874 method_8597() {
            return world.method_8597();
        }

        @Override
        public class_2784 method_8621() {
            return world.method_8621();
        }

        @Override
        public int method_31605() {
            return world.method_31605();
        }

        @Override
        public int method_31607() {
            return world.method_31607();
        }

        @Override
        public boolean method_8649(class_1297 entity) {
            return world.method_8649(entity);
        }

        @Override
        public <T extends class_1297> List<T> method_8390(Class<T> entityClass, class_238 box, Predicate<? super T> predicate) {
            return world.method_8390(entityClass, box, predicate);
        }

        @Override
        public List<? extends class_1657> method_18456() {
            return world.method_18456();
        }
    }
}
