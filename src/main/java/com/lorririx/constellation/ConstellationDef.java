package com.lorririx.constellation;

import java.util.List;

/**
 * Eine Konstellation aus Hintergrund-Sternen, Linien und Ability-Nodes.
 *
 * @param id       Dateiname ohne ".json" unter constellations/
 * @param color    RGB-Akzentfarbe
 * @param order    Reihenfolge in der Konstellations-Liste
 * @param stars    Hintergrund-Sterne
 * @param lines    Verbindungen zwischen den Sternen
 * @param nodes    Ability-Nodes mit Prerequisites und Kriterien
 */
public record ConstellationDef(String id, int color, int order,
                               List<StarDef> stars, List<LineDef> lines,
                               List<NodeDef> nodes) {
    /**
     * Copying makes the lists immutable. A null list throws here, so callers must pass empty lists
     * instead.
     */
    public ConstellationDef {
        stars = List.copyOf(stars);
        lines = List.copyOf(lines);
        nodes = List.copyOf(nodes);
    }

    /**
     * Built from the file id, e.g. id "ember" gives "constellation.arcane_spells.ember".
     */
    public String translationKey() {
        return "constellation.arcane_spells." + id;
    }

    public String descriptionKey() {
        return translationKey() + ".desc";
    }
}
