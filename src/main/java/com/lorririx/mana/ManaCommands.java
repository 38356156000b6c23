/*
 * Registers the /mana command tree with Brigadier: get is open to any source, while set and add
 * require permission level 2. Each branch resolves the executing player, which throws a
 * CommandSyntaxException for sources that are not players. Each returns the resulting current mana
 * as the command result.
 */
package com.lorririx.mana;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * /mana — просмотр (всем) и изменение (операторам) ресурса маны через систему attachment.
 */
public final class ManaCommands {

    private ManaCommands() {
    }

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // set accepts only values from 0 up, while add also accepts negatives; both results are
        // then clamped by normalization inside ManaManager.
        dispatcher.register(class_2170.method_9247("mana")
                .then(class_2170.method_9247("get").executes(ctx -> get(ctx.getSource())))
                .then(class_2170.method_9247("set")
                        .requires(source -> source.method_9259(2))
                        .then(class_2170.method_9244("value", IntegerArgumentType.integer(0))
                                .executes(ctx -> set(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "value")))))
                .then(class_2170.method_9247("add")
                        .requires(source -> source.method_9259(2))
                        .then(class_2170.method_9244("value", IntegerArgumentType.integer())
                                .executes(ctx -> add(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "value")))))
        );
    }

    private static int get(class_2168 source) throws CommandSyntaxException {
        ManaData mana = ManaManager.get(source.method_9207());
        // Feedback goes to the source only, not broadcast to operators, and reports current mana,
        // max and the number of filled extra bars.
        source.method_9226(() -> class_2561.method_43469("commands.arcane_spells.mana.get",
                mana.current(), mana.max(), mana.extraBars()), false);
        return mana.current();
    }

    private static int set(class_2168 source, int value) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        ManaManager.setCurrent(player, value);
        return feedback(source, player);
    }

    private static int add(class_2168 source, int value) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        // addCurrent widens the sum to long, so a huge value cannot wrap, and the result ends up
        // clamped between zero and capacity.
        ManaManager.addCurrent(player, value);
        return feedback(source, player);
    }

    private static int feedback(class_2168 source, class_3222 player) {
        // Data is read again after the write, so the message shows the normalized value; for
        // example, set 5000 with max 100 reports 1000.
        ManaData mana = ManaManager.get(player);
        source.method_9226(() -> class_2561.method_43469("commands.arcane_spells.mana.updated",
                mana.current(), mana.max(), mana.extraBars()), false);
        return mana.current();
    }
}
