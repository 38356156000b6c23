/*
 * Creates and registers the ability registry through Fabric. It then offers lookups by id or by
 * string, and a sorted listing of every registered ability.
 */
package com.lorririx.spells;

import com.lorririx.LorriRix;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.fabricmc.fabric.api.event.registry.FabricRegistryBuilder;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;

public final class AbilityRegistry {
    public static final class_5321<class_2378<Ability>> KEY = class_5321.method_29180(LorriRix.id("ability"));
    public static final class_2378<Ability> REGISTRY = FabricRegistryBuilder.createSimple(KEY).buildAndRegister();

    private AbilityRegistry() {
    }

    public static Optional<Ability> get(class_2960 id) {
        return REGISTRY.method_17966(id);
    }

    public static Optional<Ability> get(String id) {
        // A null or unparsable string gives an empty Optional instead of failing.
        class_2960 parsed = id == null ? null : class_2960.method_12829(id);
        return parsed == null ? Optional.empty() : get(parsed);
    }

    /** Power ascending, then id. */
    public static List<Ability> sorted() {
        // Builds a new list on each call, so the caller can sort or change it without affecting
        // the registry.
        List<Ability> list = new ArrayList<>();
        REGISTRY.forEach(list::add);
        list.sort(Comparator.comparingInt(Ability::power).thenComparing(a -> a.id().toString()));
        return list;
    }
}
