/*
 * Registers the /spells command tree and handles its three subcommands. list prints every
 * registered ability for the calling player, marked as learned or not. learn and forget need
 * permission level 2 and take one word as the id, with suggestions drawn from registry paths. Both
 * pass the id through resolve to get an Ability, read the player's book data, store a modified
 * copy through BookManager, sync it to the client and reply in chat. The int each handler returns
 * is the command result: 0 when nothing changed, 1 on change, or the number of lines that list
 * printed.
 */
package com.lorririx.spells;

import com.lorririx.LorriRix;
import com.lorririx.book.BookManager;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

/**
 * Команды /spells:
 * <ul>
 *   <li>/spells list: все заклинания (изученные помечены).</li>
 *   <li>/spells learn|forget &lt;id&gt;: изучить/забыть заклинание (требует прав уровня 2).</li>
 * </ul>
 */
public final class SpellCommands {
    /**
     * One shared error covers both an id that cannot be parsed and an id that is absent from the
     * registry, so the user sees the same message for both.
     */
    private static final SimpleCommandExceptionType UNKNOWN_ABILITY = new SimpleCommandExceptionType(
            class_2561.method_43471("commands.arcane_spells.unknown_ability"));

    private SpellCommands() {}
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // Only learn and forget carry the permission requirement. list has no requires clause and
        // is open to any source that resolves to a player.
        dispatcher.register(class_2170.<class_2168>method_9247("spells")
                .then(class_2170.<class_2168>method_9247("list").executes(ctx -> list(ctx.getSource())))
                .then(class_2170.<class_2168>method_9247("learn")
                        .requires(s -> s.method_9259(2))
                        .then(class_2170.method_9244("id", StringArgumentType.word())
                                .suggests((ctx, b) -> suggestIds(b))
                                .executes(ctx -> learn(ctx.getSource(), StringArgumentType.getString(ctx, "id")))))
                .then(class_2170.<class_2168>method_9247("forget")
                        .requires(s -> s.method_9259(2))
                        .then(class_2170.method_9244("id", StringArgumentType.word())
                                .suggests((ctx, b) -> suggestIds(b))
                                .executes(ctx -> forget(ctx.getSource(), StringArgumentType.getString(ctx, "id"))))));
    }

    /**
     * Подсказки ID заклинаний из всего реестра.
     */
    private static CompletableFuture<Suggestions> suggestIds(SuggestionsBuilder b) {
        // Suggestions offer only the path part of each id, in registry sorted order. A suggestion
        // without a colon is then resolved under the mod namespace by resolve.
        return class_2172.method_9264(AbilityRegistry.sorted().stream().map(ability -> ability.id().method_12832()), b);
    }

    /**
     * Находит заклинание по ID; без пространства имён используется пространство мода.
     */
    private static Ability resolve(String id) throws CommandSyntaxException {
        // Input containing a colon is parsed as a full identifier, such as "othermod:x". Bare
        // input such as "fireball" is put into the mod namespace through LorriRix.id.
        class_2960 key = id.contains(":") ? class_2960.method_12829(id) : LorriRix.id(id);

        // Parsing can yield null for a malformed full identifier. That case gets the same
        // unknown-ability error as a registry miss.
        if (key == null) {
            throw UNKNOWN_ABILITY.create();
        }

        return AbilityRegistry.get(key).orElseThrow(UNKNOWN_ABILITY::create);
    }

    /**
     * /spells list — выводит в чат все заклинания со стоимостью, кулдауном и рангом.
     */
    private static int list(class_2168 source) throws CommandSyntaxException {
        // A player is needed because each line shows whether that player has learned the ability.
        class_3222 player = source.method_9207();
        AbilityData data = BookManager.get(player);
        source.method_9226(() -> class_2561.method_43471("commands.arcane_spells.spells.header")
                .method_27692(class_124.field_1065), false);

        int count = 0;

        // Each line is "[+] " or "[ ] " followed by the name, the path in parentheses, and the
        // stats: mana cost, cooldown in seconds and minimum rank. A cooldown of 100 ticks is shown
        // as "5.0".
        for (Ability ability : AbilityRegistry.sorted()) {
            boolean learned = data.knows(ability.id());
            class_5250 line = class_2561.method_43470(learned ? "[+] " : "[ ] ")
                    .method_27692(learned ? class_124.field_1060 : class_124.field_1063)
                    .method_10852(class_2561.method_43471(ability.nameKey())
                            .method_27692(learned ? class_124.field_1068 : class_124.field_1080))
                    .method_10852(class_2561.method_43470(" (" + ability.id().method_12832() + ")")
                            .method_27692(class_124.field_1063))
                    .method_10852(class_2561.method_43469("commands.arcane_spells.spells.stats",
                            ability.manaCost(), String.format("%.1f", ability.cooldownTicks() / 20.0),
                            class_2561.method_43471(ability.minRank().translationKey())).method_27692(class_124.field_1080));
            source.method_9226(() -> line, false);
            count++;
        }

        // The result equals the number of registered abilities that were printed. The header line
        // is not counted.
        return count;
    }

    /**
     * Изучить заклинание.
     */
    private static int learn(class_2168 source, String id) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        Ability ability = resolve(id);
        AbilityData data = BookManager.get(player);

        // Learning an ability the player already knows changes nothing and returns 0.
        if (data.knows(ability.id())) {
            source.method_9226(() -> class_2561.method_43469("commands.arcane_spells.already_learned",
                    class_2561.method_43471(ability.nameKey())), false);

            return 0;
        }

        // The book data is replaced with a copy that includes the ability, and only then synced,
        // so the client gets the updated state.
        BookManager.set(player, data.withLearned(ability.id()));
        BookManager.sync(player);
        source.method_9226(() -> class_2561.method_43469("commands.arcane_spells.learned",
                class_2561.method_43471(ability.nameKey())), false);

        return 1;
    }

    /**
     * Забыть заклинание.
     */
    private static int forget(class_2168 source, String id) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        Ability ability = resolve(id);
        AbilityData data = BookManager.get(player);

        // Forgetting an ability the player never learned returns 0 and leaves the data untouched.
        if (!data.knows(ability.id())) {
            source.method_9226(() -> class_2561.method_43469("commands.arcane_spells.not_learned",
                    class_2561.method_43471(ability.nameKey())), false);

            return 0;
        }

        // Same store-then-sync order as learn, here with the ability removed from the copy.
        BookManager.set(player, data.withoutAbility(ability.id()));
        BookManager.sync(player);
        source.method_9226(() -> class_2561.method_43469("commands.arcane_spells.forgot",
                class_2561.method_43471(ability.nameKey())), false);

        return 1;
    }
}
