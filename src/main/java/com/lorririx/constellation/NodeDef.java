package com.lorririx.constellation;

import java.util.List;

/**
 * Ein Ability-Node einer Konstellation.
 *
 * @param ability    Ability-Id
 * @param x          x-Position des Nodes
 * @param y          y-Position des Nodes
 * @param requires   Ability-Ids, die zuerst gelernt sein muessen
 * @param rank       Mindestrang (Enum-Name) oder "" = kein Rang noetig
 * @param baseMana   Mindest-Eigenmana oder 0 = kein Mana-Gate
 * @param mantle     Mindest-Mantel als Pfad oder ""
 */
public record NodeDef(String ability, int x, int y, List<String> requires,
                      String rank, int baseMana, String mantle) {
    /**
     * Null rank or mantle becomes "", which means no gate. NodeRules can then call isEmpty without
     * null checks. A null requires list throws.
     */
    public NodeDef {
        requires = List.copyOf(requires);
        rank = rank == null ? "" : rank;
        mantle = mantle == null ? "" : mantle;
    }
}
