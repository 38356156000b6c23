package com.lorririx.client;

import com.lorririx.spells.Ability;

import java.util.Locale;

import net.minecraft.class_2561;

/** Spell-search matching. */
public final class AbilitySearch {
    private AbilitySearch() {
    }

    /** Matches the translated name or the id path; a blank query matches everything. */
    public static boolean matches(Ability ability, String query) {
        if (query == null || query.isBlank()) {
            return true;
        }
        // The query is trimmed and lower-cased. The id path is checked with underscores both as
        // spaces and as they are, so "fire ball" and "fire_ball" both match.
        String needle = query.trim().toLowerCase(Locale.ROOT);
        String name = class_2561.method_43471(ability.nameKey()).getString().toLowerCase(Locale.ROOT);
        return name.contains(needle)
                || ability.id().method_12832().replace('_', ' ').contains(needle)
                || ability.id().method_12832().contains(needle);
    }
}
