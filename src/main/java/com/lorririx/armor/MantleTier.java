/*
 * Fixed table of six mantle tiers with their per-tier stats, mostly stored as constructor values.
 * The mana bonus is not stored: it is read from RankConfig each time, with a built-in table as
 * fallback. Power and the fallback table both depend on declaration order.
 */
package com.lorririx.armor;

import com.lorririx.ranks.RankConfig;

import net.minecraft.class_1814;

/** Chest mantle tiers and their stats. */
public enum MantleTier {
    /**
     * manaBonus and power index by ordinal, so reordering or inserting tiers shifts both, and
     * DEFAULT_MANA_BONUS must stay aligned with this order.
     */
    SIMPLE("simple_mantle",        1, 1,  3, 15, 12, class_1814.field_8906),
    IMPROVED("improved_mantle",    2, 3,  3, 19, 15, class_1814.field_8907),
    MAGICAL("magical_mantle",      3, 5,  4, 24, 20, class_1814.field_8903),
    ARCHMAGICAL("archmagical_mantle", 4, 10, 4, 32, 25, class_1814.field_8904),
    ABYSS("abyss_mantle",          5, 15, 5, 37, 28, class_1814.field_8904),
    ASTRAL("astral_mantle",        5, 20, 6, 42, 30, class_1814.field_8904);

    private final String path;
    private final int quality;
    private final int level;
    private final int defense;
    private final int durabilityMultiplier;
    private final int enchantability;
    private final class_1814 rarity;

    MantleTier(String path, int quality, int level, int defense,
               int durabilityMultiplier, int enchantability, class_1814 rarity) {
        this.path = path;
        this.quality = quality;
        this.level = level;
        this.defense = defense;
        this.durabilityMultiplier = durabilityMultiplier;
        this.enchantability = enchantability;
        this.rarity = rarity;
    }

    public String path() {
        return path;
    }

    public int quality() {
        return quality;
    }

    public int level() {
        return level;
    }

    public int defense() {
        return defense;
    }

    public int durabilityMultiplier() {
        return durabilityMultiplier;
    }

    public int enchantability() {
        return enchantability;
    }

    public class_1814 rarity() {
        return rarity;
    }

    /**
     * Indexed by ordinal without a bounds check, so its six entries must match the six constants.
     */
    private static final int[] DEFAULT_MANA_BONUS = {20, 50, 100, 200, 300, 450};

    /** Flat mana bonus of this tier, taken from RankConfig when configured. */
    public int manaBonus() {
        // The fallback is decided for the whole array. A config with three entries serves SIMPLE
        // through MAGICAL, and ARCHMAGICAL then gets the default 200. Negative configured values
        // clamp to 0.
        int[] configured = RankConfig.get().mantleManaBonus;
        return configured != null && configured.length > ordinal()
                ? Math.max(0, configured[ordinal()])
                : DEFAULT_MANA_BONUS[ordinal()];
    }

    /** Power of this tier, one per step. */
    public int power() {
        // SIMPLE gives 1 and ASTRAL gives 6; ABYSS and ASTRAL share quality 5 but still differ in
        // power.
        return ordinal() + 1;
    }
}
