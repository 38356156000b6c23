/*
 * Registers a fixed table of spell tunings when the class loads and answers lookups by spell id.
 * The static block builds each Spec through chained setters and hands it to add, which stores it
 * in a LinkedHashMap and rejects a repeated id, so all() yields specs in declaration order. BASE
 * names fifteen ids, and any other registered id counts as a combination. damageEntry combines a
 * spec's archetype, its numbers and that combination flag into a SpellDamage.Entry.
 */
package com.lorririx.spells;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1294;

/**
 * Central declaration point for every spell's tuning, keyed by spell id.
 */
public final class ArchetypeSpecs {
    /**
     * Written only by add, which only the static block calls; the LinkedHashMap keeps registration
     * order for all().
     */
    private static final Map<String, Spec> SPECS = new LinkedHashMap<>();
    /**
     * isCombination treats every registered id outside this set as a combination, so a new base
     * spell must appear both here and in the static block or it will be reported as a combination.
     */
    private static final Set<String> BASE = Set.of(
            "wyrm_claw", "dragon_breath", "ember_burst", "draconic_scales", "dragon_roar",
            "gale_slash", "wind_step", "feather_fall", "skyward_leap", "tempest_wing",
            "chain_light", "binding_halo", "radiant_veil", "nebula_veil", "galaxy_whirl");

    static {
        // Each id below must be unique, otherwise add throws while the class is initialising and
        // the class cannot be used.
        add(new Spec("wyrm_claw", Archetype.CLEAVE).damage(6.0f).range(4).push(0.7));
        add(new Spec("dragon_breath", Archetype.CONE).damage(2.2f).range(7).ticks(24).interval(4).fire(4));
        add(new Spec("ember_burst", Archetype.NOVA).damage(8.0f).radius(5).push(1.0).fire(5));
        add(new Spec("draconic_scales", Archetype.SELF).ticks(200).radius(1.4)
                .self(class_1294.field_5907, 200, 0).self(class_1294.field_5898, 200, 0));
        add(new Spec("dragon_roar", Archetype.NOVA).damage(6.0f).radius(8).push(1.6)
                .hit(class_1294.field_5911, 100, 0).hit(class_1294.field_5909, 60, 1));

        add(new Spec("gale_slash", Archetype.BEAM).damage(5.0f).range(14).radius(1.0).push(0.4));
        add(new Spec("wind_step", Archetype.DASH).damage(3.0f).range(8).self(class_1294.field_5904, 60, 1));
        add(new Spec("feather_fall", Archetype.SELF).ticks(600).radius(1.2)
                .self(class_1294.field_5906, 600, 0).self(class_1294.field_5913, 600, 1));
        add(new Spec("skyward_leap", Archetype.LEAP).lift(0.95).push(0.7).self(class_1294.field_5906, 60, 0));
        add(new Spec("tempest_wing", Archetype.NOVA).damage(5.0f).radius(6).push(1.8));

        add(new Spec("chain_light", Archetype.CHAIN).damage(6.0f).range(14).radius(6).count(4));
        add(new Spec("binding_halo", Archetype.ROOT).damage(1.0f).range(20).radius(3.5).ticks(80)
                .hit(class_1294.field_5909, 80, 4).hit(class_1294.field_5911, 80, 0));
        add(new Spec("radiant_veil", Archetype.HEAL).heal(6.0f).radius(6)
                .self(class_1294.field_5924, 100, 0));
        add(new Spec("nebula_veil", Archetype.ZONE).damage(1.8f).range(24).radius(5).ticks(100).interval(10)
                .hit(class_1294.field_5909, 30, 1).hit(class_1294.field_5912, 40, 0));
        add(new Spec("galaxy_whirl", Archetype.NOVA).damage(14.0f).radius(9).push(1.2)
                .hit(class_1294.field_5909, 60, 1));

        // None of the ids from here down are in BASE, so isCombination returns true for them and
        // damageEntry passes true as the entry's second argument.
        add(new Spec("inferno_breath", Archetype.CONE).damage(3.0f).range(9).ticks(32).interval(4).fire(6));
        add(new Spec("glacier_breath", Archetype.CONE).damage(2.4f).range(9).ticks(32).interval(4)
                .hit(class_1294.field_5909, 60, 2));
        add(new Spec("volcano", Archetype.ZONE).damage(3.5f).range(24).radius(5).ticks(80).interval(8).fire(4).push(0.5));
        add(new Spec("thunder_roar", Archetype.NOVA).damage(12.0f).radius(8).push(1.5)
                .hit(class_1294.field_5909, 60, 1));
        add(new Spec("dragon_aegis", Archetype.SELF).ticks(240).radius(1.6)
                .self(class_1294.field_5907, 240, 1).self(class_1294.field_5898, 240, 2));
        add(new Spec("storm_blade", Archetype.BEAM).damage(11.0f).range(18).radius(1.2).push(0.5));
        add(new Spec("frost_gale", Archetype.BEAM).damage(6.0f).range(16).radius(2.4).push(0.9)
                .hit(class_1294.field_5909, 80, 2));

        add(new Spec("comet_stride", Archetype.DASH).damage(7.0f).range(14).self(class_1294.field_5904, 80, 1));
        add(new Spec("star_tempest", Archetype.RAIN).damage(5.0f).range(24).radius(7).blast(2.5).ticks(50).count(10).push(0.5));
        add(new Spec("rocket_leap", Archetype.LEAP).damage(10.0f).radius(5).fire(4).lift(1.1).push(0.9).delay(18)
                .self(class_1294.field_5906, 40, 0));

        add(new Spec("angel_grace", Archetype.HEAL).heal(8.0f).radius(5)
                .self(class_1294.field_5924, 120, 0).self(class_1294.field_5906, 300, 0));
        add(new Spec("arc_storm", Archetype.CHAIN).damage(7.0f).range(16).radius(7).count(7));

        add(new Spec("star_chain", Archetype.CHAIN).damage(9.0f).range(16).radius(6).count(5)
                .hit(class_1294.field_5912, 100, 0).hit(class_1294.field_5909, 40, 1));
        add(new Spec("lunar_sanctuary", Archetype.HEAL).heal(8.0f).radius(7)
                .self(class_1294.field_5898, 200, 1).self(class_1294.field_5907, 200, 0));

        add(new Spec("dawn_blessing", Archetype.HEAL).heal(10.0f).radius(10)
                .self(class_1294.field_5924, 200, 1));

        add(new Spec("astral_bind", Archetype.ROOT).damage(2.0f).range(24).radius(6).ticks(140)
                .hit(class_1294.field_5909, 140, 6).hit(class_1294.field_5911, 140, 1).hit(class_1294.field_5912, 140, 0));
        add(new Spec("dark_nebula", Archetype.ZONE).damage(2.0f).range(24).radius(8).ticks(120).interval(6)
                .pull(0.35).hit(class_1294.field_5909, 30, 2));
        add(new Spec("galactic_collapse", Archetype.NOVA).damage(28.0f).radius(12).push(2.0).delay(20)
                .hit(class_1294.field_5909, 80, 2));

        add(new Spec("stellar_cascade", Archetype.RAIN).damage(6.0f).range(24).radius(10).blast(3).ticks(70).count(16).push(0.5));
        add(new Spec("dragon_comet", Archetype.RAIN).damage(18.0f).range(24).radius(1).blast(4).ticks(1).count(1).fire(4).push(1.0));
        add(new Spec("celestial_lance", Archetype.BEAM).damage(13.0f).range(22).radius(1.3).fire(3).push(0.6));
        add(new Spec("thunder_chain", Archetype.CHAIN).damage(10.0f).range(18).radius(7).count(6).hit(class_1294.field_5909, 40, 1));
        add(new Spec("frozen_halo", Archetype.ROOT).damage(3.0f).range(22).radius(5).ticks(120)
                .hit(class_1294.field_5909, 120, 5).hit(class_1294.field_5911, 120, 0));
    }

    private ArchetypeSpecs() {
    }

    /**
     * Map.put returns the previous value for the key, so a non-null result means the id was
     * already registered. The new spec has by then replaced the old one, but the throw stops
     * initialisation.
     */
    private static void add(Spec spec) {
        if (SPECS.put(spec.id, spec) != null) throw new IllegalStateException("Two specs for " + spec.id);
    }

    /**
     * Returns null for an id that was never registered.
     */
    public static Spec get(String id) {
        return SPECS.get(id);
    }

    /**
     * Returns the map's live values view in registration order, not a copy.
     */
    public static Iterable<Spec> all() {
        return SPECS.values();
    }

    /**
     * An unknown id yields false rather than an error, because it must be present in SPECS first.
     */
    public static boolean isCombination(String id) {
        return SPECS.containsKey(id) && !BASE.contains(id);
    }

    /** Derives spell damage metadata from the spell's archetype. */
    public static SpellDamage.Entry damageEntry(String id) {
        // Unknown ids make the method return null before any archetype check.
        Spec spec = SPECS.get(id);
        if (spec == null) return null;
        boolean combo = isCombination(id);
        // HEAL is tested before the damage check, so a healing spec gets an entry from its heal
        // value even without damage. For example, dawn_blessing is not in BASE and yields (true,
        // true, "single", 10.0).
        if (spec.type == Archetype.HEAL) return new SpellDamage.Entry(true, combo, "single", spec.heal);
        // Any non-heal spec whose damage is zero or negative gets no entry at all.
        if (spec.damage <= 0) return null;
        return switch (spec.type) {
            // Cone, zone and rain archetypes use the "each" label with the spec's damage. For
            // example, nebula_veil gives (false, false, "each", 1.8).
            case CONE, ZONE, RAIN -> new SpellDamage.Entry(false, combo, "each", spec.damage);
            // Chain entries carry a second value at 85% of the base damage. For example,
            // chain_light with 6.0 gives 6.0 and about 5.1, and arc_storm with 7.0 gives 7.0 and
            // about 5.95.
            case CHAIN -> new SpellDamage.Entry(false, combo, "chain", spec.damage, spec.damage * 0.85f);
            // Every other archetype, such as CLEAVE, BEAM, NOVA, DASH, ROOT or LEAP, falls through
            // to a single value. For example, wyrm_claw yields (false, false, "single", 6.0).
            default -> new SpellDamage.Entry(false, combo, "single", spec.damage);
        };
    }
}
