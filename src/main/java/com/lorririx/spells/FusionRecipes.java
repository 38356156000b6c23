package com.lorririx.spells;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_2960;

/**
 * Registry of fusion recipes: which two abilities combine into a third.
 */
public final class FusionRecipes {

    /** Two input abilities (order does not matter) and the result ability. */
    public record Recipe(class_2960 first, class_2960 second, class_2960 result) {
        public boolean matches(class_2960 a, class_2960 b) {
            // The check is symmetric, so the order in which abilities are given does not matter.
            return (first.equals(a) && second.equals(b)) || (first.equals(b) && second.equals(a));
        }
    }

    private static final List<Recipe> ALL = new ArrayList<>();

    private FusionRecipes() {}

    /** Registers a combination. */
    public static void add(Ability first, Ability second, Ability result) {
        ALL.add(new Recipe(first.id(), second.id(), result.id()));
    }

    /** Finds the recipe for two abilities in either order, if there is one. */
    public static Optional<Recipe> find(class_2960 a, class_2960 b) {
        if (a == null || b == null) {
            return Optional.empty();
        }
        // This returns the first registered match, so a later recipe for the same pair is never
        // found.
        return ALL.stream().filter(r -> r.matches(a, b)).findFirst();
    }

    public static List<Recipe> all() {
        // The returned list is a snapshot and does not see later additions.
        return List.copyOf(ALL);
    }
}
