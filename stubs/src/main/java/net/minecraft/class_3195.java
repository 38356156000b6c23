// Stand-in for Minecraft's Structure (net.minecraft.world.gen.structure.Structure): only what arcane_spells uses, plus one plain structure type for the host.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;

public abstract class class_3195 {
    public class_3449 method_41614(class_5455 registries, class_2794 generator, class_1966 biomeSource,
            class_7138 noiseConfig, class_3485 templateManager, long seed, class_1923 chunkPos, int references,
            class_5539 world, Predicate<class_6880<class_1959>> biomePredicate) {
        List<class_3443> pieces = findPieces(generator, biomeSource, noiseConfig, templateManager, seed, chunkPos,
                world, biomePredicate);
        if (!pieces.isEmpty()) {
            class_3449 start = new class_3449(this, chunkPos, pieces);
            if (start.method_16657()) {
                return start;
            }
        }
        return class_3449.field_16713;
    }

    // The pieces of this structure started in the chunk, or none when the chunk offers no site
    protected abstract List<class_3443> findPieces(class_2794 generator, class_1966 biomeSource, class_7138 noiseConfig,
            class_3485 templateManager, long seed, class_1923 chunkPos, class_5539 world,
            Predicate<class_6880<class_1959>> biomePredicate);

    // host plumbing: a jigsaw structure of one piece: the template at the chunk centre, startHeight from the
    // surface (WORLD_SURFACE_WG), turned at random, where the biome there passes
    public static class Single extends class_3195 {
        private final class_2960 template;
        private final int startHeight;

        public Single(class_2960 template, int startHeight) {
            this.template = template;
            this.startHeight = startHeight;
        }

        // Reads data/<ns>/worldgen/structure/<path>.json and the first element of its start pool from the class path
        public static Single load(class_2960 id) throws IOException {
            JsonObject structure = json("data/" + id.method_12836() + "/worldgen/structure/" + id.method_12832() + ".json");
            class_2960 pool = class_2960.method_12829(structure.get("start_pool").getAsString());
            JsonObject element = json("data/" + pool.method_12836() + "/worldgen/template_pool/" + pool.method_12832() + ".json")
                    .getAsJsonArray("elements").get(0).getAsJsonObject().getAsJsonObject("element");
            int startHeight = structure.has("start_height")
                    ? structure.getAsJsonObject("start_height").get("absolute").getAsInt() : 0;
            return new Single(class_2960.method_12829(element.get("location").getAsString()), startHeight);
        }

        private static JsonObject json(String path) throws IOException {
            try (InputStream in = class_3195.class.getClassLoader().getResourceAsStream(path)) {
                if (in == null) {
                    throw new IOException("Missing " + path);
                }
                return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
        }

        @Override
        protected List<class_3443> findPieces(class_2794 generator, class_1966 biomeSource, class_7138 noiseConfig,
                class_3485 templateManager, long seed, class_1923 chunkPos, class_5539 world,
                Predicate<class_6880<class_1959>> biomePredicate) {
            class_3499 found = templateManager.method_15094(template).orElse(null);
            if (found == null) {
                return List.of();
            }
            int x = chunkPos.method_8326() + 8;
            int z = chunkPos.method_8328() + 8;
            int y = generator.method_16397(x, z, class_2902.class_2903.field_13194, world, noiseConfig) + startHeight;
            if (!biomePredicate.test(biomeSource.method_38109(class_5742.method_33100(x), class_5742.method_33100(y),
                    class_5742.method_33100(z), noiseConfig.method_42371()))) {
                return List.of();
            }
            class_2470[] rotations = class_2470.values();
            class_2470 rotation = rotations[new Random(seed ^ chunkPos.method_8324()).nextInt(rotations.length)];
            return List.of(new class_3790(templateManager, new class_3784(template), new class_2338(x, y, z), rotation,
                    found.size()));
        }
    }
}
