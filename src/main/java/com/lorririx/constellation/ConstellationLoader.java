/*
 * Reads every JSON file under the constellations resource folder, turns each into a
 * ConstellationDef through parse, sorts the results and hands them to ConstellationRegistry.set,
 * which replaces the previous graphs. Each ability can own only one node across all files, because
 * the set of claimed abilities is carried from one file to the next. A later file that names an
 * already claimed ability loses that node. A file that fails to read or parse is logged and left
 * out, and a constellation whose nodes were all skipped is dropped.
 */
package com.lorririx.constellation;

import com.lorririx.LorriRix;
import com.lorririx.spells.AbilityRegistry;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_3300;

/**
 * Laedt die Konstellationen aus {@code constellations/*.json}.
 * Unbekannte oder duplizierte Abilities werden uebersprungen.
 */
public class ConstellationLoader implements SimpleSynchronousResourceReloadListener {

    @Override
    public class_2960 getFabricId() {
        return LorriRix.id("constellations");
    }

    @Override
    public void method_14491(class_3300 manager) {
        List<ConstellationDef> loaded = new ArrayList<>();
        Set<String> usedAbilities = new HashSet<>();

        for (Map.Entry<class_2960, class_3298> entry : manager.method_14488("constellations",
                id -> id.method_12832().endsWith(".json")).entrySet()) {
            class_2960 fileId = entry.getKey();
            // Strips the "constellations/" prefix and the ".json" suffix, so
            // "constellations/fire.json" becomes the id "fire"; a file in a subfolder keeps the
            // folder, as in "sub/fire".
            String fileName = fileId.method_12832().substring("constellations/".length(),
                    fileId.method_12832().length() - ".json".length());
            try (BufferedReader reader = entry.getValue().method_43039()) {
                JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
                // parse claims abilities on a copy, and the copy is merged back only after parse
                // returns; if the file throws halfway, its claims are discarded and those
                // abilities stay free for later files.
                Set<String> fileAbilities = new HashSet<>(usedAbilities);
                ConstellationDef def = parse(fileName, root, fileAbilities);
                if (def != null) {
                    loaded.add(def);
                }
                usedAbilities.addAll(fileAbilities);
            } catch (IOException | RuntimeException e) {
                LorriRix.LOGGER.error("Failed to load constellation {}", fileId, e);
            }
        }

        // Sorts by order first and then by id, so two constellations with order 0 named "b" and
        // "a" are listed as "a", "b".
        loaded.sort(Comparator.comparingInt(ConstellationDef::order).thenComparing(ConstellationDef::id));
        ConstellationRegistry.set(loaded);
        LorriRix.LOGGER.info("Loaded {} constellations with {} nodes",
                loaded.size(), loaded.stream().mapToInt(c -> c.nodes().size()).sum());
    }

    /**
     * "nodes" is required, and each node needs "ability", "x" and "y"; if any is missing, the
     * resulting exception reaches the caller's catch and the whole file is skipped. Stars are read
     * before lines because line indices are checked against the star count.
     */
    private static ConstellationDef parse(String id, JsonObject root, Set<String> usedAbilities) {
        // An optional leading "#" is removed and the rest is read as hex, e.g. "#FF8800" gives
        // 0xFF8800; without a colour the default is 0xFFFFFF, and invalid hex fails the file.
        int color = root.has("color") ? Integer.parseInt(root.get("color").getAsString().replace("#", ""), 16) : 0xFFFFFF;
        List<NodeDef> nodes = new ArrayList<>();

        for (JsonElement element : root.getAsJsonArray("nodes")) {
            JsonObject node = element.getAsJsonObject();
            String ability = node.get("ability").getAsString();
            // The unknown-ability check runs before the claim, so an unknown id never reserves
            // anything.
            if (AbilityRegistry.get(ability).isEmpty()) {
                LorriRix.LOGGER.warn("Constellation {}: unknown ability {}, node skipped", id, ability);
                continue;
            }
            // add returns false when this file or an earlier one has already claimed the ability.
            if (!usedAbilities.add(ability)) {
                LorriRix.LOGGER.warn("Constellation {}: ability {} already has a node, duplicate skipped", id, ability);
                continue;
            }
            List<String> requires = new ArrayList<>();
            if (node.has("requires")) {
                JsonArray array = node.getAsJsonArray("requires");
                array.forEach(e -> requires.add(e.getAsString()));
            }
            // Missing rank and mantle become "", and missing base_mana becomes 0; NodeRules adds
            // no condition for these values.
            nodes.add(new NodeDef(
                    ability,
                    node.get("x").getAsInt(),
                    node.get("y").getAsInt(),
                    requires,
                    node.has("rank") ? node.get("rank").getAsString() : "",
                    node.has("base_mana") ? node.get("base_mana").getAsInt() : 0,
                    node.has("mantle") ? node.get("mantle").getAsString() : ""));
        }

        List<StarDef> stars = new ArrayList<>();
        if (root.has("stars")) {
            for (JsonElement element : root.getAsJsonArray("stars")) {
                JsonArray star = element.getAsJsonArray();
                // A star is either [x, y] or [x, y, size]; the size defaults to 2.
                stars.add(new StarDef(star.get(0).getAsInt(), star.get(1).getAsInt(),
                        star.size() > 2 ? star.get(2).getAsInt() : 2));
            }
        }
        List<LineDef> lines = new ArrayList<>();
        if (root.has("lines")) {
            for (JsonElement element : root.getAsJsonArray("lines")) {
                JsonArray line = element.getAsJsonArray();
                int from = line.get(0).getAsInt();
                int to = line.get(1).getAsInt();
                // A line whose index falls outside the star list is dropped silently, e.g. with 3
                // stars, [0, 3] is skipped.
                if (from < 0 || to < 0 || from >= stars.size() || to >= stars.size()) {
                    continue;
                }
                lines.add(new LineDef(from, to));
            }
        }

        // Prerequisites ausserhalb der Konstellation werden nur gemeldet
        Set<String> own = new HashSet<>();
        // Only nodes that survived parsing count as own, so a prerequisite whose node was skipped
        // as unknown or duplicate also triggers the warning, yet the node is still kept.
        nodes.forEach(n -> own.add(n.ability()));
        for (NodeDef node : nodes) {
            if (!own.containsAll(node.requires())) {
                LorriRix.LOGGER.warn("Constellation {}: node {} requires an ability of another constellation",
                        id, node.ability());
            }
        }

        // Konstellationen ohne gueltige Nodes werden verworfen
        return nodes.isEmpty() ? null : new ConstellationDef(id, color,
                root.has("order") ? root.get("order").getAsInt() : 0, stars, lines, nodes);
    }
}
