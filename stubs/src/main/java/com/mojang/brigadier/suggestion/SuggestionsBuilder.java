// Stand-in for brigadier's SuggestionsBuilder (com.mojang.brigadier.suggestion.SuggestionsBuilder): only what arcane_spells uses.
package com.mojang.brigadier.suggestion;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final int start;
    private final String remaining;
    private final Map<String, Suggestion> result = new LinkedHashMap<>();

    public SuggestionsBuilder(String input, int start) {
        this.start = start;
        this.remaining = input.substring(start);
    }

    public String getRemaining() {
        return remaining;
    }

    /** Adds a suggestion; one equal to what is already typed is left out, as in brigadier. */
    public SuggestionsBuilder suggest(String text) {
        if (!text.equals(remaining)) {
            result.putIfAbsent(text, new Suggestion(start, text));
        }
        return this;
    }

    public Suggestions build() {
        return new Suggestions(result.values().stream()
                .sorted(Comparator.comparing(s -> s.getText().toLowerCase(Locale.ROOT))).toList());
    }

    public CompletableFuture<Suggestions> buildFuture() {
        return CompletableFuture.completedFuture(build());
    }
}
