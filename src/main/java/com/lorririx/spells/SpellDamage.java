/*
 * Builds the tooltip lines for a spell's damage or healing. lines looks up the spell path in the
 * fixed TABLE and falls back to ArchetypeSpecs. It scales every base value by spell power and the
 * level multiplier, and also by combo power for combo entries. Each value is formatted to one
 * decimal and substituted into a translation key built from the heal/damage kind and the entry's
 * mode. A critical-chance line is added for damage entries when the chance is above zero.
 */
package com.lorririx.spells;

import com.lorririx.progress.PlayerStats;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_124;
import net.minecraft.class_2561;

/**
 * Строки урона и лечения для описания заклинаний: базовые значения с учётом силы заклинаний,
 * уровня и (для комбо) силы комбо.
 * <p>
 * Ключ перевода — gui.arcane_spells.damage.&lt;mode&gt; или gui.arcane_spells.heal.&lt;mode&gt;.
 */
public final class SpellDamage {

    /** heal — строка лечения вместо урона; combo — значения умножаются и на силу комбо. */
    public record Entry(boolean heal, boolean combo, String mode, float... values) {}

    /**
     * Each entry's values fill the placeholders of its mode key in order. storm_bolt, for example,
     * supplies two numbers, 11 and 5, to the damage.chain key.
     */
    private static final Map<String, Entry> TABLE = Map.ofEntries(
            Map.entry("spark", hit(2.5f)),
            Map.entry("healing", heal(false, "single", 4.0f)),
            Map.entry("fireball", hit(5f)),
            Map.entry("ice_wave", hit(2f)),
            Map.entry("lightning", hit(8f)),
            Map.entry("meteor", hit(15f)),
            Map.entry("steam_cloud", new Entry(false, true, "single", 4.5f)),
            Map.entry("storm_bolt", new Entry(false, true, "chain", 11f, 5f)),
            Map.entry("star_spark", hit(4.5f)),
            Map.entry("comet_strike", hit(9f)),
            Map.entry("sun_ray", hit(7f)),
            Map.entry("falling_star", hit(8f)),
            Map.entry("astral_dash", hit(4f)),
            Map.entry("star_rain", new Entry(false, false, "each", 3.5f)),
            Map.entry("aurora", heal(false, "single", 3f)),
            Map.entry("black_hole", new Entry(false, false, "ticks", 2f, 14f)),
            Map.entry("supernova", hit(22f)),
            Map.entry("meteor_shower", new Entry(false, true, "each", 10f)),
            Map.entry("ice_supernova", new Entry(false, true, "single", 17f)),
            Map.entry("thunderstorm", new Entry(false, true, "each", 9f)),
            Map.entry("sun_prison", new Entry(false, true, "ticks_second", 3f, 10f)),
            Map.entry("gravity_meteor", new Entry(false, true, "single", 24f)),
            Map.entry("fire_comet", new Entry(false, true, "then", 18f, 3f)),
            Map.entry("frost_star", new Entry(false, true, "single", 10f)),
            Map.entry("event_horizon", new Entry(false, true, "ticks", 2.5f, 22f)),
            Map.entry("solar_flare", new Entry(false, true, "each", 6.5f)),
            Map.entry("lunar_healing", heal(true, "second", 1.5f)),
            Map.entry("star_dash", new Entry(false, true, "half_second", 4f)),
            Map.entry("soul_chain", hit(3f)),
            Map.entry("barrage_strike", new Entry(false, false, "each", 1f)),
            Map.entry("spectral_guard", new Entry(false, false, "each", 1f)),
            Map.entry("blast_mark", new Entry(false, false, "chain", 12f, 7.2f))
    );

    private SpellDamage() {}

    /**
     * Shorthand for a plain single-target damage entry with one value and no combo scaling.
     */
    private static Entry hit(float base) { return new Entry(false, false, "single", base); }

    /**
     * Healing entries choose their own mode and combo flag. lunar_healing, for example, is
     * combo-scaled and uses the second mode.
     */
    private static Entry heal(boolean combo, String mode, float base) { return new Entry(true, combo, mode, base); }

    /**
     * @param level множитель силы от уровня заклинания
     * @return строки урона/лечения и шанса крита; пустой список, если заклинания нет ни в таблице, ни в ArchetypeSpecs
     */
    public static List<class_2561> lines(String path, PlayerStats stats, float level) {
        // getOrDefault computes the ArchetypeSpecs fallback even when the path is in TABLE, but
        // TABLE's entry takes precedence.
        Entry entry = TABLE.getOrDefault(path, ArchetypeSpecs.damageEntry(path));
        List<class_2561> out = new ArrayList<>();

        // Paths missing from the table and from ArchetypeSpecs give an empty list, not a placeholder line.
        if (entry == null) {
            return out;
        }

        // Spell power is a percentage. With spellPower 120 and level 1.5, mult is 1.8, so
        // fireball's 5 becomes "9.0". If comboPower is 200, steam_cloud's 4.5 becomes 4.5 × 1.8 ×
        // 2 = "16.2".
        float mult = stats.spellPower() / 100f * level;

        if (entry.combo()) {
            mult *= stats.comboPower() / 100f;
        }

        Object[] args = new Object[entry.values().length];

        for (int i = 0; i < args.length; i++) {
            // Locale.ROOT keeps a decimal point in the formatted numbers whatever the server's
            // default locale is.
            args[i] = String.format(Locale.ROOT, "%.1f", entry.values()[i] * mult);
        }

        // lunar_healing, for example, yields gui.arcane_spells.heal.second, and black_hole yields
        // gui.arcane_spells.damage.ticks.
        String key = (entry.heal() ? "gui.arcane_spells.heal." : "gui.arcane_spells.damage.") + entry.mode();
        out.add(class_2561.method_43469(key, args)
                .method_27692(entry.heal() ? class_124.field_1060 : class_124.field_1061));

        // Healing entries never get a crit line. The crit chance is passed to the key unformatted.
        if (!entry.heal() && stats.critChance() > 0) {
            out.add(class_2561.method_43469("gui.arcane_spells.crit", stats.critChance())
                    .method_27692(class_124.field_1065));
        }

        return out;
    }
}
