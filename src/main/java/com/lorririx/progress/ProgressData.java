/*
 * Immutable per-player progression record, saved through CODEC. Every with-method returns a new
 * copy and never changes the current one. Upgrade levels and counters are stored as "id:level" and
 * "name=value" strings, which readInt reads and put rewrites. rewarded holds one-time keys that
 * isRewarded checks.
 */
package com.lorririx.progress;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

/** Persistent per-player progression: points spent/earned, upgrades, one-time rewards and counters. */
public record ProgressData(
    int points,
    int earned,
    List<String> upgrades,
    List<String> rewarded,
    List<String> counters
) {

    public static final ProgressData DEFAULT = new ProgressData(0, 0, List.of(), List.of(), List.of());

    /**
     * Every field is optional and defaults to zero or an empty list, so saved data missing any
     * field still decodes.
     */
    public static final Codec<ProgressData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
        Codec.INT.optionalFieldOf("points", 0).forGetter(ProgressData::points),
        Codec.INT.optionalFieldOf("earned", 0).forGetter(ProgressData::earned),
        Codec.STRING.listOf().optionalFieldOf("upgrades", List.of()).forGetter(ProgressData::upgrades),
        Codec.STRING.listOf().optionalFieldOf("rewarded", List.of()).forGetter(ProgressData::rewarded),
        Codec.STRING.listOf().optionalFieldOf("counters", List.of()).forGetter(ProgressData::counters)
    ).apply(instance, ProgressData::new));

    /**
     * Negative balances are clamped to 0, and each list is copied into an immutable list, so
     * callers may pass mutable lists without the record sharing them.
     */
    public ProgressData {
        points = Math.max(0, points);
        earned = Math.max(0, earned);
        upgrades = List.copyOf(upgrades);
        rewarded = List.copyOf(rewarded);
        counters = List.copyOf(counters);
    }

    public int upgradeLevel(Upgrade upgrade) {
        // Stored levels are clamped to 0..maxLevel, so an out-of-range entry can't exceed the
        // upgrade's cap.
        return Math.max(0, Math.min(upgrade.maxLevel(), readInt(upgrades, upgrade.id(), ':')));
    }

    public ProgressData withUpgrade(Upgrade upgrade, int level) {
        return new ProgressData(points, earned, put(upgrades, upgrade.id(), level, ':'), rewarded, counters);
    }

    /** Respec: drop every bought upgrade (caller refunds the spent points). */
    public ProgressData withoutUpgrades() {
        return new ProgressData(points, earned, List.of(), rewarded, counters);
    }

    /** Points locked into bought upgrades. */
    public int spentPoints() {
        int sum = 0;
        // Adds up what every level bought so far cost. E.g. level 3 of a base-2 upgrade costs 2 +
        // 2 + 3 = 7.
        for (Upgrade upgrade : Upgrade.values()) sum += upgrade.totalCost(upgradeLevel(upgrade));
        return sum;
    }

    public ProgressData withPoints(int newPoints) {
        return new ProgressData(newPoints, earned, upgrades, rewarded, counters);
    }

    public ProgressData withEarned(int newEarned) {
        return new ProgressData(points, newEarned, upgrades, rewarded, counters);
    }

    public ProgressData gain(int amount) {
        return new ProgressData(points + amount, earned + amount, upgrades, rewarded, counters);
    }

    public boolean isRewarded(String key) {
        return rewarded.contains(key);
    }

    public ProgressData withRewarded(String key) {
        // Adding a key that is already present returns this unchanged, which keeps the list free
        // of duplicates.
        if (rewarded.contains(key)) return this;
        List<String> next = new ArrayList<>(rewarded);
        next.add(key);
        return new ProgressData(points, earned, upgrades, next, counters);
    }

    public int counter(String name) {
        return readInt(counters, name, '=');
    }

    public ProgressData withCounter(String name, int value) {
        return new ProgressData(points, earned, upgrades, rewarded, put(counters, name, value, '='));
    }

    /** Each pointsPerLevel earned points raise the level by one. */
    public int level(int pointsPerLevel) {
        // E.g. 7 earned at 2 per level gives 1 + 3 = level 4. A divisor below 1 is treated as 1.
        return 1 + earned / Math.max(1, pointsPerLevel);
    }

    /**
     * Parses the text after the first entry that starts with key plus separator. A missing key or
     * a number that won't parse yields 0.
     */
    private static int readInt(List<String> list, String key, char separator) {
        String prefix = key + separator;
        for (String entry : list) {
            if (entry.startsWith(prefix)) {
                try {
                    return Integer.parseInt(entry.substring(prefix.length()));
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
        }
        return 0;
    }

    private static List<String> put(List<String> list, String key, int value, char separator) {
        String prefix = key + separator;
        List<String> next = new ArrayList<>();
        for (String entry : list) {
            if (!entry.startsWith(prefix)) next.add(entry);
        }
        // Old entries for the key are dropped first, and the new entry is added only when it is
        // nonzero. So writing 0 deletes the entry, and readInt then reports 0.
        if (value != 0) next.add(prefix + value);
        return next;
    }
}
