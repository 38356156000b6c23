// Stand-in for brigadier's CommandDispatcher (com.mojang.brigadier.CommandDispatcher): only what arcane_spells uses, plus execute/suggest by input for the host.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Parses the input (no leading slash) against the tree and runs the command it ends on. */
    public int execute(String input, S source) throws CommandSyntaxException {
        // Brigadier follows redirects and forks when it executes; this stub handles neither, and
        // it parses and runs in a single call.
        Parse<S> parse = parseNodes(root, new StringReader(input), source, new Parse<>());
        if (parse.reader.canRead()) {
            if (parse.errors.size() == 1) {
                throw parse.errors.values().iterator().next();
            }
            throw error(parse.steps.isEmpty() ? "Unknown command" : "Incorrect argument for command", parse.reader);
        }
        if (parse.command == null) {
            throw error("Unknown command", parse.reader);
        }
        return parse.command.run(new CommandContext<>(source, input, parse.args));
    }

    /** Completions for the word at the end of the input, from the nodes the source may use. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        Parse<S> parse = parseNodes(root, new StringReader(input), source, new Parse<>());
        CommandNode<S> parent = root;
        int start = parse.steps.isEmpty() ? 0 : parse.steps.getLast().end + 1;
        for (Step<S> step : parse.steps) {
            if (step.start <= input.length() && input.length() <= step.end) {
                start = step.start;
                break;
            }
            parent = step.node;
        }
        start = Math.min(start, input.length());
        CommandContext<S> context = new CommandContext<>(source, input, parse.args);
        SuggestionsBuilder all = new SuggestionsBuilder(input, start);
        for (CommandNode<S> child : parent.getChildren()) {
            if (!child.canUse(source)) {
                continue;
            }
            try {
                for (Suggestion suggestion : child.listSuggestions(context, new SuggestionsBuilder(input, start)).join().getList()) {
                    // Only each suggestion's text is kept, all at one start, so tooltips are
                    // dropped; Brigadier merges the providers' suggestions and keeps their
                    // tooltips.
                    all.suggest(suggestion.getText());
                }
            } catch (CommandSyntaxException ignored) {
                // a provider that fails offers nothing
            }
        }
        return all.buildFuture();
    }

    private Parse<S> parseNodes(CommandNode<S> node, StringReader original, S source, Parse<S> soFar) {
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        List<Parse<S>> potentials = new ArrayList<>();
        int cursor = original.getCursor();
        for (CommandNode<S> child : node.getRelevantNodes(original)) {
            if (!child.canUse(source)) {
                continue;
            }
            Parse<S> context = soFar.copy();
            StringReader reader = new StringReader(original);
            try {
                Object value = child.parse(reader);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw error("Expected whitespace to end one argument, but found trailing data", reader);
                }
                if (child instanceof ArgumentCommandNode) {
                    context.args.put(child.getName(), value);
                }
            } catch (CommandSyntaxException e) {
                errors.put(child, e);
                continue;
            }
            context.steps.add(new Step<>(child, cursor, reader.getCursor()));
            context.command = child.getCommand();
            // For a node with a redirect, Brigadier needs only one more character to go on; this
            // stub ignores redirects and always needs two.
            if (reader.canRead(2)) {
                reader.skip();
                potentials.add(parseNodes(child, reader, source, context));
            } else {
                context.reader = reader;
                potentials.add(context);
            }
        }
        if (potentials.isEmpty()) {
            soFar.reader = original;
            soFar.errors = errors;
            return soFar;
        }
        potentials.sort(Comparator.comparing((Parse<S> p) -> p.reader.canRead()).thenComparing(p -> !p.errors.isEmpty()));
        return potentials.getFirst();
    }

    private static CommandSyntaxException error(String message, StringReader reader) {
        return new SimpleCommandExceptionType(new LiteralMessage(message)).createWithContext(reader);
    }

    private record Step<S>(CommandNode<S> node, int start, int end) {
    }

    /** One way of reading the input: the nodes passed, the argument values, where reading stopped and why. */
    private static final class Parse<S> {
        final List<Step<S>> steps = new ArrayList<>();
        final Map<String, Object> args = new LinkedHashMap<>();
        Command<S> command;
        StringReader reader;
        Map<CommandNode<S>, CommandSyntaxException> errors = Map.of();

        Parse<S> copy() {
            Parse<S> copy = new Parse<>();
            copy.steps.addAll(steps);
            copy.args.putAll(args);
            copy.command = command;
            return copy;
        }
    }
}
