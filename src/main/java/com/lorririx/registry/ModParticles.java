/*
 * Registers fourteen particle types when the class loads and keeps them in declaration order for
 * all(). The empty register() lets ModRegistries.registerAll force that load at a fixed point.
 */
package com.lorririx.registry;

import com.lorririx.LorriRix;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.minecraft.class_2378;
import net.minecraft.class_2400;
import net.minecraft.class_7923;

/**
 * Custom particle types used by the magic effects.
 */
public final class ModParticles {

    /**
     * Must stay above the constants, because static initialisers run top to bottom and ALL would
     * otherwise still be null on the first add.
     */
    private static final List<class_2400> ALL = new ArrayList<>();

    public static final class_2400 EMBER = register("ember");
    public static final class_2400 SPARK = register("spark");
    public static final class_2400 FROST = register("frost");
    public static final class_2400 STAR = register("star");
    public static final class_2400 GLOW = register("glow");
    public static final class_2400 RUNE = register("rune");
    public static final class_2400 VOID = register("void");
    public static final class_2400 BOLT = register("bolt");
    public static final class_2400 HEAL = register("heal");
    public static final class_2400 WAVE = register("wave");
    public static final class_2400 SHARD = register("shard");
    public static final class_2400 AURORA = register("aurora");
    public static final class_2400 SUNBURST = register("sunburst");
    public static final class_2400 MIST = register("mist");

    private ModParticles() {}

    /**
     * Keys the type by LorriRix.id(name), so EMBER is stored under LorriRix.id("ember").
     */
    private static class_2400 register(String name) {
        class_2400 type = class_2378.method_10230(class_7923.field_41180, LorriRix.id(name),
                FabricParticleTypes.simple(true));
        ALL.add(type);
        return type;
    }

    public static List<class_2400> all() {
        // An unmodifiable copy, so callers cannot alter ALL.
        return List.copyOf(ALL);
    }

    public static void register() {}
}
