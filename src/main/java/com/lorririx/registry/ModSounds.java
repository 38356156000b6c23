/*
 * Registers twenty-seven sound events, each keyed by an id built from a dotted name such as
 * spell.spark, and holds them as constants. The registration happens in the static initialisers
 * when the class first loads. The empty register() lets ModRegistries.registerAll trigger that
 * load after ModEntities.register and before ModSpells.register. The constants are assigned in the
 * order listed, and each one is set only by its own register call.
 */
package com.lorririx.registry;

import com.lorririx.LorriRix;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

/**
 * Custom sound events.
 */
public final class ModSounds {

    public static final class_3414 SPARK = register("spell.spark");
    public static final class_3414 HEALING = register("spell.healing");
    public static final class_3414 SHIELD = register("spell.shield");
    public static final class_3414 FIREBALL = register("spell.fireball");
    public static final class_3414 ICE_WAVE = register("spell.ice_wave");
    public static final class_3414 LIGHTNING = register("spell.lightning");
    public static final class_3414 TELEPORT = register("spell.teleport");
    public static final class_3414 FLIGHT = register("spell.flight");
    public static final class_3414 METEOR = register("spell.meteor");
    public static final class_3414 METEOR_IMPACT = register("spell.meteor_impact");
    public static final class_3414 ABSOLUTE_SHIELD = register("spell.absolute_shield");
    public static final class_3414 STEAM_CLOUD = register("spell.steam_cloud");
    public static final class_3414 STORM_BOLT = register("spell.storm_bolt");
    /**
     * RANK_UP is the one name outside the spell. prefix. The prefix is simply part of the string
     * passed to LorriRix.id.
     */
    public static final class_3414 RANK_UP = register("rank.up");
    public static final class_3414 STAR_SPARK = register("spell.star_spark");
    public static final class_3414 COMET_STRIKE = register("spell.comet_strike");
    public static final class_3414 MOON_SHIELD = register("spell.moon_shield");
    public static final class_3414 SUN_RAY = register("spell.sun_ray");
    public static final class_3414 FALLING_STAR = register("spell.falling_star");
    public static final class_3414 GRAVITY_TRAP = register("spell.gravity_trap");
    public static final class_3414 ASTRAL_DASH = register("spell.astral_dash");
    public static final class_3414 COSMIC_PRISON = register("spell.cosmic_prison");
    public static final class_3414 STAR_RAIN = register("spell.star_rain");
    public static final class_3414 AURORA = register("spell.aurora");
    public static final class_3414 BLACK_HOLE = register("spell.black_hole");
    public static final class_3414 SUPERNOVA = register("spell.supernova");
    public static final class_3414 COMBINED = register("spell.combined");

    private ModSounds() {}

    /**
     * One id serves twice, as the registry key and as the argument to class_3414.method_47908, so
     * the two cannot drift apart. SPARK, for example, uses LorriRix.id("spell.spark") for both.
     */
    private static class_3414 register(String name) {
        class_2960 id = LorriRix.id(name);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }

    /**
     * The body is empty because calling it is what loads the class. Loading runs every register
     * call above, and the constants hold no value until then.
     */
    public static void register() {}
}
