/*
 * Holds the currently loaded constellations, plus two lookups keyed by ability id: the node and
 * the constellation that owns it. set builds both maps completely before assigning them, so a
 * reader never sees a half-filled map. Lookups return null for ids that have no node.
 */
package com.lorririx.constellation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Aktuelle Konstellations-Graphen (vom {@link ConstellationLoader} gesetzt).
 */
public final class ConstellationRegistry {

    private static volatile List<ConstellationDef> all = List.of();
    private static volatile Map<String, NodeDef> nodes = Map.of();
    private static volatile Map<String, ConstellationDef> owners = Map.of();

    private ConstellationRegistry() {
    }

    public static void set(List<ConstellationDef> constellations) {
        Map<String, NodeDef> nodeMap = new HashMap<>();
        Map<String, ConstellationDef> ownerMap = new HashMap<>();
        for (ConstellationDef constellation : constellations) {
            for (NodeDef node : constellation.nodes()) {
                // If two constellations held the same ability, the later one in the list would
                // win; the loader's claim set keeps ability ids unique.
                nodeMap.put(node.ability(), node);
                ownerMap.put(node.ability(), constellation);
            }
        }
        all = List.copyOf(constellations);
        nodes = nodeMap;
        owners = ownerMap;
    }

    public static List<ConstellationDef> all() {
        return all;
    }

    public static NodeDef node(String ability) {
        // Returns null for an unknown ability, which learn treats as nothing to learn.
        return nodes.get(ability);
    }

    public static ConstellationDef owner(String ability) {
        return owners.get(ability);
    }
}
