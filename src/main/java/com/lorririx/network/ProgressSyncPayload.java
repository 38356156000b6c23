/*
 * Carries a player's progression snapshot: point counters, level, upgrades, indexed stats, rank
 * progress, respec cost and ability experience. A hand-written codec writes the scalars first,
 * then each list as a size followed by its items, with RankProgress writing and reading its own
 * part in the middle. decode mirrors that exact order. EMPTY supplies a default snapshot, and
 * playerStats turns the flat stats list back into a PlayerStats.
 */
package com.lorririx.network;

import com.lorririx.LorriRix;
import com.lorririx.progress.PlayerStats;
import com.lorririx.ranks.RankProgress;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record ProgressSyncPayload(int points, int earned, int level, int gameplayEarned, int gameplayCap,
                                  List<String> upgrades, List<Integer> stats, RankProgress rank,
                                  int respecCost, List<String> abilityXp) implements class_8710 {
    public static final class_8710.class_9154<ProgressSyncPayload> ID = new class_8710.class_9154<>(LorriRix.id("progress_sync"));
    /**
     * Level starts at 1 while every counter is 0. The stats list comes from PlayerStats rebuilding
     * an empty list and converting it back, not from a literal empty list.
     */
    public static final ProgressSyncPayload EMPTY = new ProgressSyncPayload(
            0, 0, 1, 0, 0, List.of(), PlayerStats.fromList(List.of()).toList(),
            RankProgress.NONE, 0, List.of());

    /** The player stats rebuilt from the indexed {@code stats} list. */
    public PlayerStats playerStats() {
        return PlayerStats.fromList(stats);
    }

    public static final class_9139<class_2540, ProgressSyncPayload> CODEC = new class_9139<>() {
        @Override
        public ProgressSyncPayload decode(class_2540 buf) {
            int points = buf.method_10816();
            int earned = buf.method_10816();
            int level = buf.method_10816();
            int gameplayEarned = buf.method_10816();
            int gameplayCap = buf.method_10816();
            int upgradeCount = buf.method_10816();
            List<String> upgrades = new ArrayList<>();
            for (int index = 0; index < upgradeCount; index++) {
                upgrades.add(buf.method_19772());
            }
            // Stats are read as fixed-width ints to match the fixed-width writes in encode. A
            // count of zero gives an empty list, which playerStats then passes to
            // PlayerStats.fromList.
            int statCount = buf.method_10816();
            List<Integer> stats = new ArrayList<>();
            for (int index = 0; index < statCount; index++) {
                stats.add(buf.readInt());
            }
            // RankProgress reads its own bytes here, so it must consume exactly what
            // RankProgress.write produced. Otherwise respecCost and abilityXp are read from the
            // wrong offset.
            RankProgress rank = RankProgress.read(buf);
            int respecCost = buf.method_10816();
            int xpCount = buf.method_10816();
            List<String> abilityXp = new ArrayList<>();
            for (int index = 0; index < xpCount; index++) {
                abilityXp.add(buf.method_19772());
            }
            return new ProgressSyncPayload(points, earned, level, gameplayEarned, gameplayCap,
                    upgrades, stats, rank, respecCost, abilityXp);
        }

        @Override
        public void encode(class_2540 buf, ProgressSyncPayload payload) {
            buf.method_10804(payload.points);
            buf.method_10804(payload.earned);
            buf.method_10804(payload.level);
            buf.method_10804(payload.gameplayEarned);
            buf.method_10804(payload.gameplayCap);
            buf.method_10804(payload.upgrades.size());
            payload.upgrades.forEach(buf::method_10814);
            buf.method_10804(payload.stats.size());
            payload.stats.forEach(buf::method_53002);
            payload.rank.write(buf);
            buf.method_10804(payload.respecCost);
            buf.method_10804(payload.abilityXp.size());
            payload.abilityXp.forEach(buf::method_10814);
        }
    };

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
