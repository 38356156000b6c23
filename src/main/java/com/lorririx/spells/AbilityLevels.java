/*
 * Tracks per-ability mastery for a server player. Each ability's XP is a named counter in
 * ProgressData, read and written through ProgressManager, and the level is worked out from that XP
 * on demand rather than stored. Casting adds one XP, while training spends progress points to move
 * the counter to the next threshold. Both write the new data before syncing it. Clients read the
 * same counters back from a synced list of entries.
 */
package com.lorririx.spells;

import com.lorririx.book.BookManager;
import com.lorririx.progress.ProgressData;
import com.lorririx.progress.ProgressManager;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Ability mastery levels 1-5. A counter in the generic {@link ProgressData} drives everything: XP
 * per cast, linear scaling per level, and progress points to train. Power and duration scale by
 * +7% and +5% per level; mana cost and cooldown shrink by up to 12%/16% at level 5.
 */
public final class AbilityLevels {
    public static final int MAX_LEVEL = 5;

    // XP needed to reach level 2, 3, 4, 5
    private static final int[] THRESHOLDS = {10, 30, 70, 150};

    private AbilityLevels() {
    }

    private static String key(class_2960 ability) {
        return "axp." + ability.method_12832();
    }

    public static int levelFor(int xp) {
        int level = 1;
        // Counts the thresholds reached: 45 XP passes 10 and 30, giving level 3. Any XP below 10,
        // including negative XP, stays at level 1.
        for (int threshold : THRESHOLDS) if (xp >= threshold) level++;
        return level;
    }

    public static int xpFor(int level) {
        // Level 3 returns THRESHOLDS[1] = 30. Levels above five clamp to 150, and levels of one or
        // less return 0.
        return level <= 1 ? 0 : THRESHOLDS[Math.min(level, MAX_LEVEL) - 2];
    }

    public static int trainCost(int level) {
        // Training from level 1 costs 2 points and from level 4 costs 8, so going from 1 to 5
        // costs 20 points in total.
        return 2 * level;
    }

    public static float power(int level) {
        return 1f + 0.07f * (level - 1);
    }

    public static float duration(int level) {
        return 1f + 0.05f * (level - 1);
    }

    public static int manaCost(int base, int level) {
        // A base of 20 at level 5 gives round(20 × 0.88) = 18. The floor of 1 means even a zero
        // base still costs mana.
        return Math.max(1, Math.round(base * (1f - 0.03f * (level - 1))));
    }

    public static int cooldown(int baseTicks, int level) {
        // A base of 100 ticks at level 5 gives round(100 × 0.84) = 84, and the result never drops
        // below 1 tick.
        return Math.max(1, Math.round(baseTicks * (1f - 0.04f * (level - 1))));
    }

    public static int xp(class_3222 player, class_2960 ability) {
        return ProgressManager.get(player).counter(key(ability));
    }

    public static int level(class_3222 player, class_2960 ability) {
        return levelFor(xp(player, ability));
    }

    /** A completed cast adds 1 XP, announcing level-ups in the action bar. */
    public static void addCast(class_3222 player, Ability ability) {
        ProgressData data = ProgressManager.get(player);
        int before = data.counter(key(ability.id()));
        int after = before + 1;
        // The data is saved before the sync, so the synced state already holds the new count.
        ProgressManager.set(player, data.withCounter(key(ability.id()), after));
        int level = levelFor(after);
        if (level > levelFor(before)) announce(player, ability, level);
        ProgressManager.sync(player);
    }

    private static void announce(class_3222 player, Ability ability, int level) {
        player.method_7353(class_2561.method_43469("message.arcane_spells.ability_level_up",
                class_2561.method_43471(ability.nameKey()), level), true);
        player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14709, class_3419.field_15248, 0.5f, 1.4f);
    }

    /** Spend progress points to train a known ability to the next level. */
    public static boolean train(class_3222 player, class_2960 id) {
        Ability ability = AbilityRegistry.get(id).orElse(null);
        AbilityData book = BookManager.get(player);
        if (ability == null || !book.knows(id)) return false;
        ProgressData data = ProgressManager.get(player);
        int level = levelFor(data.counter(key(id)));
        if (level >= MAX_LEVEL) {
            player.method_7353(class_2561.method_43471("message.arcane_spells.ability_max_level"), true);
            return false;
        }
        int cost = trainCost(level);
        if (data.points() < cost) {
            player.method_7353(class_2561.method_43469("message.arcane_spells.ability_train_points", cost), true);
            return false;
        }
        // Sets the counter to the next threshold rather than adding to it, so any XP within level
        // 3 (30 to 69) becomes exactly 70, which is level 4.
        ProgressManager.set(player, data.withPoints(data.points() - cost).withCounter(key(id), xpFor(level + 1)));
        announce(player, ability, level + 1);
        ProgressManager.sync(player);
        return true;
    }

    /** Level from the synced client-side list of {@code "axp.<path>=<count>"} entries. */
    public static int levelFromList(List<String> synced, class_2960 ability) {
        return levelFor(xpFromList(synced, ability));
    }

    public static int xpFromList(List<String> synced, class_2960 ability) {
        String prefix = key(ability) + "=";
        for (String entry : synced) {
            // The prefix includes "=", so a key that is only the start of another ability's key
            // does not match. The first matching entry wins, and an unparsable count yields 0.
            if (entry.startsWith(prefix)) {
                try {
                    return Integer.parseInt(entry.substring(prefix.length()));
                } catch (NumberFormatException ignored) {
                    return 0;
                }
            }
        }
        return 0;
    }

    /** Only the axp counters ride the sync packet. */
    public static List<String> syncList(ProgressData data) {
        return data.counters().stream().filter(entry -> entry.startsWith("axp.")).toList();
    }
}
