/*
 * Criterion logic that works only on the values passed in. evaluate turns each gate set on a node
 * into a Condition with numeric have and need values, and Evaluation summarises the list for
 * display and for learn.
 */
package com.lorririx.constellation;

import com.lorririx.armor.MantleTier;
import com.lorririx.ranks.MageRank;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Reine Logik fuer Node-Kriterien.
 */
public final class NodeRules {

    /** Kriterien-Typen einer {@link Condition}. */
    public static final String PREREQUISITES = "prerequisites";
    public static final String RANK = "rank";
    public static final String BASE_MANA = "base_mana";
    public static final String MANTLE = "mantle";

    private NodeRules() {
    }

    /**
     * Ein einzelnes Kriterium mit Wert/Ziel.
     * {@code have >= need} bedeutet erfuellt.
     */
    public record Condition(String type, int have, int need, String detail) {
        /**
         * Ranks compare by ordinal, e.g. rank ordinal 2 against a needed 1 counts as met.
         */
        public boolean met() {
            return have >= need;
        }
    }

    /** Auswertung aller Kriterien eines Nodes. */
    public record Evaluation(List<Condition> conditions, boolean learned) {
        public int total() {
            return conditions.size();
        }

        public int metCount() {
            return (int) conditions.stream().filter(Condition::met).count();
        }

        public boolean available() {
            // A node with no gates has total 0 and metCount 0, so it is available unless it is
            // already learned.
            return !learned && metCount() == total();
        }

        public boolean prerequisitesDone() {
            // Also true when the node has no prerequisites condition at all.
            return conditions.stream().noneMatch(c -> c.type().equals(PREREQUISITES) && !c.met());
        }
    }

    /**
     * Wertet alle Kriterien eines Nodes gegen den aktuellen Spielerstand aus.
     */
    public static Evaluation evaluate(NodeDef node, Set<String> learned,
                                      int rankOrdinal, int effectiveBaseMana, int mantleQuality) {
        List<Condition> conditions = new ArrayList<>();
        if (!node.requires().isEmpty()) {
            // Counts how many requirements are learned: requires [a, b] with learned {a} gives
            // Condition(1, 2), which is not met.
            int done = (int) node.requires().stream().filter(learned::contains).count();
            conditions.add(new Condition(PREREQUISITES, done, node.requires().size(), ""));
        }
        if (!node.rank().isEmpty()) {
            MageRank needed = MageRank.parse(node.rank(), MageRank.NOVICE);
            // The detail holds the needed rank's enum name, and the comparison uses its ordinal.
            conditions.add(new Condition(RANK, rankOrdinal, needed.ordinal(), needed.name()));
        }
        // A value of 0 or below adds no mana condition.
        if (node.baseMana() > 0) {
            conditions.add(new Condition(BASE_MANA, effectiveBaseMana, node.baseMana(), ""));
        }
        if (!node.mantle().isEmpty()) {
            MantleTier tier = tierByPath(node.mantle());
            // An unknown mantle path adds no condition, so it never blocks the node.
            if (tier != null) {
                conditions.add(new Condition(MANTLE, mantleQuality, tier.quality(), tier.path()));
            }
        }
        // The learned flag is kept apart from the conditions; available() reads it.
        return new Evaluation(conditions, learned.contains(node.ability()));
    }

    /**
     * Findet den Mantel-Tier zu einem Pfad oder {@code null}.
     */
    public static MantleTier tierByPath(String path) {
        // Linear scan over all tiers that returns the first tier whose path matches, or null.
        for (MantleTier tier : MantleTier.values()) {
            if (tier.path().equals(path)) {
                return tier;
            }
        }
        return null;
    }
}
