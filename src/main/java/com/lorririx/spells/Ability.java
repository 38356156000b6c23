package com.lorririx.spells;

import com.lorririx.ranks.MageRank;

import net.minecraft.class_2960;
import net.minecraft.class_3414;

/**
 * A registered ability: its spell effect, per-cast mana cost, cooldown, minimum rank and cast sound.
 */
public record Ability(
        class_2960 id,
        int power,
        boolean compatible,
        boolean fusionResult,
        int manaCost,
        int cooldownTicks,
        MageRank minRank,
        SpellEffect effect,
        class_3414 castSound) {
    /**
     * Name and description keys share one prefix, so descriptionKey always stays paired with
     * nameKey.
     */
    public String nameKey() {
        return "ability." + id.method_12836() + "." + id.method_12832();
    }

    public String descriptionKey() {
        return nameKey() + ".desc";
    }

    /** Icon texture resolved from the registry id. */
    public class_2960 icon() {
        // The icon path is derived from the id, so each ability needs a matching png under
        // textures/ability.
        return class_2960.method_60655(id.method_12836(), "textures/ability/" + id.method_12832() + ".png");
    }
}
