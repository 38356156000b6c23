// Stand-in for brigadier's CommandNode (com.mojang.brigadier.tree.CommandNode): only what arcane_spells uses.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final Predicate<S> requirement;
    private Command<S> command;

    protected CommandNode(Command<S> command, Predicate<S> requirement) {
        this.command = command;
        this.requirement = requirement;
    }

    public abstract String getName();

    /** Reads this node's token at the reader's cursor; returns the parsed argument value (a literal returns its name). */
    public abstract Object parse(StringReader reader) throws CommandSyntaxException;

    public abstract CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder)
            throws CommandSyntaxException;

    public Command<S> getCommand() {
        return command;
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    public Collection<CommandNode<S>> getChildren() {
        return children.values();
    }

    /** Adds a child; a child with the same name is merged into the existing one, as in brigadier. */
    public void addChild(CommandNode<S> node) {
        CommandNode<S> existing = children.get(node.getName());
        if (existing == null) {
            children.put(node.getName(), node);
            return;
        }
        if (node.command != null) {
            existing.command = node.command;
        }
        node.getChildren().forEach(existing::addChild);
    }

    /** The children to try for the next word: the literal it names if there is one, else the argument children. */
    public Collection<CommandNode<S>> getRelevantNodes(StringReader input) {
        String rest = input.getString().substring(input.getCursor());
        String word = rest.contains(" ") ? rest.substring(0, rest.indexOf(' ')) : rest;
        CommandNode<S> literal = children.get(word);
        if (literal instanceof LiteralCommandNode) {
            return List.of(literal);
        }
        return children.values().stream().filter(child -> child instanceof ArgumentCommandNode).toList();
    }
}
