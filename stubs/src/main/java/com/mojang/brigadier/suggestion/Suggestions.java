// Stand-in for brigadier's Suggestions (com.mojang.brigadier.suggestion.Suggestions): only what arcane_spells uses.
package com.mojang.brigadier.suggestion;

import java.util.List;

public class Suggestions {
    private final List<Suggestion> suggestions;

    /**
     * No text range is kept, unlike brigadier's Suggestions, which also records the range of input
     * the suggestions replace.
     */
    public Suggestions(List<Suggestion> suggestions) {
        this.suggestions = List.copyOf(suggestions);
    }

    public List<Suggestion> getList() {
        return suggestions;
    }

    @Override
    public String toString() {
        return suggestions.toString();
    }
}
