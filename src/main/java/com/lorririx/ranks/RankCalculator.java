package com.lorririx.ranks;

/**
 * Pure rank math, free of `player` dependencies — the amount of spells, the base mana and the mantle
 * values are passed in.
 */
public final class RankCalculator {

    private RankCalculator() {}

    /** Do these values meet the requirements of the given rank? */
    public static boolean meets(MageRank rank, int spells, int baseMaxMana, int mantleQuality,
                                 int mantleLevel, RankConfig config) {
        // A rank without a config entry is checked against the built-in defaults.
        RankConfig.Entry req = config.entry(rank);
        return spells >= req.minSpells
                && baseMaxMana >= req.minBaseMaxMana
                && mantleQuality >= req.minMantleQuality
                && mantleLevel >= req.minMantleLevel;
    }

    /** Highest rank such that all its (and all lower ranks') advancement conditions are met. */
    public static MageRank compute(int spells, int baseMaxMana, int mantleQuality, int mantleLevel,
                                   RankConfig config) {
        // NOVICE has no check and is the floor. The loop stops at the first unmet rank, so meeting
        // MASTER's values while failing YOUNG_MAGE's still yields AMATEUR.
        MageRank best = MageRank.NOVICE;
        for (MageRank rank : MageRank.values()) {
            if (rank == MageRank.NOVICE) {
                continue;
            }
            if (!meets(rank, spells, baseMaxMana, mantleQuality, mantleLevel, config)) {
                break;
            }
            best = rank;
        }
        return best;
    }
}
