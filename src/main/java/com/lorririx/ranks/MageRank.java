package com.lorririx.ranks;

import java.util.Locale;

/**
 * The mage ranks in ascending order, from {@link #NOVICE} to {@link #ALMIGHTY}.
 * {@link #ALMIGHTY} is the last rank; no promotion follows it.
 */
public enum MageRank {
    /**
     * Declaration order is the rank order. Ordinals are stored as the player's rank and serve as
     * default point costs, so inserting or reordering constants shifts both.
     */
    NOVICE,
    AMATEUR,
    YOUNG_MAGE,
    MASTER,
    MAGISTER,
    ARCHMAGE,
    ALMIGHTY;

    /** @return the translation key of the rank's display name */
    public String translationKey() {
        return "rank.arcane_spells." + name().toLowerCase(Locale.ROOT);
    }

    /** @return true when this rank is {@code other} or above it */
    public boolean atLeast(MageRank other) {
        return compareTo(other) >= 0;
    }

    /** @return true for the uppermost rank, past which no promotion can follow */
    public boolean isMax() {
        return ordinal() == values().length - 1;
    }

    /** @return the next rank above this one (itself when at the very top) */
    public MageRank next() {
        // Clamped, so ALMIGHTY.next() returns ALMIGHTY itself; callers check isMax first.
        return values()[Math.min(ordinal() + 1, values().length - 1)];
    }

    /** Lookup by ordinal, clamped into the valid range. */
    public static MageRank byOrdinal(int ordinal) {
        MageRank[] values = values();
        // Out-of-range input clamps: -1 gives NOVICE, 99 gives ALMIGHTY.
        return values[Math.max(0, Math.min(ordinal, values.length - 1))];
    }

    /** Case-insensitive parse by name: a null or unknown name falls back to the given one. */
    public static MageRank parse(String name, MageRank fallback) {
        if (name != null) {
            for (MageRank rank : values()) {
                // Only the input is trimmed, so " master " matches MASTER.
                if (rank.name().equalsIgnoreCase(name.trim())) {
                    return rank;
                }
            }
        }
        return fallback;
    }
}
