// Stand-in for Minecraft's Structure (net.minecraft.world.gen.structure.Structure): only what arcane_spells uses, plus one plain structure type for the host.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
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
            // The references count is never used here, unlike Minecraft, whose structure start
            // keeps it.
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

    // host plumbing: a jigsaw structure: the start pool's first template at the chunk centre, startHeight from the
    // surface (WORLD_SURFACE_WG), turned at random, where the biome there passes; then, breadth first out to size
    // steps, each jigsaw block of a piece joins an element of its pool at a jigsaw named as its target and facing
    // it, turned to fit, where the new piece overlaps no other and stays within maxDistance of the centre
    public static class Single extends class_3195 {
        private final class_2960 template;
        private final int startHeight;
        private final int size;
        private final int maxDistance;

        public Single(class_2960 template, int startHeight, int size, int maxDistance) {
            this.template = template;
            this.startHeight = startHeight;
            this.size = size;
            this.maxDistance = maxDistance;
        }

        // Reads data/<ns>/worldgen/structure/<path>.json and the first element of its start pool from the class path
        public static Single load(class_2960 id) throws IOException {
            JsonObject structure = json("data/" + id.method_12836() + "/worldgen/structure/" + id.method_12832() + ".json");
            class_2960 pool = class_2960.method_12829(structure.get("start_pool").getAsString());
            // Only the absolute form of start_height is read here, and its absence gives 0;
            // Minecraft accepts any height provider, such as a uniform range.
            int startHeight = structure.has("start_height")
                    ? structure.getAsJsonObject("start_height").get("absolute").getAsInt() : 0;
            // Only the start pool's first entry becomes the start template, where Minecraft picks
            // a start element at random by weight.
            return new Single(pool(pool).get(0), startHeight, structure.get("size").getAsInt(),
                    structure.get("max_distance_from_center").getAsInt());
        }

        // The templates of a pool's elements, each as often as its weight; none for minecraft:empty
        private static List<class_2960> pool(class_2960 pool) throws IOException {
            List<class_2960> templates = new ArrayList<>();
            if (pool.equals(class_2960.method_60655("minecraft", "empty"))) {
                return templates;
            }
            for (JsonElement entry : json("data/" + pool.method_12836() + "/worldgen/template_pool/" + pool.method_12832() + ".json")
                    .getAsJsonArray("elements")) {
                class_2960 location = class_2960.method_12829(
                        entry.getAsJsonObject().getAsJsonObject("element").get("location").getAsString());
                for (int i = 0; i < entry.getAsJsonObject().get("weight").getAsInt(); i++) {
                    templates.add(location);
                }
            }
            return templates;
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
            // The start is always raised by the WORLD_SURFACE_WG height here; Minecraft adds a
            // heightmap only when the structure sets project_start_to_heightmap, and otherwise
            // takes start_height as the Y itself.
            int y = generator.method_16397(x, z, class_2902.class_2903.field_13194, world, noiseConfig) + startHeight;
            if (!biomePredicate.test(biomeSource.method_38109(class_5742.method_33100(x), class_5742.method_33100(y),
                    class_5742.method_33100(z), noiseConfig.method_42371()))) {
                return List.of();
            }
            class_2470[] rotations = class_2470.values();
            Random random = new Random(seed ^ chunkPos.method_8324());
            class_2470 rotation = rotations[random.nextInt(rotations.length)];
            List<class_3443> pieces = new ArrayList<>();
            pieces.add(new class_3790(templateManager, new class_3784(template), new class_2338(x, y, z), rotation,
                    found.size()));
            // Each piece is reached after those before it; its index in depths tells its steps from the start.
            List<Integer> depths = new ArrayList<>(List.of(0));
            for (int i = 0; i < pieces.size(); i++) {
                class_3790 piece = (class_3790) pieces.get(i);
                if (depths.get(i) >= size - 1) {
                    continue;
                }
                class_3492 placement = new class_3492().method_15123(piece.method_16888());
                for (class_3499.Jigsaw jigsaw : templateManager.method_15094(piece.method_16644().location()).orElseThrow().jigsaws()) {
                    class_2338 at = class_3499.method_15171(placement, jigsaw.pos()).method_10081(piece.method_16648());
                    class_3790 next = join(templateManager, jigsaw, at, piece.method_16888().method_10503(jigsaw.front()),
                            pieces, x, z, random);
                    if (next != null) {
                        pieces.add(next);
                        depths.add(depths.get(i) + 1);
                    }
                }
            }
            return pieces;
        }

        // The first element of the jigsaw's pool, in shuffled order, that fits turned one of four ways
        private class_3790 join(class_3485 templateManager, class_3499.Jigsaw jigsaw, class_2338 at, class_2350 front,
                List<class_3443> pieces, int centerX, int centerZ, Random random) {
            List<class_2960> elements;
            try {
                // No fallback pool is tried when this pool gives no fit, unlike Minecraft's jigsaw
                // placement.
                elements = pool(jigsaw.pool());
            } catch (IOException e) {
                return null;
            }
            Collections.shuffle(elements, random);
            List<class_2470> rotations = new ArrayList<>(List.of(class_2470.values()));
            for (class_2960 element : elements) {
                class_3499 candidate = templateManager.method_15094(element).orElse(null);
                if (candidate == null) {
                    continue;
                }
                Collections.shuffle(rotations, random);
                for (class_2470 rotation : rotations) {
                    class_3492 placement = new class_3492().method_15123(rotation);
                    for (class_3499.Jigsaw other : candidate.jigsaws()) {
                        if (!other.name().equals(jigsaw.target()) || rotation.method_10503(other.front()) != front.method_10153()) {
                            continue;
                        }
                        class_2338 turned = class_3499.method_15171(placement, other.pos());
                        class_2338 pos = at.method_10093(front).method_10069(-turned.method_10263(), -turned.method_10264(), -turned.method_10260());
                        class_3790 piece = new class_3790(templateManager, new class_3784(element), pos, rotation, candidate.size());
                        // Any overlap of bounding boxes rejects a piece here, where Minecraft lets
                        // a piece sit inside the free space of the piece it joins.
                        if (Math.abs(piece.minX - centerX) <= maxDistance && Math.abs(piece.maxX - centerX) <= maxDistance
                                && Math.abs(piece.minZ - centerZ) <= maxDistance && Math.abs(piece.maxZ - centerZ) <= maxDistance
                                && pieces.stream().noneMatch(p -> p.minX <= piece.maxX && p.maxX >= piece.minX
                                        && p.minY <= piece.maxY && p.maxY >= piece.minY && p.minZ <= piece.maxZ && p.maxZ >= piece.minZ)) {
                            return piece;
                        }
                    }
                }
            }
            return null;
        }
    }
}
