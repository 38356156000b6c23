/*
 * Server-side entry point for progression. It reads and writes each player's ProgressData
 * attachment, awards points for learning, ranks, casting, boss kills and advancements, handles
 * upgrade purchases and respecs, and sends ProgressSyncPayload. Each change gets the data, builds
 * a new copy, sets it, then syncs. award re-reads the attachment, so callers must set their own
 * changes before calling it.
 */
package com.lorririx.progress;

import com.lorririx.book.BookManager;
import com.lorririx.network.ProgressSyncPayload;
import com.lorririx.ranks.MageRank;
import com.lorririx.ranks.RankManager;
import com.lorririx.registry.ModAttachments;
import com.lorririx.spells.AbilityLevels;

import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1299;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.class_8779;
import net.minecraft.server.MinecraftServer;

public final class ProgressManager {

    /** Entity types that award boss points, up to bossMaxKillsPerType kills each. */
    private static final Set<String> BOSSES = Set.of(
        "minecraft:ender_dragon", "minecraft:wither", "minecraft:warden", "minecraft:elder_guardian");

    private ProgressManager() {}

    public static ProgressData get(class_3222 player) {
        return player.getAttachedOrCreate(ModAttachments.PROGRESS);
    }

    public static void set(class_3222 player, ProgressData data) {
        player.setAttached(ModAttachments.PROGRESS, data);
    }

    public static int upgradeLevel(class_3222 player, Upgrade upgrade) {
        return get(player).upgradeLevel(upgrade);
    }

    public static int level(class_3222 player) {
        return get(player).level(ProgressConfig.get().pointsPerLevel);
    }

    /**
     * Award points from a source, count them per source and notify the player. Returns the granted amount.
     */
    public static int award(class_3222 player, String source, int amount) {
        ProgressConfig.get();
        ProgressData data = get(player);
        int bySource = data.counter("src." + source);
        int total = data.counter("src.total");

        // Zero or negative amounts grant nothing and leave the counters untouched. Granted points
        // raise both points and earned, and are tallied under src.<source> and src.total.
        int granted = amount;
        if (granted <= 0) return 0;

        set(player, data.gain(granted)
            .withCounter("src." + source, bySource + granted)
            .withCounter("src.total", total + granted));
        player.method_7353(class_2561.method_43469("message.arcane_spells.points_gained",
            new Object[]{granted, class_2561.method_43471("points.source.arcane_spells." + source)}), true);
        sync(player);
        return granted;
    }

    /** Admin grant: positive amounts also count as earned, negative amounts only deduct points. */
    public static void adminAddPoints(class_3222 player, int amount) {
        ProgressData data = get(player);
        set(player, amount >= 0 ? data.gain(amount) : data.withPoints(data.points() + amount));
        sync(player);
    }

    public static void adminAddLevel(class_3222 player, int levels) {
        // E.g. 2 levels at 2 points per level grants 4 points. Negative levels only deduct points.
        adminAddPoints(player, levels * ProgressConfig.get().pointsPerLevel);
    }

    /** Rewards every ability among {@code learned} that has never granted a one-time reward. */
    public static void rewardNewAbilities(class_3222 player, List<String> learned) {
        ProgressData data = get(player);
        int fresh = 0;

        for (String ability : learned) {
            String key = "ability:" + ability;
            if (data.isRewarded(key)) continue;
            // Marks the keys on the local copy so that repeats within learned count once. The copy
            // is set before award reads the attachment again.
            data = data.withRewarded(key);
            fresh++;
        }

        if (fresh == 0) return;
        set(player, data);
        award(player, "learn", fresh * ProgressConfig.get().learnReward);
    }

    public static void rewardRank(class_3222 player, MageRank rank) {
        // Keyed by ordinal, so reordering MageRank changes which ranks count as already rewarded.
        String key = "rank:" + rank.ordinal();
        ProgressData data = get(player);
        if (data.isRewarded(key)) return;
        set(player, data.withRewarded(key));
        award(player, "rank", ProgressConfig.get().rankReward);
    }

    public static void onCast(class_3222 player) {
        ProgressData data = get(player);
        int casts = data.counter("casts") + 1;
        set(player, data.withCounter("casts", casts));
        // Pays one point each time the running cast count reaches a multiple of castsPerPoint,
        // e.g. at 100, 200 and so on with the default.
        if (casts % ProgressConfig.get().castsPerPoint == 0) award(player, "cast", 1);
    }

    public static void onKill(class_3222 player, class_1299<?> type) {
        String id = class_7923.field_41177.method_10221(type).toString();
        if (!BOSSES.contains(id)) return;

        ProgressData data = get(player);
        int kills = data.counter("boss." + id);
        // Each boss type pays at most bossMaxKillsPerType times, and later kills are not counted.
        if (kills >= ProgressConfig.get().bossMaxKillsPerType) return;
        set(player, data.withCounter("boss." + id, kills + 1));
        award(player, "boss", ProgressConfig.get().bossReward);
    }

    public static void scanAdvancements(MinecraftServer server) {
        ProgressConfig config = ProgressConfig.get();
        for (class_3222 player : server.method_3760().method_14571()) {
            int done = 0;
            for (class_8779 entry : server.method_3851().method_12893()) {
                if (entry.comp_1920().comp_1913().isPresent()
                    && player.method_14236().method_12882(entry).method_740()) {
                    done++;
                }
            }

            ProgressData data = get(player);
            int target = done / config.advancementsPerPoint;
            int applied = data.counter("advpts");
            // advpts records the advancement points already paid, so each scan pays only the
            // difference. E.g. 12 done at 5 per point targets 2, and with 1 already applied grants
            // 1.
            if (target > applied) {
                int gained = award(player, "adv", target - applied);
                // Re-reads the data because award stored its own update, and the earlier copy
                // would overwrite it.
                if (gained > 0) set(player, get(player).withCounter("advpts", applied + gained));
            }
        }
    }

    /** Unchecked deduction; the stored balance is clamped at zero. */
    public static void spendPoints(class_3222 player, int amount) {
        ProgressData data = get(player);
        set(player, data.withPoints(data.points() - amount));
    }

    public static void buy(class_3222 player, String upgradeId) {
        Upgrade upgrade = Upgrade.byId(upgradeId);
        if (upgrade == null) return;

        ProgressData data = get(player);
        int level = data.upgradeLevel(upgrade);

        // Checks run in order: max level, then parent owned, then enough points. The first failure
        // messages the player and returns without changing any data.
        if (level >= upgrade.maxLevel()) {
            player.method_7353(class_2561.method_43471("message.arcane_spells.upgrade_max"), true);
            return;
        }
        if (upgrade.parent() != null && data.upgradeLevel(upgrade.parent()) < 1) {
            player.method_7353(class_2561.method_43469("message.arcane_spells.upgrade_parent",
                new Object[]{class_2561.method_43471(upgrade.parent().translationKey())}), true);
            return;
        }

        int cost = upgrade.costForNext(level);
        if (data.points() < cost) {
            player.method_7353(class_2561.method_43469("message.arcane_spells.upgrade_points", new Object[]{cost}), true);
            return;
        }

        set(player, data.withPoints(data.points() - cost).withUpgrade(upgrade, level + 1));
        RankManager.recalculate(player);
        BookManager.sync(player);
    }

    /**
     * Refund every spent point. Outside creative mode this costs respecCostLevels
     * experience levels (shown in the message when the player has too few).
     */
    public static boolean respec(class_3222 player) {
        ProgressData data = get(player);
        // The refund is recomputed from the cost formula for the current levels, not read from a
        // stored total.
        int spent = data.spentPoints();
        if (spent <= 0) {
            player.method_7353(class_2561.method_43471("message.arcane_spells.respec_nothing"), true);
            return false;
        }

        int levelCost = ProgressConfig.get().respecCostLevels;
        // When method_7337 is false, the player needs at least levelCost in field_7520, which
        // method_7316 then lowers. A cost of 0 always passes.
        if (!player.method_7337()) {
            if (player.field_7520 < levelCost) {
                player.method_7353(class_2561.method_43469("message.arcane_spells.respec_cost", new Object[]{levelCost}), true);
                return false;
            }
            player.method_7316(-levelCost);
        }

        set(player, data.withoutUpgrades().withPoints(data.points() + spent));
        RankManager.recalculate(player);
        player.method_7353(class_2561.method_43469("message.arcane_spells.respec_done", new Object[]{spent}), true);
        BookManager.sync(player);
        return true;
    }

    public static void sync(class_3222 player) {
        if (player.field_13987 == null) return;

        ProgressConfig config = ProgressConfig.get();
        ProgressData data = get(player);
        // The fifth field is always sent as 0. The stats go as PlayerStats.toList, in that
        // record's fixed order.
        ServerPlayNetworking.send(player, new ProgressSyncPayload(
            data.points(), data.earned(), data.level(config.pointsPerLevel),
            data.counter("src.total"), 0, data.upgrades(),
            PlayerStats.compute(player).toList(), RankManager.progress(player), config.respecCostLevels,
            AbilityLevels.syncList(data)));
    }
}
