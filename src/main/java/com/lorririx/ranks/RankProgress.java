package com.lorririx.ranks;

import net.minecraft.class_2540;

/**
 * Summary of the way to the next rank: required and current values per condition.
 * Sent over the network and shown by the {@code /rank progress} command.
 */
public record RankProgress(
        int nextRank,
        int reqSpells, int haveSpells,
        int reqBase, int haveBase,
        int reqQuality, int haveQuality,
        int reqLevel, int haveLevel,
        int pointCost, int havePoints) {

    /** A {@link #nextRank} below 0 means: the mage stands at the highest rank. */
    public static final RankProgress NONE = new RankProgress(-1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

    public boolean isMax() {
        return nextRank < 0;
    }

    /** Are all requirements met — spells, base mana, mantle quality and level, and rank points? */
    public boolean canPromote() {
        // isMax is checked first because at the top every requirement is 0 and the comparisons
        // would all pass.
        return !isMax() && haveSpells >= reqSpells && haveBase >= reqBase
                && haveQuality >= reqQuality && haveLevel >= reqLevel
                && havePoints >= pointCost;
    }

    public void write(class_2540 buf) {
        // max-Rang als 0 codieren, damit VarInt nie negativ wird
        buf.method_10804(nextRank + 1);
        // read subtracts 1 again, so -1 survives the round trip. The field order here must match
        // read exactly.
        buf.method_10804(reqSpells);
        buf.method_10804(haveSpells);
        buf.method_10804(reqBase);
        buf.method_10804(haveBase);
        buf.method_10804(reqQuality);
        buf.method_10804(haveQuality);
        buf.method_10804(reqLevel);
        buf.method_10804(haveLevel);
        buf.method_10804(pointCost);
        buf.method_10804(havePoints);
    }

    public static RankProgress read(class_2540 buf) {
        // Java evaluates arguments left to right, so the reads follow the write order.
        return new RankProgress(buf.method_10816() - 1,
                buf.method_10816(), buf.method_10816(),
                buf.method_10816(), buf.method_10816(),
                buf.method_10816(), buf.method_10816(),
                buf.method_10816(), buf.method_10816(),
                buf.method_10816(), buf.method_10816());
    }
}
