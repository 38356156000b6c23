/*
 * Defines the fixed upgrade tree as enum constants, each with an id, a branch, an optional parent,
 * a level cap and a base cost. costForNext and totalCost derive prices from the base cost and
 * level, depth follows parent links, and byId maps a string id, such as the one
 * ProgressManager.buy receives, back to a constant.
 */
package com.lorririx.progress;

import java.util.Locale;

/**
 * The static upgrade tree: mana, damage, defense and master branches. Costs grow
 * slowly with the level already bought; deeper nodes require their parent upgrade.
 */
public enum Upgrade {
    MAX_MANA("max_mana", Branch.MANA, null, 10, 1),
    /**
     * Each parent is declared above its children, because a constant can only refer to constants
     * declared before it.
     */
    MANA_REGEN("mana_regen", Branch.MANA, MAX_MANA, 5, 1),
    SPARE_BARS("spare_bars", Branch.MANA, MANA_REGEN, 5, 2),

    SPELL_DAMAGE("spell_damage", Branch.DAMAGE, null, 10, 1),
    CRIT_DAMAGE("crit_damage", Branch.DAMAGE, SPELL_DAMAGE, 5, 2),
    BLAST_RADIUS("blast_radius", Branch.DAMAGE, CRIT_DAMAGE, 5, 2),

    SHIELD_BOOST("shield_boost", Branch.DEFENSE, null, 5, 1),
    MAGIC_RESIST("magic_resist", Branch.DEFENSE, SHIELD_BOOST, 5, 2),
    BUFF_DURATION("buff_duration", Branch.DEFENSE, MAGIC_RESIST, 5, 2),

    COOLDOWN_REDUCTION("cooldown_reduction", Branch.MASTER, null, 8, 2),
    COMBO_POWER("combo_power", Branch.MASTER, COOLDOWN_REDUCTION, 5, 2),
    /**
     * Shares its parent with COMBO_POWER, so the tree forks here, and depth() is 1 for both.
     */
    MANTLE_EFFICIENCY("mantle_efficiency", Branch.MASTER, COOLDOWN_REDUCTION, 5, 2),
    MANA_ECONOMY("mana_economy", Branch.MASTER, COMBO_POWER, 5, 3);

    public enum Branch {
        MANA, DAMAGE, DEFENSE, MASTER;

        public String translationKey() {
            return "upgrade.branch.arcane_spells." + name().toLowerCase(Locale.ROOT);
        }
    }

    private final String id;
    private final Branch branch;
    private final Upgrade parent;
    private final int maxLevel;
    private final int baseCost;

    Upgrade(String id, Branch branch, Upgrade parent, int maxLevel, int baseCost) {
        this.id = id;
        this.branch = branch;
        this.parent = parent;
        this.maxLevel = maxLevel;
        this.baseCost = baseCost;
    }

    public String id() {
        return id;
    }

    public Branch branch() {
        return branch;
    }

    public Upgrade parent() {
        return parent;
    }

    public int maxLevel() {
        return maxLevel;
    }

    /** Cost of buying the next level, given the level already owned. */
    public int costForNext(int currentLevel) {
        // The cost rises by one for every two levels owned. E.g. at base 2, levels 0 and 1 cost 2,
        // and levels 2 and 3 cost 3.
        return baseCost + currentLevel / 2;
    }

    public int totalCost(int level) {
        int sum = 0;
        // Adds costForNext for each level below the given one, which is the amount a respec
        // refunds. Level 0 totals 0.
        for (int i = 0; i < level; i++) sum += costForNext(i);
        return sum;
    }

    public int depth() {
        return parent == null ? 0 : parent.depth() + 1;
    }

    public String translationKey() {
        return "upgrade.arcane_spells." + id;
    }

    public String descriptionKey() {
        return translationKey() + ".desc";
    }

    public static Upgrade byId(String id) {
        for (Upgrade upgrade : values()) {
            if (upgrade.id.equals(id)) return upgrade;
        }
        // Returns null for an unknown id, so callers must check for it.
        return null;
    }
}
