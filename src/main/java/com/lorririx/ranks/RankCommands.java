/*
 * Registers the /rank command tree and turns rank, mana and promotion-progress data from
 * RankManager and RankConfig into chat lines for the player who runs it. The get and progress
 * subcommands only read state. The basemana subcommand writes the stored base mana through
 * RankManager, which also recalculates and syncs. Each handler returns an int as the command
 * result: the current rank's ordinal for get and progress, and the new value for basemana.
 */
package com.lorririx.ranks;

import com.lorririx.armor.MantleStats;
import com.lorririx.mana.ManaData;
import com.lorririx.mana.ManaManager;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Commands for the player rank: standing and progress for everyone,
 * permission level 2 for setting the base mana.
 */
public final class RankCommands {

    private RankCommands() {}

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // The basemana argument range of 1 to 100000 matches the clamp in RankData's constructor,
        // so a value accepted here is stored unchanged.
        dispatcher.register(class_2170.method_9247("rank")
                .then(class_2170.method_9247("get").executes(ctx -> get(ctx.getSource())))
                .then(class_2170.method_9247("progress").executes(ctx -> progress(ctx.getSource())))
                .then(class_2170.method_9247("basemana")
                        .requires(src -> src.method_9259(2))
                        .then(class_2170.method_9244("value", IntegerArgumentType.integer(1, 100_000))
                                .executes(ctx -> baseMana(ctx.getSource(),
                                        IntegerArgumentType.getInteger(ctx, "value"))))));
    }

    /**
     * Replies with three lines (rank, mana breakdown, spell power) and returns the rank ordinal,
     * so NOVICE yields 0.
     */
    private static int get(class_2168 source) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        MageRank rank = RankManager.getRank(player);
        RankManager.getData(player); // ensures the attachment exists
        RankConfig.Entry entry = RankConfig.get().entry(rank);
        ManaData mana = ManaManager.get(player);
        int mantleBonus = MantleStats.manaBonus(player);

        // The position is shown one-based against the enum size, so MASTER prints as 4 of 7.
        source.method_9226(() -> class_2561.method_43469("commands.arcane_spells.rank.get",
                class_2561.method_43471(rank.translationKey()).method_27692(class_124.field_1076),
                rank.ordinal() + 1, MageRank.values().length).method_27692(class_124.field_1065), false);
        // The breakdown shows the raw MantleStats bonus, while maxManaFor scales that bonus by
        // mantle efficiency. The base figure includes max_mana upgrades, so a base of 100 with 3
        // upgrade levels shows 130.
        source.method_9226(() -> class_2561.method_43469("commands.arcane_spells.rank.get.mana",
                mana.max(), RankManager.rawBaseMana(player), entry.bonusMaxMana, mantleBonus)
                .method_27692(class_124.field_1075), false);
        source.method_9226(() -> class_2561.method_43469("commands.arcane_spells.rank.get.power",
                entry.powerPercent).method_27692(class_124.field_1075), false);
        return rank.ordinal();
    }

    private static int progress(class_2168 source) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        MageRank rank = RankManager.getRank(player);
        RankProgress p = RankManager.progress(player);

        // At the top rank, only the max message is sent, with no requirement lines.
        if (p.isMax()) {
            source.method_9226(() -> class_2561.method_43469("commands.arcane_spells.rank.progress.max",
                    class_2561.method_43471(rank.translationKey())).method_27692(class_124.field_1065), false);
            return rank.ordinal();
        }

        // byOrdinal clamps the index, so a nextRank outside the enum range still resolves to a
        // rank.
        MageRank next = MageRank.byOrdinal(p.nextRank());
        source.method_9226(() -> class_2561.method_43469("commands.arcane_spells.rank.progress.header",
                class_2561.method_43471(rank.translationKey()),
                class_2561.method_43471(next.translationKey())).method_27692(class_124.field_1065), false);

        // Each row applies the same have >= need test that RankProgress.canPromote uses for that
        // condition.
        requirement(source, "spells", p.haveSpells(), p.reqSpells());
        requirement(source, "base_mana", p.haveBase(), p.reqBase());
        requirement(source, "mantle_quality", p.haveQuality(), p.reqQuality());
        requirement(source, "mantle_level", p.haveLevel(), p.reqLevel());
        requirement(source, "points", p.havePoints(), p.pointCost());

        // The closing verdict comes from canPromote, which requires all five rows to be met.
        source.method_9226(() -> class_2561.method_43471(p.canPromote()
                ? "commands.arcane_spells.rank.progress.ready"
                : "commands.arcane_spells.rank.progress.not_ready")
                .method_27692(p.canPromote() ? class_124.field_1060 : class_124.field_1080), false);
        return rank.ordinal();
    }

    /** One line of the requirements protocol — met green, missing red. */
    private static void requirement(class_2168 source, String key, int have, int need) {
        // Met exactly at equality, so 6 spells against a requirement of 6 counts as met.
        boolean met = have >= need;
        source.method_9226(() -> class_2561.method_43469(
                "commands.arcane_spells.rank.req." + key, have, need)
                .method_27692(met ? class_124.field_1060 : class_124.field_1061), false);
    }

    /**
     * Applies to the executing player only, since the source player is the target. setBaseMaxMana
     * also recalculates max mana and syncs the book.
     */
    private static int baseMana(class_2168 source, int value) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        RankManager.setBaseMaxMana(player, value);
        source.method_9226(() -> class_2561.method_43469(
                "commands.arcane_spells.rank.basemana", value), false);
        return value;
    }
}
