/*
 * Builds the /arcane Brigadier tree and routes each literal to a static handler for the invoking
 * player, because method_9207 throws CommandSyntaxException when the source is not a player. Level
 * and points "get", "visuals test" and "respec" are open to everyone. The "add" branches,
 * "cooldowns reset", "learnall" and "reset" need permission level 2. Each handler's int return
 * becomes the command result: a level, a point count, or 1 or 0 for success or nothing done.
 */
package com.lorririx.book;

import com.lorririx.network.SpellVisualPayload;
import com.lorririx.progress.ProgressConfig;
import com.lorririx.progress.ProgressData;
import com.lorririx.progress.ProgressManager;
import com.lorririx.ranks.RankManager;
import com.lorririx.spells.Ability;
import com.lorririx.spells.AbilityData;
import com.lorririx.spells.AbilityRegistry;
import com.lorririx.spells.SpellCooldowns;
import com.lorririx.spells.SpellFx;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/** {@code /arcane} admin and debug commands. */
public final class ArcaneCommands {
    private ArcaneCommands() {
    }

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // Only the "add" subnodes carry requires(2), so "get" stays usable without permission.
        // Brigadier rejects values outside -100..100 for level and -1000..1000 for points before
        // any handler runs.
        dispatcher.register(class_2170.method_9247("arcane")
            .then(class_2170.method_9247("level")
                .then(class_2170.method_9247("get").executes(ctx -> levelGet(ctx.getSource())))
                .then(class_2170.method_9247("add")
                    .requires(s -> s.method_9259(2))
                    .then(class_2170.method_9244("value",
                            IntegerArgumentType.integer(-100, 100))
                        .executes(ctx -> levelAdd(ctx.getSource(),
                            IntegerArgumentType.getInteger(ctx, "value"))))))
            .then(class_2170.method_9247("points")
                .then(class_2170.method_9247("get").executes(ctx -> pointsGet(ctx.getSource())))
                .then(class_2170.method_9247("add")
                    .requires(s -> s.method_9259(2))
                    .then(class_2170.method_9244("value",
                            IntegerArgumentType.integer(-1000, 1000))
                        .executes(ctx -> pointsAdd(ctx.getSource(),
                            IntegerArgumentType.getInteger(ctx, "value"))))))
            .then(class_2170.method_9247("visuals")
                .then(class_2170.method_9247("test")
                    .then(class_2170.method_9244("spell_id", StringArgumentType.word())
                        .suggests((ctx, builder) -> class_2172.method_9264(
                            AbilityRegistry.sorted().stream()
                                .map(a -> a.id().method_12832()), builder))
                        .executes(ctx -> visualTest(ctx.getSource(),
                            StringArgumentType.getString(ctx, "spell_id"))))))
            .then(class_2170.method_9247("respec")
                .executes(ctx -> respec(ctx.getSource())))
            .then(class_2170.method_9247("cooldowns")
                .requires(s -> s.method_9259(2))
                .then(class_2170.method_9247("reset")
                    .executes(ctx -> resetCooldowns(ctx.getSource()))))
            .then(class_2170.method_9247("learnall")
                .requires(s -> s.method_9259(2))
                .executes(ctx -> learnAll(ctx.getSource())))
            .then(class_2170.method_9247("reset")
                .requires(s -> s.method_9259(2))
                .executes(ctx -> reset(ctx.getSource()))));
    }

    /**
     * Level is computed from the progress data using the configured points-per-level, and is
     * returned so the command result carries it.
     */
    private static int levelGet(class_2168 source) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        ProgressData data = ProgressManager.get(player);
        int level = data.level(ProgressConfig.get().pointsPerLevel);
        source.method_9226(() -> class_2561.method_43469("commands.arcane_spells.level.get",
            level, data.earned()), false);
        return level;
    }

    /**
     * After the delta is applied, levelGet reports and returns the new level.
     */
    private static int levelAdd(class_2168 source, int delta) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        ProgressManager.adminAddLevel(player, delta);
        return levelGet(source);
    }

    /**
     * Shows available points, spent points and the "src.total" counter, and returns available
     * points.
     */
    private static int pointsGet(class_2168 source) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        ProgressData data = ProgressManager.get(player);
        source.method_9226(() -> class_2561.method_43469("commands.arcane_spells.points.get",
            data.points(), data.spentPoints(), data.counter("src.total")), false);
        return data.points();
    }

    /**
     * After the delta is applied, pointsGet reports and returns the updated totals.
     */
    private static int pointsAdd(class_2168 source, int delta) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        ProgressManager.adminAddPoints(player, delta);
        return pointsGet(source);
    }

    /** Plays one ability's cast visual for the invoking player only. */
    private static int visualTest(class_2168 source, String spellArg) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        // Keeps only the text after the first colon: "ns:fireball" becomes "fireball", and input
        // without a colon is used as is. Because only the path is compared, any namespace prefix
        // matches.
        String path = spellArg.contains(":") ? spellArg.substring(spellArg.indexOf(':') + 1)
            : spellArg;
        boolean known = AbilityRegistry.sorted().stream()
            .anyMatch(a -> a.id().method_12832().equals(path));
        // An unknown path reports an error and returns 0 without sending anything.
        if (!known) {
            source.method_9213(class_2561.method_43471("commands.arcane_spells.unknown_ability"));
            return 0;
        }
        class_243 aim = SpellFx.targetPoint(player, 12.0, 9.0);
        // Rank 11, from the player's position towards the aim point.
        ServerPlayNetworking.send(player, new SpellVisualPayload(path, 11,
            player.method_19538(), aim, 0.0f, 0, player.method_5628()));
        // The feedback names the ability through the "ability.arcane_spells." + path translation
        // key.
        source.method_9226(() -> class_2561.method_43469(
            "commands.arcane_spells.visuals.test",
            class_2561.method_43471("ability.arcane_spells." + path)), false);
        return 1;
    }

    private static int resetCooldowns(class_2168 source) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        SpellCooldowns.clear(player);
        source.method_9226(() -> class_2561.method_43471(
            "commands.arcane_spells.cooldowns.reset"), false);
        return 1;
    }

    private static int respec(class_2168 source) throws CommandSyntaxException {
        // Maps the respec outcome to 1 or 0. ProgressManager.respec handles any feedback.
        return ProgressManager.respec(source.method_9207()) ? 1 : 0;
    }

    private static int learnAll(class_2168 source) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        // withLearned returns new data, so the loop folds every registered ability into one value,
        // which is stored once and synced once.
        AbilityData data = BookManager.get(player);
        for (Ability ability : AbilityRegistry.sorted()) {
            data = data.withLearned(ability.id());
        }
        BookManager.set(player, data);
        // Sync comes after set so the client receives the updated book.
        BookManager.sync(player);
        source.method_9226(() -> class_2561.method_43471(
            "commands.arcane_spells.learned_all"), false);
        return 1;
    }

    private static int reset(class_2168 source) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        // Rank, progress and book data are all returned to defaults, and the book state is then
        // synced to the client.
        RankManager.reset(player);
        ProgressManager.set(player, ProgressData.DEFAULT);
        BookManager.set(player, AbilityData.DEFAULT);
        BookManager.sync(player);
        source.method_9226(() -> class_2561.method_43471(
            "commands.arcane_spells.reset"), false);
        return 1;
    }
}
