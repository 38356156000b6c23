// Stand-in for Minecraft's CommandSource (net.minecraft.command.CommandSource): only what arcane_spells uses.
package net.minecraft;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

public interface class_2172 {
    static CompletableFuture<Suggestions> method_9264(Stream<String> candidates, SuggestionsBuilder builder) {
        String remaining = builder.getRemaining().toLowerCase(Locale.ROOT);
        candidates.filter(candidate -> shouldSuggest(remaining, candidate.toLowerCase(Locale.ROOT))).forEach(builder::suggest);
        return builder.buildFuture();
    }

    /** A candidate matches when it, or a part of it after '_' or '.', starts with what was typed. */
    private static boolean shouldSuggest(String remaining, String candidate) {
        for (int i = 0; !candidate.startsWith(remaining, i); i++) {
            int dot = candidate.indexOf('.', i);
            int underscore = candidate.indexOf('_', i);
            if (Math.max(dot, underscore) < 0) {
                return false;
            }
            i = dot >= 0 && underscore >= 0 ? Math.min(dot, underscore) : Math.max(dot, underscore);
        }
        return true;
    }
}
